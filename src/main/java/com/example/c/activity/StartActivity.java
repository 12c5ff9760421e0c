/*
 * Splash screen that waits one second, makes sure storage permission is granted, then opens
 * MainActivity, adding GuideActivity on top unless SP_GUI is stored as true. When permission is
 * missing, isGrantExternalRW requests it and returns false, so navigation moves to
 * onRequestPermissionsResult, which makes the same choice of screens once the read permission is
 * granted. With permission denied the splash stays open and only a toast appears.
 */
package com.example.c.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.example.c.CxdValue;
import com.example.c.base.BaseActivity;
import com.example.c.utils.SPUtils;
import com.example.cxd.c.R;

public class StartActivity extends BaseActivity {
    // 请求权限 code
    private static final int REQUEST_PERMISSION_CODE = 1;
    /**
     * Read once in initViews and used by both the delayed path and the permission callback.
     */
    private boolean isGui;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initViews() {
        // 为 true 时跳过引导页
        isGui = SPUtils.getInstance().getBoolean(CxdValue.SP_GUI);
    }

    @Override
    public void initData() {
        // The permission check runs only after the one-second delay, so any prompt appears over
        // the splash.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 检查权限
                if (isGrantExternalRW(mActivity)) {
                    if (isGui) {
                        intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);

                        finish();
                    } else {
                        // Starting MainActivity before GuideActivity puts the guide on top, with
                        // MainActivity beneath it in the back stack.
                        intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);

                        intent = new Intent(mActivity, GuideActivity.class);
                        startActivity(intent);

                        finish();
                    }

                }


            }

        }, 1000);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void processClick(View v) {
    }

    // 请求权限 回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Only the read result drives navigation, and, as in initData, the guide is
                    // shown unless isGui is set.
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);

                        if (!isGui) {
                            intent = new Intent(mActivity, GuideActivity.class);
                            startActivity(intent);
                        }

                        finish();
                    } else {
                        // On denial the splash stays on screen and only this toast is shown.
                        Toast.makeText(mActivity, "你拒绝了权限,无法使用", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    public static boolean isGrantExternalRW(Activity activity) {

        // Below API 23 it returns true at once; from API 23 on only the write permission is
        // checked, though both read and write are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,}, REQUEST_PERMISSION_CODE);

            // false tells initData not to navigate; onRequestPermissionsResult takes over with
            // REQUEST_PERMISSION_CODE.
            return false;
        }

        return true;
    }
}
