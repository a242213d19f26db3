// Stand-in for com.umeng.socialize.media.UMImage of the UMeng share SDK (no registry serves it):
// an image, given by its address, to go with a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
