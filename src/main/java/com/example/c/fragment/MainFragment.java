/*
 * Hosts a three-page swipeable home screen (rescue, repair, scrap) under tabs, and passes
 * soft-keyboard events to the child page that is showing. initData puts the three child fragments
 * into a FragmentAdapter on the child fragment manager and links the ViewPager to the TabLayout.
 * The page-change listener records the visible index in showPos and tells the rescue and repair
 * pages to hide their views. The keyboard listener set in initViews reads showPos and isActive, so
 * it acts only while this fragment is resumed.
 */
package com.example.c.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.c.adapter.FragmentAdapter;
import com.example.c.base.BaseFragment;
import com.example.c.fragment.main.RepairFragment;
import com.example.c.fragment.main.RescueFragment;
import com.example.c.fragment.main.ScrapFragment;
import com.example.c.utils.SoftKeyBoardListener;
import com.example.cxd.c.R;

import java.util.ArrayList;

/**
 * 文件描述：主页-救援/维修/报废
 */

public class MainFragment extends BaseFragment {

    TabLayout tabLayout;
    ViewPager viewPager;

    private FragmentAdapter fragAdapter;
    private RescueFragment rescueFragment;
    private RepairFragment repairFragment;
    private ScrapFragment scrapFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the visible page. It starts at 0, which matches the first page, because ViewPager
     * does not report the initial selection to onPageSelected.
     */
    private int showPos;
    private String[] titles = {"道路救援", "维修保养", "报废回收"};
    private int[] pics = {R.drawable.icon_deft_img, R.drawable.icon_map_choice_address};
    /**
     * True between onResume and onPause, so keyboard callbacks do not reach child pages while this
     * screen is in the background.
     */
    private boolean isActive;

    @Override
    public void initViews() {
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (isActive) {
                    // Only pages 0 and 1 get onKeyShow; when the keyboard opens on page 2 (scrap),
                    // nothing is forwarded.
                    switch (showPos) {
                        case 0:
                            //道路救援
                            if (rescueFragment != null) {
                                rescueFragment.onKeyShow();
                            }
                            break;
                        case 1:
                            //维修
                            if (repairFragment != null) {
                                repairFragment.onKeyShow();
                            }
                            break;
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        repairFragment = new RepairFragment();
        rescueFragment = new RescueFragment();
        scrapFragment = new ScrapFragment();
        mFragments.add(rescueFragment);
        mFragments.add(repairFragment);
        mFragments.add(scrapFragment);
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, titles);
        viewPager.setAdapter(fragAdapter);
        // A limit of 3 with three pages keeps all three pages retained when they are off screen,
        // instead of destroying and recreating their views on each swipe.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPos = position;
                // On every page change the keyboard is closed first, and both input pages are told
                // to hide their views, whichever page was left.
                hideInputMethod();
                if (rescueFragment != null) {
                    rescueFragment.onHideView();
                }
                if (repairFragment != null) {
                    repairFragment.onHideView();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run after setAdapter. The tab labels come from the adapter's page titles, which are
        // the titles array in page order.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 目前未用：自定义tabView，包括文本和图片
     */
    private View makeTabView(int pos) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab_img_text, null);
        TextView tt = view.findViewById(R.id.item_main_tab_text);
        ImageView ii = view.findViewById(R.id.item_main_tab_img);
        tt.setText(titles[pos]);
        ii.setImageResource(pics[pos]);
        return view;
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_main;
    }

}
