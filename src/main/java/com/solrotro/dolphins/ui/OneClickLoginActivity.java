/*
 * Offers a one-tap login with the device's own phone number, and falls back to password login when
 * there is no network, no readable number, or the phone-state permission is denied. initData sends
 * offline or already signed-in users elsewhere, then reads the SIM line number and labels the
 * carrier terms link. Tapping login, with the terms box ticked, shows a loading dialog and starts
 * a chain of presenter requests: a registration lookup, a one-key registration for unknown
 * numbers, then a profile check. The inner callback classes share phoneNumber and dialog1 with the
 * activity, and each hands control to the next request.
 */
package com.solrotro.dolphins.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.tu.loadingdialog.LoadingDailog;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.CheckTheInfoBean;
import com.solrotro.dolphins.bean.OnclickBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.CustomException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CheckTheInfoPresenter;
import com.solrotro.dolphins.presenter.OneKeyRegisterPresenter;
import com.solrotro.dolphins.presenter.SelectUserIsRegisterPresenter;
import com.solrotro.dolphins.utils.ChangPhoneUtils;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.InternetUtil;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static android.Manifest.permission.READ_PHONE_STATE;

public class OneClickLoginActivity extends Base_Activity implements View.OnClickListener {
    private TextView tv_onclick_onelogin,tv_ysxy;
    private LinearLayout ll_onclick_login;
    private TextView tv_oneclick_register;
    private ImageView iv_onclick_finish;
    private TextView tv_onclick_phone,tv_onClick_phoneType;
    private TelephonyManager telManager;
    /**
     * Holds the last 11 characters of the SIM line number. It starts empty and is only filled when
     * the number is at least 11 characters long; every request in the login chain sends this
     * value.
     */
    private String phoneNumber="";
    // 安卓6.0 权限获取本机号码
    private String[] phoneStatePermission = new String[]{Manifest.permission.READ_PHONE_STATE};
    private CheckBox cb_oneClick_check;
    /**
     * A single loading dialog is created per login tap and stays open across the chained requests.
     * Whichever callback ends the chain dismisses it.
     */
    private LoadingDailog dialog1;
    private SelectUserIsRegisterPresenter selectUserIsRegisterPresenter;
    private OneKeyRegisterPresenter oneKeyRegisterPresenter;
    private CheckTheInfoPresenter checkTheInfoPresenter;
    /**
     * Launch mode read from the intent extra "types", 0 when absent. It is forwarded to
     * registration and decides what the close button does.
     */
    private int types;

    @Override
    protected int getLayout() {
        return R.layout.activity_one_click_login;
    }

    @Override
    protected void initData() {
        // The checks below run in order: network first, then a stored session. Both leave before
        // any presenter or permission work is done.
        types = getIntent().getIntExtra("types",0);
        // A stored userId other than 0 counts as an existing session, so the login screen is
        // skipped and the main screen opens.
        Integer userId= (Integer) SPUtils.getParam(OneClickLoginActivity.this,"userId",0);
        if (!InternetUtil.isNetworkConnected(this)){
            startActivity(new Intent(this,LoginActivity.class).putExtra("login",true));
            finish();
            return;
        }
        if (userId!=null&&userId!=0){
            startActivity(new Intent(this,MainActivity.class));
            finish();
            return;
        }
        selectUserIsRegisterPresenter = new SelectUserIsRegisterPresenter(new SelectUserIsRegisterPr());
        oneKeyRegisterPresenter = new OneKeyRegisterPresenter(new OneKeyRegisterPre());
        checkTheInfoPresenter = new CheckTheInfoPresenter(new CheckTheInfoPre());
        // This requests the permission with code 1. The helper below may request it again with
        // code 100, and onRequestPermissionsResult handles both by looking only at the first grant
        // result.
        if (ContextCompat.checkSelfPermission(OneClickLoginActivity.this, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(OneClickLoginActivity.this, new String[]{READ_PHONE_STATE}, 1);
        }
        //判断是否android 6.0 以上
         if (!requestPhoneStatePermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,phoneStatePermission[0]) != PackageManager.PERMISSION_GRANTED) {
                        // The number is read once the prompt is answered, in onRequestPermissionsResult.
                        return;
                    }
                }
                //获取本机号
                telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // The activity's views must already be bound by initView here, since the phone and
                // operator text views are written below.
                @SuppressLint("MissingPermission") String line1Number = telManager.getLine1Number();
        // TextUtils.isEmpty also covers a null number. A number shorter than 11 characters sends
        // the user to password login, but the method still runs on to set the operator label and
        // the checkbox listener.
        if (TextUtils.isEmpty(line1Number)||(line1Number.length()<11)){
            startActivity(new Intent(this,LoginActivity.class).putExtra("login",true));
            finish();
        }else {
            // Keeps only the trailing 11 characters, which drops any prefix. For example, a
            // 14-character number loses its first 3 characters. The displayed text is reformatted
            // by ChangPhoneUtils, while phoneNumber keeps the raw digits.
            phoneNumber = line1Number.substring(line1Number.length() - 11);
            tv_onclick_phone.setText(ChangPhoneUtils.changPhoneNumber(phoneNumber));
        }
        // The SIM operator code picks which carrier terms title is shown. Any unlisted code leaves
        // the layout's default text in place.
        String simOperator = telManager.getSimOperator();
        if (simOperator != null) {
             if (simOperator.equals("46000") || simOperator.equals("46002")) {
                //中国移动认证服务条款

                tv_onClick_phoneType.setText("《中国移动认证服务条款》");
            } else if (simOperator.equals("46001")) {
                //中国联通认证服务条款

                tv_onClick_phoneType.setText("《联通统一认证服务条款》");
            } else if (simOperator.equals("46003")) {
                //天翼账号认证服务条款

                tv_onClick_phoneType.setText("《天翼账号认证服务条款》");
            }
        }

        // Ticking the box only swaps the button background between enabled and disabled looks. The
        // button stays clickable, so onClick checks the box state again itself.
        cb_oneClick_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tv_onclick_onelogin.setBackgroundResource(R.drawable.login_shape);
                }else {
                    tv_onclick_onelogin.setBackgroundResource(R.drawable.login_shape_no);
                }
            }
        });
    }

    /**
     * 检测权限
     */
    private boolean requestPhoneStatePermission() {

        // 判断是否6.0以上的手机
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Collects the permissions still missing and requests them with code 100. Nothing is
            // requested when the list is empty.
            List<String> needRequestPermissonList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(OneClickLoginActivity.this, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissonList.add(READ_PHONE_STATE);
            }

            // 申请未授予的权限
            if (needRequestPermissonList.size() != 0) {
                ActivityCompat.requestPermissions(OneClickLoginActivity.this, needRequestPermissonList.toArray(new String[]{}), 100);
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty answer goes to a request made while the other prompt was still open.
        if (grantResults.length == 0) {
            return;
        }
        // A grant builds the screen again, now reading the number; a denial opens password login.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // recreate reruns initData, which this time passes the permission check and reads the
            // line number.
            recreate();
        } else {
            startActivity(new Intent(OneClickLoginActivity.this,LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        tv_onclick_onelogin = findViewById(R.id.tv_onclick_onelogin);
        ll_onclick_login = findViewById(R.id.ll_onclick_login);
        tv_oneclick_register = findViewById(R.id.tv_oneclick_register);
        iv_onclick_finish = findViewById(R.id.iv_onclick_finish);
        tv_onclick_phone = findViewById(R.id.tv_onclick_phone);
        cb_oneClick_check = findViewById(R.id.cb_oneClick_check);
        tv_onClick_phoneType = findViewById(R.id.tv_onClick_phoneType);
        tv_ysxy = findViewById(R.id.tv_ysxy);
        tv_onclick_onelogin.setOnClickListener(this);
        ll_onclick_login.setOnClickListener(this);
        tv_oneclick_register.setOnClickListener(this);
        iv_onclick_finish.setOnClickListener(this);
        tv_onClick_phoneType.setOnClickListener(this);
        tv_ysxy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_onclick_onelogin://一键登录
                // DoubleClickUtils drops a tap that follows the previous one too quickly, so one
                // press cannot start two request chains.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!cb_oneClick_check.isChecked()){
                    Toast.makeText(this, "请阅读并接受相关条款", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!InternetUtil.isNetworkConnected(this)){
                    ToastUtils.showToast(this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
                    return;
                }

                    // The dialog can be cancelled with Back or an outside tap. The callbacks check
                    // isShowing before dismissing, so a dialog that is already gone is skipped.
                    dialog1 = new LoadingDailog.Builder(OneClickLoginActivity.this).setMessage("加载中...")   //设置显示信息
                            .setCancelable(true)              //设置是否可以使用按返回取消加载框
                            .setCancelOutside(true)       //设置点击阴影时是否可以取消加载框
                            .create();
                    dialog1.show();
                    // Starts the chain. SelectUserIsRegisterPr receives the answer and either
                    // moves to the profile check or to one-key registration.
                    selectUserIsRegisterPresenter.reqeust(phoneNumber);
                break;
            case R.id.ll_onclick_login://密码登录
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(OneClickLoginActivity.this,LoginActivity.class));
                break;
            case R.id.tv_oneclick_register://快捷注册
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(this,RegisterActivity.class).putExtra("types",types));
                break;
            case R.id.iv_onclick_finish:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // When types is 0, the main screen opens as a fresh task, which clears this
                // activity and anything below it. Any other value simply closes this screen and
                // returns to the caller.
                if (types==0){
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    finish();
                }
                break;
            case R.id.tv_onClick_phoneType:
                // This branch has no double-click guard. It reuses the same operator codes as
                // initData, so an unlisted operator does nothing on tap.
                String simOperator = telManager.getSimOperator();
                if (simOperator != null) {
                    if (simOperator.equals("46000") || simOperator.equals("46002")) {
                        //中国移动认证服务条款
                        startActivity(new Intent(OneClickLoginActivity.this,PrivacyActivity.class).putExtra("type",2));
                    } else if (simOperator.equals("46001")) {
                        //中国联通认证服务条款
                        startActivity(new Intent(OneClickLoginActivity.this,PrivacyActivity.class).putExtra("type",3));
                    } else if (simOperator.equals("46003")) {
                        //天翼账号认证服务条款
                        startActivity(new Intent(OneClickLoginActivity.this,PrivacyActivity.class).putExtra("type",4));
                    }
                }
                break;
            case R.id.tv_ysxy:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Type 1 opens the general privacy text. Types 2 to 4 are used for the carrier
                // terms.
                startActivity(new Intent(OneClickLoginActivity.this,PrivacyActivity.class).putExtra("type",1));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A failed lookup or registration closes the loading dialog. A lost connection is told in
     * noWord; any other failure shows its own message.
     */
    private void registrationFailed(ApiException e) {
        // Shared by the lookup and registration callbacks. The dialog is closed before the message
        // so it does not cover the toast.
        if (dialog1.isShowing()){
            dialog1.dismiss();
        }
        // Network errors are not toasted here, because the noWord callback already shows the
        // connection message.
        if (e.getCode()!=CustomException.NETWORK_ERROR){
            ToastUtils.showToast(this,String.valueOf(e.getDisplayMessage()),Toast.LENGTH_SHORT);
        }
    }

    //判断新老用户
    public class SelectUserIsRegisterPr implements DataCall<Result<OnclickBean>> {

        @Override
        public void success(Result<OnclickBean> result) {
            // With code 200, a non-null data payload means the number is already registered; null
            // data means it is new. Both paths keep dialog1 open for the next request.
            if (result.getCode()==200){
                //老用户直接登录
                if (result.getData()!=null){
                    // The phone is saved before the profile check, so it is stored even if that
                    // check later fails.
                    SPUtils.putParam(OneClickLoginActivity.this,"phone",phoneNumber);
                    checkTheInfoPresenter.reqeust(phoneNumber);

                }else {//新用户一键注册
                    // An unknown number is registered first. OneKeyRegisterPre then continues with
                    // the same profile check.
                    oneKeyRegisterPresenter.reqeust(phoneNumber);

                }
            }else {
                // A non-200 code ends the chain here, so the dialog closes and the server message
                // is shown.
                if (OneClickLoginActivity.this.dialog1.isShowing()){
                    OneClickLoginActivity.this.dialog1.dismiss();
                }
                ToastUtils.showToast(OneClickLoginActivity.this,result.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            registrationFailed(e);
        }

        @Override
        public void noWord(boolean flag) {
            if (flag){
                ToastUtils.showToast(OneClickLoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
            }
        }
    }

    //一键注册
    public class OneKeyRegisterPre implements DataCall<Result> {

        @Override
        public void success(Result result) {
            // A successful registration follows the same path as an existing user: save the phone,
            // then check the profile.
            if (result.getCode()==200){
                SPUtils.putParam(OneClickLoginActivity.this,"phone",phoneNumber);
                checkTheInfoPresenter.reqeust(phoneNumber);
            }else {
                if (OneClickLoginActivity.this.dialog1.isShowing()){
                    OneClickLoginActivity.this.dialog1.dismiss();
                }
                ToastUtils.showToast(OneClickLoginActivity.this,result.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            registrationFailed(e);
        }

        @Override
        public void noWord(boolean flag) {
            if (flag){
                ToastUtils.showToast(OneClickLoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
            }
        }
    }

    public class CheckTheInfoPre implements DataCall<Result<CheckTheInfoBean>> {

        @Override
        public void success(Result<CheckTheInfoBean> result) {
            // This is the last step of the chain, so the dialog is closed before the result is
            // examined.
            if (OneClickLoginActivity.this.dialog1.isShowing()){
                OneClickLoginActivity.this.dialog1.dismiss();
            }
            if (result.getCode()==200){
                CheckTheInfoBean data = result.getData();
                // Both a missing profile and an empty stagesL1Cate send the user to
                // SettingInfoActivity with the phone. This activity stays open underneath in that
                // case.
                if (data==null){
                    startActivity(new Intent(OneClickLoginActivity.this,SettingInfoActivity.class).putExtra("phone",phoneNumber));
                    return;
                }
                String stagesL1Cate = data.getStagesL1Cate();
                if (stagesL1Cate==null||stagesL1Cate.equals("")){//补充信息
                    startActivity(new Intent(OneClickLoginActivity.this,SettingInfoActivity.class).putExtra("phone",phoneNumber));
                }else {
                    // Only a complete profile finishes this activity. The "infoUpding" event is
                    // posted on the default EventBus so that subscribers refresh the user info.
                    startActivity(new Intent(OneClickLoginActivity.this,MainActivity.class));
                    SPUtils.putParam(OneClickLoginActivity.this,"phone",phoneNumber);
                    EventBus.getDefault().post("infoUpding");//刷新个人信息接口
                    finish();
                }
            }else {
                // The dialog is already closed by this point, so only the server message needs to
                // be shown.
                ToastUtils.showToast(OneClickLoginActivity.this,result.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            // A failed profile check only closes the dialog and shows no message, so the user
            // stays on this screen and can tap login again.
            if (OneClickLoginActivity.this.dialog1.isShowing()){
                OneClickLoginActivity.this.dialog1.dismiss();
            }
        }

        @Override
        public void noWord(boolean flag) {
            // Unlike the other two callbacks, this one closes the dialog whatever the flag is and
            // shows no connection toast.
            if (OneClickLoginActivity.this.dialog1.isShowing()){
                OneClickLoginActivity.this.dialog1.dismiss();
            }
        }
    }
}
