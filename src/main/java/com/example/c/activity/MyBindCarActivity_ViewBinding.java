/*
 * Binds MyBindCarActivity's recycler and add button by id, from a given view tree or, with the
 * one-argument constructor, from the window's decor view, and clears both fields on unbind.
 * findRequiredViewAsType fails at once if either view is missing or has the wrong type.
 */
package com.example.c.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class MyBindCarActivity_ViewBinding implements Unbinder {
  private MyBindCarActivity target;

  @UiThread
  public MyBindCarActivity_ViewBinding(MyBindCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBindCarActivity_ViewBinding(MyBindCarActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_bind_car_recycler, "field 'recyclerView'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.my_bind_car_btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBindCarActivity target = this.target;
    // Dropping target on the first unbind means a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnAdd = null;
  }
}
