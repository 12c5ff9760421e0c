/*
 * Base fragment for pages that defers listener and data setup until the page is both visible and
 * its view is built, then runs that setup once. onCreateView inflates the layout from
 * onCreateFragmentView, binds ButterKnife, calls initViews and then tries lazyLoad;
 * setUserVisibleHint also tries lazyLoad, so whichever of the two comes last starts it. Clicks are
 * debounced at 1000 ms, findView caches lookups by id, and the loading dialog is built once and
 * reused.
 */
package com.example.c.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.view.ProDialog;
import com.example.cxd.c.R;

import java.util.Calendar;

public abstract class BaseAdapterFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; findView searches under it.
     */
    public View convertView;
    protected Unbinder unbinder;
    public ProDialog progressDialog;
    public Activity mActivity;
    public JSONObject mObject;
    public CQDHelper mHelper;
    //处理快速点击
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    Button btnLoag;

    //保存findview
    private SparseArray<View> mViews;
    public Intent intent;

    //创建Fragment的视图
    protected abstract int onCreateFragmentView();  // 创建fragment的视图

    //逻辑处理
    public abstract void processClick(View v);

    //初始化view
    public abstract void initViews();

    //注册监听事件
    public abstract void initListener();

    //初始化数据
    public abstract void initData();

    //网络重新链接
    protected abstract void onNetReload(View v);  // 网络断开时重新连接

    //懒加载状态
    private boolean isVisible = false; // 是否可见
    /**
     * Set only after initViews has run, so lazyLoad cannot start before the layout exists.
     */
    private boolean isInitView = false;
    /**
     * Cleared after the first load and never set back, so setup runs once per fragment instance
     * even if its view is inflated again.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A 1000 ms window: after an accepted click at 0, a click at 1000 is dropped and one at
        // 1001 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            processClick(v);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before the view exists, lazyLoad returns early and the call in
        // onCreateView does the load; if the view exists first, this call does it.
        if (isVisibleToUser) {
            isVisible = true;
            // 当前设置为true时，表示可见（page可见）
            lazyLoad(); // 加载数据
        } else {
            isVisible = false; // 当前设置为false时，表示不可见
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh cache for each inflation keeps findView from returning views of an earlier
        // layout.
        mViews = new SparseArray<>();
        mActivity = getActivity();
        // Inflated with no parent; the container argument is not used.
        convertView = View.inflate(getActivity(),
                onCreateFragmentView(), null);
        unbinder = ButterKnife.bind(this, convertView);
        initViews();
        isInitView = true; // 页面布局已准备好
        // isVisible starts false, so unless the host sends a visible hint, initListener and
        // initData never run.
        lazyLoad();
        return convertView;
    }

    //优化findViewById
    public <E extends View> E findView(int viewId) {
        // Returns null before onCreateView; a missing id is looked up again on every call, since a
        // stored null reads as absent, and the unchecked cast fails at the caller if the view type
        // differs.
        if (convertView != null) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (E) view;
        }
        return null;
    }

    private void lazyLoad() {
        if (!isFirstLoad || !isVisible || !isInitView) {
            // 当前不能加載數據
            return;
        } else {
            // 设置监听事件
            initListener();
            // 初始化数据
            initData();
            isFirstLoad = false; // 只加载一次
        }
    }


    //显示加载中Dialog
    public ProDialog showProgressDialog() {
        if (progressDialog == null) {
            // Built once and reused; 200 by 110 dp are converted to pixels through dip2px.
            progressDialog = new ProDialog(mActivity, R.style.floag_dialog);

            //改变宽高
            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = JsonUtils.dip2px(mActivity, 200);
            layoutParams.height = JsonUtils.dip2px(mActivity, 110);
            window.setAttributes(layoutParams);
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    //隐藏Dialog
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //Toast显示
    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    //隐藏键盘
    public void hideInputMethod() {
        // getActivity() must be non-null, so call this only while the fragment is attached.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    //显示文字
    public void showProText(String msg) {
        // Only updates a dialog already showing; call showProgressDialog first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.onShowPro(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑,有可能有些时候会出现空指针问题
        if (unbinder != null) {
            unbinder.unbind();
            this.unbinder = null;
        }
    }
}
