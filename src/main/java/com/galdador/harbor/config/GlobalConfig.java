/*
 * Fixed cache size limits in bytes: 10 MB for images, 5 MB for HTTP.
 */
package com.galdador.harbor.config;

public final class GlobalConfig {

    public static final int IMAGE_CACHE_SIZE    = 10 * 1024 * 1024;
    public static final int HTTP_CACHE_SIZE     = 5 * 1024 * 1024;
}
