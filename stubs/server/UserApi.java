// Part of the stand-in for the app's own backend (these machines have no such server): the
// USER-SERVICE account endpoints (codes, register/code login, password login, one-key login,
// password reset, profile read/update, password and phone change). Parameter names are the ones
// the app's ApiService and its callers send. Verification codes are 4 digits because the app's
// code-login form accepts exactly 4 (LoginActivity).
package server;

import static server.Fields.str;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

public final class UserApi {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** The app's own rule (TextInputUtil.isPassword): 8-20 letters and digits, both present. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,20}$");
    /** What updateUserAndUserInf may change. */
    private static final String[] PROFILE_FIELDS = {"name", "avatar", "gender", "birthday", "region", "school",
            "introduction", "stagesL1Cate", "stagesL2Cate"};

    private static final String BAD_CODE = "验证码错误或已过期";
    private static final String NO_USER = "该手机号未注册";

    private UserApi() {
    }

    public static void register(Router r, Store s) {
        // Sends a fresh code to the phone (logged to stdout; ApiServer.lastCode reads it).
        r.get("USER-SERVICE/api/user/getCode", req -> {
            String phone = req.text("mobilePhone");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return Response.fail("请输入正确的手机号");
            }
            s.sendCode(phone);
            return Response.ok();
        });
        // Code login: spends the code, creates the user if new; data = the profile.
        r.get("USER-SERVICE/api/user/register", req -> {
            String phone = req.text("mobilePhone");
            String code = req.text("code");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return Response.fail("请输入正确的手机号");
            }
            if (code == null) {
                return Response.fail("请输入验证码");
            }
            if (!s.codeValid(phone, code)) {
                return Response.fail(BAD_CODE);
            }
            s.useCode(phone);
            JsonObject user = s.user(phone);
            return Response.ok(profile(user != null ? user : newUser(s, phone)));
        });
        // Checks a code without spending it; a match lets this phone's owner change the password
        // or phone number within the next ten minutes.
        r.get("USER-SERVICE/api/user/checkCode", req -> {
            String phone = req.text("mobilePhone");
            String code = req.text("code");
            if (phone == null || code == null) {
                return Response.fail(code == null ? "请输入验证码" : "请输入手机号");
            }
            if (!s.codeValid(phone, code)) {
                return Response.fail(BAD_CODE);
            }
            s.markVerified(phone);
            return Response.ok();
        });
        // Forgotten password: code + the new password twice.
        r.get("USER-SERVICE/api/user/retrievePassword", req -> {
            String phone = req.text("mobilePhone");
            String code = req.text("code");
            JsonObject user = s.user(phone);
            if (user == null) {
                return Response.fail(NO_USER);
            }
            if (code == null || !s.codeValid(phone, code)) {
                return Response.fail(code == null ? "请输入验证码" : BAD_CODE);
            }
            String problem = passwordProblem(req.param("password"), req.param("verifyPassword"));
            if (problem != null) {
                return Response.fail(problem);
            }
            s.useCode(phone);
            user.addProperty("password", req.param("password"));
            user.addProperty("updatedTime", Store.now());
            return Response.ok(profile(user));
        });
        // After any login: data {stagesL1Cate, stagesL2Cate} when the study stage is filled, data
        // null when it is not (every login screen then opens SettingInfoActivity).
        r.get("USER-SERVICE/api/user/CheckTheExistenceOfInfoAfterLogin", req -> {
            JsonObject user = s.user(req.text("mobilePhone"));
            if (user == null) {
                return Response.fail(NO_USER);
            }
            String stage = str(user, "stagesL1Cate");
            if (stage == null || stage.isEmpty()) {
                return Response.ok();
            }
            JsonObject info = new JsonObject();
            info.addProperty("stagesL1Cate", stage);
            info.addProperty("stagesL2Cate", str(user, "stagesL2Cate"));
            return Response.ok(info);
        });
        // One-key login of a number the operator vouched for: creates the user if new.
        r.get("USER-SERVICE/api/user/oneKeyRegister", req -> {
            String phone = req.text("mobilePhone");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return Response.fail("请输入正确的手机号");
            }
            JsonObject user = s.user(phone);
            return Response.ok(profile(user != null ? user : newUser(s, phone)));
        });
        // One-key login token -> phone number (data is the number as a String). The sign-in
        // stand-in hands over the device's line number as the token; its last 11 digits are the
        // phone. Anything else is refused.
        r.get("USER-SERVICE/api/jpush/JiGuangPush", req -> {
            String token = req.text("token");
            String digits = token == null ? "" : token.replaceAll("\\D", "");
            String phone = digits.length() >= 11 ? digits.substring(digits.length() - 11) : "";
            if (!PHONE.matcher(phone).matches()) {
                return Response.fail("一键登录认证失败，请使用其他方式登录");
            }
            return Response.ok(phone);
        });
        // Password login; data = the profile.
        r.get("USER-SERVICE/api/user/login", req -> {
            JsonObject user = s.user(req.text("mobilePhone"));
            String password = req.param("password");
            if (user == null) {
                return Response.fail(NO_USER);
            }
            String stored = str(user, "password");
            if (stored == null || stored.isEmpty()) {
                return Response.fail("该账号尚未设置密码，请使用验证码登录");
            }
            if (!stored.equals(password)) {
                return Response.fail("密码错误");
            }
            return Response.ok(profile(user));
        });
        // Is the number registered? data = the user (OnclickBean) or null when not.
        r.get("USER-SERVICE/api/user/selectUserByPhone", req -> {
            String phone = req.text("mobilePhone");
            if (phone == null) {
                return Response.fail("请输入手机号");
            }
            JsonObject user = s.user(phone);
            return Response.ok(user == null ? null : profile(user));
        });
        // The profile (UserInfoBean) of mobilePhone.
        r.get("USER-SERVICE/api/user/getUserAllInfo", req -> {
            JsonObject user = s.user(req.text("mobilePhone"));
            return user == null ? Response.fail("用户不存在") : Response.ok(profile(user));
        });
        // Sets the profile fields present in the query (name, gender, birthday, avatar,
        // introduction, school, region, stagesL1Cate, stagesL2Cate) of mobilePhone's user.
        r.get("USER-SERVICE/api/user/updateUserAndUserInf", req -> {
            JsonObject user = s.user(req.text("mobilePhone"));
            if (user == null) {
                return Response.fail("用户不存在");
            }
            boolean changed = false;
            for (String field : PROFILE_FIELDS) {
                String value = req.param(field);
                if (value != null) {
                    user.addProperty(field, value.trim());
                    changed = true;
                }
            }
            if (!changed) {
                return Response.fail("没有要修改的信息");
            }
            user.addProperty("updatedTime", Store.now());
            return Response.ok(profile(user));
        });
        // Settings: new password for "phone" (JSON body {password, phone, verifyPassword}); the
        // phone must have passed checkCode in the last ten minutes.
        r.post("USER-SERVICE/api/user/updateUserPassword", req -> {
            String phone = req.text("phone");
            JsonObject user = s.user(phone);
            if (user == null) {
                return Response.fail("用户不存在");
            }
            String problem = passwordProblem(req.param("password"), req.param("verifyPassword"));
            if (problem != null) {
                return Response.fail(problem);
            }
            if (!s.takeVerified(phone)) {
                return Response.fail("请先获取并验证手机验证码");
            }
            user.addProperty("password", req.param("password"));
            user.addProperty("updatedTime", Store.now());
            return Response.ok();
        });
        // Settings: move mobilePhone's account to mobilePhoneToBeModified; code is the one sent to
        // the new number, and the old number must have passed checkCode in the last ten minutes.
        r.get("USER-SERVICE/api/user/updateUserMobilePhone", req -> {
            String phone = req.text("mobilePhone");
            String newPhone = req.text("mobilePhoneToBeModified");
            String code = req.text("code");
            JsonObject user = s.user(phone);
            if (user == null) {
                return Response.fail("用户不存在");
            }
            if (newPhone == null || !PHONE.matcher(newPhone).matches()) {
                return Response.fail("请输入正确的手机号");
            }
            if (newPhone.equals(phone)) {
                return Response.fail("新手机号不能与原手机号相同");
            }
            if (s.user(newPhone) != null) {
                return Response.fail("该手机号已被注册");
            }
            if (code == null || !s.codeValid(newPhone, code)) {
                return Response.fail(code == null ? "请输入验证码" : BAD_CODE);
            }
            if (!s.takeVerified(phone)) {
                return Response.fail("请先验证原手机号");
            }
            s.useCode(newPhone);
            user.addProperty("mobilePhone", newPhone);
            user.addProperty("updatedTime", Store.now());
            return Response.ok(profile(user));
        });
    }

    /** The user as the app may see it (UserInfoBean / OnclickBean fields): a copy without the password. */
    public static JsonObject profile(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String passwordProblem(String password, String verifyPassword) {
        if (password == null || password.isEmpty() || verifyPassword == null || verifyPassword.isEmpty()) {
            return "请输入密码";
        }
        if (!password.equals(verifyPassword)) {
            return "两次输入的密码不一致，请重新输入";
        }
        if (!PASSWORD.matcher(password).matches()) {
            return "请输入8-20位，应包含数字和字母";
        }
        return null;
    }

    private static JsonObject newUser(Store s, String phone) {
        JsonObject user = new JsonObject();
        int id = s.nextId("users");
        user.addProperty("id", id);
        user.addProperty("mobilePhone", phone);
        user.add("password", null);
        user.addProperty("name", "手机用户" + phone.substring(phone.length() - 4));
        user.addProperty("avatar", s.img("avatar" + id + ".png"));
        for (String field : new String[]{"backUrl", "gender", "birthday", "region", "school", "introduction",
                "stagesL1Cate", "stagesL2Cate"}) {
            user.add(field, null);
        }
        user.addProperty("level", 1);
        user.addProperty("huanxinId", "user" + id);
        user.addProperty("createdTime", Store.now());
        return s.insert("users", user);
    }
}
