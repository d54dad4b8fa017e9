/*
 * Upload callback that adds an abstract submit step taking a server and form fields, and ignores
 * progress reports.
 */
package unnamed;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class RequestCallback extends OssUploadCallback {

    public abstract void submit(String server, List<BasicNameValuePair> keyValues);

    @Override
    public void onProgress(String path, int progress, int max) {

    }
}
