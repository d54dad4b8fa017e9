/*
 * Abstract upload callback that receives an object key, with either the SDK's OSSException on
 * failure or current and total size progress.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSException;

public abstract class OssUploadCallback {

    public abstract void onFailure(String objectKey, OSSException ossException);

    public abstract void onProgress(String objectKey, int currentSize, int totalSize);
}
