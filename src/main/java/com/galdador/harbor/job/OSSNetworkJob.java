/*
 * Adds an image upload step that runs before the JSON POST: each queued local file is downscaled
 * to a temporary JPEG and uploaded to an object storage bucket, and the key it was stored under is
 * recorded on its material. After the loop, the subclass's onOSSTaskFinished receives the parsed
 * body and the materials and returns the body to post, which replaces the stored one before the
 * parent onRun sends it. Materials must be added with addOSSMaterial before the job runs. An
 * upload error that is rethrown ends the job before any post is made.
 */
package com.galdador.harbor.job;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.path.android.jobqueue.Params;
import com.galdador.harbor.app.GlobalApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.galdador.harbor.util.CommonUtils;
import unnamed.FilePathParser;
import com.orhanobut.logger.Logger;
import unnamed.OSSBucket;
import unnamed.OSSRespInfo;
import unnamed.OSSUpload;

abstract public class OSSNetworkJob extends NetworkJob
{
    /**
     * Every material goes to this one bucket.
     */
    private static final String BUCKET_NAME = "example-bucket";

    /**
     * Null until the first addOSSMaterial call; while still null, onRun goes straight to the post.
     */
    protected List<OSSMaterial> materials;
    /**
     * Must return the body to post; the result goes through updateJSONBody, and a JSONException
     * thrown here ends the run.
     */
    abstract protected JSONObject onOSSTaskFinished(JSONObject originalBody, List<OSSMaterial> materials) throws JSONException;

    protected OSSNetworkJob(Params params, String url, JSONObject body)
    {
        super(params, url, body);
    }

    @Override
    public void onRun() throws Throwable
    {
        if (materials != null) {
            GlobalApplication.getInstance().syncServerTime();
            /**
             * upload all materials to OSS server.
             */
            for (OSSMaterial o:materials) {
                OSSBucket bucket = GlobalApplication.getInstance().getOssService().getBucket(BUCKET_NAME);
                // Materials with a non-null result are skipped, including those whose upload
                // failed and were set to an empty string.
                if (!o.isFinished()) {
                    File f = new File(o.getLocalPath());
                    File tempScaledFile = null;
                    // A missing file is skipped and stays unfinished, so onOSSTaskFinished sees
                    // its result as null.
                    if (!f.exists()) {
                        Logger.i("cannot find file - " + o.getLocalPath());
                        continue;
                    }
                    // The scaled copy, not the original, is uploaded; the finally below deletes it
                    // whether or not the upload succeeds.
                    tempScaledFile = scaleBitmapToFile(f);

                    // The key embeds the current time, so it is read once here and reused for the
                    // record; a second call would give a different name.
                    String remoteFileName = o.getOSSKeyName();
                    OSSUpload task = GlobalApplication.getInstance().getOssService().createUpload(bucket, remoteFileName);
                    task.setUploadFile(tempScaledFile.getPath(), o.getMimeTye());
                    task.prepareUpload();

                    try {
                        Logger.i("start to upload - " + o.getLocalPath() + " ,exact file size:" + tempScaledFile.length() + " bytes");
                        task.upload();
                        o.remoteResult = remoteFileName;
                        Logger.i("uploaded - " + o.getLocalPath());
                    } catch (OSSException e) {
                        // Any OSS error marks the material finished with an empty result. Local
                        // and server errors are logged and rethrown, ending the job, while any
                        // other error type lets the loop go on.
                        o.remoteResult = "";
                        if (e.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION)
                        {
                            // 获取到该次请求的一些说明信息
                            String objectKey = e.getObjectKey();
                            String message = e.getMessage();
                            Exception exception = e.getException();
                            Logger.e(
                                    "\n objectKey      : " + objectKey +
                                    "\n message        : " + message +
                                    "\n localException : " + exception.getMessage()
                            );
                            throw exception;
                        }
                        else if (e.getExceptionType() == OSSException.ExceptionType.OSS_EXCEPTION)
                        {
                            // 服务器端的错误信息
                            String objectKey = e.getObjectKey();
                            OSSRespInfo info = e.getOssRespInfo();
                            int statusCode = info.getStatusCode();
                            info.getResponseBody();
                            Logger.e(
                                    "\n objectKey      : " + objectKey +
                                    "\n statusCode     : " + statusCode +
                                    "\n errorCode      : " + info.getErrorCode() +
                                    "\n requestId      : " + info.getRequestId() +
                                    "\n hostId         : " + info.getHostId() +
                                    "\n message        : " + info.getMessage()
                            );
                            throw e;
                        }
                    }
                    finally {
                        if (tempScaledFile != null) {
                            tempScaledFile.delete();
                        }
                    }
                }
            }
            /**
             * here we finish most upload stuff, so we start to put our OSS-material into post data.
             */
            updateJSONBody(onOSSTaskFinished(getJSONBody(), materials));

            Logger.d("start to upload material to OSS");
        }
        // Posts the possibly updated body, whether or not any material was present.
        super.onRun();
    }

    /**
     * lp is the local file path; the result starts as null, so the material stays pending until an
     * upload attempt.
     */
    public void addOSSMaterial(String lp, String mime, String tag)
    {
        if (materials == null) materials = new ArrayList<>();
        materials.add(new OSSMaterial(lp, mime, tag));
    }

    /**
     * Decodes the image twice: first only its dimensions, then its pixels at the sample size
     * chosen from them. The pixels are written at JPEG quality 100 to a new temporary file in the
     * app cache directory, named from "oss_" plus the base name and ending in "_s.jpg". The caller
     * owns the returned file and must delete it. IO errors are rethrown after the streams are
     * closed and the bitmap is recycled.
     */
    public File scaleBitmapToFile(File f) throws IOException {
        Bitmap b = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        File resizedFile = null;

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        try {
            in = new FileInputStream(f);
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are decoded.
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            Logger.d("before:" + o.outWidth + "x" + o.outHeight);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateInSampleSize(o);
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in, null, decodeOptions);
            // Setting in to null keeps the finally block from closing it a second time.
            in.close(); in = null;

            FilePathParser pathParser = new FilePathParser(f.getPath());
            File appCacheRoot = GlobalApplication.getInstance().getCacheDir();
            File oldMaterial = new File(pathParser.getParent() + File.separator + pathParser.getBaseName() + "_s.jpg");

            resizedFile = File.createTempFile("oss_" + pathParser.getBaseName(), "_s.jpg", appCacheRoot);

            out = new FileOutputStream(resizedFile);
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (b != null) {
                // The pixels are freed once written, since only the file is returned.
                b.recycle();
            }
        }
        return resizedFile;
    }

    /**
     * Picks the smallest integer scale at which the pixel count divided by scale squared no longer
     * exceeds a target of about 640 squared times outHeight over outWidth, worked out in integer
     * steps. Example: for 1280 wide by 960 high, the target is 960*640/1280*640 = 480*640 =
     * 307200. The count at scale 1 is 1228800, and at scale 2 it is 307200, which is not above the
     * target, so 2 is returned.
     */
    private int calculateInSampleSize(BitmapFactory.Options options) {
        int scale = 1;
        int actualWidth = options.outHeight;
        int actualHeight = options.outWidth;
        int idealWidth = 640;

        double factor = (actualWidth * idealWidth / actualHeight * idealWidth);

        while ((actualWidth * actualHeight * (1.0 / Math.pow(scale, 2)) > factor)) {
            scale ++;
        }
        Logger.d("scale = " + scale + ", orig-width: " + options.outWidth + ", orig-height: " + options.outHeight);
        return scale;
    }


    /**
     * Holds one upload: the local source, the MIME type and tag passed in, and the remote result
     * that marks whether it is finished.
     */
    public class OSSMaterial implements Serializable
    {
        private String localPath;
        private String remoteResult;
        private String mimeTye;
        private String tag;

        public OSSMaterial(String l, String mime, String tag)
        {
            this.localPath = l;
            this.mimeTye = mime;
            this.tag = tag;
            this.remoteResult = null;
        }
        public String getLocalPath() {
            return localPath;
        }
        public String getRemoteResult() {
            return remoteResult;
        }
        public String getMimeTye() {
            return mimeTye;
        }
        public String getTag() {
            return tag;
        }
        /**
         * True after an upload succeeds or fails with an OSS error, because the result is then the
         * key or an empty string.
         */
        public boolean isFinished() {
            return (remoteResult != null);
        }
        public String getOSSKeyName() {
            // Example form: the current millisecond count, then the user id or "guest" for a
            // guest, then ".jpg".
            return System.currentTimeMillis() + (CommonUtils.isGuest() ? "guest": CommonUtils.getUid()) + ".jpg";
        }
    }
}
