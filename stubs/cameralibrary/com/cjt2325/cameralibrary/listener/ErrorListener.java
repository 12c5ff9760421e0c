// Stand-in for CameraLibrary's ErrorListener: camera and audio permission errors of JCameraView.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
