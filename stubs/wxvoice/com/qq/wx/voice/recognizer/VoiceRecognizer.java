// Stand-in for the WeChat voice SDK's VoiceRecognizer (speech service and microphone, which can't
// be had here): the settings are accepted, start and stop report the recording states, and a
// stopped recording ends with an empty final result: no speech recognised. Callbacks arrive on the
// main thread after the call returns, as from the service.
package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VoiceRecognizer {
    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VoiceRecognizerListener listener;
    private boolean initialised;
    private boolean recording;

    public static VoiceRecognizer shareInstance() {
        return INSTANCE;
    }

    public void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    public void setOpenLogCat(boolean open) {
    }

    public void setSaveVoice(boolean save) {
    }

    public void setSaveSpeex(boolean save) {
    }

    public void setContRes(boolean contRes) {
    }

    public void setContReco(boolean contReco) {
    }

    public void setResultType(int type) {
    }

    public void setSilentTime(int millis) {
    }

    /** Returns 0; negative values mean failure. */
    public int init(Context context, String appId) {
        initialised = true;
        return 0;
    }

    /** Returns 0 when recording starts, -1 when the recognizer is not initialised. */
    public int start() {
        if (!initialised) {
            return -1;
        }
        recording = true;
        final VoiceRecognizerListener l = listener;
        if (l != null) {
            mainHandler.post(() -> l.onGetVoiceRecordState(VoiceRecordState.Start));
        }
        return 0;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        final VoiceRecognizerListener l = listener;
        if (l != null) {
            final VoiceRecognizerResult result = new VoiceRecognizerResult();
            result.isEnd = true;
            result.isAllEnd = true;
            mainHandler.post(() -> {
                l.onGetVoiceRecordState(VoiceRecordState.Complete);
                l.onGetResult(result);
            });
        }
    }

    public void destroy() {
        recording = false;
        initialised = false;
        listener = null;
    }
}
