// Stand-in for com.hyphenate.chat.EMMessage of the Easemob IM SDK 3.x (no registry serves it).
// A message of the in-process chat: created messages are sent by the current user (EMClient),
// carry a unique id, the creation time and custom String/int attributes.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat
    }

    private final String msgId = UUID.randomUUID().toString();
    private final long msgTime = System.currentTimeMillis();
    private final Type type;
    private final Direct direct;
    private final String from;
    private final String to;
    private final EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private volatile boolean acked;
    private volatile boolean unread;
    private volatile EMCallBack statusCallback;

    EMMessage(Type type, Direct direct, String from, String to, EMMessageBody body) {
        this.type = type;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, Direct.SEND, EMClient.getInstance().getCurrentUser(), to,
                new EMTextMessageBody(content));
    }

    /** sendOriginal has no effect here: the picture is kept as it is. */
    public static EMMessage createImageSendMessage(Uri imageUri, boolean sendOriginal, String to) {
        return new EMMessage(Type.IMAGE, Direct.SEND, EMClient.getInstance().getCurrentUser(), to,
                new EMImageMessageBody(imageUri));
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The chat partner: the receiver of a sent message, the sender of a received one. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** For a received message: whether a read receipt was sent for it (ackMessageRead). */
    public boolean isAcked() {
        return acked;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public void setAttribute(String key, int value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    /** The String attribute under key, or defaultValue when there is none. */
    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            Object value = attributes.get(key);
            return value instanceof String ? (String) value : defaultValue;
        }
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    EMCallBack statusCallback() {
        return statusCallback;
    }

    boolean unread() {
        return unread;
    }

    void markRead() {
        unread = false;
    }

    void markAcked() {
        acked = true;
        unread = false;
    }
}
