// Stand-in for cn.jiguang.verifysdk.api.JVerificationInterface of the JVerification one-key login
// SDK (no registry serves it). One-key login is a sign-in service that is not rebuilt: this
// stand-in has nothing to initialise (isInitSuccess is true), and reports that the network here
// does not support one-key login (checkVerifyEnable is false), which sends the login screen to
// its normal phone form. If loginAuth is called anyway it reports failure code 6001 (no token),
// never the success code 6000.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    private JVerificationInterface() {
    }

    public static boolean isInitSuccess() {
        return true;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(6001, "one-key login is not available on this network", null);
            }
        });
    }

    /** No authorization page is ever shown, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }
}
