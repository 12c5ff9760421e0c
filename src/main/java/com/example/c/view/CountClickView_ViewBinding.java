/*
 * Wires a CountClickView to its child views. The constructor finds two text views, two image views
 * and two linear layouts inside the source view and stores them in the target's fields. It sends
 * clicks on the four clickable views to the target's single onClick. Those four views are also
 * kept here so that unbind can detach their listeners. Binding happens once, at construction, and
 * unbind may then be called only once.
 */
package com.example.c.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class CountClickView_ViewBinding implements Unbinder {
  private CountClickView target;

  /**
   * Held only so that unbind can remove the listener after the target's fields are cleared.
   */
  private View ivPlusClick;
  private View ivMinusClick;
  private View llMinusClick;
  private View llPlusClick;

  public CountClickView_ViewBinding(CountClickView target) {
    // The target itself is the root searched for the ids.
    this(target, target);
  }

  public CountClickView_ViewBinding(final CountClickView target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTwoCount = Utils.findRequiredViewAsType(source, R.id.tv_two_count, "field 'tvTwoCount'", TextView.class);
    View view;
    // Each lookup throws at bind time if the id is absent, and the quoted text names the field in
    // the message.
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    ivPlusClick = view;
    // The listener is debounced, so repeat taps that arrive before the previous click is handled
    // are dropped. All four listeners call the same onClick, which must tell them apart by the id
    // of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'ivMinus' and method 'onClick'");
    target.ivMinus = Utils.castView(view, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    ivMinusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minus, "field 'llMinus' and method 'onClick'");
    target.llMinus = Utils.castView(view, R.id.ll_minus, "field 'llMinus'", LinearLayout.class);
    llMinusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plus, "field 'llPlus' and method 'onClick'");
    target.llPlus = Utils.castView(view, R.id.ll_plus, "field 'llPlus'", LinearLayout.class);
    llPlusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CountClickView target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvTwoCount = null;
    target.ivPlus = null;
    target.ivMinus = null;
    target.llMinus = null;
    target.llPlus = null;

    ivPlusClick.setOnClickListener(null);
    ivPlusClick = null;
    ivMinusClick.setOnClickListener(null);
    ivMinusClick = null;
    llMinusClick.setOnClickListener(null);
    llMinusClick = null;
    llPlusClick.setOnClickListener(null);
    llPlusClick = null;
  }
}
