/*
 * Lets the user rate a purchased course on five star bars, write a review, attach pictures or a
 * short video, and post it. initView binds the views and listeners and builds the media grid, and
 * initData fills the product header from intent extras and stored preferences, then sets up the
 * hint and the submit toggle. The grid's add cell opens a bottom popup whose choices launch
 * PictureSelector, and onActivityResult appends what comes back to selectList. Submitting uploads
 * each selected item on its own request, and every successful upload adds its link to taglist.
 * Once taglist is as long as selectList, addComment posts the review as JSON, and a 200 reply
 * opens the success screen with the points returned.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xl.ratingbar.MyRatingBar;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.PicCheckAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.AddCommentBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.TagNames;
import com.solrotro.dolphins.bean.UploadImageBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddCommentPresenter;
import com.solrotro.dolphins.presenter.UploadImagePresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;
import com.solrotro.dolphins.view.multipictureselection.GridImageAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the click listener for the close and submit views and as the rating listener for all
 * five star bars, telling them apart by view id.
 */
public class EvaluationActivity extends Base_Activity   implements View.OnClickListener, MyRatingBar.OnRatingChangeListener {

    private EditText et_evaluation_content;
    private ImageView iv_evaluation_finish;
    private TextView tv_evaluation_submit;
    private LinearLayout ll_evaluation_fen;
    private MyRatingBar mrb_evaluation_classFen,mrb_evaluation_oneFen,mrb_evaluation_twoFen,mrb_evaluation_threeFen,mrb_evaluation_fourFen;
    private RecyclerView mRecyclerView;

    private  String imagePic,link;
    private Integer userId;
    private ImageView iv_productpic;

    private TextView tv_productName,tv_productType;
    private String name;
    private int productId = 5,productType,orderId;
    /**
     * Start at 5 to match the five stars set in initData, so a bar the user never touches is still
     * sent as 5.
     */
    private float classFen = 5,oneFen = 5,twoFen = 5 ,threeFen = 5,fourFen = 5;

    /**
     * Only shopId and id are read and later sent; id, not orderId, fills the orderId key of the
     * review.
     */
    private int shopId,id,tag,mTag;
    private String productName,productPic,shopName;

    private SimpleDateFormat formatter;

    private PicCheckAdapter picCheckAdapter;
    private List<String> mList = new ArrayList<>();

    /**
     * Collects one entry per successful upload; its size is compared with selectList to know when
     * every upload has answered.
     */
    private List<TagNames> taglist =new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initView() {
        et_evaluation_content = (EditText) findViewById(R.id.et_evaluation_content);
        iv_evaluation_finish = (ImageView) findViewById(R.id.iv_evaluation_finish);
        tv_evaluation_submit = (TextView) findViewById(R.id.tv_evaluation_submit);
        ll_evaluation_fen = (LinearLayout) findViewById(R.id.ll_evaluation_fen);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_evaluation_image);
        iv_productpic = (ImageView) findViewById(R.id.iv_productpic);
        tv_productName  =  (TextView) findViewById(R.id.tv_productName);
        tv_productType =  (TextView) findViewById(R.id.tv_productType);

        mrb_evaluation_classFen = (MyRatingBar) findViewById(R.id.mrb_evaluation_classFen);
        mrb_evaluation_oneFen = (MyRatingBar) findViewById(R.id.mrb_evaluation_oneFen);
        mrb_evaluation_twoFen = (MyRatingBar) findViewById(R.id.mrb_evaluation_twoFen);
        mrb_evaluation_threeFen = (MyRatingBar) findViewById(R.id.mrb_evaluation_threeFen);
        mrb_evaluation_fourFen = (MyRatingBar) findViewById(R.id.mrb_evaluation_fourFen);

        iv_evaluation_finish.setOnClickListener(this);
        tv_evaluation_submit.setOnClickListener(this);
        // Each bar reports to onRatingChange, which stores the value in the float field matching
        // the bar's id.
        mrb_evaluation_classFen.setOnRatingChangeListener(this);
        mrb_evaluation_oneFen.setOnRatingChangeListener(this);
        mrb_evaluation_twoFen.setOnRatingChangeListener(this);
        mrb_evaluation_threeFen.setOnRatingChangeListener(this);
        mrb_evaluation_fourFen.setOnRatingChangeListener(this);


        // The grid needs selectList, maxSelectNum and onAddPicClickListener, which are set in
        // their field initialisers before initView runs.
        initWidget();

    }

    @Override
    protected void initData() {
        mrb_evaluation_classFen.setStar(5);
        mrb_evaluation_oneFen.setStar(5);
        mrb_evaluation_twoFen.setStar(5);
        mrb_evaluation_threeFen.setStar(5);
        mrb_evaluation_fourFen.setStar(5);
        Intent intent = getIntent();
        // Falls back to 0 when no user id has been stored.
        userId = (Integer)SPUtils.getParam(this,"userId",0);
        // Overwrites the field's initial 5; a missing extra gives 0.
        productId =  intent.getIntExtra("productId",0);
        productType=  intent.getIntExtra("productType",0);
        shopId=  intent.getIntExtra("shopId",0);
        productName=  intent.getStringExtra("productName");
        productPic=  intent.getStringExtra("productPic");
        shopName=  intent.getStringExtra("shopName");
        imagePic=  intent.getStringExtra("userAvatar");
        name    =  intent.getStringExtra("userName");
        orderId =  intent.getIntExtra("orderId",0);
        id = intent.getIntExtra("id",0);


        // The stored avatar and name replace the values just read from the userAvatar and userName
        // extras, so only the stored ones reach the request.
        imagePic = (String) SPUtils.getParam(this,"imagePic","");
        name = (String) SPUtils.getParam(this,"name","");

        // Only types 1 and 2 get a label; any other value leaves the type view as the layout set
        // it.
        if (productType == 2) {
            tv_productType.setText("线上");
        }else if (productType == 1) {
            tv_productType.setText("面授");
        }
        tv_productName.setText(productName);



        // Rounds the product picture's corners by a radius of 4 dp converted to pixels for this
        // screen.
        CornerTransform transformation = new CornerTransform(this, ActivityUtils.dip2px(this,4.0F));
        transformation.setExceptCorner(false, false, false, false);

        // The same drawable is shown while loading and on failure; skipping the memory cache makes
        // each opening reload from the disk cache or network.
        Glide.with(this)
                .load(productPic)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class)
                .into(iv_productpic);


        // Built before any submit can run, because addComment calls it both directly and from
        // upload callbacks.
        addCommentPresenter = new AddCommentPresenter(new AddCommentPre());

        // The leading space is the one character that the ImageSpan below replaces with the pen
        // icon.
        SpannableString spannableString = new SpannableString(" 输入您对课程的评价吧");
        Drawable penIcon = getResources().getDrawable(R.drawable.evaluation_bi);
        // An ImageSpan draws nothing unless the drawable has bounds, so they are set to its own
        // size.
        penIcon.setBounds(0, 0, penIcon.getIntrinsicWidth(), penIcon.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(penIcon, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        et_evaluation_content.setHint(spannableString);
        et_evaluation_content.addTextChangedListener(new TextWatcher() {

            //在文本发生变化之前调用的回调
            @Override
            public void beforeTextChanged(CharSequence str, int start, int count,
                                          int after) {
            }
            //在文本发生变化时回调的方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Submit is made clickable only while the text field holds at least one character,
                // and unclickable again when the text is cleared.
                if (s.length() > 0) {
                    tv_evaluation_submit.setTextColor(Color.parseColor("#fff39800"));
                    tv_evaluation_submit.setClickable(true);
                }else {
                    tv_evaluation_submit.setTextColor(Color.parseColor("#666666"));
                    tv_evaluation_submit.setClickable(false);
                }
            }
        });


        //创建时间格式
        String pattern = "yyyy-MM-dd HH:mm:ss ";

        // The pattern ends with a space, so every createTime string sent carries a trailing space,
        // e.g. a value followed by one blank.
        formatter = new SimpleDateFormat(pattern);// 指定日期格式

    }

    private void initWidget() {

        //3 列网格
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter calls onAddPicClickListener when its add cell is tapped, which opens the
        // bottom popup.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter is handed selectList itself, so later additions show after
        // notifyDataSetChanged.
        adapter.setList(selectList);
        // Caps the grid at maxSelectNum items, 9 here.
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a tap arriving while the list is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // The library's type code picks the preview: 1 image, 2 video, 3 audio; any
                    // other code shows nothing.
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(EvaluationActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(EvaluationActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(EvaluationActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }


    //隐藏输入法
    protected void hideInput() {
        // peekDecorView returns null before the window's decor view exists, and then nothing is
        // hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Holds only the popup currently on screen; closePopupWindow sets it back to null.
     */
    private PopupWindow pop;

    //底部显示
    private void showPop() {

        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        final TextView mAlbum = (TextView) bottomView.findViewById(R.id.tv_album);
        final TextView mCamera = (TextView) bottomView.findViewById(R.id.tv_camera);
        final TextView mCancel = (TextView) bottomView.findViewById(R.id.tv_cancel);
        final TextView tv_video = (TextView) bottomView.findViewById(R.id.tv_video);

        // A new popup is built on every call, full width and as tall as its content.
        pop = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable lets outside touches dismiss the popup together with
        // setOutsideTouchable.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Whatever dimmed the window, dismissing the popup puts its alpha back to fully opaque.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popWindow消失时把背景调整回来
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        // Anchored to the decor view with bottom gravity, so it slides up from the screen's bottom
        // edge.
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


        View.OnClickListener ls = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_album:
                        //相册
                        PictureSelector.create(EvaluationActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum-selectList.size())// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    // Camera and video capture return one item each through the same
                    // CHOOSE_REQUEST code, so onActivityResult handles every choice alike.
                    case R.id.tv_camera:
                        // 单独拍照
                        PictureSelector.create(EvaluationActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.tv_cancel:
                        break;
                    //视频
                    case R.id.tv_video:
                        // Records a clip of 10 to 15 seconds.
                        PictureSelector.create(EvaluationActivity.this)
                                .openCamera(PictureMimeType.ofVideo())
                                .videoMaxSecond(15)
                                .videoMinSecond(10)
                                .recordVideoSecond(15)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                }
                // Runs after every choice, cancel included, so the popup always closes once a row
                // is tapped.
                EvaluationActivity.this.closePopupWindow();
            }
        };
        mAlbum.setOnClickListener(ls);
        mCamera.setOnClickListener(ls);
        mCancel.setOnClickListener(ls);
        tv_video.setOnClickListener(ls);

    }

    //关闭窗口
    public void closePopupWindow() {
        // Checking isShowing makes a second call, or a call before any popup exists, do nothing.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }




    @Override
    public void onClick(View v) {


        switch (v.getId()){
            case R.id.iv_evaluation_finish:
                finish();
                break;
            case R.id.tv_evaluation_submit://提交

                // Empties the links from any earlier submit, so the count compared with selectList
                // starts again at zero.
                taglist.clear();
                for (int i =0;i < selectList.size();i++) {
                    // Each item gets its own presenter and callback; every callback adds to the
                    // shared taglist.
                    uploadImagePresenter = new UploadImagePresenter(new UploadImagePre());


                    // Each image is decoded and re-encoded by getFile; a video is sent as it is.
                    LocalMedia media = selectList.get(i);
                    // A picture that BitmapFactory cannot decode also yields null and is then sent
                    // from its original path.
                    Bitmap bitmap = PictureMimeType.pictureToVideo(media.getPictureType()) == 2 ? null : BitmapFactory.decodeFile(media.getPath());
                    File file = bitmap == null ? new File(media.getPath())
                            : getFile(bitmap);
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // Every part uses the form field name "file" and the name of the file being
                    // sent.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                    Log.d("qmz",part.toString());
                    // Each upload travels as its own request, so an answer may arrive in any order
                    // and the links land in taglist in the order of the answers.
                    uploadImagePresenter.reqeust(Collections.singletonList(part));
                }
                // With nothing to upload the review is posted at once.
                if (selectList.isEmpty()) {
                    addComment();
                }


                break;
        }


    }

    private AddCommentPresenter addCommentPresenter;
    /**
     * Handles the reply to the posted review.
     */
    public class AddCommentPre implements DataCall<Result<AddCommentBean>>{

        @Override
        public void success(Result<AddCommentBean> data) {
            // Only code 200 counts as success; any other code shows the server's message and
            // leaves the screen open for another try.
            if (data.getCode() == 200) {
                Intent intent =  new Intent(EvaluationActivity.this,EvaluationSuccessActivity.class);
                // Passes on the num value from the reply as the point extra to the success screen.
                intent.putExtra("point",data.getData().num);
                startActivity(intent);
                // Closes this screen so going back does not return to a review that was already
                // sent.
                finish();
            }else {
                ToastUtils.showToast(EvaluationActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(EvaluationActivity.this,e.getMessage(),Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isWord) {

        }
    }

    private UploadImagePresenter uploadImagePresenter;
    /**
     * Handles the reply to one upload; one instance is created per selected item.
     */
    public  class UploadImagePre implements DataCall<Result<UploadImageBean>>{

        @Override
        public void success(Result<UploadImageBean> data) {
            Log.i("qmz","998");
            // A non-200 reply adds no link, so taglist never reaches the size of selectList and
            // this submit posts no review.
            if (data.getCode() == 200) {
                link=data.getData().link;

                TagNames tagNames =new TagNames();
                tagNames.setName(link);
                taglist.add(tagNames);
                Log.i("qmz",link);

                Log.i("qmz",selectList.size()+"++"+taglist.size());
                // Fires once, on the answer that brings the counts level, e.g. the third success
                // when three items were picked.
                if (selectList.size() == taglist.size()) {
                    addComment();
                }
            }else {
                ToastUtils.showToast(EvaluationActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            Log.i("qmz","997");
            // After a failed upload the count cannot be reached either; the user has to submit
            // again, which clears taglist and uploads every item anew.
            ToastUtils.showToast(EvaluationActivity.this,e.getMessage(),Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isWord) {
            Log.i("qmz","996");
        }
    }
    
    
    
    /**
     * Posts the review with the links of the uploaded pictures (none when nothing was picked).
     */
    private void addComment() {
        Date date = new Date(System.currentTimeMillis());
        // The time comes from the device clock, formatted with the pattern set in initData.
        String s = formatter.format(date);
        // Trimmed, so surrounding spaces and line breaks are not sent.
        String content = et_evaluation_content.getText().toString().trim();//提交内容


        // Five ratings go out under these keys: evaluate from the first bar, serviceAttitude from
        // the second, classroomDiscipline from the third, teachers from the fourth, and
        // learningEffect from the fifth.
        Map map = new HashMap();
        map.put("productId",productId);
        map.put("content",content);
        map.put("createTime",s);
        map.put("productPic",productPic);
        map.put("classroomDiscipline",twoFen);
        map.put("evaluate",classFen);
        map.put("learningEffect",fourFen);
        map.put("orderId",id);
        map.put("userAvatar",imagePic);
        map.put("userName",name);
        map.put("serviceAttitude",oneFen);
        map.put("shopId",shopId);
        map.put("teachers",threeFen);
        map.put("userId",userId);
        StringBuilder builder = new StringBuilder();
        // Each link is followed by a comma, so two links a and b give "a,b," with a trailing
        // comma.
        for (int i=0; i < taglist.size();i++) {
            builder.append(taglist.get(i).getName());
            builder.append(",");
        }
        // With no uploads the builder stays empty and the pic key is left out of the JSON.
        if (!builder.toString().isEmpty()) {
            map.put("pic",builder);
            Log.d("link++",builder.toString());
        }

        map.put("productName",productName);
        map.put("productType",productType);
        map.put("shopName",shopName);

        // Gson turns the map into the JSON body of the request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));


        addCommentPresenter.reqeust(body);
    }

    /*--------------------图片相关-------------------------*/

    //添加图片适配器
    private GridImageAdapter adapter;
    //添加图片集合
    private List<LocalMedia> selectList = new ArrayList<>();
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code CHOOSE_REQUEST changes the list. Other results are
        // ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode){
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        // Results are appended rather than replacing the list, so successive picks
                        // accumulate.
                        selectList.addAll(PictureSelector.obtainMultipleResult(data));
                        // The adapter gets the same list instance again and is refreshed so the
                        // grid shows the new items.
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            case RESULT_CANCELED:
                // 取消
                break;
        }
    }
    
    /**
     * Invoked by the grid's add cell; opening the popup is the only way new media enters
     * selectList.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showPop();
        }
    };

    /**
     * Shared by the adapter's cap and the gallery's remaining count.
     */
    private int maxSelectNum = 9;
    //返回图片集合
    private ArrayList<String> imagePaths = new ArrayList<>();
    private int REQUEST_SELECT_IMAGES_CODE = 0;

    @Override
    public void onRatingChange(MyRatingBar ratingBar, float RatingCount) {

        // A bar whose id matches no case changes no field.
        switch (ratingBar.getId()) {
            case R.id.mrb_evaluation_classFen:
                classFen = RatingCount;
                break;
            case R.id.mrb_evaluation_oneFen:
                oneFen = RatingCount;
                break;
            case R.id.mrb_evaluation_twoFen:
                twoFen = RatingCount;
                break;
            case R.id.mrb_evaluation_threeFen:
                threeFen = RatingCount;
                break;
            case R.id.mrb_evaluation_fourFen:
                fourFen = RatingCount;
                break;
        }

    }
    /**
     * 将bitmap转为file文件
     * @param bitmap 输入bitmap 转为file
     * @return 写入的临时文件
     */
    public File getFile(Bitmap bitmap){

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Re-encodes at JPEG quality 50 whatever the source format, so the upload is always a
        // JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        // A file of its own in the app's cache for each picture: the upload reads it only when it
        // is sent, after the next picture has been written.
        File file_path = new File(getCacheDir(), "temp" + System.nanoTime() + ".jpg");

        try {
            file_path.createNewFile();
            FileOutputStream fos = new FileOutputStream(file_path);
            InputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // Copies in 100 KB chunks; a compressed picture larger than that simply takes several
            // passes.
            byte [] buf = new byte[1024*100];
            int len;
            while((len=inputStream.read(buf))!=-1){
                fos.write(buf,0,len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  file_path;
    }
}
