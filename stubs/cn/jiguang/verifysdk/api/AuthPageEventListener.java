// Stand-in for cn.jiguang.verifysdk.api.AuthPageEventListener of the JVerification one-key login
// SDK (no registry serves it): events of the authorization page, which is never shown here.
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {

    void onEvent(int cmd, String msg);
}
