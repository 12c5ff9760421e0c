// Stand-in for the WeChat voice SDK's VoiceRecognizerListener: the recognizer's callbacks.
package com.qq.wx.voice.recognizer;

public interface VoiceRecognizerListener {
    void onGetResult(VoiceRecognizerResult result);

    void onGetVoiceRecordState(VoiceRecordState state);

    void onGetVoicePackage(byte[] data, String path);

    void onVolumeChanged(int volume);

    void onGetError(int errorCode);
}
