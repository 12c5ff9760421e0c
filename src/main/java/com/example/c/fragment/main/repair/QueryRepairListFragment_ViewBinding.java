/*
 * Uses ButterKnife to look up each of the fragment's seven bound views by id in the given root
 * view and assign it to the matching field. unbind nulls those fields again so the fragment no
 * longer holds the views. findRequiredViewAsType fails at bind time if an id is missing or has the
 * wrong type, with the field name in its message.
 */
package com.example.c.fragment.main.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class QueryRepairListFragment_ViewBinding implements Unbinder {
  private QueryRepairListFragment target;

  @UiThread
  public QueryRepairListFragment_ViewBinding(QueryRepairListFragment target, View source) {
    this.target = target;

    target.textDistance = Utils.findRequiredViewAsType(source, R.id.query_repair_list_text_distance, "field 'textDistance'", TextView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.query_repair_list_text_comment, "field 'textComment'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.query_repair_list_text_time, "field 'textTime'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.query_repair_list_btn_refresh, "field 'btnRefresh'", Button.class);
    target.btnUrge = Utils.findRequiredViewAsType(source, R.id.query_repair_list_btn_urge, "field 'btnUrge'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.query_repair_list_btn_cancel, "field 'btnCancel'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.query_repair_list_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryRepairListFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDistance = null;
    target.textComment = null;
    target.textTime = null;
    target.btnRefresh = null;
    target.btnUrge = null;
    target.btnCancel = null;
    target.recyclerView = null;
  }
}
