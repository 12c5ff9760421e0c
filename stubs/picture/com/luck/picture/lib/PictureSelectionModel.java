// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectionModel (2.x API): the options of
// one pick, handed to PictureSelectorActivity by forResult.
package com.luck.picture.lib;

import android.content.Intent;

public class PictureSelectionModel {

    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_MIN_COMPRESS_KB = "picture_min_compress_kb";
    static final String EXTRA_VIDEO_MIN = "picture_video_min";
    static final String EXTRA_VIDEO_MAX = "picture_video_max";

    private final PictureSelector selector;
    private final Intent intent = new Intent();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        intent.putExtra(EXTRA_MIME_TYPE, mimeType);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(EXTRA_MAX, max);
        return this;
    }

    /** Images get a smaller JPEG copy (LocalMedia.getCompressPath). */
    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(EXTRA_COMPRESS, compress);
        return this;
    }

    /** Images under this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        intent.putExtra(EXTRA_MIN_COMPRESS_KB, kb);
        return this;
    }

    /** Shorter videos are left out. */
    public PictureSelectionModel videoMinSecond(int seconds) {
        intent.putExtra(EXTRA_VIDEO_MIN, seconds);
        return this;
    }

    /** Longer videos are left out. */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        intent.putExtra(EXTRA_VIDEO_MAX, seconds);
        return this;
    }

    // The system picker offers no crop and no camera (every caller turns both off), and the
    // compression here always finishes before the result returns: these options change nothing.

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    /** Opens the picker; the caller's onActivityResult gets requestCode and the picked media. */
    public void forResult(int requestCode) {
        selector.startForResult(intent, requestCode);
    }
}
