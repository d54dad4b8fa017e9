/*
 * Extends OssUploadCallback with one abstract onResult taking an object key.
 */
package unnamed;

public abstract class ResultCallback extends OssUploadCallback {

    public abstract void onResult(String objectKey);

}
