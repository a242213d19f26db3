package com.solrotro.dolphins.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A banner item: a video (itemType 1) or an image (itemType 2) at coverUrl. */
public class VideoMultyItem implements MultiItemEntity {

    private String title;
    private int itemType;
    private String coverUrl;

    public VideoMultyItem(String title, int itemType, String coverUrl) {
        this.title = title;
        this.itemType = itemType;
        this.coverUrl = coverUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
