/*
 * Read-only user record holding id, name, level, level icon and avatar image URL as strings fixed
 * by the constructor; PostDetailAdapter builds a new one from a comment's commentator fields each
 * time it binds a row.
 */
package com.galdador.harbor.adapter;

public class PostUserEntry {

    private String id;
    private String name;
    private String level;
    private String levelIcon;
    private String avatar_image_url;

    public PostUserEntry(String id, String name, String level, String levelIcon, String avatar_url) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.levelIcon = levelIcon;
        this.avatar_image_url = avatar_url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getAvatarImageUrl() {
        return avatar_image_url;
    }
}
