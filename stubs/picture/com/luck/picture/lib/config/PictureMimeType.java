// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureMimeType: the media kinds, and
// the kind of a MIME type by its prefix.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** ofImage() for "image/...", ofVideo() for "video/...", else -1 (also for null: the add tile). */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) {
            return -1;
        }
        if (pictureType.startsWith("image")) {
            return ofImage();
        }
        return pictureType.startsWith("video") ? ofVideo() : -1;
    }
}
