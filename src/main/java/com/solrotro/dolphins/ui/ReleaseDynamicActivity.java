/*
 * Lets the user write a post and attach pictures, then publishes it in one or two requests. The
 * picture grid and the picker share selectList: the add tile opens the picker, and
 * onActivityResult appends what was picked and refreshes the grid. On send, a post without
 * pictures goes straight to send(null). Otherwise every picture is read into memory and uploaded
 * together, and UploadImagePre.success turns the returned links into the pics list and calls send.
 * AddDynamicStatePre closes the screen once the post is accepted, and onDestroy unbinds both
 * presenters.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.UploadImageBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.UploadImagePresenter;
import com.solrotro.dolphins.presenter.addDynamicStatePresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;
import com.solrotro.dolphins.view.multipictureselection.GridImageAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Post (动态) from TopLineFragment's publish dialog: text and up to 9 pictures. Sent like
 * ReleaseVideoActivity's post: the pictures go up in one upload (its link lists their URLs,
 * comma-separated), then addDynamicState {userId, content, pics (null without pictures), type 0}.
 */
public class ReleaseDynamicActivity extends Base_Activity implements View.OnClickListener {

    private TextView tv_release_finish;
    private TextView tv_release_send;
    private EditText et_release_content;
    private addDynamicStatePresenter addDynamicStatePresenter;
    private UploadImagePresenter uploadImagePresenter;
    private GridImageAdapter adapter;
    /**
     * The same list object is passed to the adapter through setList and is never reassigned here,
     * so adding to it and calling notifyDataSetChanged is enough to update the grid.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    protected void initView() {
        tv_release_finish = findViewById(R.id.tv_release_finish);
        tv_release_send = findViewById(R.id.tv_release_send);
        et_release_content = findViewById(R.id.et_release_content);
        RecyclerView rv_release_image = findViewById(R.id.rv_release_image);
        rv_release_image.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PictureSelector.create(ReleaseDynamicActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9 - selectList.size())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        rv_release_image.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        addDynamicStatePresenter = new addDynamicStatePresenter(new AddDynamicStatePre());
        uploadImagePresenter = new UploadImagePresenter(new UploadImagePre());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // The new picks are appended, so pictures build up over several trips to the picker
            // instead of replacing the earlier ones.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        tv_release_finish.setOnClickListener(this);
        tv_release_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release_finish:
                finish();
                break;
            case R.id.tv_release_send:
                // A quick second tap is ignored so the same post isn't uploaded or sent twice.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                String content = et_release_content.getText().toString().trim();
                // The text is checked after trimming, so spaces alone count as empty, and pictures
                // cannot be posted without text.
                if (content.isEmpty()) {
                    ToastUtils.showToast(this, "请输入内容", Toast.LENGTH_SHORT);
                    return;
                }
                // Without pictures the upload step is skipped and pics is sent as null.
                if (selectList.isEmpty()) {
                    send(null);
                    return;
                }
                List<MultipartBody.Part> parts = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    byte[] bytes = read(selectList.get(i).getPath());
                    // If any one picture can't be read, the whole send stops before any request
                    // goes out, so a post is never published with only some of its pictures.
                    if (bytes == null) {
                        ToastUtils.showToast(this, "图片读取失败", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Every part uses the form field "file", is named by its position (image0.jpg,
                    // image1.jpg, …) and is declared as image/jpeg whatever its real format.
                    parts.add(MultipartBody.Part.createFormData("file", "image" + i + ".jpg",
                            RequestBody.create(MediaType.parse("image/jpeg"), bytes)));
                }
                // All pictures go in one request, and the flow continues in
                // UploadImagePre.success.
                uploadImagePresenter.reqeust(parts);
                break;
        }
    }

    /**
     * The text is read from the field again here, after any upload has finished, so the body holds
     * the field's text at that moment. userId falls back to 0 when none is stored.
     */
    private void send(List<String> pics) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.getParam(this, "userId", 0));
        map.put("content", et_release_content.getText().toString().trim());
        map.put("pics", pics);
        map.put("type", 0);
        addDynamicStatePresenter.reqeust(RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)));
    }

    /** The picked picture's bytes (its path is a content URI or a file path), or null. */
    private byte[] read(String path) {
        Uri uri = Uri.parse(path);
        // A plain file path has no scheme, so it is wrapped as a file URI; this lets the
        // ContentResolver open both content URIs and file paths.
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(path));
        }
        // try-with-resources closes the stream. If the resolver returns a null stream, the read
        // throws a NullPointerException, which the RuntimeException catch turns into null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The file is copied in 8192-byte chunks until read signals the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public class UploadImagePre implements DataCall<Result<UploadImageBean>> {
        @Override
        public void success(Result<UploadImageBean> data) {
            if (data.getCode() == 200) {
                // The comma-separated link becomes the URL list; for example "a.jpg,b.jpg" gives
                // ["a.jpg", "b.jpg"]. A 200 response is expected to carry data.
                send(new ArrayList<>(Arrays.asList(data.getData().link.split(","))));
            } else {
                ToastUtils.showToast(ReleaseDynamicActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void noWord(boolean s) {
            // A toast is shown only when the flag is true; otherwise nothing is shown.
            if (s) {
                ToastUtils.showToast(ReleaseDynamicActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    public class AddDynamicStatePre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // Only code 200 closes the screen. Any other code shows the server's message and keeps
            // the text and pictures so the user can try again.
            if (data.getCode() == 200) {
                ToastUtils.showToast(ReleaseDynamicActivity.this, "发送成功", Toast.LENGTH_SHORT);
                finish();
            } else {
                ToastUtils.showToast(ReleaseDynamicActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void noWord(boolean s) {
            if (s) {
                ToastUtils.showToast(ReleaseDynamicActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are unbound so their callbacks stop once the screen is destroyed.
        addDynamicStatePresenter.unBind();
        uploadImagePresenter.unBind();
    }
}
