/*
 * Callback base for subclasses that receive a key with its text value.
 */
package unnamed;

public abstract class StringCallback extends AbstractEntity {

    public abstract void handleText(String key, String value);

}
