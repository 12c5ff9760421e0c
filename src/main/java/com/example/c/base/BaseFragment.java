/*
 * Base fragment that builds its view and runs all setup at once: onCreateView inflates the layout
 * from onCreateFragmentView, binds ButterKnife, then calls initViews, initListener and initData in
 * that order each time a view is created. Clicks are debounced at 1000 ms, findView caches lookups
 * by id, and a single loading dialog is built on first use and reused.
 */
package com.example.c.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.SimpleDividerItemDecoration;
import com.example.c.view.ProDialog;
import com.example.cxd.c.R;

import java.util.Calendar;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Unbinder unbinder;
    public ProDialog progressDialog;
    public Activity mActivity;
    public JSONObject mObject;
    public CQDHelper mHelper;
    //处理快速点击
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    //保存findview
    private SparseArray<View> mViews;

    public Intent intent;
    /**
     * Root view from onCreateView; findView searches under it and returns null until it is set.
     */
    private View convertView;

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

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strict greater-than on 1000 ms: after an accepted click at 0, one at 1000 is dropped and
        // one at 1001 passes; dropped clicks do not move the window.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            processClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // A new cache per inflation so findView never returns views of an earlier layout.
        mViews = new SparseArray<>();
        mActivity = getActivity();
        // Inflated with no parent; the container argument is not used.
        convertView = View.inflate(getActivity(),  onCreateFragmentView(), null);
        unbinder = ButterKnife.bind(this, convertView);
        initViews();
        // Unlike a visibility-gated load, this runs on every onCreateView, so a re-created view
        // gets its listeners and data again.
        lazyLoad();
        return convertView;
    }

    //优化findViewById
    public <E extends View> E findView(int viewId) {
        if (convertView != null) {
            View view = mViews.get(viewId);
            // A null result is stored too, but reads back as absent, so a missing id is searched
            // again on each call.
            if (view == null) {
                view = convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (E) view;
        }
        return null;
    }

    //隐藏键盘
    public void hideInputMethod() {
        // Needs an attached fragment, since getActivity() supplies the window and the input
        // service.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void lazyLoad() {
        // 设置监听事件
        initListener();
        // 初始化数据
        initData();
    }

    //显示加载中Dialog
    public ProDialog showProgressDialog() {
        // Built once per fragment; the 200 by 110 dp size is converted to pixels through dip2px.
        if (progressDialog == null) {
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

    //Toast显示
    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    //显示文字
    public void showProText(String msg) {
        // Only updates a dialog already showing; call showProgressDialog first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.onShowPro(msg);
        }
    }

    //隐藏Dialog
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑,有可能有些时候会出现空指针问题
        if (unbinder != null) {
            // Unbinding once and clearing the field lets a repeated destroy pass the null check.
            unbinder.unbind();
            this.unbinder = null;
        }
    }

    /**
     * 为recyclerView添加Divider分割线
     *
     * @param recyclerView
     * @param height       分割线高度
     */
    public void addRecyclerItemDecoration(RecyclerView recyclerView, int height) {
        // Each call adds a further decoration rather than replacing one.
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, height));
    }
}
