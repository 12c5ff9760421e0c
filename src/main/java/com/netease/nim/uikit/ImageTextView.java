/*
 * A FrameLayout showing either a circular avatar image or a short text label, never both. The
 * three-argument constructor inflates the child layout and then looks up both views. Each setter
 * flips visibility so only one child is shown. Images load through Picasso from a URL or resource
 * id; text mode shows at most the last two characters.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 带有图片或文字显示的ui组件
 */
public class ImageTextView extends FrameLayout {

    /**
     * 上下文引用
     */
    private Context mContext;

    /**
     * 图片head，文字head
     */
    private CircleImageView imgHead;
    private TextView textHead;

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here. The layout is inflated with attachToRoot true so
     * its views become children of this FrameLayout. initView must run after the inflate,
     * otherwise both lookups find nothing.
     */
    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.img_text_view_layout, this, true);
        initView();
    }

    private void initView() {
        imgHead = findViewById(R.id.img_text_img_view);
        textHead = findViewById(R.id.img_text_text_view);
    }

    /**
     * A null or empty image string selects text mode; anything else is treated as an image source.
     */
    public void setImgText(String imgHeadStr, String textHeadStr) {
        if (TextUtils.isEmpty(imgHeadStr)) {
            textHead.setVisibility(View.VISIBLE);
            imgHead.setVisibility(View.GONE);
            // An empty text leaves the text view visible but keeps whatever text it showed before.
            if (!TextUtils.isEmpty(textHeadStr)) {
                if (textHeadStr.length() >= 2) {
                    // Keeps the trailing two characters: "Zhang San" becomes "an", and a
                    // one-character string is shown whole.
                    textHead.setText(textHeadStr.substring(textHeadStr.length() - 2, textHeadStr.length()));
                } else {
                    textHead.setText(textHeadStr);
                }
            }
        } else {
            textHead.setVisibility(View.GONE);
            imgHead.setVisibility(View.VISIBLE);
            // The same default drawable serves as placeholder while loading and as the fallback on
            // error.
            Picasso.with(mContext).load(imgHeadStr).placeholder(R.drawable.nim_image_default).error(R.drawable.nim_image_default).into(imgHead);
        }
    }

    public void setImgUrl(String imgUrl) {
        textHead.setVisibility(View.GONE);
        imgHead.setVisibility(View.VISIBLE);
        Picasso.with(mContext).load(imgUrl).placeholder(R.drawable.nim_image_default).error(R.drawable.nim_image_default).into(imgHead);
    }

    public void setImgUrl(int imgId) {
        textHead.setVisibility(View.GONE);
        imgHead.setVisibility(View.VISIBLE);
        // This resource-id load sets no placeholder or error drawable, unlike the URL variants.
        Picasso.with(mContext).load(imgId).into(imgHead);
    }

    /**
     * The same two-character rule as setImgText applies.
     */
    public void setTextHead(String textHeadStr) {
        textHead.setVisibility(View.VISIBLE);
        imgHead.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(textHeadStr)) {
            if (textHeadStr.length() >= 2) {
                textHead.setText(textHeadStr.substring(textHeadStr.length() - 2, textHeadStr.length()));
            } else {
                textHead.setText(textHeadStr);
            }
        }
    }
}
