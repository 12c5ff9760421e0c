/*
 * Runs a full-screen guide: a banner of three guide images, with a start button that appears only
 * on the last page. Pressing start plays a sound while an image fades out, and then the activity
 * finishes. initViews records in SPUtils that the guide was shown, and initData fills the banner.
 * A click on the start button goes through processClick and setHideAnimation to finish. The
 * MediaPlayer created on that click is released in onDestroy.
 */
package com.example.c.activity;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.example.c.CxdValue;
import com.example.c.base.BaseTranslucentActivity;
import com.example.c.utils.SPUtils;
import com.example.cxd.c.R;

public class GuideActivity extends BaseTranslucentActivity {

    BGABanner mContentBanner;
    Button btnStart;
    ImageView imageView;
    MediaPlayer mMediaPlayer;
    private AlphaAnimation mHideAnimation;

    @Override
    public int getLayoutId() {
        // Window features and flags are set here because requestWindowFeature must run before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_guide;
    }

    @Override
    public void initListener() {
        btnStart.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // The flag is written as soon as the views are initialized, so it is true even if the user
        // leaves before pressing start.
        SPUtils.getInstance().put(CxdValue.SP_GUI, true);
    }

    @Override
    public void initData() {

        BGALocalImageSize smallImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        mContentBanner.setData(smallImageSize, ImageView.ScaleType.CENTER_CROP, R.drawable.icon_guide_1, R.drawable.icon_guide_2, R.drawable.icon_guide_3);
        mContentBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third and last of the three images, so the button is visible
                // only there; swiping back hides it again.
                btnStart.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setHideAnimation(final View view, int duration) {
        // A null view or a negative duration makes this a no-op; a duration of zero is allowed.
        if (null == view || duration < 0) {
            return;
        }

        // Any fade still running from an earlier call is cancelled before it is replaced.
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0F, 0.0F);
        mHideAnimation.setDuration(duration);
        // This keeps the view at alpha 0 after the animation, so it does not flash back before
        // being set to GONE.
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing the activity is tied to the end of the fade, e.g. 3000 ms after
                // processClick starts it.
                view.setVisibility(View.GONE);
                finish();
            }
        });
        view.startAnimation(mHideAnimation);
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.guide_start_music) {
            btnStart.setVisibility(View.GONE);
            mContentBanner.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // The sound plays while the image fades. It is stopped and released in onDestroy, not
            // when the fade ends.
            mMediaPlayer = MediaPlayer.create(this, R.raw.start);
            mMediaPlayer.start();
            setHideAnimation(imageView, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if the start button was clicked, hence the null check.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
