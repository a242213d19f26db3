// Stand-in for cn.jiguang.verifysdk.api.VerifyListener of the JVerification one-key login SDK (no
// registry serves it): receives the result of loginAuth.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
