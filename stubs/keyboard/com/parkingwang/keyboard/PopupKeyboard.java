// Stand-in for the parkingwang plate keyboard's com.parkingwang.keyboard.PopupKeyboard: a plate
// keyboard shown at the bottom of the activity when the attached InputView is tapped. The keys fit
// the selected box: province abbreviations first, then letters, then letters and digits; plus
// delete and done (完成, which hands a complete number on and hides the keyboard).
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.parkingwang.keyboard.view.InputView;

/**
 * Redraws its button rows from the selected box on every controller update while shown: 8 province
 * keys per row for box 0, 10 letters per row for box 1, and 10 digits and letters per row after
 * that, followed by a last row of delete and done keys that share the row's width evenly.
 */
public class PopupKeyboard {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";

    private final LinearLayout keyboardView;
    private KeyboardInputController controller;
    private InputView inputView;
    private Activity activity;

    public PopupKeyboard(Context context) {
        keyboardView = new LinearLayout(context);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        keyboardView.setBackgroundColor(Color.rgb(0xD0, 0xD3, 0xD8));
        keyboardView.setClickable(true);
    }

    public void attach(InputView inputView, Activity activity) {
        this.inputView = inputView;
        this.activity = activity;
        controller = new KeyboardInputController(inputView);
        controller.onUpdate = () -> {
            if (isShown()) {
                drawKeys();
            }
        };
        inputView.setOnClickListener(v -> show());
    }

    public KeyboardInputController getController() {
        return controller;
    }

    public boolean isShown() {
        return keyboardView.getParent() != null;
    }

    public void dismiss(Activity activity) {
        if (isShown()) {
            ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
        }
    }

    private void show() {
        if (!isShown()) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        drawKeys();
    }

    private void drawKeys() {
        keyboardView.removeAllViews();
        int at = inputView.getSelectedIndex();
        String keys = at == 0 ? PROVINCES : at == 1 ? LETTERS : DIGITS + LETTERS;
        int perRow = at == 0 ? 8 : 10;
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++) {
            if (i % perRow == 0) {
                row = addRow(perRow);
            }
            char c = keys.charAt(i);
            addKey(row, String.valueOf(c), 1, v -> controller.input(c));
        }
        row = addRow(perRow);
        addKey(row, "删除", perRow / 2f, v -> controller.delete());
        addKey(row, "完成", perRow / 2f, v -> {
            controller.confirm();
            dismiss(activity);
        });
    }

    private LinearLayout addRow(int perRow) {
        LinearLayout row = new LinearLayout(keyboardView.getContext());
        row.setWeightSum(perRow);
        keyboardView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addKey(LinearLayout row, String text, float weight, View.OnClickListener listener) {
        Button key = new Button(row.getContext());
        key.setText(text);
        key.setTextSize(16);
        key.setAllCaps(false);
        key.setMinWidth(0);
        key.setMinimumWidth(0);
        key.setPadding(0, 0, 0, 0);
        key.setOnClickListener(listener);
        row.addView(key, new LinearLayout.LayoutParams(0, (int) (44 * row.getResources().getDisplayMetrics().density), weight));
    }
}
