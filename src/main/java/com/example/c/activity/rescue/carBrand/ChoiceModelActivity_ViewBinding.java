/*
 * Butter Knife binding for ChoiceModelActivity. It finds the side bar, list, letter overlay and
 * search row by id and stores them in the activity's fields. It clears those fields on unbind. The
 * one-argument constructor searches the activity's window decor view.
 */
package com.example.c.activity.rescue.carBrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.c.view.slderbar.SideBar;
import com.example.cxd.c.R;

public class ChoiceModelActivity_ViewBinding implements Unbinder {
  private ChoiceModelActivity target;

  @UiThread
  public ChoiceModelActivity_ViewBinding(ChoiceModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceModelActivity_ViewBinding(ChoiceModelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not the given type; the
    // quoted field name is used in that error.
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.car_brand_side_bar, "field 'mSideBar'", SideBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.car_brand_list_view, "field 'mListView'", ListView.class);
    target.textDialog = Utils.findRequiredViewAsType(source, R.id.car_brand_side_text_dialog, "field 'textDialog'", TextView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.my_group_lin_search, "field 'linSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceModelActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSideBar = null;
    target.mListView = null;
    target.textDialog = null;
    target.linSearch = null;
  }
}
