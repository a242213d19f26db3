// Stand-in for PictureSelector 2.x (not served by any registry): one picked or captured media item,
// its path (the content URI string as returned by the system picker or camera) and MIME type.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }
}
