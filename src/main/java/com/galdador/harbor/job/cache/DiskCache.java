/*
 * Stores strings as UTF-8 files in a jobs folder of the app cache directory. Each file is named by
 * the 32-character hex MD5 of its key, so any key maps to a fixed-length file name. A single
 * instance is created lazily and every method synchronizes on it, so reads, writes and clearing do
 * not interleave within the process. No entry expires; files stay until clear() deletes them.
 */
package com.galdador.harbor.job.cache;

import com.galdador.harbor.app.GlobalApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache of job replies on disk, one file per key (a request URL) under the app's cache directory.
 */
public class DiskCache {
    private static DiskCache instance;

    private final File directory;

    private DiskCache(File directory) {
        this.directory = directory;
    }

    public static synchronized DiskCache instance() {
        if (instance == null) {
            instance = new DiskCache(new File(GlobalApplication.getInstance().getCacheDir(), "jobs"));
        }
        return instance;
    }

    public synchronized void put(String key, String value) throws IOException {
        // The folder is created on the first write; an existing file for the same key is
        // overwritten.
        directory.mkdirs();
        OutputStream out = new FileOutputStream(fileOf(key));
        try {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    public synchronized boolean has(String key) throws IOException {
        return fileOf(key).isFile();
    }

    /**
     * The stored value, or null when the key has none.
     */
    public synchronized String get(String key) throws IOException {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        // The whole file is read into one buffer sized from its length, so a value must fit in an
        // array with an int size.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
        } finally {
            in.close();
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Bytes stored.
     */
    public synchronized long size() {
        long size = 0;
        // listFiles returns null when the folder does not exist yet, which makes the size 0.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public synchronized void clear() {
        // Only files directly in the folder are deleted; the folder itself stays.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) throws IOException {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                // Each digest byte becomes two lowercase hex digits, so byte 0x0a gives "0a" and
                // 16 bytes give 32 characters.
                name.append(String.format("%02x", b));
            }
            return new File(directory, name.toString());
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm surfaces as the IOException that callers already handle.
            throw new IOException(e);
        }
    }
}
