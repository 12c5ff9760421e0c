/*
 * Looks up the ten side-menu views by id in the inflated layout and assigns them to
 * MainLeftFragment's package-private fields, throwing if any view is missing or has the wrong
 * type. unbind nulls the same ten fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.example.c.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class MainLeftFragment_ViewBinding implements Unbinder {
    private MainLeftFragment target;

    @UiThread
    public MainLeftFragment_ViewBinding(MainLeftFragment target, View source) {
        this.target = target;

        // These ids are the same ones processClick switches on, so renaming an id in the layout
        // means changing both places. textWeb1 and textWeb2 use the main_left_lin_text_1/2 ids
        // even though they are TextViews.
        target.textUser = Utils.findRequiredViewAsType(source, R.id.main_left_text_user, "field 'textUser'", TextView.class);
        target.linOrder = Utils.findRequiredViewAsType(source, R.id.main_left_lin_order, "field 'linOrder'", LinearLayout.class);
        target.linPhone = Utils.findRequiredViewAsType(source, R.id.main_left_lin_phone, "field 'linPhone'", LinearLayout.class);
        target.linLogin = Utils.findRequiredViewAsType(source, R.id.main_left_lin_login, "field 'linLogin'", LinearLayout.class);
        // The requested class must match the view type declared in the layout, here
        // CircleImageView, or the lookup throws.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.main_left_img_head, "field 'imgHead'", CircleImageView.class);
        target.linOut = Utils.findRequiredViewAsType(source, R.id.main_left_lin_out, "field 'linOut'", LinearLayout.class);
        target.linCar = Utils.findRequiredViewAsType(source, R.id.main_left_lin_car, "field 'linCar'", LinearLayout.class);
        target.linIntegral = Utils.findRequiredViewAsType(source, R.id.main_left_lin_integral, "field 'linIntegral'", LinearLayout.class);
        target.textWeb1 = Utils.findRequiredViewAsType(source, R.id.main_left_lin_text_1, "field 'textWeb1'", TextView.class);
        target.textWeb2 = Utils.findRequiredViewAsType(source, R.id.main_left_lin_text_2, "field 'textWeb2'", TextView.class);
    }

    @Override
    public void unbind() {
        MainLeftFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the ten view fields are cleared; infoBean and the other state in the fragment are
        // left as they were.
        target.textUser = null;
        target.linOrder = null;
        target.linPhone = null;
        target.linLogin = null;
        target.imgHead = null;
        target.linOut = null;
        target.linCar = null;
        target.linIntegral = null;
        target.textWeb1 = null;
        target.textWeb2 = null;
    }
}
