/*
 * Holds the message id, sender and receiver, names and avatars for both the user and the shop, the
 * text, a time, the ack state and image locations. The image locations are a remote URL string and
 * two local android.net.Uri values. Every field is written through a setter, and several have no
 * getter in this class.
 */
package com.solrotro.dolphins.bean;

import android.net.Uri;

/** One chat message as shown in the chat list, filled from an IM message. */
public class ChatBean {

    private String msg_id;
    private String type;
    private String from;
    private String to;
    private String userName;
    private String name;
    private String userAvatarUrl;
    private String shopId;
    private String shopName;
    private String shopAvatarUrl;
    /**
     * Message text, passed through unchanged by its getter and setter.
     */
    private String enMessage;
    /**
     * Kept as a String, so it is shown as given and never parsed here.
     */
    private String msgTime;
    /**
     * Reads false until setAcked is called; its getter uses the get prefix rather than is.
     */
    private boolean acked;
    /**
     * The remote image is a URL string, while the local image and its thumbnail are Uri objects.
     */
    private String imgRemoteUrl;
    private Uri imgLocalUri;
    private Uri thumbnailLocalUri;

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAvatarUrl() {
        return shopAvatarUrl;
    }

    public void setShopAvatarUrl(String shopAvatarUrl) {
        this.shopAvatarUrl = shopAvatarUrl;
    }

    public String getEnMessage() {
        return enMessage;
    }

    public void setEnMessage(String enMessage) {
        this.enMessage = enMessage;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public boolean getAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public String getImgRemoteUrl() {
        return imgRemoteUrl;
    }

    public void setImgRemoteUrl(String imgRemoteUrl) {
        this.imgRemoteUrl = imgRemoteUrl;
    }

    public void setImgLocalUri(Uri imgLocalUri) {
        this.imgLocalUri = imgLocalUri;
    }

    public void setThumbnailLocalUri(Uri thumbnailLocalUri) {
        this.thumbnailLocalUri = thumbnailLocalUri;
    }
}
