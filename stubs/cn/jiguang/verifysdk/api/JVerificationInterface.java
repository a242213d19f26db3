// Stand-in for cn.jiguang.verifysdk.api.JVerificationInterface of the JVerification one-key login
// SDK (no registry serves it). One-key login is a sign-in service that is not rebuilt. Here the
// operator's answer is played by the device's own line number (TelephonyManager.getLine1Number,
// read only with READ_PHONE_STATE granted), the same number OneClickLoginActivity reads: with a
// number of at least 11 digits the network supports one-key login (checkVerifyEnable is true) and
// loginAuth reports success code 6000 with that number as the token, which the server stand-in
// (jpush/JiGuangPush) resolves to the phone. With no permission or no number the network does not
// support it (checkVerifyEnable is false, which sends the login screen to its normal phone form)
// and loginAuth reports failure code 6001 (no token). There is nothing to initialise
// (isInitSuccess is true) and no authorization page is shown, so the UI config is not kept.
package cn.jiguang.verifysdk.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public class JVerificationInterface {

    private JVerificationInterface() {
    }

    public static boolean isInitSuccess() {
        return true;
    }

    public static boolean checkVerifyEnable(Context context) {
        return lineNumber(context) != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        final String number = lineNumber(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (number != null) {
                    listener.onResult(6000, number, "device");
                } else {
                    listener.onResult(6001, "one-key login is not available on this network", null);
                }
            }
        });
    }

    /** No authorization page is ever shown, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }

    /** The device's line number when readable and at least 11 digits long, else null. */
    private static String lineNumber(Context context) {
        if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = telephony == null ? null : telephony.getLine1Number();
        return number != null && number.replaceAll("\\D", "").length() >= 11 ? number : null;
    }
}
