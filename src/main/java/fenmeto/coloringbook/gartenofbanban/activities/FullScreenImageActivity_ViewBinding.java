/*
 * Fills FullScreenImageActivity's toolbar and pager_creation fields with views found in a source
 * view, and unbind sets them back to null.
 */
package fenmeto.coloringbook.gartenofbanban.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fenmeto.coloringbook.gartenofbanban.R;

public class FullScreenImageActivity_ViewBinding implements Unbinder {
  private FullScreenImageActivity target;

  public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target) {
    // The decor view is the search root, so the layout must already be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different type, naming the field
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pager_creation = Utils.findRequiredViewAsType(source, R.id.pager_creation, "field 'pager_creation'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FullScreenImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means any repeat unbind throws IllegalStateException instead of
    // clearing twice.
    this.target = null;

    target.toolbar = null;
    target.pager_creation = null;
  }
}
