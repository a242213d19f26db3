/*
 * Runs a one-to-one chat screen on the Hyphenate chat SDK, turning SDK messages into ChatBean rows
 * shown by Adapter_ChatMessage. initData reads the peer from the intent or SPUtils, then
 * initConversation loads up to twenty recent messages and posts what=1 to mHandler, which converts
 * and prepends them. The listener appends incoming messages, the IME send action appends typed
 * text, and camera or gallery results append images; each path ends with an adapter refresh,
 * mostly through what=2. The adapter is built around chatMessageList and receives it again on each
 * refresh, and the paths that add rows do so on the main thread. onResume adds the listener again
 * after onPause, onStop or onDestroy remove it.
 */
package com.solrotro.dolphins.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageClickListener;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;
import cc.shinichi.library.view.listener.OnOriginProgressListener;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.Adapter_ChatMessage;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.ChatBean;
import com.solrotro.dolphins.utils.FileUtil;
import com.solrotro.dolphins.utils.LogUtil;
import com.solrotro.dolphins.utils.PermissionListener;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;
import com.solrotro.dolphins.view.dialog.PermissionDialog;
import com.solrotro.dolphins.view.popuplist.PopupList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatActivity extends Base_Activity implements View.OnClickListener {

    private static final String TAG = "ChatActivity";
    @BindView(R.id.btn_multimedia)
    ImageView btn_multimedia;
    @BindView(R.id.chatmsg_listView)
    ListView chatmsg_listView;
    @BindView(R.id.iv_chatsetting)
    ImageView iv_chatsetting;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private EditText et_chat;
    private Adapter_ChatMessage adapter_chatMessage;
    /**
     * Scratch batch holding the beans of the current step. Every append path clears it, fills it
     * and copies it into chatMessageList.
     */
    private List<ChatBean> chatMessageBean = new ArrayList<>();
    /**
     * Rows on screen, oldest first. The adapter is constructed around this list, and updateData
     * gets it back on each refresh, so the popup and preview can index it by adapter position.
     */
    private List<ChatBean> chatMessageList = new ArrayList<>();
    /**
     * Labels for the long-press popup on a text row. They are rebuilt on each tap, so the list
     * holds only the current item.
     */
    private List<String> popupMenuItemList = new ArrayList<>();
    /**
     * Options handed to ImagePreview when an image row is tapped; they hold their start values,
     * since nothing in this class reassigns them.
     */
    ImagePreview.LoadStrategy loadStrategy = ImagePreview.LoadStrategy.Default;
    boolean enableClickClose = true;
    boolean enableDragClose = false;
    boolean enableUpDragClose = false;
    boolean showIndicator = false;
    boolean showCloseButton = true;
    boolean showDownButton = false;
    boolean showErrorToast = false;
    @BindView(R.id.ll_takePhoto)
    LinearLayout ll_takePhoto;
    @BindView(R.id.ll_photoAlbum)
    LinearLayout ll_photoAlbum;
    @BindView(R.id.ll_addPicture)
    LinearLayout ll_addPicture;
    @BindView(R.id.exit)
    LinearLayout exit;
    @BindView(R.id.goShop)
    ImageView goShop;
    /**
     * Request codes that onActivityResult switches on: capture sends the file in tempFile, while
     * pick and crop send the URI returned in the result intent.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    /**
     * File the camera writes into. It is created in gotoCamera and read back in onActivityResult,
     * and it survives process death through the saved-state bundle.
     */
    private File tempFile;
    /**
     * Starts true. After the first denial it becomes false, and the photo and album buttons then
     * show the explanation dialog instead of asking for permissions again.
     */
    private boolean isShowPermission = true;
    /**
     * Callback of the pending permission request. requestRunPermisssion stores it and
     * onRequestPermissionsResult calls it once the system answers request code 0.
     */
    private PermissionListener mListener;
    /**
     * Peer id taken from the "huanxinId" extra. It is the conversation key, the recipient of every
     * sent message and the sender filter for incoming ones.
     */
    private String mChatId;
    /**
     * Set only by initConversation, which runs only when mChatId is present. Handler case 1 reads
     * it, and only initConversation posts that case.
     */
    private EMConversation mConversation;
    String userName;
    String imagePic;
    /**
     * Current user's id from SPUtils, defaulting to 0. It is attached as the "userId" attribute on
     * outgoing text messages.
     */
    private int ID;
    private String shopId, iconLink, shopName;


    /**
     * Created without a Looper, so it binds to the thread that constructs the activity, which is
     * the main thread. That makes handleMessage safe for touching views and the adapter.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    EMMessage message = (EMMessage) msg.obj;

                    break;
                // Posted by initConversation once messages are in memory. It turns the whole
                // in-memory conversation into beans placed ahead of the rows already shown.
                case 1:
                    // Rebuilds beans for every message the conversation holds in memory. Text and
                    // image messages get their content; other types keep only the common fields.
                    List<EMMessage> messageList = mConversation.getAllMessages();
                    for (int i = 0; i < messageList.size(); i++) {
                        ChatBean mBean = new ChatBean();
                        mBean.setMsg_id(messageList.get(i).getMsgId());
                        mBean.setTo(messageList.get(i).getTo());
                        mBean.setFrom(messageList.get(i).getFrom());
                        mBean.setMsgTime(String.valueOf(messageList.get(i).getMsgTime()));
                        mBean.setType(String.valueOf(messageList.get(i).getType()));
                        mBean.setUserName(messageList.get(i).getUserName());
                        mBean.setAcked(messageList.get(i).isAcked());
                        mBean.setUserAvatarUrl(messageList.get(i).getStringAttribute("userAvatarUrl", ""));
                        mBean.setName(messageList.get(i).getStringAttribute("userName", ""));
                        mBean.setShopId(messageList.get(i).getStringAttribute("shopId", ""));
                        mBean.setShopAvatarUrl(messageList.get(i).getStringAttribute("shopAvatarUrl", ""));
                        mBean.setShopName(messageList.get(i).getStringAttribute("shopName", ""));

                        // The string form of the Type enum is the constant's name, so this test
                        // selects text messages; the body cast below depends on it.
                        if (String.valueOf(messageList.get(i).getType()).equals("TXT")) {
                            EMTextMessageBody txtBody = (EMTextMessageBody) (messageList.get(i).getBody());
                            mBean.setEnMessage(txtBody.getMessage());
                        } else if (messageList.get(i).getType() == EMMessage.Type.IMAGE) {
                            //图片
                            EMImageMessageBody imageBody = (EMImageMessageBody) messageList.get(i).getBody();
                            Uri uri = imageBody.getLocalUri();
                            mBean.setImgLocalUri(uri);
                            LogUtil.i("qmz", uri + "");
                            Uri urithumbnailLocalUri = imageBody.thumbnailLocalUri();
                            mBean.setThumbnailLocalUri(urithumbnailLocalUri);
                            LogUtil.i("qmz", urithumbnailLocalUri + "");
                            String remoteUrl = imageBody.getRemoteUrl();
                            mBean.setImgRemoteUrl(remoteUrl);
                        }
                        chatMessageBean.add(mBean);
                    }
                    // Inserting at index 0 keeps history above rows that may have been appended
                    // already, preserving oldest-first order.
                    chatMessageList.addAll(0, chatMessageBean);
                    adapter_chatMessage.updateData(chatMessageList);
                    initChatMsgListView();
                    break;
                // Shared refresh after a bean is appended or acked flags change. It also closes
                // the picture panel so a sent image is not hidden behind it.
                case 2:
                    ll_addPicture.setVisibility(View.GONE);
                    adapter_chatMessage.updateData(chatMessageList);
                    initChatMsgListView();
                    break;
            }
        }
    };


    /**
     * Reads the peer and the current user, opens the conversation and registers the listeners.
     * Views must already be bound, because goShop and tv_title are touched here.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        mChatId = intent.getStringExtra("huanxinId");
        iconLink = intent.getStringExtra("iconLink");
        shopName = intent.getStringExtra("shopName");
        shopId = intent.getStringExtra("shopId");
        // Without a shop id (a chat with a user) there is no shop to go to.
        if (TextUtils.isEmpty(shopId)) {
            goShop.setVisibility(View.INVISIBLE);
        } else
            goShop.setVisibility(View.VISIBLE);
        // Current user's avatar, name and id from SPUtils. Every outgoing message carries them as
        // attributes, and the receiving side reads them back into its beans.
        imagePic = (String) SPUtils.getParam(this, "userAvatarUrl", "");
        userName = (String) SPUtils.getParam(this, "name", "");
        ID = (int) SPUtils.getParam(this, "userId", 0);

        // Senders that pass no extras (PersonalCenter, AddressKindList) hand the peer over in SP.
        if (shopName == null) {
            iconLink = (String) SPUtils.getParam(this, "ICON_LINK", "");
            shopName = (String) SPUtils.getParam(this, "SHOP_NAME", "");
        }
        // Uses the intent value or the SP fallback. A null title is passed through to setText
        // unchanged when both are missing.
        tv_title.setText(shopName);
        // With no peer id there is no conversation to load, so history is skipped. Listeners are
        // still registered below.
        if (mChatId != null) {
            initConversation();
        }
        // Assigns mMessageListener as well as registering it. onResume, onPause, onStop and
        // onDestroy all pass that field to the SDK.
        initReceivesTheMessage();
        initRead();
    }

    /**
     * Registers a conversation listener whose callbacks are empty, so no state changes when a
     * conversation updates or is read.
     */
    private void initRead() {
        EMClient.getInstance().chatManager().addConversationListener(new EMConversationListener() {
            @Override
            public void onCoversationUpdate() {
            }

            @Override
            public void onConversationRead(String from, String to) {
            }

        });
    }

    /**
     * Registers the listener that appends incoming messages. The SDK calls it on its own thread,
     * so each message of a batch is handed to the UI thread on its own and becomes one bean there.
     */
    private void initReceivesTheMessage() {

        EMClient.getInstance().chatManager().addMessageListener(mMessageListener = new EMMessageListener() {
            // Work runs only with one message on the main thread. A batch, or any call from
            // another thread, is split into single-message lists and posted back through
            // runOnUiThread. For example, three messages arriving on an SDK thread give three
            // runnables, and each re-enters with size 1 on the main looper and passes this check.
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息
                if (messages.size() > 1 || Looper.myLooper() != Looper.getMainLooper()) {
                    for (final EMMessage received : messages) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onMessageReceived(Collections.singletonList(received));
                            }
                        });
                    }
                    return;
                }
                // Messages of other conversations are neither shown nor acked here.
                if (!messages.get(0).getFrom().equals(mChatId)) {
                    return;
                }
                // Read receipts go out only while this screen is in front. Every bean shown is
                // then flagged acked, and the what=2 refresh below redraws them.
                if (ToastUtils.isForeground(ChatActivity.this)) {
                    sendReadAck(messages);
                    for (int i = 0; i < chatMessageList.size(); i++) {
                        chatMessageList.get(i).setAcked(true);
                    }
                }
                // The bean copies the same common fields as history loading. It also reads the
                // same custom attributes, so rows look alike whichever path created them.
                chatMessageBean.clear();
                ChatBean mBean1 = new ChatBean();
                mBean1.setMsg_id(messages.get(0).getMsgId());
                mBean1.setTo(messages.get(0).getTo());
                mBean1.setFrom(messages.get(0).getFrom());
                mBean1.setMsgTime(String.valueOf(messages.get(0).getMsgTime()));
                mBean1.setType(String.valueOf(messages.get(0).getType()));
                mBean1.setUserName(messages.get(0).getUserName());
                mBean1.setAcked(messages.get(0).isAcked());
                LogUtil.i("qmz", String.valueOf(messages.get(0).getType()));
                // Text and image messages get their content copied; any other type becomes a bean
                // with only the common fields.
                if (String.valueOf(messages.get(0).getType()).equals("TXT")) {
                    EMTextMessageBody txtBody = (EMTextMessageBody) (messages.get(0).getBody());
                    mBean1.setEnMessage(txtBody.getMessage());
                } else if (messages.get(0).getType() == EMMessage.Type.IMAGE) {
                    //图片
                    EMImageMessageBody imageBody = (EMImageMessageBody) messages.get(0).getBody();
                    Uri uri = imageBody.getLocalUri();
                    mBean1.setImgLocalUri(uri);
                    LogUtil.i("qmz", uri + "");
                    Uri urithumbnailLocalUri = imageBody.thumbnailLocalUri();
                    mBean1.setThumbnailLocalUri(urithumbnailLocalUri);
                    LogUtil.i("qmz", urithumbnailLocalUri + "");
                    String remoteUrl = imageBody.getRemoteUrl();
                    mBean1.setImgRemoteUrl(remoteUrl);
                    Log.i("qmz1", remoteUrl);
                }
                Log.i("qmz2", "111");
                chatMessageBean.add(mBean1);
                // Appended at the end because incoming messages are the newest. The handler
                // message then refreshes the list and scrolls to it.
                chatMessageList.addAll(chatMessageBean);
                Message message1 = mHandler.obtainMessage();
                message1.what = 2;
                mHandler.sendMessage(message1);
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
            }

            // Any read receipt marks every row on screen as acked, not only the messages named.
            // The update is redone on the main thread when the SDK calls from elsewhere.
            @Override
            public void onMessageRead(final List<EMMessage> messages) {
                //收到已读回执
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onMessageRead(messages);
                        }
                    });
                    return;
                }
                Log.i("messages", JSON.toJSONString(messages));
                for (int i = 0; i < chatMessageList.size(); i++) {
                    chatMessageList.get(i).setAcked(true);
                }
                Message message1 = mHandler.obtainMessage();
                message1.what = 2;
                mHandler.sendMessage(message1);
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }

        });
    }

    /**
     * Acks only the first message of the list, which matches the single-message lists
     * onMessageReceived passes. It must be an unacked incoming message in a one-to-one chat, and
     * video, voice and file messages are skipped. A HyphenateException from the SDK is printed
     * rather than rethrown.
     */
    public void sendReadAck(List<EMMessage> messages) {
        // 设置消息为已读
        if (messages.get(0).direct() == EMMessage.Direct.RECEIVE && !messages.get(0).isAcked()) {
            if (messages.get(0).getChatType() == EMMessage.ChatType.Chat) {
                EMMessage message = messages.get(0);
                EMMessage.Type msgType = message.getType();
                if (msgType == EMMessage.Type.VIDEO || msgType == EMMessage.Type.VOICE || msgType == EMMessage.Type.FILE) {
                    return;
                }
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(messages.get(0).getFrom(), messages.get(0).getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    @Override
    protected void initView() {
        // et_chat is found by id here rather than bound like the other views. Every listener below
        // depends on this lookup coming first.
        et_chat = (EditText) findViewById(R.id.et_content);

        // Returning false leaves the touch to the EditText, so focus and the cursor still work
        // while the picture panel closes.
        et_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_addPicture.setVisibility(View.GONE);
                return false;
            }
        });

        et_chat.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // 仅在 actionId == IME_ACTION_SEND 时触发
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    // 隐藏软键盘
                    hideKeyboard(et_chat);
                    // Trimmed before the empty check, so input of only spaces sends nothing. The
                    // keyboard is hidden and the action is still consumed.
                    String content = et_chat.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        //textMessage  是文本内容
                        EMMessage sendMessage = EMMessage.createTxtSendMessage(content, mChatId);
                        // Attributes let the receiving side show this user and the shop without
                        // extra lookups. History loading and incoming handling read these same
                        // keys back.
                        Log.i("imagePic", imagePic);
                        sendMessage.setAttribute("userAvatarUrl", imagePic);
                        sendMessage.setAttribute("userName", userName);
                        sendMessage.setAttribute("userId", ID);
                        sendMessage.setAttribute("shopId", shopId);
                        sendMessage.setAttribute("shopAvatarUrl", iconLink);
                        sendMessage.setAttribute("shopName", shopName);
                        // The bean is built from the outgoing message object itself, so its id and
                        // time match what the SDK stores. It is shown before the send result is
                        // known.
                        chatMessageBean.clear();
                        ChatBean mBean = new ChatBean();
                        mBean.setMsg_id(sendMessage.getMsgId());
                        mBean.setTo(sendMessage.getTo());
                        mBean.setFrom(sendMessage.getFrom());
                        mBean.setMsgTime(String.valueOf(sendMessage.getMsgTime()));
                        mBean.setType(String.valueOf(sendMessage.getType()));
                        mBean.setUserName(sendMessage.getUserName());
                        mBean.setAcked(sendMessage.isAcked());
                        EMTextMessageBody txtBody = (EMTextMessageBody) (sendMessage.getBody());
                        mBean.setEnMessage(txtBody.getMessage());
                        mBean.setUserAvatarUrl(sendMessage.getStringAttribute("userAvatarUrl", ""));
                        mBean.setName(sendMessage.getStringAttribute("userName", ""));
                        mBean.setShopId(sendMessage.getStringAttribute("shopId", ""));
                        mBean.setShopAvatarUrl(sendMessage.getStringAttribute("shopAvatarUrl", ""));
                        mBean.setShopName(sendMessage.getStringAttribute("shopName", ""));

                        chatMessageBean.add(mBean);
                        Log.i("msgsend", JSON.toJSONString(sendMessage.getStringAttribute("userName", "")));
                        // Inserting at the current size appends, so the new row lands at the
                        // bottom, and initChatMsgListView scrolls to it.
                        chatMessageList.addAll(chatMessageList.size(), chatMessageBean);
                        adapter_chatMessage.updateData(chatMessageList);
                        initChatMsgListView();
                        et_chat.setText("");
                        // The send is asynchronous. The callback registered below only logs
                        // success or failure and never updates the bean shown.
                        EMClient.getInstance().chatManager().sendMessage(sendMessage);
                        sendMessage.setMessageStatusCallback(new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // 消息发送成功，打印下日志
                                Log.i("msgsend", "send message on success");
                                Log.i("msgsend", JSON.toJSONString(sendMessage.getStringAttribute("userName", "")));
                            }

                            @Override
                            public void onError(int i, String s) {
                                // 消息发送失败，打印下失败的信息
                                Log.i("msgsend", "send message on error " + i + " - " + s);
                            }

                            @Override
                            public void onProgress(int i, String s) {
                            }
                        });

                    }
                    // Consuming the send action stops the editor from running its default
                    // handling. Any other action returns false and keeps the default.
                    return true;
                }
                return false;
            }
        });
        // All three callbacks reset the add button to its selected, normal-icon state and close
        // the picture panel. Typing therefore always leaves the panel shut and the next add click
        // opens it.
        et_chat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                btn_multimedia.setImageResource(R.mipmap.icon_add_nomal);
                btn_multimedia.setSelected(true);
                ll_addPicture.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_multimedia.setImageResource(R.mipmap.icon_add_nomal);
                btn_multimedia.setSelected(true);
                ll_addPicture.setVisibility(View.GONE);
                if (et_chat.getText().toString().length() > 0) {
                    btn_multimedia.setVisibility(View.VISIBLE);
                } else {
                    btn_multimedia.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_multimedia.setImageResource(R.mipmap.icon_add_nomal);
                btn_multimedia.setSelected(true);
                ll_addPicture.setVisibility(View.GONE);
            }
        });
        // Closes the keyboard first so the panel is not drawn under it, then toggles. A selected
        // button means the panel is closed, and each click flips both.
        btn_multimedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFocusedKeyboard();
                if (btn_multimedia.isSelected()) {
                    btn_multimedia.setSelected(false);
                    ll_addPicture.setVisibility(View.VISIBLE);
                } else {
                    btn_multimedia.setSelected(true);
                    ll_addPicture.setVisibility(View.GONE);
                }
            }
        });

        // The adapter gets chatMessageList itself, the same list every append path grows and
        // updateData hands back.
        adapter_chatMessage = new Adapter_ChatMessage(this, chatMessageList);
        chatmsg_listView.setAdapter(adapter_chatMessage);
        adapter_chatMessage.setItemClickListener(new Adapter_ChatMessage.ItemClickListener() {
            @Override
            public void onItemTextClick(final int position, final View view) {
                popupMenuItemList.clear();
                popupMenuItemList.add("复制");
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The popup is anchored at the horizontal centre and top edge of the tapped bubble
                // on screen, from getLocationOnScreen.
                new PopupList(view.getContext()).showPopupListWindow(view, position,
                        location[0] + view.getWidth() / 2, location[1], popupMenuItemList, new PopupList.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contextPosition, int position) {
                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                // contextPosition is the adapter position passed in above, so it
                                // indexes chatMessageList directly. The bean's text message goes
                                // to the clipboard.
                                clipboardManager.setText(chatMessageList.get(contextPosition).getEnMessage());
                            }
                        });
            }

            @Override
            public void onItemImgClick(int position, View view) {
                // Opens a one-image preview at index 0. For images sent from this screen, the
                // remote URL field holds the local file or content URI string, so they can be
                // previewed before upload.
                ImagePreview.getInstance()
                        .setContext(ChatActivity.this)
                        .setIndex(0)
                        .setImage(chatMessageList.get(position).getImgRemoteUrl())
                        .setLoadStrategy(loadStrategy)
                        .setFolderName("BigImageView/Download")
                        .setZoomTransitionDuration(300)
                        .setShowErrorToast(showErrorToast)
                        .setEnableClickClose(enableClickClose)
                        .setEnableDragClose(enableDragClose)
                        .setEnableUpDragClose(enableUpDragClose)
                        .setShowCloseButton(showCloseButton)
                        .setCloseIconResId(R.drawable.ic_action_close)
                        .setShowDownButton(showDownButton)
                        .setDownIconResId(R.drawable.icon_download_new)
                        .setShowIndicator(showIndicator)
                        .setErrorPlaceHolder(R.drawable.load_failed)  //占位图
                        .setBigImageClickListener(new OnBigImageClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                Log.d(TAG, "onClick: ");
                            }
                        })
                        .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                            @Override
                            public boolean onLongClick(View view, int position) {
                                Log.d(TAG, "onLongClick: ");
                                return false;
                            }
                        })
                        .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {
                                Log.d(TAG, "onPageScrolled: ");
                            }

                            @Override
                            public void onPageSelected(int i) {
                                Log.d(TAG, "onPageSelected: ");
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {
                                Log.d(TAG, "onPageScrollStateChanged: ");
                            }
                        })
                        .setProgressLayoutId(ImagePreview.PROGRESS_THEME_CIRCLE_TEXT, new OnOriginProgressListener() {
                            // Drives the circular progress layout chosen above, filling its bar
                            // and percent label from the progress value the library reports.
                            @Override
                            public void progress(View parentView, int progress) {
                                Log.d(TAG, "progress: " + progress);
                                ((ProgressBar) parentView.findViewById(R.id.sh_progress_view)).setProgress(progress);
                                ((TextView) parentView.findViewById(R.id.sh_progress_text)).setText(progress + "%");
                            }

                            @Override
                            public void finish(View parentView) {
                                Log.d(TAG, "finish: ");
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Hides the keyboard of whichever view has focus. When nothing has focus, or the focused view
     * has no window token, nothing happens. HIDE_NOT_ALWAYS leaves a keyboard that was forced
     * open.
     */
    private void hideFocusedKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {//是否开启
            if (getCurrentFocus().getWindowToken() != null) {//拿到ToKen
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);//隐藏
            }
        }
    }


    //把listview显示最底层(最新)
    private void initChatMsgListView() {
        // Called after each refresh. The index passed equals the row count; with 12 rows it is 12,
        // one past the last index, 11.
        chatmsg_listView.setSelection(chatMessageList.size());
        Log.i("qmz99", chatMessageList.size() + "");
    }

    /**
     * Routes the panel buttons, exit, settings and shop icon to this activity's onClick switch.
     */
    @Override
    protected void initEvent() {
        ll_takePhoto.setOnClickListener(this);
        ll_photoAlbum.setOnClickListener(this);
        exit.setOnClickListener(this);
        iv_chatsetting.setOnClickListener(this);
        goShop.setOnClickListener(this);
    }

    private void initConversation() {
        // 获取当前会话，若不存在会创建一个
        mConversation = EMClient.getInstance().chatManager().getConversation(mChatId, null, true);
// 将该会话的所有消息标为已读
        mConversation.markAllMessagesAsRead();
// 获取此会话在本地的所有消息
        int size = mConversation.getAllMessages().size();// 数量是消息总数目的子集
        // Tops up the in-memory window to twenty only when the store has more and fewer than
        // twenty are loaded. With 5 in memory and 100 stored, 15 older messages load before the
        // first one's id, giving 20. The first message's id anchors the load, so it must not run
        // with none loaded; the count check keeps it out then.
        if (size < mConversation.getAllMsgCount() && size < 20) {
            String msgId = mConversation.getAllMessages().get(0).getMsgId();
            mConversation.loadMoreMsgFromDB(msgId, 20 - size);
        }
        // History is posted only when at least one message exists, so an empty chat never reaches
        // handler case 1.
        if (mConversation.getAllMessages().size() > 0) {
            Message message1 = mHandler.obtainMessage();
            message1.what = 1;
            message1.obj = mConversation;
            mHandler.sendMessage(message1);
            Log.i("qmz", "991");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Adds again the listener that onPause and onStop remove, so incoming messages reach this
        // screen while it is resumed.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        // Unlike hideFocusedKeyboard, this uses the given view's window token whether it has focus
        // or not, and flag 0 hides with no conditions.
        InputMethodManager manager = ((InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    protected int getLayout() {
        return R.layout.em_activity_chat;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_takePhoto:
                // After a denial the dialog is shown instead of a new request. Both buttons use
                // the camera notice text.
                if (!isShowPermission) {
                    PermissionDialog.showPopMenu(ChatActivity.this,
                            ToastUtils.getResString(ChatActivity.this, R.string.camera_permission_notify_str));
                } else {
                    permission("camera");
                }
                break;
            case R.id.ll_photoAlbum:
                if (!isShowPermission) {
                    PermissionDialog.showPopMenu(ChatActivity.this,
                            ToastUtils.getResString(ChatActivity.this, R.string.camera_permission_notify_str));
                } else {
                    permission("photo");
                }

                break;
            case R.id.exit:
                finish();
                break;
            case R.id.iv_chatsetting:
                startActivity(new Intent(ChatActivity.this, ChatSettingActivity.class)
                        .putExtra("mChatId", mChatId));
                break;
            case R.id.goShop:
                startActivity(new Intent(ChatActivity.this, GSDetailsActivity.class)
                        .putExtra("shopId", shopId));
                break;
        }
    }

    private void permission(final String from) {
        String[] permissionList = null;
        // Camera capture asks for storage and camera access, and the album only for storage. from
        // chooses both this list and the action run on grant.
        if (from.equals("camera")) {
            permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        } else if (from.equals("photo")) {
            permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        requestRunPermisssion(permissionList, new PermissionListener() {
            @Override
            public void onGranted() {
                if (from.equals("camera")) {
                    gotoCamera();
                } else if (from.equals("photo")) {
                    gotoPhoto();
                }
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // Shows the explanation at most once per activity instance, then flips the flag
                // that makes later button taps go straight to the dialog.
                if (isShowPermission) {
                    isShowPermission = false;
                    PermissionDialog.showPopMenu(ChatActivity.this,
                            ToastUtils.getResString(ChatActivity.this, R.string.camera_permission_notify_str));
                }
            }
        });
    }

    /**
     * 动态进行权限管理
     *
     * @param permission 权限组
     */
    public void requestRunPermisssion(String[] permission, PermissionListener listener) {
        // Only one request can be pending; a newer call replaces the stored listener before any
        // earlier answer arrives.
        this.mListener = listener;
        //创建一个集合，如果权限没有授权则加入到集合中
        List<String> mPermissionList = new ArrayList<>();
        // Only permissions not yet granted are requested. If all of them already are, onGranted
        // runs at once, inside this call.
        for (String permissionStr : permission) {
            if (ContextCompat.checkSelfPermission(this, permissionStr) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissionStr);
            }
        }
        if (!mPermissionList.isEmpty()) {
            //请求授权
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]),
                    0);
            //当list集合为空时，表示都授权过了
        } else {//都授权过了，直接执行操作
            mListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 0 with a listener set and a non-empty answer; an empty array,
        // as when a request is cancelled, calls neither callback. For example, results [granted,
        // denied] for the two storage permissions put the second one in the denied list, and
        // onDenied is called.
        if (requestCode == 0 && mListener != null && grantResults.length > 0) {
            List<String> deniedPermission = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermission.add(permissions[i]);
                }
            }
            if (deniedPermission.isEmpty()) {
                mListener.onGranted();
            } else {
                mListener.onDenied(deniedPermission);
            }
        }
    }

    private void gotoCamera() {
        Log.d("pickimg", "*****************打开相机********************");
        // 创建拍照存储的图片文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"),
                System.currentTimeMillis() + ".jpg");

        // 跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7.0 on, handing a file URI to another app throws, so a FileProvider content
        // URI is used. The authority must match a provider declared for this package. The
        // write-grant flag lets the camera app fill the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(ChatActivity.this, getApplicationContext().getPackageName() + ".fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // EXTRA_OUTPUT makes the camera write into tempFile, so the capture result is read from
        // that file rather than from the returned intent.
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 打开相册
     */
    private void gotoPhoto() {
        Log.d("pickimg", "*****************打开图库********************");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wraps the pick in a chooser so the user picks the gallery app. The chosen image's URI
        // comes back in the result intent's data.
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this process; onActivityResult then needs the photo's file.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key written in onSaveInstanceState; a save without a photo file leaves
        // tempFile untouched.
        String path = savedInstanceState.getString("tempFile");
        if (path != null) {
            tempFile = new File(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    // The photo is sent from tempFile, which gotoCamera created or
                    // onRestoreInstanceState rebuilt after the process was killed.
                    Uri mCutUri = Uri.fromFile(tempFile);
                    if (mCutUri == null) {
                        return;
                    }
                    // The image message carries the same user and shop attributes as text
                    // messages, apart from "userId", so receivers fill their beans the same way.
                    EMMessage sendVMessage = EMMessage.createImageSendMessage(mCutUri, false, mChatId);
                    sendVMessage.setAttribute("userAvatarUrl", imagePic);
                    sendVMessage.setAttribute("userName", userName);
                    sendVMessage.setAttribute("shopId", shopId);
                    sendVMessage.setAttribute("shopAvatarUrl", iconLink);
                    sendVMessage.setAttribute("shopName", shopName);
                    EMClient.getInstance().chatManager().sendMessage(sendVMessage);

                    chatMessageBean.clear();
                    ChatBean mBean = new ChatBean();
                    mBean.setMsg_id(sendVMessage.getMsgId());
                    mBean.setTo(sendVMessage.getTo());
                    mBean.setFrom(sendVMessage.getFrom());
                    mBean.setMsgTime(String.valueOf(sendVMessage.getMsgTime()));
                    mBean.setType(String.valueOf(sendVMessage.getType()));
                    mBean.setUserName(sendVMessage.getUserName());
                    mBean.setAcked(sendVMessage.isAcked());
                    // The local file URI goes into the remote URL field, so the row and the
                    // preview show the picture right away from this device.
                    mBean.setImgRemoteUrl(mCutUri + "");
                    mBean.setUserAvatarUrl(sendVMessage.getStringAttribute("userAvatarUrl", ""));
                    mBean.setName(sendVMessage.getStringAttribute("userName", ""));
                    mBean.setShopId(sendVMessage.getStringAttribute("shopId", ""));
                    mBean.setShopAvatarUrl(sendVMessage.getStringAttribute("shopAvatarUrl", ""));
                    mBean.setShopName(sendVMessage.getStringAttribute("shopName", ""));
                    chatMessageBean.add(mBean);
                    // Appended at the end, like a sent text. The handler message then refreshes
                    // the adapter, scrolls down and closes the picture panel.
                    chatMessageList.addAll(chatMessageBean);
                    Message message1 = mHandler.obtainMessage();
                    message1.what = 2;
                    mHandler.sendMessage(message1);
                }
                break;
            case REQUEST_PICK: //调用相册后返回
            case REQUEST_CROP_PHOTO: //调用图片裁剪后返回
                if (resultCode == RESULT_OK) {
                    // For a gallery pick the content URI comes from the result intent, and nothing
                    // is sent when it is null.
                    Uri mCutUri = data.getData();
                    if (mCutUri == null) {
                        return;
                    }
                    EMMessage sendVMessage = EMMessage.createImageSendMessage(mCutUri, false, mChatId);
                    sendVMessage.setAttribute("userAvatarUrl", imagePic);
                    sendVMessage.setAttribute("userName", userName);
                    sendVMessage.setAttribute("shopId", shopId);
                    sendVMessage.setAttribute("shopAvatarUrl", iconLink);
                    sendVMessage.setAttribute("shopName", shopName);
                    EMClient.getInstance().chatManager().sendMessage(sendVMessage);
                    chatMessageBean.clear();
                    ChatBean mBean = new ChatBean();
                    mBean.setMsg_id(sendVMessage.getMsgId());
                    mBean.setTo(sendVMessage.getTo());
                    mBean.setFrom(sendVMessage.getFrom());
                    mBean.setMsgTime(String.valueOf(sendVMessage.getMsgTime()));
                    mBean.setType(String.valueOf(sendVMessage.getType()));
                    mBean.setUserName(sendVMessage.getUserName());
                    mBean.setAcked(sendVMessage.isAcked());
                    // As with the camera path, the local content URI stands in as the displayed
                    // image address.
                    mBean.setImgRemoteUrl(mCutUri + "");
                    mBean.setUserAvatarUrl(sendVMessage.getStringAttribute("userAvatarUrl", ""));
                    mBean.setName(sendVMessage.getStringAttribute("userName", ""));
                    mBean.setShopId(sendVMessage.getStringAttribute("shopId", ""));
                    mBean.setShopAvatarUrl(sendVMessage.getStringAttribute("shopAvatarUrl", ""));
                    mBean.setShopName(sendVMessage.getStringAttribute("shopName", ""));
                    chatMessageBean.add(mBean);
                    chatMessageList.addAll(chatMessageBean);
                    Message message1 = mHandler.obtainMessage();
                    message1.what = 2;
                    mHandler.sendMessage(message1);
                }
                break;
        }
    }

    /**
     * Set inside initReceivesTheMessage. The lifecycle methods add and remove this same instance
     * with the SDK.
     */
    private EMMessageListener mMessageListener;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops this screen from receiving messages while it is not in the foreground; onResume
        // adds the listener again.
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("EMClient", "EMClient");
        // Removed again here. The listener refers to this activity and its lists, so it must not
        // stay registered with the SDK after destruction.
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }
}
