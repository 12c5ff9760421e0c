// Stand-in for the WeChat voice SDK's VoiceRecordState: the recording states told to the listener.
package com.qq.wx.voice.recognizer;

public enum VoiceRecordState {
    Start,
    Complete
}
