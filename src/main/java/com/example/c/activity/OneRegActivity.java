/*
 * Shows a consent dialog whose text has two tappable titles, which open the service agreement and
 * the privacy policy in WebViewNoTitleActivity. The finish button calls
 * ActivityUtils.finishAllActivities, and the go button stores isOne as "1" and closes. Back
 * presses are ignored, so the dialog can only close through one of these buttons.
 */
package com.example.c.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.c.CxdValue;
import com.example.c.base.BaseTranslucentActivity;
import com.example.c.utils.ActivityUtils;
import com.example.c.utils.SPUtils;
import com.example.cxd.c.R;

public class OneRegActivity extends BaseTranslucentActivity {

    @BindView(R.id.dialog_one_reg_text)
    TextView textContent;
    @BindView(R.id.dialog_one_reg_text_finish)
    TextView textFinish;
    @BindView(R.id.dialog_one_reg_text_go)
    TextView textGo;


    String text1="请您务必谨慎阅读、充分理解";
    String oneName="《服务协议》";
    String twoName="《隐私政策》";
    String commentContext="各条款。如您同意，请点击“同意”开始接受我们的服务";

    /**
     * Field initializers run in order, so these lengths come from the strings above. They set
     * where the two link spans fall.
     */
    int oneNameSize=oneName.length();
    int twoNameSize=twoName.length();
    @Override
    public int getLayoutId() {
        return R.layout.dialog_one_reg;
    }

    @Override
    public void initViews() {
        SpannableString spannableString=new SpannableString(text1+oneName+"和"+twoName+commentContext);
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#358af4"));
            }

            @Override
            public void onClick(View widget) {
                Intent intent1=new Intent(mActivity,WebViewNoTitleActivity.class);
                intent1.putExtra("isGone",true);
                intent1.putExtra("webUrl",CxdValue.SERVICE_AGREEMENT_URL);
                mActivity.startActivity(intent1);
            }
        };
        // The first link starts right after text1. text1 has 13 characters and oneName has 6, so
        // the span covers [13, 19).
        spannableString.setSpan(clickableSpan,text1.length(),text1.length()+oneNameSize,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1=new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#358af4"));
            }

            @Override
            public void onClick(View widget) {
                Intent intent1=new Intent(mActivity,WebViewNoTitleActivity.class);
                intent1.putExtra("isGone",true);
                intent1.putExtra("webUrl",CxdValue.PRIVACY_POLICY_URL);
                mActivity.startActivity(intent1);
            }
        };
        // The +1 skips the single "和" character, so the second link covers [20, 26).
        spannableString.setSpan(clickableSpan1,text1.length()+oneNameSize+1,text1.length()+oneNameSize+twoNameSize+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight stops a tapped link from flashing. The LinkMovementMethod lets
        // the ClickableSpans receive taps, and append adds the text after any text the layout
        // already sets.
        textContent.setHighlightColor(Color.TRANSPARENT);
        textContent.append(spannableString);
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        textFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishAllActivities(true);
            }
        });
        textGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only agreeing writes isOne, and declining never does.
                SPUtils.getInstance().put("isOne","1");
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }


    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
