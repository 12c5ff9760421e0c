/*
 * Binds the header, rating, content, media grid and reply views of an EvaluateInfoActivity by id,
 * and nulls them again on unbind. Most lookups use ids with the item_history_evaluate prefix, so
 * the activity layout must contain those ids. Binding runs once in the constructor, and unbind may
 * be called only once.
 */
package com.example.c.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.c.view.Star;
import com.example.cxd.c.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class EvaluateInfoActivity_ViewBinding implements Unbinder {
  private EvaluateInfoActivity target;

  public EvaluateInfoActivity_ViewBinding(EvaluateInfoActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateInfoActivity_ViewBinding(EvaluateInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or its view has
    // another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_history_evaluate_img_head, "field 'imageView'", CircleImageView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.item_history_evaluate_text_time, "field 'textTime'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.item_history_evaluate_text_name, "field 'textName'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.item_history_evaluate_star, "field 'mStar'", Star.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.item_history_evaluate_text_content, "field 'textContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_history_evaluate_recycler, "field 'recyclerView'", RecyclerView.class);
    // These are the two reply views that EvaluateInfoActivity shows or hides together.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.evaluate_info_text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.evaluate_info_text_2, "field 'textView2'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluateInfoActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textTime = null;
    target.textName = null;
    target.mStar = null;
    target.textContent = null;
    target.recyclerView = null;
    target.textView1 = null;
    target.textView2 = null;
  }
}
