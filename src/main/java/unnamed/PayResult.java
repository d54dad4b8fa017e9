/*
 * Holds a payment result code and message. A code of 0 is the only value isSuccess treats as
 * success.
 */
package unnamed;

public final class PayResult {

    private int code;
    private String message;

    public PayResult(int resultCode, String resultMessage) {
        this.code = resultCode;
        this.message = resultMessage;
    }
    public boolean isSuccess() {
        return code == 0;
    }
    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
}
