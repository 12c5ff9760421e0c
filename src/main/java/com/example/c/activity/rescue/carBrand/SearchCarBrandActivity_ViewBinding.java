/*
 * Butter Knife binding for SearchCarBrandActivity. It assigns the search field and the result
 * recycler from the given view by id. unbind nulls both fields and refuses a second call. The
 * one-argument constructor searches from the activity's window decor view.
 */
package com.example.c.activity.rescue.carBrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class SearchCarBrandActivity_ViewBinding implements Unbinder {
  private SearchCarBrandActivity target;

  @UiThread
  public SearchCarBrandActivity_ViewBinding(SearchCarBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCarBrandActivity_ViewBinding(SearchCarBrandActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not an EditText, naming editText in the message.
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_car_brand_edit, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_car_brand_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCarBrandActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.recyclerView = null;
  }
}
