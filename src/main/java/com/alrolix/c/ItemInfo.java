package com.alrolix.c;

public class ItemInfo {
    /**
     * Plain holder; all four fields are public and unchecked, so any may be null.
     */
    public String path, url, title, thumbnail;

    public ItemInfo(String title, String path, String url, String thumbnail) {
        this.path = path;
        this.url = url;
        this.title = title;
        this.thumbnail = thumbnail;
    }
}
