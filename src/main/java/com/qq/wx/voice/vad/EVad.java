/*
 * Wraps one native voice-activity detector handle: Init creates it, replacing any earlier one,
 * Reset and AddData forward to it or return 1 without one, and Release frees and clears it.
 */
package com.qq.wx.voice.vad;

public class EVad {
    private EVadNative vadNative = new EVadNative();
    private long       nativeHandle = 0L;

    public int Init(int audioSampleRate, int audioChannels, float vadThreshold, int startFrameNum,
            int endFrameNum) {
        if (0 != nativeHandle) Release();

        nativeHandle = vadNative.Init(audioSampleRate, audioChannels, vadThreshold, startFrameNum,
                endFrameNum);

        // A zero handle means native init failed, reported as 1.
        return 0 == nativeHandle ? 1 : 0;
    }

    public int Reset() {
        if (0 == nativeHandle) return 1;
        return vadNative.Reset(nativeHandle);
    }

    public int AddData(byte[] pPcmData, int pcmDataLen) {
        // An odd trailing byte is dropped: 5 bytes give 2 samples.
        int shortLen = pcmDataLen / 2;
        short[] pcmData = new short[shortLen];
        for (int i = 0; i + 1 < pcmDataLen; i += 2) {
            /* byte to short, little endian */
            pcmData[i / 2] = (short) (((pPcmData[i + 1] & 0xff) << 8) | (pPcmData[i] & 0xff));
        }

        return AddData(pcmData, shortLen);
    }

    public int AddData(short[] pcmData, int sampleNum) {
        if (0 == nativeHandle) return 1;
        return vadNative.AddData(nativeHandle, pcmData, sampleNum);
    }

    public int Release() {
        if (0 == nativeHandle) return 0;

        int ret = vadNative.Release(nativeHandle);
        // Clearing the handle makes a second Release return 0.
        nativeHandle = 0;
        return ret;
    }

}
