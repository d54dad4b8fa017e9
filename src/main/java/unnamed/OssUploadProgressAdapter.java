/*
 * Adds a start callback and makes progress reporting optional by giving onProgress an empty body.
 */
package unnamed;

public abstract class OssUploadProgressAdapter extends OssUploadCallback {

    public abstract void onStart(String objectKey);

    public void onProgress(String objectKey, int currentSize, int totalSize) {
    }
}
