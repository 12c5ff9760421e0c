/*
 * Connects the views of RepairFragment's layout to 30 of its fields and later disconnects them.
 * The constructor looks up each view by id under the given root view and assigns it to the
 * matching fragment field, checking its class where one is given. unbind sets every one of those
 * fields back to null. The fragment can rely on these fields only between the construction of this
 * object and the unbind call.
 */
package com.example.c.fragment.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;
import com.parkingwang.keyboard.view.InputView;

public class RepairFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here. It is set to null in unbind, and that null is how a
   * second unbind call is detected.
   */
  private RepairFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException, naming the field from its description
   * string, when an id is not found under source or the view is not of the requested class. The
   * layout must therefore contain all of these ids with matching view types.
   */
  public RepairFragment_ViewBinding(RepairFragment target, View source) {
    this.target = target;

    target.imgVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.repair_service_img_video_recycler, "field 'imgVideoRecyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.repair_scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.btnVinImg = Utils.findRequiredViewAsType(source, R.id.repair_service_btn_car_code_img, "field 'btnVinImg'", Button.class);
    target.textCarModel = Utils.findRequiredViewAsType(source, R.id.repair_service_text_car_model, "field 'textCarModel'", TextView.class);
    target.btnChoiceModel = Utils.findRequiredViewAsType(source, R.id.repair_service_btn_car_model_choice, "field 'btnChoiceModel'", Button.class);
    target.imgMap1 = Utils.findRequiredViewAsType(source, R.id.repair_service_img_map1, "field 'imgMap1'", ImageView.class);
    target.textMapAddress1 = Utils.findRequiredViewAsType(source, R.id.repair_service_text_map_address1, "field 'textMapAddress1'", TextView.class);
    target.imgMap2 = Utils.findRequiredViewAsType(source, R.id.repair_service_img_map2, "field 'imgMap2'", ImageView.class);
    target.textMapAddress2 = Utils.findRequiredViewAsType(source, R.id.repair_service_text_map_address2, "field 'textMapAddress2'", TextView.class);
    target.textSwitchLeft = Utils.findRequiredViewAsType(source, R.id.repair_service_switch_text_left, "field 'textSwitchLeft'", TextView.class);
    target.textSwitchRight = Utils.findRequiredViewAsType(source, R.id.repair_service_switch_text_right, "field 'textSwitchRight'", TextView.class);
    target.editDescription2 = Utils.findRequiredViewAsType(source, R.id.repair_service_edit_description, "field 'editDescription2'", EditText.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.repair_service_btn_go, "field 'btnGo'", Button.class);
    target.checkBoxInsurance = Utils.findRequiredViewAsType(source, R.id.repair_check_box_insurance, "field 'checkBoxInsurance'", CheckBox.class);
    target.checkBoxGet = Utils.findRequiredViewAsType(source, R.id.repair_check_box_get, "field 'checkBoxGet'", CheckBox.class);
    target.checkBoxBack = Utils.findRequiredViewAsType(source, R.id.repair_check_box_back, "field 'checkBoxBack'", CheckBox.class);
    // findRequiredView checks only that the view is present, so audioAnimLayout, and scrView
    // further down, are bound as plain Views with no type check.
    target.audioAnimLayout = Utils.findRequiredView(source, R.id.repair_layoutPlayAudio, "field 'audioAnimLayout'");
    target.time = Utils.findRequiredViewAsType(source, R.id.repair_timer, "field 'time'", Chronometer.class);
    target.timerTip = Utils.findRequiredViewAsType(source, R.id.repair_timer_tip, "field 'timerTip'", TextView.class);
    target.timerTipContainer = Utils.findRequiredViewAsType(source, R.id.repair_timer_tip_container, "field 'timerTipContainer'", LinearLayout.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.repair_service_btn_re, "field 'btnRecord'", Button.class);
    target.textRecord = Utils.findRequiredViewAsType(source, R.id.repair_part_query_record_text, "field 'textRecord'", TextView.class);
    target.mainTainRecycler = Utils.findRequiredViewAsType(source, R.id.repair_maintain_service_recycler, "field 'mainTainRecycler'", RecyclerView.class);
    target.cosmetologyRecycler = Utils.findRequiredViewAsType(source, R.id.repair_cosmetology_service_recycler, "field 'cosmetologyRecycler'", RecyclerView.class);
    target.btnBindCar = Utils.findRequiredViewAsType(source, R.id.repair_service_btn_my_bind_car, "field 'btnBindCar'", Button.class);
    // The add_bind_car_ ids and base_choice_car_text_code carry no repair_ prefix.
    // RescueFragment_ViewBinding binds the same four ids, and ScrapFragment_ViewBinding binds the
    // three add_bind_car_ ones.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.add_bind_car_input_car_code, "field 'inputView'", InputView.class);
    target.lockTypeButton = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_type_switch, "field 'lockTypeButton'", Button.class);
    target.btnImgDist = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_img_distinguish, "field 'btnImgDist'", Button.class);
    target.scrView = Utils.findRequiredView(source, R.id.repair_service_scr_view, "field 'scrView'");
    target.textCarCode = Utils.findRequiredViewAsType(source, R.id.base_choice_car_text_code, "field 'textCarCode'", TextView.class);
  }

  /**
   * Copies target to a local and clears the field before touching any view. A second call
   * therefore finds null and throws IllegalStateException instead of running again.
   */
  @Override
  public void unbind() {
    RepairFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, dropping the fragment's references to the
    // views. A field added to or removed from one list must be changed in the other as well.
    target.imgVideoRecyclerView = null;
    target.scrollView = null;
    target.btnVinImg = null;
    target.textCarModel = null;
    target.btnChoiceModel = null;
    target.imgMap1 = null;
    target.textMapAddress1 = null;
    target.imgMap2 = null;
    target.textMapAddress2 = null;
    target.textSwitchLeft = null;
    target.textSwitchRight = null;
    target.editDescription2 = null;
    target.btnGo = null;
    target.checkBoxInsurance = null;
    target.checkBoxGet = null;
    target.checkBoxBack = null;
    target.audioAnimLayout = null;
    target.time = null;
    target.timerTip = null;
    target.timerTipContainer = null;
    target.btnRecord = null;
    target.textRecord = null;
    target.mainTainRecycler = null;
    target.cosmetologyRecycler = null;
    target.btnBindCar = null;
    target.inputView = null;
    target.lockTypeButton = null;
    target.btnImgDist = null;
    target.scrView = null;
    target.textCarCode = null;
  }
}
