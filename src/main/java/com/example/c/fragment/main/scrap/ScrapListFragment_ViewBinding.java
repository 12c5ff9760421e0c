/*
 * Binds ScrapListFragment's three sort-tab texts, refresh, urge and cancel buttons and its
 * RecyclerView by id from a root view, and clears those fields again on unbind.
 */
package com.example.c.fragment.main.scrap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class ScrapListFragment_ViewBinding implements Unbinder {
  private ScrapListFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing under source or a view has the wrong class,
   * so a layout change fails here rather than through a null field later.
   */
  public ScrapListFragment_ViewBinding(ScrapListFragment target, View source) {
    this.target = target;

    target.textDistance = Utils.findRequiredViewAsType(source, R.id.scrap_list_text_distance, "field 'textDistance'", TextView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.scrap_list_text_comment, "field 'textComment'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.scrap_list_text_time, "field 'textTime'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.scrap_list_btn_refresh, "field 'btnRefresh'", Button.class);
    target.btnUrge = Utils.findRequiredViewAsType(source, R.id.scrap_list_btn_urge, "field 'btnUrge'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.scrap_list_btn_cancel, "field 'btnCancel'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scrap_list_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScrapListFragment target = this.target;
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
