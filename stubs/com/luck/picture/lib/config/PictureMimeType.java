// Stand-in for PictureSelector 2.x (not served by any registry): media kinds and the mapping of a
// MIME type to a kind.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** 1 for an image (or unknown) type, 2 for video/..., 3 for audio/.... */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
