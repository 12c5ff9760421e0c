// Stand-in for the WeChat voice SDK's VoiceRecognizerResult: one recognition result.
package com.qq.wx.voice.recognizer;

public class VoiceRecognizerResult {
    /** The text of this segment ("" when nothing was recognised). */
    public String text = "";
    /** This segment is finished. */
    public boolean isEnd;
    /** Every segment of the recording is finished. */
    public boolean isAllEnd;
}
