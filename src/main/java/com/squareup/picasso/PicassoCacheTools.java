/*
 * Reads and clears the memory cache of the shared Picasso instance, which must already exist, so
 * cache use can be shown or reset.
 */
package com.squareup.picasso;

public class PicassoCacheTools {
    /**
     * 当前缓存占用的大小
     */
    public static long size() {
        return Picasso.singleton.cache.size();
    }

    /**
     * 缓存的最大容量
     */
    public static long maxSize() {
        return Picasso.singleton.cache.maxSize();
    }

    public static void clearCache() {
        Picasso.singleton.cache.clear();
    }
}
