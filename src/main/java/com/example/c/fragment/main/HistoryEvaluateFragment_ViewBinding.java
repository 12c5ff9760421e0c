/*
 * Connects HistoryEvaluateFragment's recyclerView field to the view with id
 * history_evaluate_recycler inside the given root view, and sets the field back to null on unbind.
 */
package com.example.c.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

/**
 * ButterKnife binding for HistoryEvaluateFragment. It fills the list field before the fragment
 * uses it.
 */
public class HistoryEvaluateFragment_ViewBinding implements Unbinder {
  private HistoryEvaluateFragment target;

  @UiThread
  public HistoryEvaluateFragment_ViewBinding(HistoryEvaluateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, and names the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.history_evaluate_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryEvaluateFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
