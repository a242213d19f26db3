/*
 * Shows a user's profile page and lets the viewer act on it. Intent extras choose the profile and
 * how it loads; PersonalInfoPre fills the header through initEditView. The action buttons send
 * follow requests whose callbacks reload the profile. When TYPE is 1, tapping the background opens
 * a bottom popup to pick or shoot a photo. onActivityResult writes that photo to a JPEG file and
 * uploads it. UploadImagePre then saves the returned link as the background, and BackImagePre
 * reloads the profile. Two ViewPager pages list the user's content and questions, switched by the
 * two radio buttons.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.MyPageAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.PersonalInfoBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.UploadImageBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.BackImagePresenter;
import com.solrotro.dolphins.presenter.PersonInfoPresenter;
import com.solrotro.dolphins.presenter.PersonInfoPresenter2;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.UploadImagePresenter;
import com.solrotro.dolphins.ui.fragment.PersonalContentFragment;
import com.solrotro.dolphins.ui.fragment.PersonalQuestionFragment;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalCenterActivity extends Base_Activity implements View.OnClickListener {

    @BindView(R.id.img_person_background)
    ImageView img_person_background;
    @BindView(R.id.ll_personal_finish)
    LinearLayout ll_personal_finish;
    @BindView(R.id.vp_personal)
    ViewPager vp_personal;
    @BindView(R.id.rb_personal_one)
    RadioButton rb_personal_one;
    @BindView(R.id.rb_personal_two)
    RadioButton rb_personal_two;
    @BindView(R.id.tv_personal_edit)
    TextView tv_personal_edit;
    @BindView(R.id.tv_personal_focus)
    TextView tv_personal_focus;
    @BindView(R.id.tv_personal_has_focus)
    TextView tv_personal_has_focus;
    @BindView(R.id.tv_personal_friend)
    TextView tv_personal_friend;
    @BindView(R.id.tv_send_message)
    TextView tv_send_message;
    @BindView(R.id.tv_person_name)
    TextView tv_person_name;
    @BindView(R.id.img_man)
    ImageView img_man;
    @BindView(R.id.img_female)
    ImageView img_female;
    @BindView(R.id.tv_dynamicDeyails_num)
    TextView tv_dynamicDeyails_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_zan_num)
    TextView tv_zan_num;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    /**
     * Load mode from the TYPE extra: 1 loads through personInfoPresenter, 2 through
     * personInfoPresenter2 with the viewer's id. Only 1 lets the background be changed. Any other
     * value, including the default 0, sends no profile request.
     */
    private int type;
    private PopupWindow pop;
    /**
     * Holds the single multipart part of the current upload; it is cleared before each new photo
     * is added.
     */
    private List<MultipartBody.Part> fileList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    private UploadImagePresenter uploadImagePresenter;
    private BackImagePresenter backImagePresenter;
    private PersonInfoPresenter personInfoPresenter;
    private PersonInfoPresenter2 personInfoPresenter2;
    /**
     * Id of the profile being shown, from the USER_ID extra; it is also the toUid of follow
     * requests and the userId of the background update.
     */
    private int userId;
    /**
     * Latest profile returned by the server; it stays null until the first successful load.
     */
    private PersonalInfoBean mData;
    @BindView(R.id.img_head)
    ImageView img_head;
    /**
     * Viewer's own id from SPUtils; compared with userId to choose between the edit button and the
     * message/follow buttons.
     */
    private int loginUserId;
    private SocialFocusPresenter socialFocusPresenter;
    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;
    /**
     * Read from the MUTUAL_TYPE extra and sent unchanged as the "type" field of both follow
     * requests.
     */
    private int MutualType;
    /**
     * Shared JSON body map for the follow requests; each builder clears it first so no keys are
     * left over from an earlier call.
     */
    private Map<String, Object> map = new HashMap<>();
    @Override
    protected int getLayout() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Each missing extra falls back to 0, so without TYPE neither branch below fires and the
        // header keeps its layout defaults.
        type = intent.getIntExtra("TYPE", 0);
        userId = intent.getIntExtra("USER_ID", 0);
        MutualType = intent.getIntExtra("MUTUAL_TYPE", 0);
        loginUserId = (int) SPUtils.getParam(this, "userId", 0);
        // Both presenters report to the same kind of callback, so either load path ends in
        // initEditView.
        personInfoPresenter = new PersonInfoPresenter(new PersonalInfoPre());
        personInfoPresenter2 = new PersonInfoPresenter2(new PersonalInfoPre());
        if (type == 1) {
            personInfoPresenter.reqeust(userId);
        } else if (type == 2) {
            personInfoPresenter2.reqeust(userId, (int) SPUtils.getParam(this, "userId", 0));
        }
        // The pager is built right away from userId and does not wait for the profile to arrive.
        initViewPager();

    }

    @Override
    protected void initView() {
        img_person_background.setOnClickListener(this);
        rb_personal_one.setOnClickListener(this);
        rb_personal_two.setOnClickListener(this);
        ll_personal_finish.setOnClickListener(this);
        tv_personal_edit.setOnClickListener(this);
        tv_personal_focus.setOnClickListener(this);
        tv_personal_has_focus.setOnClickListener(this);
        tv_personal_friend.setOnClickListener(this);
        tv_send_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_person_background:
                // Only the type 1 path offers the photo popup; type 2 and other values ignore the
                // tap.
                if (type == 2) {
                    return;
                } else if (type == 1) {
                    showPop();
                }
                break;
            case R.id.ll_personal_finish:
                finish();
                break;
            case R.id.rb_personal_one:
                vp_personal.setCurrentItem(0);
                break;
            case R.id.rb_personal_two:
                vp_personal.setCurrentItem(1);
                break;
            case R.id.tv_personal_edit:
                startActivity(new Intent(PersonalCenterActivity.this, PersonInfoActivity.class));
                break;
            case R.id.tv_personal_focus:
                // Follows the user; on a 200 code SocialFocusPre reloads the profile so the button
                // matching the new isFans state appears.
                getFocusRequest();

                break;
            case R.id.tv_personal_has_focus:
                // The already-followed and friend buttons send the same update request, with
                // MutualType telling the server which action is meant.
                getFocusUpdateRequest();
                break;
            case R.id.tv_personal_friend:
                getFocusUpdateRequest();
                break;
            case R.id.tv_send_message:
                // Reads the loaded profile, so it depends on a successful load first; avatar, name
                // and id are stored in SPUtils for the chat screen to read.
                String avatar = mData.getAvatar();
                String name = mData.getName();
                String id = String.valueOf(mData.getId());
                if (avatar != null) {
                    SPUtils.putParam(this, "ICON_LINK", avatar);
                }

                if (name != null) {
                    SPUtils.putParam(this, "SHOP_NAME", name);
                }

                if (id != null) {
                    SPUtils.putParam(this, "SHOP_ID", id);

                }
                Intent intent = new Intent(this, ChatActivity.class);
                // The chat screen is opened with the profile's username as the "huanxinId" extra.
                intent.putExtra("huanxinId", mData.getUsername());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bottom sheet that shows only the album, camera and cancel rows. Both picker rows
     * use CHOOSE_REQUEST, so onActivityResult handles a gallery pick and a photo taken the same
     * way.
     */
    private void showPop() {
        View bottomView = View.inflate(PersonalCenterActivity.this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mVideoAlbum = bottomView.findViewById(R.id.tv_video_album);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);
        TextView mVideo = bottomView.findViewById(R.id.tv_video);
        mAlbum.setVisibility(View.VISIBLE);
        mCamera.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.VISIBLE);
        mVideo.setVisibility(View.GONE);
        mVideoAlbum.setVisibility(View.GONE);
        pop = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable together with outside-touchable and focusable lets a
        // tap outside the sheet or the back key dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Whenever the popup closes, the window's alpha is reset to 1, fully opaque.
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_album:
                        //图片选择
                        PictureSelector.create(PersonalCenterActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera:
                        //拍照
                        PictureSelector.create(PersonalCenterActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                }
                // Runs for every row, cancel included, so any tap in the sheet closes it.
                closePopupWindow();
            }
        };
        mAlbum.setOnClickListener(listener);
        mCamera.setOnClickListener(listener);
        mCancel.setOnClickListener(listener);
        mVideo.setOnClickListener(listener);
        mVideoAlbum.setOnClickListener(listener);
    }

    /**
     * 关闭PopupWindow弹窗
     */
    public void closePopupWindow() {
        // Nulling pop after dismissing makes a second call a no-op until showPop builds a new one.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }


    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PersonalContentFragment(userId));
        fragments.add(new PersonalQuestionFragment(userId, 1));
        // An offscreen limit of 2 keeps both pages alive, so switching tabs does not rebuild
        // either fragment.
        vp_personal.setOffscreenPageLimit(2);
        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        vp_personal.setAdapter(adapter);
        vp_personal.setCurrentItem(0);
        // Starts on page 0 with the first radio button checked, so the tab state matches the page
        // shown.
        rb_personal_one.setChecked(true);
    }


    //关注者关注
    private void getFocusRequest() {
        socialFocusPresenter = new SocialFocusPresenter(new PersonalCenterActivity.SocialFocusPre());
        map.clear();
        // The body carries fromUid (the stored viewer id), toUid (the shown user) and type
        // (MutualType), and is posted as UTF-8 JSON.
        map.put("fromUid", (int) SPUtils.getParam(this, "userId", 0));
        map.put("toUid", userId);
        map.put("type", MutualType);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        socialFocusPresenter.reqeust(requestBody1);
    }

    //互动中的关注或者取消，好友的取消
    private void getFocusUpdateRequest() {
        socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(new PersonalCenterActivity.SocialUpdatePre());
        map.clear();
        map.put("fromUid", (int) SPUtils.getParam(this, "userId", 0));
        map.put("toUid", userId);
        map.put("type", MutualType);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        socialFocusUpdatePresenter.reqeust(requestBody1);
    }


    public class SocialFocusPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                // Only a 200 code triggers the reload; other codes and failures are ignored with
                // no message.
                personInfoPresenter2.reqeust(userId, (int) SPUtils.getParam(PersonalCenterActivity.this, "userId", 0));
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean data) {

        }
    }

    public class SocialUpdatePre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                // Same handling as the follow callback: a 200 code reloads the profile through the
                // viewer-aware presenter so the buttons match the new relationship.
                personInfoPresenter2.reqeust(userId, (int) SPUtils.getParam(PersonalCenterActivity.this, "userId", 0));
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean data) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //图片
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList.clear();
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));

                    fileList.clear();
                    // Decoding to a Bitmap and re-encoding it through getFile means the upload is
                    // always a JPEG, whatever format was picked.
                    Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getPath());
                    if (bitmap == null) {
                        ToastUtils.showToast(PersonalCenterActivity.this, "图片读取失败", Toast.LENGTH_SHORT);
                        break;
                    }
                    File imageFile = getFile(bitmap);
                    // A missing or zero-length file means getFile failed, so the upload is skipped
                    // and a toast is shown instead.
                    if (!imageFile.exists() || imageFile.length() == 0) {
                        ToastUtils.showToast(PersonalCenterActivity.this, "图片保存失败", Toast.LENGTH_SHORT);
                        break;
                    }
                    uploadImagePresenter = new UploadImagePresenter(new UploadImagePre());
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                    // The image is sent in a multipart form field named "file" under the temp
                    // file's name.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);
                    fileList.add(part);
                    uploadImagePresenter.reqeust(fileList);
                    break;
            }
        }
    }

    /**
     * 把bitmap写入文件，在转成file文件返回
     */
    public File getFile(Bitmap bmp) {
        // The image is compressed to JPEG at quality 50 in memory, then copied into a temp.jpg
        // file in the external storage directory, which later photos overwrite.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream isBm = new ByteArrayInputStream(
                    outputStream.toByteArray());
            // The copy loop reads up to 102400 bytes per pass; for example a 250000-byte JPEG is
            // written as 102400, 102400 and then 45200 bytes.
            byte[] buffer = new byte[1024 * 100];
            int count = 0;
            while ((count = isBm.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the partial file is deleted, so the caller's exists/length check
            // catches the failure.
            file.delete();
        }
        return file;
    }


    public class UploadImagePre implements DataCall<Result<UploadImageBean>> {

        @Override
        public void success(Result<UploadImageBean> data) {
            if (data.getCode() == 200) {
                // The returned link is sent together with userId as a JSON body that sets the
                // profile background.
                String link = data.getData().link;
                backImagePresenter = new BackImagePresenter(new BackImagePre());
                Map<String, Object> map = new HashMap<>();
                map.put("userId", userId);
                map.put("url", link);
                RequestBody requestBody1 = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                backImagePresenter.reqeust(requestBody1);

            } else {
                ToastUtils.showToast(PersonalCenterActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(PersonalCenterActivity.this, String.valueOf(e), Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean data) {

        }
    }

    public class BackImagePre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                // A 200 code reloads the profile through personInfoPresenter, the type 1 path that
                // is the only one able to reach this upload, so the new background appears.
                personInfoPresenter.reqeust(userId);
            } else {
                ToastUtils.showToast(PersonalCenterActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }


        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(PersonalCenterActivity.this, String.valueOf(e), Toast.LENGTH_SHORT);

        }

        @Override
        public void noWord(boolean data) {

        }
    }

    public class PersonalInfoPre implements DataCall<Result<PersonalInfoBean>> {

        @Override
        public void success(Result<PersonalInfoBean> data) {
            if (data.getCode() == 200) {
                // Each successful load replaces mData and redraws the whole header.
                mData = data.getData();
                initEditView();
            } else {
                ToastUtils.showToast(PersonalCenterActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(PersonalCenterActivity.this, String.valueOf(e), Toast.LENGTH_SHORT);

        }

        @Override
        public void noWord(boolean data) {

        }
    }

    private void initEditView() {
        // All five action buttons are hidden first, because this runs again after every reload and
        // only the one set for the current state should stay visible.
        tv_send_message.setVisibility(View.GONE);
        tv_personal_edit.setVisibility(View.GONE);
        tv_personal_focus.setVisibility(View.GONE);
        tv_personal_has_focus.setVisibility(View.GONE);
        tv_personal_friend.setVisibility(View.GONE);
        if (mData.getBackUrl() != null) {
            // A gray color sits behind the background image while it loads; skipping both Glide
            // caches makes each reload fetch the image again.
            img_person_background.setBackground(getResources().getDrawable(R.color.gray));
            Glide.with(this).load(mData.getBackUrl())
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
                    .into(img_person_background);
        }
        if (mData.getAvatar() != null) {
            Glide.with(this).load(mData.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
                    .error(R.drawable.person_ic)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.person_ic)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(img_head);
        }
        tv_person_name.setText(mData.getName());
        // A null gender hides both icons; "男" shows img_man and "女" shows img_female. Any other
        // value leaves both icons as they were.
        if (mData.getGender() == null) {
            img_man.setVisibility(View.GONE);
            img_female.setVisibility(View.GONE);
        } else if (mData.getGender().equals("男")) {
            img_man.setVisibility(View.VISIBLE);
            img_female.setVisibility(View.GONE);
        } else if (mData.getGender().equals("女")) {
            img_man.setVisibility(View.GONE);
            img_female.setVisibility(View.VISIBLE);
        }
        if (mData.getIntroduction() == null) {
            tv_sign.setText("---");
        } else {
            tv_sign.setText(mData.getIntroduction());
        }


        tv_dynamicDeyails_num.setText(String.valueOf(mData.getDynamicNum()));
        tv_fans_num.setText(String.valueOf(mData.getFansNum()));
        tv_zan_num.setText(String.valueOf(mData.getLikeNum()));
        // Your own profile shows only the edit button. Another user's profile shows send message
        // plus one follow button chosen by isFans: 0 shows focus, 1 shows has-focus, 2 shows
        // friend, and any other value shows none.
        if (userId == loginUserId) {
            tv_personal_edit.setVisibility(View.VISIBLE);
        } else {
            tv_send_message.setVisibility(View.VISIBLE);
            if (mData.getIsFans() == 0) {
                tv_personal_focus.setVisibility(View.VISIBLE);
            } else if (mData.getIsFans() == 1) {
                tv_personal_has_focus.setVisibility(View.VISIBLE);
            } else if (mData.getIsFans() == 2) {
                tv_personal_friend.setVisibility(View.VISIBLE);
            }
        }

    }
}
