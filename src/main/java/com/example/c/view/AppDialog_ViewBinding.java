/*
 * Binds the views of an AppDialog layout to the dialog's fields and sends clicks on six views to
 * its onClick method. The constructor looks each view up by id inside the source view and fails at
 * once if one is absent or has the wrong type. It keeps the clickable views so that unbind can
 * detach their listeners later. unbind clears every field the constructor set on the dialog and
 * every listener, and it may run only once, because a second call throws.
 */
package com.example.c.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class AppDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private AppDialog target;

  /**
   * These views got click listeners and are kept only so unbind can remove them. minusView and
   * plusView have no matching field on the dialog.
   */
  private View btnLeftView;
  private View btnRightView;
  private View btnCenterView;
  private View tvCancelView;
  private View minusView;
  private View plusView;

  public AppDialog_ViewBinding(AppDialog target, View source) {
    this.target = target;

    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.edtCount = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.llCountView = Utils.findRequiredViewAsType(source, R.id.ll_count_view, "field 'llCountView'", LinearLayout.class);
    // One variable is reused for each clickable view: it is found once, cast into the dialog
    // field, stored for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession. All six
    // listeners forward to the same onClick with the clicked view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_center, "field 'btnCenter' and method 'onClick'");
    target.btnCenter = Utils.castView(view, R.id.btn_center, "field 'btnCenter'", Button.class);
    btnCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The divider lines are bound as plain View with no cast, so any view type in the layout is
    // accepted for them.
    target.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
    target.btnLine2 = Utils.findRequiredView(source, R.id.btn_line2, "field 'btnLine2'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
    target.llContext = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'llContext'", LinearLayout.class);
    target.sLayoutContent = Utils.findRequiredViewAsType(source, R.id.sLayout_content, "field 'sLayoutContent'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // minus and plus get only a listener and no dialog field, so the lookup message names just the
    // method and the view is never cast.
    view = Utils.findRequiredView(source, R.id.minus, "method 'onClick'");
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "method 'onClick'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AppDialog target = this.target;
    // Clearing target on the next line makes this check fail on any later call, before null
    // listener views could be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to the bound views, so the dialog no longer holds the layout
    // through these fields.
    target.dialogLayout = null;
    target.llCenter = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.edtInput = null;
    target.ivMinus = null;
    target.edtCount = null;
    target.ivPlus = null;
    target.llCountView = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnCenter = null;
    target.btnLine = null;
    target.btnLine2 = null;
    target.contentLayout = null;
    target.llBottom = null;
    target.tvBottomTitle = null;
    target.llContext = null;
    target.sLayoutContent = null;
    target.tvCancel = null;

    // Each listener holds the dialog through the captured target, so it is removed from its view
    // first. The stored reference is nulled only afterwards, since once it is null the view can no
    // longer be reached.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnCenterView.setOnClickListener(null);
    btnCenterView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
  }
}
