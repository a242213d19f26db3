// Stand-in for com.hyphenate.chat.EMImageMessageBody of the Easemob IM SDK 3.x (no registry serves
// it). There is no file server: the in-process chat manager keeps a sent picture where it is, so
// once sent its remote address is the local Uri, and the picture serves as its own thumbnail.
// fastjson (the app logs conversations with it) writes the local Uri as its text.
package com.hyphenate.chat;

import android.net.Uri;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

public class EMImageMessageBody extends EMMessageBody {

    private final Uri localUri;
    private volatile String remoteUrl;

    public EMImageMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    @JSONField(serializeUsing = ToStringSerializer.class)
    public Uri getLocalUri() {
        return localUri;
    }

    public Uri thumbnailLocalUri() {
        return localUri;
    }

    /** The address of the stored picture; null until the message was sent. */
    public String getRemoteUrl() {
        return remoteUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
