// Stand-in for the WeChat voice SDK's native VAD engine behind EVad: a frame-energy voice-activity
// detector in Java.
//
// The 16-bit PCM is cut into 20 ms frames (all channels of the frame together). A frame is speech
// when its RMS exceeds vadThreshold * 32768, vadThreshold being a fraction of full scale
// (0 < vadThreshold < 1). Speech starts after startFrameNum speech frames in a row and ends after
// endFrameNum silent frames in a row.
//
// AddData answers:
//   STATE_CONTINUE (0)      nothing changed in this data (still silent, or still speaking)
//   STATE_ERROR (1)         unknown handle or bad arguments (EVad also answers 1 when not initialised)
//   STATE_SPEECH_START (2)  speech started in this data
//   STATE_SPEECH_END (3)    speech ended in this data (also when it started and ended in the same data)
// Init returns a handle (non-zero), or 0 for bad arguments. Reset and Release return 0, or 1 for an
// unknown handle.
package com.qq.wx.voice.vad;

import java.util.HashMap;
import java.util.Map;

public class EVadNative {
    public static final int STATE_CONTINUE = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_SPEECH_START = 2;
    public static final int STATE_SPEECH_END = 3;

    private long nextHandle = 1;

    private final Map<Long, Detector> detectors = new HashMap<>();

    private static final class Detector {
        final int frameSamples;
        final double thresholdSquare;
        final int startFrameNum;
        final int endFrameNum;
        double sumSquares;
        int samplesInFrame;
        boolean inSpeech;
        int runLength;

        Detector(int frameSamples, double threshold, int startFrameNum, int endFrameNum) {
            this.frameSamples = frameSamples;
            this.thresholdSquare = threshold * threshold;
            this.startFrameNum = startFrameNum;
            this.endFrameNum = endFrameNum;
        }

        void reset() {
            sumSquares = 0;
            samplesInFrame = 0;
            inSpeech = false;
            runLength = 0;
        }

        /** Takes one finished frame; returns the state it leads to. */
        int endFrame() {
            boolean speech = sumSquares / samplesInFrame > thresholdSquare;
            sumSquares = 0;
            samplesInFrame = 0;
            // runLength counts the frames in a row that disagree with the current state
            runLength = speech != inSpeech ? runLength + 1 : 0;
            if (!inSpeech && runLength >= startFrameNum) {
                inSpeech = true;
                runLength = 0;
                return STATE_SPEECH_START;
            }
            if (inSpeech && runLength >= endFrameNum) {
                inSpeech = false;
                runLength = 0;
                return STATE_SPEECH_END;
            }
            return STATE_CONTINUE;
        }
    }

    public synchronized long Init(int sampleRate, int channels, float vadThreshold, int startFrameNum,
                                  int endFrameNum) {
        if (sampleRate <= 0 || channels <= 0 || !(vadThreshold > 0 && vadThreshold < 1)
                || startFrameNum <= 0 || endFrameNum <= 0) {
            return 0;
        }
        int frameSamples = Math.max(1, sampleRate * channels / 50);
        long handle = nextHandle++;
        detectors.put(handle, new Detector(frameSamples, vadThreshold * 32768.0, startFrameNum, endFrameNum));
        return handle;
    }

    public synchronized int Reset(long handle) {
        Detector detector = detectors.get(handle);
        if (detector == null) {
            return STATE_ERROR;
        }
        detector.reset();
        return 0;
    }

    public synchronized int AddData(long handle, short[] pcmData, int sampleNum) {
        Detector detector = detectors.get(handle);
        if (detector == null || pcmData == null || sampleNum < 0 || sampleNum > pcmData.length) {
            return STATE_ERROR;
        }
        int state = STATE_CONTINUE;
        for (int i = 0; i < sampleNum; i++) {
            detector.sumSquares += (double) pcmData[i] * pcmData[i];
            if (++detector.samplesInFrame == detector.frameSamples) {
                int frameState = detector.endFrame();
                if (frameState != STATE_CONTINUE) {
                    state = frameState;
                }
            }
        }
        return state;
    }

    public synchronized int Release(long handle) {
        return detectors.remove(handle) == null ? STATE_ERROR : 0;
    }
}
