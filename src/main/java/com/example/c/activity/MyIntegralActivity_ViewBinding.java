/*
 * Binds MyIntegralActivity's three views by id: the top text, the refresh layout and the recycler.
 * It finds them in a given view tree or, with the one-argument constructor, in the window's decor
 * view. findRequiredViewAsType fails at once if a view is missing or has the wrong type. unbind
 * sets all three fields to null.
 */
package com.example.c.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    this.target = target;

    target.textIntegral = Utils.findRequiredViewAsType(source, R.id.my_integral_top_text, "field 'textIntegral'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_integral_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_integral_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // The first unbind drops target, so a second call throws IllegalStateException rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textIntegral = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
