/*
 * Loads the native harborJni library; its native methods return key strings and the request
 * signature that NetworkJob sends.
 */
package com.galdador.harbor.jni;

import android.content.Context;

public class HarborJNI
{
    static {
        System.loadLibrary( "harborJni" );
    }

    public native String getOSSAccessKey(Context ctx);
    public native String getOSSScrectKey(Context ctx);

    public native String getBusinessString(Context ctx, String text);

}
