/*
 * Fills CreationActivity's rec_my_creation and toolbar fields with views looked up by id, and
 * unbind sets them back to null.
 */
package fenmeto.coloringbook.gartenofbanban.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fenmeto.coloringbook.gartenofbanban.R;

public class CreationActivity_ViewBinding implements Unbinder {
  private CreationActivity target;

  public CreationActivity_ViewBinding(CreationActivity target) {
    // Uses the window's decor view as the source, so the content view must be set before this
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public CreationActivity_ViewBinding(CreationActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, and the quoted field name
    // appears in that error.
    target.rec_my_creation = Utils.findRequiredViewAsType(source, R.id.rec_my_creation, "field 'rec_my_creation'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CreationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails the check above and throws.
    this.target = null;

    target.rec_my_creation = null;
    target.toolbar = null;
  }
}
