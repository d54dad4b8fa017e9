/*
 * Stand-in for the Alibaba OSS SDK's signing helper: "OSS <access key>:<signature>", the
 * signature a Base64 SHA-1 digest of the secret key and the content. The stand-in store does not
 * check it.
 */
package com.alibaba.sdk.android.oss.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OSSToolKit {
    public static String generateToken(String accessKey, String secretKey, String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(secretKey.getBytes(StandardCharsets.UTF_8));
            byte[] signature = digest.digest(content.getBytes(StandardCharsets.UTF_8));
            return "OSS " + accessKey + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
