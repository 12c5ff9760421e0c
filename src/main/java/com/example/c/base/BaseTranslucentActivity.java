/*
 * Same screen base as the app-compat one but built on the platform Activity: onCreate drops the
 * title, sets the layout, optionally registers with EventBus, binds ButterKnife, then calls
 * initViews, initListener and initData in that order. Clicks pass a 500 ms debounce before
 * processClick. The loading dialog is built once and reused by the show, text and dismiss helpers,
 * and onDestroy unbinds, unregisters, hides the keyboard and cancels OkGo requests tagged with
 * this activity.
 */
package com.example.c.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.c.utils.JsonUtils;
import com.example.c.utils.SimpleDividerItemDecoration;
import com.example.c.view.ProDialog;
import com.example.cxd.c.R;
import com.lzy.okgo.OkGo;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseTranslucentActivity extends Activity implements View.OnClickListener {

    protected Unbinder unbinder;
    public ProDialog progressDialog;
    public Activity mActivity;

    //处理快速点击
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;
    public Intent intent;


    //获取布局id
    public abstract int getLayoutId();

    //逻辑处理
    public abstract void processClick(View v);

    //初始化
    public abstract void initViews();

    //注册监听事件
    public abstract void initListener();

    //初始化数据
    public abstract void initData();

    //避免重复点击
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // With 500 ms, after an accepted click at 600, one at 1000 is dropped and one at 1101
        // passes; dropped clicks leave lastClickTime unchanged.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            processClick(v);
        }
    }

    //避免重复启动App
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        //1.去除程序重启
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        // The override below sets mActivity, which the init callbacks and helpers rely on.
        setContentView(getLayoutId());

        // Off by default; subclasses return true from regEvent, and onDestroy asks the same method
        // so registration and removal match.
        if (regEvent()) {
            //注册事件
            EventBus.getDefault().register(this);
        }

        //使用butterknife第三方框架
        unbinder = ButterKnife.bind(this);
        //初始化view
        initViews();
        //初始化监听
        initListener();
        //初始化数据
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mActivity = this;
    }

    //回收资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early-finish path, where binding never ran.
        if (unbinder != null) {
            unbinder.unbind();
            this.unbinder = null;
        }
        if (regEvent()) {
            //解绑
            EventBus.getDefault().unregister(this);
        }
        hideInputMethod();
        // Drops pending OkGo requests tagged with this activity so their callbacks do not arrive
        // after destroy.
        OkGo.getInstance().cancelTag(this);
    }

    protected boolean regEvent() {
        return false;
    }

    //隐藏键盘
    public void hideInputMethod() {
        // peekDecorView gives null when no window view exists yet; then nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //显示键盘
    public void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the state, so this hides the keyboard if it is already up.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //显示加载中Dialog
    public ProDialog showProgressDialog() {
        if (progressDialog == null) {
            // Built once and reused; 200 by 110 dp become pixels through dip2px.
            progressDialog = new ProDialog(mActivity, R.style.floag_dialog);

            //改变宽高
            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = JsonUtils.dip2px(mActivity, 200);
            layoutParams.height = JsonUtils.dip2px(mActivity, 110);
            window.setAttributes(layoutParams);
        }

        // No null test is needed, as the block above always leaves progressDialog set.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    //显示文字
    public void showProText(String msg) {
        // Does nothing unless the dialog is showing, so call showProgressDialog first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.onShowPro(msg);
        }
    }

    //Toast显示
    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    //隐藏Dialog
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * 为recyclerView添加Divider分割线
     *
     * @param recyclerView
     * @param height       分割线高度
     */
    public void addRecyclerItemDecoration(RecyclerView recyclerView, int height) {
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        // Each call adds a further decoration rather than replacing one.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, height));
    }
}
