package com.example.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.c.view.ProDialog;
import com.example.cxd.c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProDialogTest {

    @Test
    public void progressDialogShowsItsTextAndRunsTheAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProDialog dialog = ProDialog.show(activity);
        dialog.onShowPro("正在提交");
        assertTrue(dialog.isShowing());
        assertEquals("正在提交", ((TextView) dialog.findViewById(R.id.pro_bom_text)).getText().toString());
        assertTrue(((AnimationDrawable) ((ImageView) dialog.findViewById(R.id.animationIV)).getDrawable()).isRunning());
        ProDialog.disMiss();
        assertTrue(!dialog.isShowing());
    }
}
