/*
 * Lists a store's evaluations on two tabs, all evaluations and those with images, below a
 * read-only average score. initViews reads authCode, storeId and score from the intent, each
 * defaulting to 0. initData builds one HistoryEvaluateFragment per tab and connects the pager to
 * the tab bar.
 */
package com.example.c.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.c.adapter.FragmentAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.fragment.main.HistoryEvaluateFragment;
import com.example.c.view.BaseTopLayout;
import com.example.c.view.Star;
import com.example.cxd.c.R;

import java.util.ArrayList;

public class HistoryEvaluateActivity extends BaseActivity {

    BaseTopLayout topLayout;
    TextView textScore;
    Star mStar;
    TabLayout tabLayout;
    ViewPager viewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * These are the tab titles, in the same order as the fragments added in initData.
     */
    private String[] titles = {"全部评价", "有图评价"};
    private FragmentAdapter fragAdapter;
    private int authCode;
    private int storeId;
    private float score;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_evaluate;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        authCode = getIntent().getIntExtra("authCode", 0);
        storeId = getIntent().getIntExtra("storeId", 0);
        score = getIntent().getFloatExtra("score", 0);
    }

    @Override
    public void initData() {
        topLayout.setTextTitle(getIntent().getStringExtra("company"));
        mStar.setClickable(false);
        mStar.setStar(score);
        // The float is shown as is, e.g. 4.5 shows "4.5" and 4 shows "4.0".
        textScore.setText(score + "");
        // The last argument selects the list kind: 0 for the first tab and 1 for the second.
        mFragments.add(HistoryEvaluateFragment.newInstance(authCode, storeId, 0));
        mFragments.add(HistoryEvaluateFragment.newInstance(authCode, storeId, 1));
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(),
                mFragments, titles);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void processClick(View view) {

    }
}
