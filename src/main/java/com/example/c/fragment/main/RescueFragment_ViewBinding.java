/*
 * Attaches the views of RescueFragment's layout to 26 of its fields and detaches them again. The
 * constructor looks up each id under the given source view and stores the result in the fragment,
 * checking the class where one is given. unbind first clears its own target reference and then
 * nulls the same fields. The fragment can use these fields only between those two calls.
 */
package com.example.c.fragment.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;
import com.parkingwang.keyboard.view.InputView;

public class RescueFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is set to null in unbind, which makes a second unbind throw.
     */
    private RescueFragment target;

    /**
     * Each findRequiredViewAsType call throws IllegalStateException, naming the field, if its id
     * is absent under source or the view is of another class. Binding therefore fails on the first
     * missing or mistyped view.
     */
    public RescueFragment_ViewBinding(RescueFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rescue_service_recycler, "field 'recyclerView'", RecyclerView.class);
        target.imgVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.rescue_service_img_video_recycler, "field 'imgVideoRecyclerView'", RecyclerView.class);
        target.textDescription = Utils.findRequiredViewAsType(source, R.id.rescue_service_text_description, "field 'textDescription'", TextView.class);
        // bomView, audioAnimLayout and scrView are found with findRequiredView, which checks only
        // presence, so they come back as plain Views.
        target.bomView = Utils.findRequiredView(source, R.id.rescue_service_bom_view, "field 'bomView'");
        target.textMapAddress = Utils.findRequiredViewAsType(source, R.id.rescue_service_text_map_address, "field 'textMapAddress'", TextView.class);
        target.btnMapAddress = Utils.findRequiredViewAsType(source, R.id.rescue_service_btn_map_address, "field 'btnMapAddress'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.rescue_service_scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.btnChoiceModel = Utils.findRequiredViewAsType(source, R.id.rescue_service_btn_car_model_choice, "field 'btnChoiceModel'", Button.class);
        // textCarScr and inputView are bound from two different ids, add_bind_car_input_car_ and
        // add_bind_car_input_car_code, so the layout must provide both.
        target.textCarScr = Utils.findRequiredViewAsType(source, R.id.add_bind_car_input_car_, "field 'textCarScr'", TextView.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.rescue_service_btn_go, "field 'btnGo'", Button.class);
        target.textCarModel = Utils.findRequiredViewAsType(source, R.id.rescue_service_text_car_model, "field 'textCarModel'", TextView.class);
        target.editDescription = Utils.findRequiredViewAsType(source, R.id.rescue_service_edit_description, "field 'editDescription'", EditText.class);
        target.btnVinImg = Utils.findRequiredViewAsType(source, R.id.rescue_service_btn_car_code_img, "field 'btnVinImg'", Button.class);
        // Unlike the repair binding, the recording and timer views here use ids with no rescue_
        // prefix: part_query_record_text, layoutPlayAudio, timer, timer_tip, timer_tip_container
        // and part_query_record_lin.
        target.textRecord = Utils.findRequiredViewAsType(source, R.id.part_query_record_text, "field 'textRecord'", TextView.class);
        target.btnRecord = Utils.findRequiredViewAsType(source, R.id.rescue_service_btn_re, "field 'btnRecord'", Button.class);
        target.audioAnimLayout = Utils.findRequiredView(source, R.id.layoutPlayAudio, "field 'audioAnimLayout'");
        target.time = Utils.findRequiredViewAsType(source, R.id.timer, "field 'time'", Chronometer.class);
        target.timerTip = Utils.findRequiredViewAsType(source, R.id.timer_tip, "field 'timerTip'", TextView.class);
        target.timerTipContainer = Utils.findRequiredViewAsType(source, R.id.timer_tip_container, "field 'timerTipContainer'", LinearLayout.class);
        target.linRecord = Utils.findRequiredViewAsType(source, R.id.part_query_record_lin, "field 'linRecord'", LinearLayout.class);
        target.btnBindCar = Utils.findRequiredViewAsType(source, R.id.rescue_service_btn_my_bind_car, "field 'btnBindCar'", Button.class);
        // These ids are also bound by RepairFragment_ViewBinding; the three add_bind_car_ ones are
        // bound by ScrapFragment_ViewBinding too.
        target.inputView = Utils.findRequiredViewAsType(source, R.id.add_bind_car_input_car_code, "field 'inputView'", InputView.class);
        target.lockTypeButton = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_type_switch, "field 'lockTypeButton'", Button.class);
        target.btnImgDist = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_img_distinguish, "field 'btnImgDist'", Button.class);
        target.scrView = Utils.findRequiredView(source, R.id.rescue_service_scr_view, "field 'scrView'");
        target.textCarCode = Utils.findRequiredViewAsType(source, R.id.base_choice_car_text_code, "field 'textCarCode'", TextView.class);
    }

    /**
     * Reads target into a local and nulls the field first. A repeated call then hits the null
     * check and throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        RescueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field the constructor assigned, so the two lists must stay in step when views
        // are added or removed.
        target.recyclerView = null;
        target.imgVideoRecyclerView = null;
        target.textDescription = null;
        target.bomView = null;
        target.textMapAddress = null;
        target.btnMapAddress = null;
        target.scrollView = null;
        target.btnChoiceModel = null;
        target.textCarScr = null;
        target.btnGo = null;
        target.textCarModel = null;
        target.editDescription = null;
        target.btnVinImg = null;
        target.textRecord = null;
        target.btnRecord = null;
        target.audioAnimLayout = null;
        target.time = null;
        target.timerTip = null;
        target.timerTipContainer = null;
        target.linRecord = null;
        target.btnBindCar = null;
        target.inputView = null;
        target.lockTypeButton = null;
        target.btnImgDist = null;
        target.scrView = null;
        target.textCarCode = null;
    }
}
