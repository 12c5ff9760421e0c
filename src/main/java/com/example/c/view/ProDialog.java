/*
 * A loading dialog with a looping frame animation and a caption. show builds a new instance, sizes
 * its window at 200 by 110 through JsonUtils.dip2px, shows it and stores it in a static field.
 * disMiss closes whichever instance was stored last.
 */
package com.example.c.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.c.utils.JsonUtils;
import com.example.cxd.c.R;

public class ProDialog extends Dialog {

    private ImageView imageView;
    private AnimationDrawable animationDrawable;
    private TextView textView;
    /**
     * Holds only the latest result of show, so an earlier dialog still on screen can no longer be
     * reached by disMiss.
     */
    private static ProDialog proDialog;
    public ProDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pro);
        imageView = findViewById(R.id.animationIV);
        imageView.setImageResource(R.drawable.pro_anim);
        textView=findViewById(R.id.pro_bom_text);
        // This cast throws ClassCastException unless pro_anim is a frame animation. The animation
        // starts before the dialog is shown.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }


    public void onShowPro(String s){
        textView.setText(s);
    }
    public static ProDialog show(Activity activity) {
        proDialog=new ProDialog(activity, R.style.floag_dialog);
        Window window = proDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = JsonUtils.dip2px( activity,200);
        layoutParams.height = JsonUtils.dip2px(activity,110);
        window.setAttributes(layoutParams);
        proDialog.show();
        return proDialog;
    }




    public  static void disMiss(){
        // Does nothing if show was never called or the dialog is already closed. The field keeps
        // its reference afterwards.
        if(proDialog!=null&&proDialog.isShowing()){
            proDialog.dismiss();
        }
    }

}
