/*
 * Post data holder with two ways to build it. The four-argument constructor sets title, subtitle,
 * millis and a header image resource id, and leaves user, text, picture URL and both counts at
 * null or zero. The eight-argument constructor sets everything except headerImgId, which stays 0.
 * Fields have only getters, so an entry does not change after construction.
 */
package com.galdador.harbor.adapter;

public class PostEntry {

    private String title;
    private String subtitle;
    private long millis;

    private PostUserEntry user;
    private String content_txt;
    private String content_pic_url;
    private int headerImgId;

    private int comment_count;
    private int view_count;

    public PostEntry(String title, String subtitle, long millis, int resId) {
        this.title = title;
        this.subtitle = subtitle;
        this.millis = millis;
        this.headerImgId = resId;
    }

    public PostEntry(String title, String subtitle, long millis, PostUserEntry user, String content_txt,
                     String content_pic_url, int comment_count, int view_count) {
        this.title = title;
        this.subtitle = subtitle;
        this.millis = millis;
        this.user = user;
        this.content_txt = content_txt;
        this.content_pic_url = content_pic_url;
        this.comment_count = comment_count;
        this.view_count = view_count;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getMillis() {
        return millis;
    }

    public PostUserEntry getUser() {
        return user;
    }

    public String getContentTxt() {
        return content_txt;
    }

    public String getContentPicUrl() {
        return content_pic_url;
    }

    public int getHeaderImgId() {
        return headerImgId;
    }

    public int getCommentCount() {
        return comment_count;
    }

    public int getViewCount() {
        return view_count;
    }
}
