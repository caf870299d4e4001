/*
 * Assigns HomeActivity's four ImageView fields by id from a source view, and unbind nulls each of
 * them; a second unbind throws.
 */
package fenmeto.coloringbook.gartenofbanban.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fenmeto.coloringbook.gartenofbanban.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Binds against the window's decor view, so the activity's layout must be inflated before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not an ImageView, and the label
    // names the field in that error.
    target.img_start = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'img_start'", ImageView.class);
    target.img_mywork = Utils.findRequiredViewAsType(source, R.id.img_mywork, "field 'img_mywork'", ImageView.class);
    target.img_feedback = Utils.findRequiredViewAsType(source, R.id.img_feedback, "field 'img_feedback'", ImageView.class);
    target.img_rate = Utils.findRequiredViewAsType(source, R.id.img_rate, "field 'img_rate'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the null check guards against
    // unbinding twice.
    this.target = null;

    target.img_start = null;
    target.img_mywork = null;
    target.img_feedback = null;
    target.img_rate = null;
  }
}
