// Stand-in for the NetEase IM UIKit's PickImageActivity: hands the pick to the system (the gallery, or
// the camera), copies the image to the output path and returns it under "file_path". There is no
// crop screen and no multiple selection: one image is kept as picked.
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PickImageActivity extends Activity {

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_FILE_PATH = "file_path";
    private static final String STATE_CAPTURE_URI = "capture_uri";
    private static final int FROM_CAMERA = 2;
    private static final int REQUEST_PICK = 1;

    /** The camera writes here (a new MediaStore entry, removed after the copy). */
    private Uri captureUri;

    /** from: 1 the gallery, 2 the camera. multiSelect, maxCount, original and the crop are not offered. */
    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect,
                             int maxCount, boolean isSupportOriginal, boolean crop, int outputX, int outputY) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_FILE_PATH, outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable(STATE_CAPTURE_URI);
            return;
        }
        Intent intent;
        if (getIntent().getIntExtra(EXTRA_FROM, 1) == FROM_CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            if (captureUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAPTURE_URI, captureUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String outPath = getIntent().getStringExtra(EXTRA_FILE_PATH);
            try {
                Uri source = captureUri != null ? captureUri : data.getData();
                if (source != null) {
                    copy(getContentResolver().openInputStream(source), outPath);
                } else {
                    // a camera with no output uri hands back only its small picture
                    Bitmap bitmap = data.getParcelableExtra("data");
                    try (OutputStream out = new FileOutputStream(outPath)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_PATH, outPath));
            } catch (IOException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (captureUri != null) {
            getContentResolver().delete(captureUri, null, null);
        }
        finish();
    }

    private static void copy(InputStream in, String outPath) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(outPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
