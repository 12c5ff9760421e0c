/*
 * Binds AddBindCarActivity's view fields to their layout views by id and clears them again. The
 * one-argument constructor looks the views up in the activity window's decor view. Each
 * findRequiredViewAsType call throws if the id is missing from source or the view has another
 * type, so the layout must contain all nine ids.
 */
package com.example.c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.c.view.BaseTopLayout;
import com.example.cxd.c.R;
import com.parkingwang.keyboard.view.InputView;

public class AddBindCarActivity_ViewBinding implements Unbinder {
  private AddBindCarActivity target;

  public AddBindCarActivity_ViewBinding(AddBindCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields directly, so they must not be private in the activity.
   */
  public AddBindCarActivity_ViewBinding(AddBindCarActivity target, View source) {
    this.target = target;

    target.inputView = Utils.findRequiredViewAsType(source, R.id.add_bind_car_input_car_code, "field 'inputView'", InputView.class);
    target.lockTypeButton = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_type_switch, "field 'lockTypeButton'", Button.class);
    target.btnImgDist = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_img_distinguish, "field 'btnImgDist'", Button.class);
    target.textCarModel = Utils.findRequiredViewAsType(source, R.id.add_bind_car_text_car_model, "field 'textCarModel'", TextView.class);
    target.btnVinImg = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_code_img, "field 'btnVinImg'", Button.class);
    target.btnChoiceModel = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_model_choice, "field 'btnChoiceModel'", Button.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.rescue_service_btn_my_bind_car, "field 'btnAdd'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.rescue_service_check_box, "field 'checkBox'", CheckBox.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.add_bind_car_top_layout, "field 'topLayout'", BaseTopLayout.class);
  }

  /**
   * Nulls every bound field and the target; a second call throws because the target is already
   * cleared.
   */
  @Override
  public void unbind() {
    AddBindCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputView = null;
    target.lockTypeButton = null;
    target.btnImgDist = null;
    target.textCarModel = null;
    target.btnVinImg = null;
    target.btnChoiceModel = null;
    target.btnAdd = null;
    target.checkBox = null;
    target.topLayout = null;
  }
}
