/*
 * Sends one JSON body by HTTP POST to a URL through the application's shared client, and reports
 * the outcome to a subclass through three callbacks: success with the response text, a cached copy
 * with a status, or failure with a status. The constructor stores the body as indented JSON text,
 * and subclasses may read it back with getJSONBody and replace it with updateJSONBody before the
 * post. Each request carries headers h0 to h6, where h2 is a native signature over the URL and the
 * timestamp in h1. With caching enabled, successful responses are stored on disk under the URL and
 * handed back when a later request fails.
 */
package com.galdador.harbor.job;

import android.os.Build;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.jni.HarborJNI;
import com.galdador.harbor.job.cache.DiskCache;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.galdador.harbor.util.CommonUtils;
import com.orhanobut.logger.Logger;

abstract public class NetworkJob extends Job
{
    private static final String TAG = "NetworkJob";

    protected static final MediaType MEDIA_JSON_TYPE = MediaType.parse("application/json;  charset=utf-8");
    protected static final MediaType MEDIA_PNG_TYPE = MediaType.parse("image/png;  charset=utf-8");
    protected static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;  charset=utf-8");

    /**
     * Read once, when the class loads.
     */
    public static final String BASE_URL = CommonUtils.getServerHost();
    public static final int statusProtocolOK = 200;
    public static final int statusProtocolNodata = 201;
    public static final int statusHttpOK = 200;

    private String url;
    private String body;
    /**
     * Off by default; enableCache turns on both storing successful responses and falling back to
     * them.
     */
    private boolean shouldCache;
    public String customizedData;
    public int idCardFromType;

    /**
     * Called from onRun with the response text already read in full, before that text is cached.
     */
    abstract protected void onJobSucceeded(Response response, String buffer);
    abstract protected void onJobCached(int status, String buffer);
    /**
     * Status is the HTTP code, or 0 when the job is cancelled.
     */
    abstract protected void onJobFailed(int status);

    /**
     * Replaces the stored body with obj printed at indent 4 and returns true; if printing fails it
     * sets the body to null and returns false, which makes a later onRun throw as invalid.
     */
    final protected boolean updateJSONBody(JSONObject obj)
    {
        boolean bRet = true;

        Logger.i(TAG, "job.body is to be updated.");
        try {
            Logger.d(TAG, "original: " + (body == null ? "<empty>" : body));
            body = obj.toString(4);
            Logger.d(TAG, "updated : " + (body == null ? "<empty>" : body));
        } catch (JSONException e) {
            bRet = false;
            e.printStackTrace();
            Logger.i(TAG, "error met! Rest body to null.");
            body = null;
        }
        return bRet;
    }

    /**
     * Parses the stored body into a new object; on a parse error it returns null.
     */
    final protected JSONObject getJSONBody()
    {
        JSONObject obj = null;
        try {
            obj = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    final public void setCustomizedData(String msg)
    {
        customizedData = msg;
    }

    final public void setIdCardFromType(int type)
    {
        idCardFromType = type;
    }

    /**
     * The body is kept as text, so later changes to the passed object do not reach the request; a
     * JSONException leaves the body null.
     */
    protected NetworkJob(Params params, String url, JSONObject body)
    {
        super(params);
        this.url = url;
        try {
            this.body = body.toString(4);
            Logger.i(TAG, body);
        } catch (JSONException e) {
            e.printStackTrace();
            this.body = null;
        }
        shouldCache = false;
    }

    @Override
    public void onAdded()
    {
        Logger.d("job added");
    }

    @Override
    public void onRun() throws Throwable
    {
        // A null or empty URL or body ends the job with an exception, and since re-runs are
        // disabled the job is not retried.
        if (!isRequestValid()) {
            Logger.i("job with invalid url or body, terminated.");
            throw new Exception("invalid url or body.");
        }

        try {
            Headers.Builder headers = buildHeaders();
            RequestBody reqBody = RequestBody.create(MEDIA_JSON_TYPE, body);
            Request req = new Request.Builder()
                    .url(url)
                    .headers(headers.build())
                    .post(reqBody)
                    .build();

            // Synchronous call on the job's thread; an I/O failure is handled by the catch below.
            Response r = GlobalApplication.getInstance().getMessenger().newCall(req).execute();
            if (r.isSuccessful()) {
                String responseStr = r.body().string();
                onJobSucceeded(r, responseStr);
                if (shouldCache) {
                    DiskCache.instance().put(url, responseStr);
                }
            } else {
                // The error body is closed unread; if caching is on and a cached copy can be read,
                // it replaces the failure report and carries the HTTP code.
                r.body().close();
                if (shouldCache && DiskCache.instance().has(url)) {
                    String cachedResponse = DiskCache.instance().get(url);
                    if (cachedResponse != null) {
                        onJobCached(r.code(), cachedResponse);
                        return;
                    }
                }
                onJobFailed(r.code());
            }
        } catch (IOException e) {
            // When the request fails with an I/O error, the cached copy is reported with status 0.
            // Otherwise the exception ends the job.
            if (shouldCache && DiskCache.instance().has(url)) {
                String cachedResponse = DiskCache.instance().get(url);
                if (cachedResponse != null) {
                    onJobCached(0, cachedResponse);
                    return;
                }
            }
            throw e;
        }
    }

    @Override
    protected void onCancel()
    {
        // Cancellation is reported as a failure with status 0.
        onJobFailed(0);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable)
    {
        // Any throwable ends the job without a retry.
        return false;
    }

    final public void enableCache()
    {
        shouldCache = true;
    }

    final public void disableCache()
    {
        shouldCache = false;
    }

    final public boolean isCached()
    {
        return shouldCache;
    }

    /**
     * Spaces become hyphens, e.g. "A B 1" gives "A-B-1".
     */
    private String toHeaderSafe(String value) {
        String src = new String(value);
        return src.replace(' ','-');
    }

    private Headers.Builder buildHeaders()
    {
        Headers.Builder headers = new Headers.Builder();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String deviceInfo =
                toHeaderSafe(Build.MANUFACTURER) + "&"
                + toHeaderSafe(Build.MODEL) + "&Android-"
                + toHeaderSafe(Build.VERSION.RELEASE) + "&1.2.0";

        headers.add("h0", "1.2.0");
        headers.add("h1", timestamp);
        // h1 must be added before this line, because buildSignature reads the timestamp back from
        // the builder.
        headers.add("h2", buildSignature(headers));
        headers.add("h3", networkTypeCode(GlobalApplication.getInstance().getNetworkConnectionStatus()));
        headers.add("h4", CommonUtils.getUid());
        // Value has the form MANUFACTURER&MODEL&Android-RELEASE&1.2.0, with spaces in each part
        // turned into hyphens.
        headers.add("h5", deviceInfo);
        headers.add("h6", GlobalApplication.getInstance().getChannel());

        return headers;
    }

    /**
     * Maps a connection name to a code: WIFI gives 1, 3G gives 3, 4G gives 4, and 2G, "-", "?" or
     * any other name gives 2.
     */
    private String networkTypeCode(String networkName)
    {
        String ret = "2";
        switch (networkName) {
            case "2G":
                ret = "2";
                break;
            case "3G":
                ret = "3";
                break;
            case "4G":
                ret = "4";
                break;
            case "WIFI":
                ret = "1";
                break;
            case "-":
            case "?":
                ret = "2";
                break;
        }
        return ret;
    }

    private String buildSignature(Headers.Builder headers)
    {
        String timestamp = headers.get("h1");
        // The URL is joined directly to the timestamp text, with no separator.
        String source = url + timestamp;
        return new HarborJNI().getBusinessString(GlobalApplication.getInstance().getApplicationContext(), source);
    }

    private boolean isRequestValid()
    {
        // body is already a String, so toString returns the same text.
        return (
                url != null && url.length() > 0 &&
                body != null && body.toString().length() > 0
        );
    }
}
