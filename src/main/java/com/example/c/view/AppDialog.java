/*
 * Builds a confirmation dialog from the dialog_app layout, starting with the title and all three
 * buttons hidden, and shows parts as the builder-style setters give them text. Text setters and
 * listener setters are separate calls: a button appears only through its text setter, while its
 * listener just waits. Each change to the visible buttons recomputes the two separator lines. The
 * window is sized to four fifths of the screen width, with a half dim behind it.
 */
package com.example.c.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.c.utils.DensityUtil;
import com.example.cxd.c.R;

/**
 * The app's confirmation dialog. Only the parts that were set show: the title, the content and
 * the left, centre (or single) and right buttons. A button click runs its listener, if any, and
 * then dismisses the dialog.
 */
public class AppDialog extends Dialog {

    /**
     * Receives the dialog itself; the dialog dismisses after the listener returns.
     */
    public interface OnClickListener {
        void onClick(AppDialog dialog);
    }

    LinearLayout dialogLayout;
    LinearLayout llCenter;
    TextView tvTitle;
    TextView tvContent;
    EditText edtInput;
    ImageView ivMinus;
    EditText edtCount;
    ImageView ivPlus;
    LinearLayout llCountView;
    Button btnLeft;
    Button btnRight;
    Button btnCenter;
    View btnLine;
    View btnLine2;
    LinearLayout contentLayout;
    LinearLayout llBottom;
    TextView tvBottomTitle;
    LinearLayout llContext;
    ScrollView sLayoutContent;
    TextView tvCancel;

    /**
     * Null until set; clicking a button with no listener only dismisses.
     */
    private OnClickListener leftListener, centerListener, rightListener;

    public AppDialog(Context context, @DialogType.Type int type) {
        super(context, R.style.floag_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app, null);
        setContentView(view);
        // Must run before the fields below are used, since nothing else in this class assigns
        // them.
        new AppDialog_ViewBinding(this, view);
        // Only the default type is opened by the screens: no input, counter or bottom sheet rows.
        tvTitle.setVisibility(View.GONE);
        edtInput.setVisibility(View.GONE);
        llCountView.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        btnLeft.setVisibility(View.GONE);
        btnCenter.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        // With all buttons hidden, this hides both separator lines.
        updateLines();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The multiply comes first so the integer division loses nothing extra; e.g. 1080 px gives
        // 1080 * 4 / 5 = 864 px.
        lp.width = DensityUtil.getScreenWidth(context) * 4 / 5;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        // FLAG_DIM_BEHIND is what makes dimAmount take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public AppDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Unlike setTitle, this leaves visibility alone; the content keeps whatever visibility the
     * layout gives it.
     */
    public AppDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * The text is parsed as HTML, so tags in it format the text instead of showing.
     */
    public AppDialog setHtmlContent(String html) {
        tvContent.setText(Html.fromHtml(html));
        return this;
    }

    public AppDialog setLeftButton(String text) {
        showButton(btnLeft, text);
        return this;
    }

    /**
     * Only stores the listener; the button stays hidden until setLeftButton(String) is called too.
     */
    public AppDialog setLeftButton(OnClickListener listener) {
        leftListener = listener;
        return this;
    }

    public AppDialog setRightButton(String text) {
        showButton(btnRight, text);
        return this;
    }

    public AppDialog setRightButton(OnClickListener listener) {
        rightListener = listener;
        return this;
    }

    public AppDialog setCenterButton(String text) {
        showButton(btnCenter, text);
        return this;
    }

    public AppDialog setCenterButton(OnClickListener listener) {
        centerListener = listener;
        return this;
    }

    /** The one button of a notice: the centre button alone. */
    public AppDialog setSingleButton(String text) {
        // The side buttons are hidden even if set earlier; the separators are recomputed by
        // showButton inside setCenterButton, which runs after this hiding.
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        return setCenterButton(text);
    }

    public AppDialog setSingleButton(OnClickListener listener) {
        return setCenterButton(listener);
    }

    /**
     * colorRes is a colour resource id, resolved against the dialog's context, not a colour value.
     */
    public AppDialog setLeftButtonTextColor(int colorRes) {
        btnLeft.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public AppDialog setRightButtonTextColor(int colorRes) {
        btnRight.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * Picks the listener by view id. tv_cancel has no listener, so it only dismisses; any other
     * unlisted id returns without dismissing.
     */
    void onClick(View v) {
        OnClickListener listener = null;
        int id = v.getId();
        if (id == R.id.btn_left) {
            listener = leftListener;
        } else if (id == R.id.btn_center) {
            listener = centerListener;
        } else if (id == R.id.btn_right) {
            listener = rightListener;
        } else if (id != R.id.tv_cancel) {
            return; // minus / plus belong to the counter row, which no screen opens
        }
        // The listener runs before dismiss, so it can still read the dialog's views.
        if (listener != null) {
            listener.onClick(this);
        }
        dismiss();
    }

    private void showButton(Button button, String text) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Every button that becomes visible triggers a new separator check.
        updateLines();
    }

    /** btn_line sits between the left button and the next one, btn_line2 between centre and right. */
    private void updateLines() {
        boolean left = btnLeft.getVisibility() == View.VISIBLE;
        boolean center = btnCenter.getVisibility() == View.VISIBLE;
        boolean right = btnRight.getVisibility() == View.VISIBLE;
        // E.g. left and right only: btn_line shows and btn_line2 stays gone; centre alone shows
        // neither.
        btnLine.setVisibility(left && (center || right) ? View.VISIBLE : View.GONE);
        btnLine2.setVisibility(center && right ? View.VISIBLE : View.GONE);
    }
}
