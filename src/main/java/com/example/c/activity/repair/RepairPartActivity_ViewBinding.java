/*
 * Connects RepairPartActivity's recycler, five price labels and confirm button to the views in its
 * layout, and clears them again. The one-argument constructor searches the activity's window decor
 * view. The two-argument one looks up each id under the given root and assigns it to the matching
 * field, passing the field name and expected type for the lookup's error message. unbind nulls
 * every field and drops the target, so a second call throws IllegalStateException.
 */
package com.example.c.activity.repair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class RepairPartActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings were already released.
   */
  private RepairPartActivity target;

  public RepairPartActivity_ViewBinding(RepairPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairPartActivity_ViewBinding(RepairPartActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.repair_part_info_recycler, "field 'recyclerView'", RecyclerView.class);
    target.textPrice1 = Utils.findRequiredViewAsType(source, R.id.item_repair_part_text_price1, "field 'textPrice1'", TextView.class);
    target.textPrice2 = Utils.findRequiredViewAsType(source, R.id.item_repair_part_text_price2, "field 'textPrice2'", TextView.class);
    target.textPrice3 = Utils.findRequiredViewAsType(source, R.id.item_repair_part_text_price3, "field 'textPrice3'", TextView.class);
    target.textPrice4 = Utils.findRequiredViewAsType(source, R.id.item_repair_part_text_price4, "field 'textPrice4'", TextView.class);
    target.textPrice5 = Utils.findRequiredViewAsType(source, R.id.item_repair_part_text_price5, "field 'textPrice5'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.repair_part_btn_go, "field 'btnGo'", Button.class);
  }

  @Override
  public void unbind() {
    RepairPartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textPrice1 = null;
    target.textPrice2 = null;
    target.textPrice3 = null;
    target.textPrice4 = null;
    target.textPrice5 = null;
    target.btnGo = null;
  }
}
