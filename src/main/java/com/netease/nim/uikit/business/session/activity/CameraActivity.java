/*
 * Runs a capture screen built on JCameraView that takes a photo or a video and hands the result
 * back through startActivityForResult. start puts a file name extra on the intent. onCreate sets
 * up the view with a save folder on external storage, and the view follows the activity's resume
 * and pause. A saved photo path or a video path returns with RESULT_OK, and a camera error returns
 * code 103. The left button finishes without setting a result, and each finish call here is
 * followed by the same transition.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.util.DeviceUtil;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;

import java.io.File;

public class CameraActivity extends UI{
    private JCameraView jCameraView;
    /**
     * Folder for saved videos under the external storage root; onCreate creates it if it is
     * absent.
     */
    private String fileUrl = Environment.getExternalStorageDirectory().getPath()+"/CQD/";

    public static void start(Activity activity,String fileName,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity,CameraActivity.class);
        intent.putExtra(EXTRA_DATA_FILE_NAME,fileName);
        activity.startActivityForResult(intent,requestCode);
    }

    private static final String EXTRA_DATA_FILE_NAME = "EXTRA_DATA_FILE_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_video);
        //判断是否存在该文件
        File file = new File(fileUrl);
        if (!file.exists()){
            file.mkdir();
        }
        jCameraView = findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(fileUrl);
        jCameraView.setFeatures(259);
        jCameraView.setTip("轻触拍照，长按拍摄视频");
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "camera error");
                Intent intent = new Intent();
                // Result code 103 with an empty intent separates a camera error from a successful
                // capture.
                setResult(103, intent);
                finish();
                // Zero enter animation and R.anim.a6 as exit animation, applied right after finish
                // as on the other exit paths.
                overridePendingTransition(0, R.anim.a6);
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(CameraActivity.this, "录制时间过短", Toast.LENGTH_SHORT).show();
            }
        });
        jCameraView.setJCameraLisenter(new com.cjt2325.cameralibrary.listener.JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap("CQD", bitmap);
                Intent intent = new Intent();
                intent.putExtra("path",path);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.a6);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {

                // The first frame is saved and logged only; the caller gets the video url in the
                // same path extra that a photo uses.
                String framePath = FileUtil.saveBitmap("CQD", firstFrame);
                Log.i("CJT", "url = " + url + ", Bitmap = " + framePath);
                Intent intent = new Intent();
                intent.putExtra("path",url);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.a6);
            }
        });

        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
                overridePendingTransition(0, R.anim.a6);
            }
        });

        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(CameraActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });
        Log.i("CJT",DeviceUtil.getDeviceModel());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed and paused along with the activity so it follows the screen's
        // visible state.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

}
