// Stand-in for cn.jiguang.verifysdk.api.JVerifyUIClickCallback of the JVerification one-key login
// SDK (no registry serves it): a click on a custom view of the authorization page, which is never
// shown here.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {

    void onClicked(Context context, View view);
}
