// Stand-in for CameraLibrary's ClickListener: the side buttons of JCameraView.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
