/*
 * Holds a mutable int code paired with a message string.
 */
package unnamed;

public class IntStringPair {
    public int code;
    public String message;

    public IntStringPair(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
