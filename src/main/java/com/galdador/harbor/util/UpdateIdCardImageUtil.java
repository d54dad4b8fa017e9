/*
 * Lets the user supply an identity card photo from the camera or the gallery, and queues the
 * upload job. The dialog's choice starts either a capture or a content picker with
 * startActivityForResult. The capture writes into a fixed external folder, or the picker returns a
 * content Uri. The calling Activity's onActivityResult must tell the two apart by request code,
 * resolve a picked Uri to a file path or name, and pass the photo to updateIdCardImage.
 */
package com.galdador.harbor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.config.YangConfig;
import com.galdador.harbor.job.network.UpdateIdentityCardPhotoJob;

import java.io.File;

public class UpdateIdCardImageUtil {
    /**
     * The path argument is used only as the file name for a camera capture, and item order fixes
     * the indices handled below: 0 camera, 1 gallery, 2 cancel.
     */
    public static AlertDialog iconClickDialog(final Activity mActivity, final String path) {
        String[] item = new String[]{
                mActivity.getResources().getString(R.string.choose_icon_from_camera),
                mActivity.getResources().getString(R.string.choose_icon_from_gallery),
                mActivity.getResources().getString(R.string.cancel)
        };

        AlertDialog dialog = new AlertDialog.Builder(mActivity).
                setTitle(R.string.choose_icon_item).setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choseHeadImageFromCameraCapture(mActivity, path);
                                dialog.dismiss();
                                break;
                            case 1:
                                choseHeadImageFromGallery(mActivity);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create();
        return dialog;
    }

    public static void choseHeadImageFromCameraCapture(final Activity mActivity, String fileName) {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // For a fileName of "card.jpg" the capture target becomes "<external
        // storage>/GaldadorPhoto/card.jpg".
        String path = Environment.getExternalStorageDirectory() + "/GaldadorPhoto/";
        Log.e("photodebug", path);
        // Without external storage no EXTRA_OUTPUT is set, so the camera app writes no file here
        // and returns only a small bitmap in the result data.
        if (YangConfig.hasSdcard()) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path + fileName)));
        }
        // Request code 7 marks a camera result and 6 a gallery result; onActivityResult must match
        // these numbers.
        mActivity.startActivityForResult(intentFromCapture, 7);

    }

    public static void choseHeadImageFromGallery(final Activity mActivity) {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        mActivity.startActivityForResult(intentFromGallery, 6);
    }

    public static String getRealPathFromURI(Uri contentUri, Activity mActivity) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        // Reads the MediaStore DATA column for the Uri, which holds a file path.
        Cursor cursor = mActivity.getContentResolver().query(contentUri, proj, null, null, null);
        // Returns null when the resolver gives no cursor, and also when the query finds no rows.
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            // Throws IllegalArgumentException if the provider's result has no DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    public static String getRealFileName(Uri contentUri, Activity mActivity) {
        // Keeps only the last path segment, e.g. "/sdcard/GaldadorPhoto/a.jpg" gives "a.jpg".
        String path = UpdateIdCardImageUtil.getRealPathFromURI(contentUri, mActivity);
        if (path == null) {
            return null;
        }
        File f = new File(path);
        return f.getName();
    }

    public static void updateIdCardImage(String photo, int type) {
        // If instance returns null, nothing is queued and the caller isn't told.
        UpdateIdentityCardPhotoJob job =  UpdateIdentityCardPhotoJob.instance(photo);
        if(job != null) {
            job.setCustomizedData(photo);
            job.setIdCardFromType(type);
            // Returns at once; the upload runs later in the application's job manager.
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }
}
