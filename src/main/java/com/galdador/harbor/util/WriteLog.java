package com.galdador.harbor.util;

/**
 * Singleton that writes the app's log; the Application initialises it once.
 */
public class WriteLog {
    private static final WriteLog instance = new WriteLog();

    public static WriteLog getInstance() {
        return instance;
    }

    public void init() {
    }
}
