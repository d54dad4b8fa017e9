/*
 * Abstract type that adds no members of its own to OssUploadCallback, which it extends.
 */
package unnamed;

public abstract class AbstractEntity extends OssUploadCallback {
}
