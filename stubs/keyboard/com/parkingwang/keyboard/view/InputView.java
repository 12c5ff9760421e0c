// Stand-in for the parkingwang plate keyboard's com.parkingwang.keyboard.view.InputView: a row of 8
// boxes showing the plate number (the 8th only for new-energy plates); tapping a box selects it
// (up to the first empty one) and shows the attached keyboard.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InputView extends LinearLayout {

    public interface OnFieldViewSelectedListener {
        void onSelectedAt(int index);
    }

    private final TextView[] fields = new TextView[8];
    private final List<OnFieldViewSelectedListener> selectedListeners = new ArrayList<>();
    private String number = "";
    private boolean newEnergy;
    private int selected;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < fields.length; i++) {
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(18);
            field.setTextColor(Color.BLACK);
            int index = i;
            field.setOnClickListener(v -> {
                set(number, newEnergy, index);
                for (OnFieldViewSelectedListener listener : selectedListeners) {
                    listener.onSelectedAt(selected);
                }
                performClick();
            });
            LayoutParams params = new LayoutParams(0, (int) (44 * dp), 1);
            params.setMargins((int) (2 * dp), 0, (int) (2 * dp), 0);
            addView(field, params);
            fields[i] = field;
        }
        set("", false, 0);
    }

    public String getNumber() {
        return number;
    }

    /** 7 characters for a normal plate, 8 for a new-energy one. */
    public boolean isCompleted() {
        return number.length() == maxLength();
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    /** The box the next key goes to. */
    public int getSelectedIndex() {
        return selected;
    }

    public void addOnFieldViewSelectedListener(OnFieldViewSelectedListener listener) {
        selectedListeners.add(listener);
    }

    /** Shows number; the selection is kept between the first box and the first empty one. */
    public void set(String number, boolean newEnergy, int selectedIndex) {
        this.number = number;
        this.newEnergy = newEnergy;
        this.selected = Math.max(0, Math.min(selectedIndex, Math.min(number.length(), maxLength() - 1)));
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(i < number.length() ? String.valueOf(number.charAt(i)) : "");
            GradientDrawable box = new GradientDrawable();
            box.setCornerRadius(4 * dp);
            box.setColor(i == 7 && newEnergy ? Color.rgb(0xE0, 0xF5, 0xE4) : Color.WHITE);
            box.setStroke((int) ((i == selected ? 2 : 1) * dp), i == selected ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            fields[i].setBackground(box);
            // the 8th box is only in use for new-energy plates
            fields[i].setAlpha(i == 7 && !newEnergy ? 0.3f : 1f);
        }
    }

    private int maxLength() {
        return newEnergy ? 8 : 7;
    }
}
