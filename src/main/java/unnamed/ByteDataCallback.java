/*
 * Callback base for subclasses that receive a key with its byte array value.
 */
package unnamed;

public abstract class ByteDataCallback extends AbstractEntity {

    public abstract void handleData(String key, byte[] value);

}
