package unnamed;

import android.util.Base64;

import com.galdador.harbor.job.NetworkJob;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Outcome of one network job, posted on the event bus. A reply that was received and parsed is a
 * success whatever its protocol code (d0); screens switch on getCode() inside it. No reply is a
 * network error, and a reply that cannot be parsed is a protocol error. The init hook runs before
 * the parse hook, both from the constructor.
 */
public abstract class JobResult {
    private final int networkStatus;
    private final boolean replied;
    private int code = -1;
    private String message = "";
    private boolean success;

    /**
     * A reply: its HTTP status and body.
     */
    protected JobResult(Response response, String body) {
        this(response.code(), body);
    }

    /**
     * No reply; status is the HTTP status of a failed call, or 0 when none was received.
     */
    protected JobResult(int status) {
        networkStatus = status;
        replied = false;
        init();
    }

    /**
     * A reply body, fresh or cached, with the HTTP status it came with.
     */
    protected JobResult(int status, String body) {
        networkStatus = status;
        replied = true;
        init();
        try {
            JSONObject data = new JSONObject(body);
            try {
                code = Integer.parseInt(data.optString("d0"));
            } catch (NumberFormatException e) {
                code = -1;
            }
            message = readString("d99", data);
            success = parse(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the subclass's fields before a reply is parsed.
     */
    protected void init() {
    }

    /**
     * Reads the reply's data keys; returns false when the data cannot be read.
     */
    public abstract boolean parse(JSONObject data);

    public boolean isSuccess() {
        return success;
    }

    public boolean isNetworkError() {
        return !replied;
    }

    public boolean isProtocolError() {
        return replied && !success;
    }

    /**
     * The protocol code d0, or -1 when the reply had none.
     */
    public int getCode() {
        return code;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public boolean isEmptyResult() {
        return code == NetworkJob.statusProtocolNodata;
    }

    /**
     * The reply's message d99, "" when it had none.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Data the job carried for its caller; null unless a result hands it on.
     */
    public String getCustomizedData() {
        return null;
    }

    /**
     * Text of a key sent as Base64 of UTF-8; "" when the key is missing.
     */
    public static String readString(String key, JSONObject data) {
        return convertText(data.optString(key));
    }

    /**
     * Text sent as Base64 of UTF-8; null stays null, and a value that is not Base64 stays as it is.
     */
    public static String convertText(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * Text as Base64 of UTF-8, as the server expects it; null stays null so the key is dropped.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
