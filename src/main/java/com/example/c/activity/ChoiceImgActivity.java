/*
 * Offers a choice between gallery and camera, opens the shared image picker with crop settings
 * taken from the caller's extras, and returns the picked file path. initViews reads the extras and
 * initData turns them into a pick option. Both choices start PickImageActivity with request code
 * 14. Only a RESULT_OK reply for that code is passed back, under the "path" extra with result code
 * 200. The camera choice first checks camera and audio permissions through EasyPermissions.
 */
package com.example.c.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.c.base.BaseTranslucentActivity;
import com.example.cxd.c.R;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ChoiceImgActivity extends BaseTranslucentActivity implements EasyPermissions.PermissionCallbacks {
    private final static int PICK_AVATAR_REQUEST = 14;

    Button btnCamera;

    Button btnImg;

    Button btnCancel;

    TextView finishView;

    public String outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);

    private int cropH;//裁剪的高度
    private int intentType;
    private PickImageHelper.PickImageOption option;
    private boolean isCrop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_img;
    }

    @Override
    public void initViews() {
        // Defaults apply when an extra is absent: cropping on, crop height 720, intentType 3;
        // AddBindCarActivity passes cropH 200 and intentType 101.
        isCrop = getIntent().getBooleanExtra("isCrop", true);
        cropH = getIntent().getIntExtra("cropH", 720);
        intentType = getIntent().getIntExtra("intentType", 3);
    }

    @Override
    public void initListener() {
        btnCamera.setOnClickListener(this);
        btnImg.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        finishView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Output is 720 wide and cropH high, for example 720×200 for the car screens; the option
        // sets crop to true, but PickImageActivity.start receives the isCrop flag.
        option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.set_head_image;
        option.crop = true;
        option.multiSelect = false;//单选处理
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = cropH;
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.choice_btn_img://图片
                // The third argument is 1 here and 2 on both camera paths.
                PickImageActivity.start(mActivity, PICK_AVATAR_REQUEST, 1, option.outputPath,
                        false, 1, false, isCrop, option.cropOutputImageWidth, option.cropOutputImageHeight);
                break;

            case R.id.choice_btn_camera://拍摄
                onInspectJurisdiction("拍摄需要摄像头权限",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
                break;

            // Tapping the top area acts like cancel.
            case R.id.choice_view_top:
            case R.id.choice_btn_cancel:
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_AVATAR_REQUEST) {
            String path = data.getStringExtra("file_path");
            intent = new Intent();
            intent.putExtra("path", path);
            setResult(200, intent);
            finish();
            overridePendingTransition(0, R.anim.activity_close);
        }
    }



    //权限==================
    private void onInspectJurisdiction(String nowContent, String[] value) {
        // The static message is set before the check so onPermissionsDenied can show it.
        MainActivity.mJurisdictionFail = "拒绝了权限，无法使用此功能";
        if (EasyPermissions.hasPermissions(mActivity, value)) {//已经授权过了
            PickImageActivity.start(mActivity, PICK_AVATAR_REQUEST, 2, option.outputPath,
                    false, 1, false, isCrop, option.cropOutputImageWidth, option.cropOutputImageHeight);
        } else {//申请权限
            // Request code 200; the outcome returns through onRequestPermissionsResult, which
            // hands it to EasyPermissions to call the granted or denied callback.
            EasyPermissions.requestPermissions(this, nowContent, 200, value);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Starts the camera pick for any granted request code, since this screen makes only one
        // permission request.
        PickImageActivity.start(mActivity, PICK_AVATAR_REQUEST, 2, option.outputPath,
                false, 1, false, isCrop, option.cropOutputImageWidth, option.cropOutputImageHeight);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        Toast.makeText(mActivity, MainActivity.mJurisdictionFail, Toast.LENGTH_LONG).show();
    }
}
