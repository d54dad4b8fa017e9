/*
 * Stand-in for the Alibaba OSS SDK's upload task, under the name the app uses: PUTs one file to
 * the stand-in server's object store, signed through the app's TokenGenerator.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OSSUpload {
    private final String url;
    private final String key;
    private final TokenGenerator tokenGenerator;
    private final ClientConfiguration configuration;
    private final long standardTimeSec;
    private String path;
    private String contentType;
    private String date;

    public OSSUpload(String url, String key, TokenGenerator tokenGenerator,
                     ClientConfiguration configuration, long standardTimeSec) {
        this.url = url;
        this.key = key;
        this.tokenGenerator = tokenGenerator;
        this.configuration = configuration;
        this.standardTimeSec = standardTimeSec;
    }

    public void setUploadFile(String path, String contentType) {
        this.path = path;
        this.contentType = contentType;
    }

    public void prepareUpload() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        date = format.format(new Date(standardTimeSec * 1000));
    }

    public void upload() throws OSSException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(configuration.getConnectTimeout());
            connection.setReadTimeout(configuration.getSocketTimeout());
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("Authorization", tokenGenerator.generateToken(
                    "PUT", "", contentType, date, "", "/" + key));
            OutputStream out = connection.getOutputStream();
            InputStream in = new FileInputStream(new File(path));
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream error = connection.getErrorStream();
                if (error != null) {
                    copy(error, body);
                    error.close();
                }
                throw new OSSException(key, new OSSRespInfo(status, body.toString("UTF-8")));
            }
        } catch (IOException e) {
            throw new OSSException(key, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
