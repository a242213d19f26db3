// Stand-in for PictureSelector 2.x (not served by any registry): the options of one pick or
// capture, and forResult(), which starts the system picker or camera for a result.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public final class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int videoMaxSecond;
    private int recordVideoSecond;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int count) {
        maxSelectNum = count;
        return this;
    }

    /** Kept for the API; the system picker cannot require a minimum. */
    public PictureSelectionModel minSelectNum(int count) {
        return this;
    }

    /** Kept for the API; the system picker lays out its own grid. */
    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    /** Recording limit when recordVideoSecond is not set. */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    /** Kept for the API; the system recorder cannot require a minimum length. */
    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        recordVideoSecond = seconds;
        return this;
    }

    /** Starts the picker or camera; the result arrives in the activity's onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent;
        PictureSelector.pendingCameraUri = null;
        if (camera) {
            PictureSelector.pendingMax = 1;
            if (mimeType == PictureMimeType.ofVideo()) {
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                int limit = recordVideoSecond > 0 ? recordVideoSecond : videoMaxSecond;
                if (limit > 0) {
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, limit);
                }
                PictureSelector.pendingType = "video/mp4";
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri output = newImageUri();
                if (output != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                PictureSelector.pendingCameraUri = output;
                PictureSelector.pendingType = "image/jpeg";
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(PictureSelector.typeFor(mimeType));
            boolean multiple = selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1;
            if (multiple) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            PictureSelector.pendingMax = multiple ? maxSelectNum : Math.min(maxSelectNum, 1);
            PictureSelector.pendingType = mimeType == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg";
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("PictureSelector", "no app for " + intent.getAction(), e);
        } catch (SecurityException e) {
            // The app declares CAMERA but it is not granted yet: ask; the user then taps again.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    /** A new MediaStore image entry for the camera to write into, or null if none can be made. */
    private Uri newImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        try {
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w("PictureSelector", "cannot create a capture entry", e);
            return null;
        }
    }
}
