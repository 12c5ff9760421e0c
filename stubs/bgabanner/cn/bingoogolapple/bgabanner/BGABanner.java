// Stand-in for bga-banner's BGABanner: a view (usable from XML) that pages through local images
// with a support ViewPager.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BGABanner extends FrameLayout {
    private final ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One page per drawable, in the order given. */
    public void setData(BGALocalImageSize localImageSize, final ImageView.ScaleType scaleType,
                        final int... drawableResIds) {
        // The size bounds in localImageSize are ignored here, while bga-banner decodes each local
        // image within them. These pages also never advance on their own and show no indicator
        // dots, though bga-banner does both by default.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return drawableResIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(scaleType);
                image.setImageResource(drawableResIds[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        viewPager.addOnPageChangeListener(listener);
    }
}
