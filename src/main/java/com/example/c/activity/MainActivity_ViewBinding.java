/*
 * Binds MainActivity's six @BindView fields. The constructor looks up each id under a root view,
 * the window's decor view by default, and assigns it with a type check. unbind sets the fields
 * back to null and may run only once, since the cleared target makes a second call throw.
 */
package com.example.c.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the root, so every id under the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.imgUnread = Utils.findRequiredViewAsType(source, R.id.main_top_img_unread, "field 'imgUnread'", ImageView.class);
    target.textUnread = Utils.findRequiredViewAsType(source, R.id.main_top_text_unread, "field 'textUnread'", TextView.class);
    target.btnMap = Utils.findRequiredViewAsType(source, R.id.main_go_map, "field 'btnMap'", Button.class);
    target.imgDrawer = Utils.findRequiredViewAsType(source, R.id.main_top_layout_img_drawer, "field 'imgDrawer'", ImageView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.main_top_layout_address, "field 'textAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target is what makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUnread = null;
    target.textUnread = null;
    target.btnMap = null;
    target.imgDrawer = null;
    target.mDrawerLayout = null;
    target.textAddress = null;
  }
}
