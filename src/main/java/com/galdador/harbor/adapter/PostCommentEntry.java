/*
 * Comment record holding its author as a PostUserEntry, a long millis value and the text, all set
 * by the constructor and only read afterwards.
 */
package com.galdador.harbor.adapter;

public class PostCommentEntry {

    private PostUserEntry user;
    private long millis;
    private String content;

    public PostCommentEntry(PostUserEntry user, long millis, String content) {
        this.user = user;
        this.millis = millis;
        this.content = content;
    }

    public PostUserEntry getUser() {
        return user;
    }

    public long getMillis() {
        return millis;
    }

    public String getContent() {
        return content;
    }
}
