// Stand-in for com.hyphenate.EMCallBack of the Easemob IM SDK 3.x (no registry serves it):
// the status callback of one message; the in-process chat manager reports the outcome of a send.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
