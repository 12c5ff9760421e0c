/*
 * Attaches 15 views of ScrapFragment's layout to its fields when constructed and clears them again
 * in unbind. Every lookup here goes through findRequiredViewAsType, so each view is checked
 * against the given class. A missing id or a wrong type raises IllegalStateException during
 * binding. unbind refuses to run twice because it nulls its own target first.
 */
package com.example.c.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;
import com.parkingwang.keyboard.view.InputView;

public class ScrapFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it becomes null in unbind.
     */
    private ScrapFragment target;

    public ScrapFragment_ViewBinding(ScrapFragment target, View source) {
        this.target = target;

        target.btnBindCar = Utils.findRequiredViewAsType(source, R.id.scrap_service_btn_my_bind_car, "field 'btnBindCar'", Button.class);
        target.textCarModel = Utils.findRequiredViewAsType(source, R.id.scrap_service_text_car_model, "field 'textCarModel'", TextView.class);
        target.btnVinImg = Utils.findRequiredViewAsType(source, R.id.scrap_service_btn_car_code_img, "field 'btnVinImg'", Button.class);
        target.btnChoiceModel = Utils.findRequiredViewAsType(source, R.id.scrap_service_btn_car_model_choice, "field 'btnChoiceModel'", Button.class);
        target.checkBoxGet = Utils.findRequiredViewAsType(source, R.id.scrap_check_box_get, "field 'checkBoxGet'", CheckBox.class);
        target.textMapAddress1 = Utils.findRequiredViewAsType(source, R.id.scrap_service_text_map_address1, "field 'textMapAddress1'", TextView.class);
        target.imgMap1 = Utils.findRequiredViewAsType(source, R.id.scrap_service_img_map1, "field 'imgMap1'", ImageView.class);
        target.textSwitchLeft = Utils.findRequiredViewAsType(source, R.id.scrap_service_switch_text_left, "field 'textSwitchLeft'", TextView.class);
        target.textSwitchRight = Utils.findRequiredViewAsType(source, R.id.scrap_service_switch_text_right, "field 'textSwitchRight'", TextView.class);
        target.checkBoxOffer = Utils.findRequiredViewAsType(source, R.id.scrap_check_box_offer, "field 'checkBoxOffer'", CheckBox.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.scrap_service_btn_go, "field 'btnGo'", Button.class);
        target.imgVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.scrap_service_img_video_recycler, "field 'imgVideoRecyclerView'", RecyclerView.class);
        // The last three ids use the add_bind_car_ prefix rather than scrap_ and are the same ids
        // the repair and rescue bindings use.
        target.inputView = Utils.findRequiredViewAsType(source, R.id.add_bind_car_input_car_code, "field 'inputView'", InputView.class);
        target.lockTypeButton = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_type_switch, "field 'lockTypeButton'", Button.class);
        target.btnImgDist = Utils.findRequiredViewAsType(source, R.id.add_bind_car_btn_car_img_distinguish, "field 'btnImgDist'", Button.class);
    }

    /**
     * Clears the target reference before the fields, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        ScrapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, and only those, releasing the fragment's
        // references to the views.
        target.btnBindCar = null;
        target.textCarModel = null;
        target.btnVinImg = null;
        target.btnChoiceModel = null;
        target.checkBoxGet = null;
        target.textMapAddress1 = null;
        target.imgMap1 = null;
        target.textSwitchLeft = null;
        target.textSwitchRight = null;
        target.checkBoxOffer = null;
        target.btnGo = null;
        target.imgVideoRecyclerView = null;
        target.inputView = null;
        target.lockTypeButton = null;
        target.btnImgDist = null;
    }
}
