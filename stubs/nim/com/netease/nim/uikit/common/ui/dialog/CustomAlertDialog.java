// Stand-in for the NetEase IM UIKit's CustomAlertDialog: a titled list dialog (an AlertDialog).
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

public class CustomAlertDialog {

    private final AlertDialog.Builder builder;

    /** The list sizes itself to the adapter, so itemCount is not needed. */
    public CustomAlertDialog(Context context, int itemCount) {
        builder = new AlertDialog.Builder(context);
    }

    public void setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        builder.setAdapter(adapter, listener);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void show() {
        builder.show();
    }
}
