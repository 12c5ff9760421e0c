/*
 * Binds the seven views that QueryRescueListFragment uses by id from its inflated layout, and
 * clears them again in unbind. The constructor writes straight into the fragment's package-private
 * fields. unbind may run only once per binding.
 */
package com.example.c.fragment.main.rescue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class QueryRescueListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a second unbind is detected.
     */
    private QueryRescueListFragment target;

    @UiThread
    public QueryRescueListFragment_ViewBinding(QueryRescueListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is absent
        // from the layout or the view has another type.
        target.textDistance = Utils.findRequiredViewAsType(source, R.id.query_rescue_list_text_distance, "field 'textDistance'", TextView.class);
        target.textComment = Utils.findRequiredViewAsType(source, R.id.query_rescue_list_text_comment, "field 'textComment'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.query_rescue_list_text_time, "field 'textTime'", TextView.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.query_rescue_list_btn_refresh, "field 'btnRefresh'", Button.class);
        target.btnUrge = Utils.findRequiredViewAsType(source, R.id.query_rescue_list_btn_urge, "field 'btnUrge'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.query_rescue_list_btn_cancel, "field 'btnCancel'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.query_rescue_list_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueryRescueListFragment target = this.target;
        // A second unbind throws here instead of silently clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the view tree once the binding is
        // released.
        target.textDistance = null;
        target.textComment = null;
        target.textTime = null;
        target.btnRefresh = null;
        target.btnUrge = null;
        target.btnCancel = null;
        target.recyclerView = null;
    }
}
