package com.solrotro.dolphins.bean;

import java.io.Serializable;

/**
 * Holds one social-list entry's avatar, names, ids, status, letter and type codes in private
 * fields reached through getters and setters. It implements Serializable, so instances can be
 * written with Java serialization. No serialVersionUID is declared, so the computed default
 * changes when fields change, and older serialized forms then fail to load.
 */
public class SocialListBean implements Serializable {

    private String avatar;
    /**
     * fromUid, toUid and id are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int fromUid;
    private String huanxinName;
    private int id;
    private int mutualType;
    private String name;
    private int status;
    /**
     * letter is set on its own; nothing here derives it from name.
     */
    private String letter;
    private int toUid;
    private int type;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getHuanxinName() {
        return huanxinName;
    }

    public void setHuanxinName(String huanxinName) {
        this.huanxinName = huanxinName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMutualType() {
        return mutualType;
    }

    public void setMutualType(int mutualType) {
        this.mutualType = mutualType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    // Does not change the stored status.
    public void setStatus(int status) {
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
