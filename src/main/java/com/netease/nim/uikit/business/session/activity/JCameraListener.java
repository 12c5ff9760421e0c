package com.netease.nim.uikit.business.session.activity;

import android.graphics.Bitmap;

/**
 * Photo and video callbacks; CameraActivity registers the library's own listener instead.
 */
public interface JCameraListener {
  /**
   * 拍摄的照片回调
   * @param bitmap
   */
  void captureSuccess(Bitmap bitmap);

  /**
   * 录制的视频回调
   * @param url
   */
  void recordSuccess(String url, Bitmap firstFrame);

}
