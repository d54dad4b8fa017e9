/*
 * Stand-in for the Alibaba OSS SDK's description of a failed request, under the name the app
 * uses.
 */
package unnamed;

public class OSSRespInfo {
    private final int statusCode;
    private final String responseBody;

    public OSSRespInfo(int statusCode, String responseBody) {
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getErrorCode() {
        return String.valueOf(statusCode);
    }

    public String getRequestId() {
        return "";
    }

    public String getHostId() {
        return "";
    }

    public String getMessage() {
        return responseBody;
    }
}
