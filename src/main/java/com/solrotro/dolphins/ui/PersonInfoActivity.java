/*
 * Shows and edits the signed-in user's profile: name, gender, birthday, signature, school,
 * location, study stage, phone number and avatar. initData reads the phone number from preferences
 * and asks UserInfoPresenter for the profile, and UserInfoPre fills the views from the reply. Each
 * edit either sends a field map keyed by mobilePhone through UpdateUserInfoPresenter, or opens
 * another screen whose result arrives in onActivityResult. A successful update triggers another
 * profile fetch, so the views are redrawn from the server after each change. The avatar runs from
 * camera or gallery, through the system crop, to a compressed upload and then an avatar update.
 */
package com.solrotro.dolphins.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.UploadImageBean;
import com.solrotro.dolphins.bean.UserInfoBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.UpdateUserInfoPresenter;
import com.solrotro.dolphins.presenter.UploadImagePresenter;
import com.solrotro.dolphins.presenter.UserInfoPresenter;
import com.solrotro.dolphins.utils.ChangPhoneUtils;
import com.solrotro.dolphins.utils.GlideCircleTransform;
import com.solrotro.dolphins.utils.PermissionUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for every editable row, and keeps the phone number used as the
 * key in every request.
 */
public class PersonInfoActivity extends Base_Activity implements View.OnClickListener {

     final ArrayList<String> list = new ArrayList<String>();
     private TextView tv_personInfo_sign;
     private TextView tv_personInfo_student;
     private TextView tv_personInfo_sex;
     private TextView tv_personInfo_data;
     private static String path="/sdcard/myHead/";//sd路径
     private Bitmap head;
     private TextView tv_person_location;
     /**
      * Output location of the crop step. It is set in cropPhoto before the crop screen starts and
      * read back under request code 3.
      */
     private Uri mUritempFile;
     private ImageView iv_personInfo_image;
     private ImageView iv_info_finish;
     private EditText et_personInfo_name;
     private TextView tv_personInfo_phone;
     private TextView tv_personInfo_jd;
     /**
      * Earliest and latest dates offered by the birthday picker. Both are set once in initData,
      * with endDate taken from the moment the screen was set up.
      */
     private Calendar startDate;
     private Calendar endDate;
     /**
      * Mobile number read from preferences. It is sent as mobilePhone with every update, used for
      * every profile fetch, and reloaded after the phone-change screen returns.
      */
     private String phone;
     private UserInfoPresenter userInfoPresenter;
     private UpdateUserInfoPresenter updateUserInfoPresenter;
     /**
      * Shared field map used by the signature, school and avatar updates; each of those clears it
      * before filling it, while the other edits build their own local maps.
      */
     private Map<String,String> map = new HashMap<>();
     private UploadImagePresenter uploadImagePresenter;
     /**
      * Holds the single multipart part of the current avatar upload; it is cleared before each
      * upload so only the newest crop is sent.
      */
     private List<MultipartBody.Part> fileList = new ArrayList<>();
     /**
      * One circle transform instance, reused by both avatar loads.
      */
     private GlideCircleTransform glideCircleTransform;

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_person_info;
    }


    @Override
    protected void initData() {
        // Falls back to an empty string when no number is stored, and the check below then skips
        // the profile request.
        phone  = (String) SPUtils.getParam(this,"phone","");
        userInfoPresenter = new UserInfoPresenter(new UserInfoPre());
        //请求用户信息
        if (phone!=null&&!phone.isEmpty()){
            // The reply arrives in UserInfoPre.success, which fills the views.
            userInfoPresenter.reqeust(phone);
        }
        //设置时间选择器可选的开始时间和结束时间
        Date date = new Date(System.currentTimeMillis()) ;
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month index 0 is the first month; this is the lower
        // bound of the birthday range.
        startDate.set(1970,0,1);
        endDate = Calendar.getInstance();
        // The upper bound is the current time, so no future birthday can be picked; the picker
        // also opens on this date.
        endDate.setTime(date);
        //修改用户信息
        updateUserInfoPresenter = new UpdateUserInfoPresenter(new UpdateUserInfoPre());
        //上传图片
        uploadImagePresenter = new UploadImagePresenter(new UploadImagePre());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            glideCircleTransform = new GlideCircleTransform(this);

        // Pressing the keyboard's Go action drops focus, which fires the focus listener below and
        // so saves the name.
        et_personInfo_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    et_personInfo_name.clearFocus();
                    hideInput();
                }
                // Returning false lets the default editor handling run as well.
                return false;
            }
        });

        // Saves the trimmed name whenever the field loses focus: by the Go key, by onClick
        // clearing it, or any other way. An unchanged name is sent too.
        et_personInfo_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){
                    Map<String,String> map = new HashMap<>();
                    map.put("name",et_personInfo_name.getText().toString().trim());
                    map.put("mobilePhone",phone);
                    updateUserInfoPresenter.reqeust(map);
                }
            }
        });

    }

    @Override
    protected void initView() {
        // initData attaches listeners to et_personInfo_name, so these lookups must already have
        // run when initData executes.
        iv_info_finish = (ImageView) findViewById(R.id.iv_info_finish);
        tv_personInfo_sign = (TextView) findViewById(R.id.tv_personInfo_sign);
        tv_personInfo_student = (TextView) findViewById(R.id.tv_personInfo_student);
        tv_personInfo_sex = (TextView) findViewById(R.id.tv_personInfo_sex);
        tv_personInfo_data = (TextView) findViewById(R.id.tv_personInfo_data);
        tv_person_location = (TextView) findViewById(R.id.tv_person_location);
        iv_personInfo_image = (ImageView) findViewById(R.id.iv_personInfo_image);
        et_personInfo_name = (EditText) findViewById(R.id.et_personInfo_name);
        tv_personInfo_phone = (TextView) findViewById(R.id.tv_personInfo_phone);
        tv_personInfo_jd = (TextView) findViewById(R.id.tv_personInfo_jd);


        iv_info_finish.setOnClickListener(this);
        tv_personInfo_sign.setOnClickListener(this);
        tv_personInfo_student.setOnClickListener(this);
        tv_personInfo_sex.setOnClickListener(this);
        tv_personInfo_data.setOnClickListener(this);
        tv_person_location.setOnClickListener(this);
        iv_personInfo_image.setOnClickListener(this);
        tv_personInfo_jd.setOnClickListener(this);
        tv_personInfo_phone.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clearing focus first saves any pending name edit through the focus listener before the
        // tapped action runs.
        et_personInfo_name.clearFocus();
        hideInput();
        switch (v.getId()) {
            case R.id.iv_info_finish:
                finish();
                break;
            case R.id.tv_personInfo_sign://修改签名
                // Request code 4; onActivityResult reads the result as the introduction extra.
                startActivityForResult(new Intent(this, UpdateSignActivity.class),4);

                break;
            case R.id.tv_personInfo_student://修改学校
                // Request code 6; onActivityResult reads the returned school extra.
                startActivityForResult(new Intent(this, StudentActivity.class),6);


                break;
            case R.id.iv_personInfo_image:
                //检查权限，未授予则引导到应用设置
                if (PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)&&PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)){
                    getPhotoPrams();
                } else {
                    ToastUtils.showToast(this,"请打开存储及相机权限",Toast.LENGTH_SHORT);
                    PermissionUtils.toAppSetting(this);
                }



                break;
            case R.id.tv_personInfo_sex://修改性别
                // Each sheet item sends its gender text with the phone number, and a successful
                // reply triggers a profile refresh.
                new ActionSheetDialog(this).builder()
                        .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Map<String,String> map = new HashMap<>();
                                        map.put("gender","男");
                                        map.put("mobilePhone",phone);
                                        updateUserInfoPresenter.reqeust(map);
                                    }
                                })
                        .addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Map<String,String> map = new HashMap<>();
                                        map.put("gender","女");
                                        map.put("mobilePhone",phone);
                                        updateUserInfoPresenter.reqeust(map);
                                    }
                                }).show();
                break;
            case R.id.tv_personInfo_data://修改出生日期
                // The picker saves the chosen date as soon as it is confirmed; there is no
                // separate save step.
                initCustomTimePicker();
                break;
            case R.id.tv_person_location://修改所在地
                // The location and stage screens share request code 5, so both come back to the
                // same refresh.
                startActivityForResult(new Intent(this, SettingCityActivity.class).putExtra("phone",phone),5);

                break;
            case R.id.tv_personInfo_jd://修改学段
                startActivityForResult(new Intent(this, SettingInfoActivity.class).putExtra("phone",phone).putExtra("type","setting"),5);

                break;
            case R.id.tv_personInfo_phone://修改手机号
                // Request code 7; on return the new number is read again from preferences.
                startActivityForResult(new Intent(this, UpdPhoneActivity.class),7);

                break;
        }



    }
    /**
     * Builds a year-month-day picker bounded by startDate and endDate. Confirming sends birthday
     * as a 10-character yyyy-MM-dd string followed by " 00:00:00", 19 characters in all.
     */
    private void initCustomTimePicker() {
        TimePickerView pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Map<String,String> map = new HashMap<>();
                map.put("birthday",getTime(date)+" 00:00:00");
                map.put("mobilePhone",phone);
                updateUserInfoPresenter.reqeust(map);
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setSubCalSize(16)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setSubmitColor(Color.parseColor("#F39800"))
                .setCancelColor(Color.parseColor("#999999"))
                .setTitleBgColor(Color.parseColor("#F6F7F6"))
                .setBgColor(Color.parseColor("#F6F7F6"))
                .setRangDate(startDate,endDate)//起始终止年月日
                .setDate(endDate)//默认选中的时间
                .setLineSpacingMultiplier(2.0f)
                .setItemVisibleCount(7)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .build();
        pvCustomTime.show();
    }
    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone.
     */
    private String getTime(Date date) {//格式化为 yyyy-MM-dd
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Offers camera or gallery; through onActivityResult, both paths end in cropPhoto.
     */
    public void getPhotoPrams() {
        new ActionSheetDialog(this).builder()

                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes to head.jpg at the external storage root, and
                                // request code 2 reopens that same file for cropping.
                                Uri imageUri = Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(), "head.jpg"));
                                //指定照片保存路径（SD卡），head.jpg为一个临时文件，每次拍照后这个图片都会被替换
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                // Request code 2; the photo itself is in head.jpg, not in the
                                // result intent.
                                startActivityForResult(intent, 2);
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Gallery pick limited to images; the chosen content URI comes
                                // back in the result intent for request code 1.
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(intent, 1);
                            }

                        }).show();
    }



    /**
     * 从相册和相机获取图片的回调编号
     * 1.相册  2.相机  3.裁剪
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Beyond the codes listed above, 4 and 6 save returned text, while 5 and 7 refresh the
        // profile.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The picked image's URI is passed straight to the crop step.
                    cropPhoto(data.getData());//裁剪图片
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    File temp = new File(Environment.getExternalStorageDirectory()
                            + "/head.jpg");
                    cropPhoto(Uri.fromFile(temp));//裁剪图片
                }
                break;
            case 3:
                // The crop result is read from mUritempFile rather than from the returned intent;
                // this branch needs only a non-null intent, not RESULT_OK.
                if (data != null) {
                    InputStream in = null;
                    try {
                        in = getContentResolver().openInputStream(mUritempFile);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            fileList.clear();
                            // getFile compresses the bitmap again and rewrites temp.jpg on each
                            // call, so both calls here give the same file path. The part is sent
                            // under the form field "file".
                            RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), getFile(bitmap));
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", getFile(bitmap).getName(), requestFile1);
                            fileList.add(part);
                            // The reply goes to UploadImagePre, which then stores the returned
                            // link as the avatar.
                            uploadImagePresenter.reqeust(fileList);

                        }
                    } catch (FileNotFoundException e) {
                        // A missing crop file only prints the trace, and nothing is uploaded.
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                break;
            case 4:

                if (resultCode == RESULT_OK){
                    Bundle bundle = data.getExtras();
                    if (bundle!=null){
                        String sign = bundle.getString("introduction");
                        // Clears the shared map so fields from an earlier update are not sent
                        // again.
                        map.clear();
                        map.put("introduction",sign);
                        map.put("mobilePhone",phone);
                        updateUserInfoPresenter.reqeust(map);
                    }

                }
                break;
            case 5://修改学段或所在地后刷新信息
                // Refreshes on any result code, including cancel.
                userInfoPresenter.reqeust(phone);
                // Posts a plain string event on the default EventBus, where any subscribers
                // elsewhere in the app can receive it.
                EventBus.getDefault().post("infoUpding");
                break;
            case 6://编辑学校，保存学校
                if (resultCode == RESULT_OK){
                    Bundle bundle = data.getExtras();
                    if (bundle!=null){
                        String school = bundle.getString("school");
                        map.clear();
                        // Clears the shared map for the same reason as the signature case, then
                        // sends only the school and the phone.
                        map.put("school",school);
                        map.put("mobilePhone",phone);
                        updateUserInfoPresenter.reqeust(map);
                    }

                }
                break;
            case 7://手机号
                // The number now stored in preferences, used by the later updates too.
                phone = (String) SPUtils.getParam(this, "phone", "");
                // UserInfoPre then writes the number the server returns back to preferences.
                userInfoPresenter.reqeust(phone);
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Asks the crop activity for a square 150 by 150 JPEG at a 1:1 ratio, written to small.jpg at
     * the external storage root.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 开启一个新的activity，并要求它给我们返回数据
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // The result location is kept in a field because request code 3 reads the cropped image
        // from it, not from the returned intent.
        mUritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra("output", mUritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }


    /**
     * 转成file
     * Bitmap压缩后写入File对象
     */
    public File getFile(Bitmap bit) {
        // Compresses at JPEG quality 50 into memory, then copies those bytes to temp.jpg at the
        // external storage root in chunks of up to 102400 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int options = 50;
        bit.compress(Bitmap.CompressFormat.JPEG, options, out);
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        // 得到 输出流-->定义文件
        try {
            // Errors while creating or writing the file are only printed; the File is returned in
            // any case, possibly empty or partly written.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // 定义In输入流 接收 bitmap字节
            InputStream isBm = new ByteArrayInputStream(out.toByteArray());
            // 定义缓冲区
            byte[] buf = new byte[1024 * 100];
            int length = 0; //长度默认为0 方便读数据

            // read returns -1 at the end of the byte array, and each pass writes only the bytes it
            // actually read.
            while ((length = isBm.read(buf)) != -1) { //读到流末尾前
                fos.write(buf, 0, length);   //输出流 写数据到 指定文件
            }
            fos.close();//关闭流
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }



    //信息回显
    public class UserInfoPre implements DataCall<Result<UserInfoBean>> {
        @Override
        public void success(Result<UserInfoBean> data) {
            // Only code 200 changes anything; other codes leave the views as they were.
            if (data.getCode()==200){
                UserInfoBean userInfoBean = data.getData();
                if (userInfoBean.getName()!=null&&!userInfoBean.getName().isEmpty()){
                    et_personInfo_name.setText(userInfoBean.getName());
                }else {
                    // With no name on the server, the display name is a fixed prefix plus the
                    // phone passed through ChangPhoneUtils.changPhoneNumber.
                    et_personInfo_name.setText("手机用户"+ ChangPhoneUtils.changPhoneNumber(userInfoBean.getMobilePhone()));
                }
                if (userInfoBean.getGender()!=null&&!userInfoBean.getGender().isEmpty()){
                    tv_personInfo_sex.setText(userInfoBean.getGender());
                }
                if (userInfoBean.getBirthday()!=null&&!userInfoBean.getBirthday().isEmpty()){
                    // Keeps the first 10 characters, the yyyy-MM-dd part of a value such as the
                    // 19-character string the picker sends.
                    String birhday = userInfoBean.getBirthday().substring(0,10);
                    tv_personInfo_data.setText(birhday);
                }
                if (userInfoBean.getMobilePhone()!=null){
                    tv_personInfo_phone.setText(ChangPhoneUtils.changPhoneNumber(userInfoBean.getMobilePhone()));
                    // Writes the server's number back to preferences, which onActivityResult reads
                    // again after a phone change.
                    SPUtils.putParam(PersonInfoActivity.this,"phone",userInfoBean.getMobilePhone());
                }
                if (userInfoBean.getIntroduction()!=null){
                    tv_personInfo_sign.setText(userInfoBean.getIntroduction());
                }
                if (userInfoBean.getRegion()!=null&&!userInfoBean.getRegion().isEmpty()){
                    tv_person_location.setText(userInfoBean.getRegion());
                    // The region is also stored in preferences and in MyApp.nowCity, where other
                    // code can read it.
                    SPUtils.putParam(PersonInfoActivity.this,"location",userInfoBean.getRegion());
                    MyApp.nowCity = userInfoBean.getRegion();
                }
                if (userInfoBean.getSchool()!=null){
                    tv_personInfo_student.setText(userInfoBean.getSchool());
                }
                // Shows one stage level when both are equal, and otherwise joins them with a dash:
                // L1 "A" and L2 "B" give "A-B". Nothing is shown when L1 is empty or either level
                // is null.
                if (userInfoBean.getStagesL1Cate()!=null&&userInfoBean.getStagesL2Cate()!=null&&!userInfoBean.getStagesL1Cate().isEmpty()){
                    if (userInfoBean.getStagesL1Cate().equals(userInfoBean.getStagesL2Cate())){
                        tv_personInfo_jd.setText(userInfoBean.getStagesL1Cate());
                    }else {
                        tv_personInfo_jd.setText(userInfoBean.getStagesL1Cate()+"-"+userInfoBean.getStagesL2Cate());
                    }
                }
                if (userInfoBean.getAvatar()!=null&&!userInfoBean.getAvatar().isEmpty()){
                        // Skips the memory cache, so each refresh reloads the avatar; the
                        // placeholder image also serves as the error image.
                        Glide.with(PersonInfoActivity.this).load(userInfoBean.getAvatar())
                                .skipMemoryCache(true)
                                .transform(glideCircleTransform)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(iv_personInfo_image);

                    }

            }

        }

        @Override
        public void noWord(boolean isNoWrod) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    //信息修改
    public class UpdateUserInfoPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // A successful update triggers a full profile fetch, so the views show what the server
            // stored rather than the local edits.
            if (data.getCode()==200){
                userInfoPresenter.reqeust(phone);
            }
        }

        @Override
        public void noWord(boolean isNoWrod) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    //上传图片回调
    public class UploadImagePre implements DataCall<Result<UploadImageBean>> {
        @Override
        public void success(Result<UploadImageBean> data) {
            if (data.getCode()==200){
                // link is the uploaded image's address. It is shown at once with no caching, then
                // saved as the avatar, and that update's success triggers a profile refresh.
                String link = data.getData().link;
                Glide.with(PersonInfoActivity.this).load(link)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(glideCircleTransform)
                        .into(iv_personInfo_image);
                    map.clear();
                    map.put("avatar",link);
                    map.put("mobilePhone",phone);
                    updateUserInfoPresenter.reqeust(map);
            }else {
                // A reply with any code other than 200 shows the server's message.
                ToastUtils.showToast(PersonInfoActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void noWord(boolean isNoWrod) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }
}
