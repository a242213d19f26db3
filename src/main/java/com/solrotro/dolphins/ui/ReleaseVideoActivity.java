/*
 * Lets the user write a text post, attach either up to nine images or one video, upload the media
 * and then publish the post. Media is picked through a bottom popup that launches the
 * picture-selector library. The results return in onActivityResult, which fills selectList and
 * sets the post type. Submitting uploads the media first, and the upload callback then sends the
 * publish request. With no media, the activity publishes the text directly, and a successful
 * publish closes it.
 */
package com.solrotro.dolphins.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.TagNames;
import com.solrotro.dolphins.bean.UploadImageBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.UploadImagePresenter;
import com.solrotro.dolphins.presenter.UploadVideoPresenter;
import com.solrotro.dolphins.presenter.addDynamicStatePresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;
import com.solrotro.dolphins.view.multipictureselection.GridImageAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReleaseVideoActivity extends Base_Activity implements View.OnClickListener{

    /**
     * Upper limit passed to the grid adapter and the image gallery: 9 for images, dropped to 1
     * once a video is the first selected item.
     */
    private int maxSelectNum = 9;
    /**
     * Selected media, shared by reference with the grid adapter, so items appended in
     * onActivityResult appear after notifyDataSetChanged.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private EditText et_releaseVideo_context;
    private GridImageAdapter adapter;
    private RecyclerView mRecyclerView;
    private PopupWindow pop;
    private UploadImagePresenter uploadImagePresenter;
    private UploadVideoPresenter uploadVideoPresenter;
    /**
     * Recreated for every publish request, each time with a fresh getAddDynamicStatePre callback.
     */
    private addDynamicStatePresenter addDynamicStatePresenter;
    private int userId;
    /**
     * Last link returned by an upload callback: a comma-separated list for images, a single source
     * for a video.
     */
    private String link;
    /**
     * Uploaded video links collected before publishing; cleared on each submit so the size check
     * in UploadVideoPre counts only the current attempt.
     */
    private List<TagNames> taglist = new ArrayList<>();
    /**
     * Loading dialog created on each submit before any request starts, which is why the callbacks
     * can call isShowing on it without a null check.
     */
    private LoadingDailog dialog1;
    /**
     * Reused request body map; every publish path clears it before refilling userId, content, pics
     * and type.
     */
    private Map<String,Object> map = new HashMap<>();
    /**
     * Post type sent with uploaded media: 0 for images, 1 for video, set in onActivityResult; it
     * stays -1 until media is picked, but the no-media path hardcodes 0.
     */
    private int type = -1;
    /**
     * Multipart parts for the image upload, cleared at the start of each submit so a retry does
     * not resend earlier parts.
     */
    private List<MultipartBody.Part> fileList = new ArrayList<>();

    @Override
    protected void initData() {
        // Falls back to 0 when no userId was saved.
        userId = (int) SPUtils.getParam(this, "userId", 0);
        ActivityUtils.showInput(this,et_releaseVideo_context);
    }

    @Override
    protected void initView() {
        TextView tv_releaseVideo_finish = findViewById(R.id.tv_releaseVideo_finish);
        et_releaseVideo_context = findViewById(R.id.et_releaseVideo_context);
        TextView tv_submit_live = findViewById(R.id.tv_submit_live);
        mRecyclerView = findViewById(R.id.rv_evaluation_image);
        tv_submit_live.setOnClickListener(this);
        tv_releaseVideo_finish.setOnClickListener(this);
        initWidget();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Lays the media grid out three per row and binds it to selectList; the adapter's add tile
     * opens the media popup and tapping an item previews it.
     */
    private void initWidget() {

        // 创建一个GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(
                ReleaseVideoActivity.this,
                3); // 每行多少个
        mRecyclerView.setLayoutManager(manager);

        // 设置图片列表的点击，删除事件
        adapter = new GridImageAdapter(ReleaseVideoActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping is ignored while nothing is selected, so get(position) is only reached
                // with a non-empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Per the case comments, pictureToVideo yields 1 for images, 2 for video and 3
                    // for audio; image preview gets the whole list so the user can swipe from the
                    // tapped position.
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ReleaseVideoActivity.this)
                                    .externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ReleaseVideoActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ReleaseVideoActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Called by the adapter's add tile; it only opens the bottom popup, and picking is finished in
     * onActivityResult.
     */
    GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showPop();
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_releaseVideo_finish:
                finish();
                break;
            case R.id.tv_submit_live:
                String contentStr = et_releaseVideo_context.getText().toString();
                // The text is read first, but a rapid second tap returns here before any dialog or
                // request is created.
                if (DoubleClickUtils.isFastDoubleClick()){
                    return;
                }
                // Only the text field is checked; a post with media but empty text is still
                // rejected.
                if ((contentStr.equals(""))){
                    ToastUtils.showToast(this,"视频不能为空",Toast.LENGTH_SHORT);
                }else {
                    dialog1 = new LoadingDailog.Builder(this)
                            .setMessage("加载中...")
                            .setCancelable(true)
                            .setCancelOutside(true)
                            .create();
                    dialog1.show();
                    // Both lists are cleared before uploading so leftovers from a previous failed
                    // attempt are not resent or counted.
                    fileList.clear();
                    taglist.clear();
                    if (selectList.size()>0) {
                        // The first item decides the branch: a video post uploads only
                        // selectList.get(0), while an image post uploads every item.
                        if (selectList.get(0).getPictureType().equals("video/mp4")){
                            uploadVideoPresenter = new UploadVideoPresenter(new UploadVideoPre());
                            File file = new File(selectList.get(0).getPath());
                            // The video file is sent as is, with no re-encoding, under the form
                            // field name "file".
                            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            MultipartBody.Part imgBody = MultipartBody.Part.createFormData(
                                    "file", file.getName(),requestBody);
                            uploadVideoPresenter.reqeust(imgBody);
                        }else {
                            // Each image is decoded, recompressed to JPEG by getFile and wrapped
                            // as a "file" part; a new presenter is made per loop pass, and the
                            // last one sends all the parts in one request.
                            for (int i = 0;i<selectList.size();i++){
                                uploadImagePresenter = new UploadImagePresenter(new UploadImagePre());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), getFile(BitmapFactory.decodeFile(selectList.get(i).getPath())));
                                MultipartBody.Part imgBody = MultipartBody.Part.createFormData("file", getFile(BitmapFactory.decodeFile(selectList.get(i).getPath())).getName(),requestBody);
                                fileList.add(imgBody);
                            }
                            uploadImagePresenter.reqeust(fileList);
                        }
                    }else {
                        // Text-only post: nothing is uploaded, so the publish request is sent at
                        // once with null pics and type 0.
                        addDynamicStatePresenter = new addDynamicStatePresenter(new getAddDynamicStatePre());
                        String content = et_releaseVideo_context.getText().toString();
                        map.clear();
                        map.put("userId",userId);
                        map.put("content",content);
                        map.put("pics",null);
                        map.put("type",0);
                        RequestBody requestBody = RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8")
                                , new Gson().toJson(map));
                        addDynamicStatePresenter.reqeust(requestBody);
                    }
                }
        }
    }

    /**
     * Builds a bottom popup with the two image entries hidden, leaving video gallery, video
     * recording and cancel; the shared listener launches the chosen picker and closes the popup.
     */
    private void showPop() {
        View contentView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = contentView.findViewById(R.id.tv_album);
        TextView mCamera = contentView.findViewById(R.id.tv_camera);
        TextView mVideoAlbum = contentView.findViewById(R.id.tv_video_album);
        TextView mCancel = contentView.findViewById(R.id.tv_cancel);
        TextView mVideo = contentView.findViewById(R.id.tv_video);
        mAlbum.setVisibility(View.GONE);
        mCamera.setVisibility(View.GONE);
        mCancel.setVisibility(View.VISIBLE);
        mVideo.setVisibility(View.VISIBLE);
        mVideoAlbum.setVisibility(View.VISIBLE);
        // Full width, wrapping its content; the background drawable together with
        // outside-touchable and focusable lets a tap outside or Back dismiss it.
        pop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(00000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Restores the window alpha to fully opaque whenever the popup closes.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        //在底部显示
        pop.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        //popupwindow监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        maxSelectNum = 9;
                        // The limit is the remaining room, e.g. with 3 already selected it is 9 -
                        // 3 = 6; minSelectNum(1) keeps the result list non-empty for
                        // onActivityResult.
                        PictureSelector.create(ReleaseVideoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum-selectList.size())// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(ReleaseVideoActivity.this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_video_album:
                        // Limited to one video, matching maxSelectNum 1 once a video is chosen.
                        PictureSelector.create(ReleaseVideoActivity.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1)// 最大选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.tv_video:
                        // Records between 10 and 15 seconds of video.
                        PictureSelector.create(ReleaseVideoActivity.this).openCamera(PictureMimeType.ofVideo()).videoMaxSecond(15)
                                .videoMinSecond(10)
                                .recordVideoSecond(15)// 录制视频秒数
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.tv_cancel:
                        break;
                    default:
                        break;
                }
                // Every branch, cancel included, ends by closing the popup.
                closePopupWindow();
            }
        };
        //监听
        mAlbum.setOnClickListener(listener);
        mCamera.setOnClickListener(listener);
        mCancel.setOnClickListener(listener);
        mVideo.setOnClickListener(listener);
        mVideoAlbum.setOnClickListener(listener);
    }

    /**
     * Nulls pop after dismissing, so repeated calls do nothing, and showPop always builds a new
     * window.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    /**
     * 结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All picker launches use CHOOSE_REQUEST, so only those results are handled here.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Relies on the picker returning at least one item, since get(0) is read next.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // For an mp4, the stored path is parsed as a content URI and replaced with the
                // file path from the media store, so that new File(path) in onClick can open it.
                if (list.get(0).getPictureType().equals("video/mp4")){
                    String realPathFromUri = getRealPathFromUri(this, Uri.parse(list.get(0).getPath()));
                    list.get(0).setPath(realPathFromUri);
                }
                // New picks are appended, so the type is judged from the first item of the whole
                // list and not from this batch.
                selectList.addAll(list);
                // A leading video locks the grid to one item and marks the post as type 1;
                // otherwise the images allow 9 and type 0.
                if (selectList.get(0).getPictureType().equals("video/mp4")){
                    maxSelectNum = 1;
                    adapter.setSelectMax(maxSelectNum);
                    type = 1;
                }else {
                    maxSelectNum = 9;
                    adapter.setSelectMax(maxSelectNum);
                    type = 0;
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Queries only the media store data column for the URI and reads it from the first row; the
     * finally block closes the cursor on both return and exception.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Recompresses a bitmap to JPEG in memory, then copies the bytes into temp.jpg at the root of
     * external storage, overwriting that same file on every call.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 trades image detail for a smaller upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            // Copies in 100 KB chunks until read returns -1, so a 250 KB image takes three writes.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the trace is printed and the same File is still returned, whatever it
        // now holds.
        return file;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_video;
    }

    //上传图片接口回调
    public class UploadImagePre implements DataCall<Result<UploadImageBean>>{
        /**
         * On code 200 the loading dialog is dismissed before the publish request goes out, then
         * the returned link is split on commas into the pics list.
         */
        @Override
        public void success(Result<UploadImageBean> data) {
            Log.i("qmz",998+"");
            if (data.getCode() == 200){
                if (dialog1.isShowing()){
                    dialog1.dismiss();
                }
                link = data.getData().link;
                // For example "a.jpg,b.jpg" becomes ["a.jpg", "b.jpg"]; a link without commas
                // gives a one-element list.
                ArrayList<String> pics = new ArrayList<>(Arrays.asList(link.split(",")));
                addDynamicStatePresenter = new addDynamicStatePresenter(new getAddDynamicStatePre());
                String content = et_releaseVideo_context.getText().toString();
                map.clear();
                map.put("userId",userId);
                map.put("content",content);
                map.put("pics",pics);
                // Sends type as set by onActivityResult, which is 0 for an image post.
                map.put("type",type);
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8")
                        , new Gson().toJson(map));
                addDynamicStatePresenter.reqeust(requestBody);
            }else {
                ToastUtils.showToast(ReleaseVideoActivity.this , data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            // Only dismisses the dialog; no message is shown for this failure.
            if (dialog1.isShowing()){
                dialog1.dismiss();
            }
        }

        @Override
        public void noWord(boolean isTokenTimeout) {
            if (dialog1.isShowing()){
                dialog1.dismiss();
            }
        }
    }

    //上传视频接口回调
    public class UploadVideoPre implements DataCall<Result<UploadImageBean>>{
        /**
         * Handles the video upload result, taking the returned src field rather than link as the
         * stored path.
         */
        @Override
        public void success(Result<UploadImageBean> data) {
            if (data.getCode() == 200){
                if (dialog1.isShowing()){
                    dialog1.dismiss();
                }
                link = data.getData().src;
                TagNames tagNames = new TagNames();
                tagNames.setName(link);
                // Each successful upload adds one entry; publishing waits until the entries match
                // the selection count, which for a single video is after the first reply.
                taglist.add(tagNames);
                // With one selected video the count is 1 = 1, so the publish request goes out
                // immediately with pics holding the single src.
                if (taglist.size() == selectList.size()){
                    addDynamicStatePresenter = new addDynamicStatePresenter(new getAddDynamicStatePre());
                    String content = et_releaseVideo_context.getText().toString();
                    ArrayList<String> pics = new ArrayList<>();
                    for (int i = 0; i < taglist.size(); i++) {
                        pics.add(taglist.get(i).getName());
                    }
                    map.clear();
                    map.put("userId",userId);
                    map.put("content",content);
                    map.put("pics",pics);
                    map.put("type",type);//0：正常动态，1：视频
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8")
                            , new Gson().toJson(map));
                    addDynamicStatePresenter.reqeust(requestBody);
                }
            }else {
                if (dialog1.isShowing()){
                    dialog1.dismiss();
                }
                ToastUtils.showToast(ReleaseVideoActivity.this , data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            // The toast shows the exception's string form before the dialog is closed.
            ToastUtils.showToast(ReleaseVideoActivity.this, String.valueOf(e), Toast.LENGTH_SHORT);
            if (dialog1.isShowing()){
                dialog1.dismiss();
            }
        }

        @Override
        public void noWord(boolean isTokenTimeout) {
            if (dialog1.isShowing()){
                dialog1.dismiss();
            }
        }
    }

    //发布动态接口回调
    public class getAddDynamicStatePre implements DataCall<Result>{
        @Override
        public void success(Result data) {
            // Success both toasts and finishes the activity, so control returns to the previous
            // screen; any other code keeps the user here with the server message.
            if (data.getCode() == 200){
                if (dialog1.isShowing()){
                    dialog1.dismiss();
                }
                ToastUtils.showToast(ReleaseVideoActivity.this, "发送成功", Toast.LENGTH_SHORT);
                finish();
            }else {
                if (dialog1.isShowing()){
                    dialog1.dismiss();
                }
                ToastUtils.showToast(ReleaseVideoActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            // Network or API failure: the exception text is shown and the user stays on the screen
            // to retry.
            ToastUtils.showToast(ReleaseVideoActivity.this, String.valueOf(e), Toast.LENGTH_SHORT);
            if (dialog1.isShowing()){
                dialog1.dismiss();
            }
        }

        @Override
        public void noWord(boolean isTokenTimeout) {
            if (dialog1.isShowing()){
                dialog1.dismiss();
            }
        }
    }

}
