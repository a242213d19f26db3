// Stand-in for cn.jiguang.verifysdk.api.LoginSettings of the JVerification one-key login SDK (no
// registry serves it): the options of one loginAuth call.
package cn.jiguang.verifysdk.api;

public class LoginSettings {

    private boolean autoFinish;
    private int timeout;
    private AuthPageEventListener authPageEventListener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAuthPageEventListener(AuthPageEventListener authPageEventListener) {
        this.authPageEventListener = authPageEventListener;
    }
}
