/*
 * Butter Knife binding for ChoiceModelTwoActivity. It looks up the recycler and the search row by
 * id inside the given view and assigns them to the activity's fields. It sets them back to null on
 * unbind. The one-argument constructor uses the window's decor view.
 */
package com.example.c.activity.rescue.carBrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class ChoiceModelTwoActivity_ViewBinding implements Unbinder {
  private ChoiceModelTwoActivity target;

  @UiThread
  public ChoiceModelTwoActivity_ViewBinding(ChoiceModelTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceModelTwoActivity_ViewBinding(ChoiceModelTwoActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing from the layout or is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.car_model_two_recycler, "field 'recyclerView'", RecyclerView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.my_group_lin_search, "field 'linSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceModelTwoActivity target = this.target;
    // A repeated unbind throws because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.linSearch = null;
  }
}
