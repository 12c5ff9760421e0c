/*
 * Binds the top bar, score text, star, tab bar and pager of a HistoryEvaluateActivity by id, and
 * nulls them on unbind. Binding happens once in the constructor, and unbind throws if it is called
 * a second time.
 */
package com.example.c.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.c.view.BaseTopLayout;
import com.example.c.view.Star;
import com.example.cxd.c.R;

public class HistoryEvaluateActivity_ViewBinding implements Unbinder {
  private HistoryEvaluateActivity target;

  public HistoryEvaluateActivity_ViewBinding(HistoryEvaluateActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryEvaluateActivity_ViewBinding(HistoryEvaluateActivity target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.history_evaluate_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.textScore = Utils.findRequiredViewAsType(source, R.id.history_evaluate_text_score, "field 'textScore'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.history_evaluate_star, "field 'mStar'", Star.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.history_evaluate_tab_layout, "field 'tabLayout'", TabLayout.class);
    // A missing id, or a view of another type, raises an exception naming the field, so layout
    // changes show up here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.history_evaluate_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HistoryEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails instead of running twice.
    this.target = null;

    target.topLayout = null;
    target.textScore = null;
    target.mStar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
