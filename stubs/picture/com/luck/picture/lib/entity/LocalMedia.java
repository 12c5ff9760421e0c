// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (the 2.x shape, with the
// fileType the callers add): one picked or shot file. Serializable, as it travels inside beans.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    /** A smaller JPEG copy of a picked image, or null when none was made. */
    private String compressPath;
    /** The MIME type, e.g. "image/jpeg" or "video/mp4". */
    private String pictureType;
    /** Set by the callers before upload: "img" or "video". */
    private String fileType;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
