/*
 * Holds four public strings for one media entry; the constructor takes title before path.
 */
package com.alrolix.b;

public class MediaItem {
    public String path, url, title, thumbnail;

    public MediaItem(String title, String path, String url, String thumbnail) {
        this.path = path;
        this.url = url;
        this.title = title;
        this.thumbnail = thumbnail;
    }
}
