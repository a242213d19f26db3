// Stand-in for PictureSelector 2.x (not served by any registry): instead of its own gallery it
// starts the system picker (ACTION_GET_CONTENT) or the camera (MediaStore capture) for a result,
// turns the returned URIs into LocalMedia items (a picture is copied to a file in the app's cache, as the
// callers decode picture paths as files; a video keeps its content URI, which the callers resolve),
// and opens media for preview with ACTION_VIEW.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    // The request in flight, read back by obtainMultipleResult (which only gets the result Intent).
    static Context appContext;
    static int pendingMax = Integer.MAX_VALUE;
    static Uri pendingCameraUri;
    static String pendingType;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * The items the picker or camera returned: every URI of the result (clip data or data), or the
     * camera's output URI, at most the requested maximum. Each path is the URI string; the type is
     * the resolver's MIME type, else the one implied by the request.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && pendingCameraUri != null) {
            uris.add(pendingCameraUri);
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            if (result.size() >= pendingMax) {
                break;
            }
            String type = typeOf(uri) != null ? typeOf(uri) : pendingType;
            String path = type != null && type.startsWith("image/") ? copyToCache(uri, result.size()) : uri.toString();
            result.add(new LocalMedia(path, type));
        }
        pendingCameraUri = null;
        return result;
    }

    /** The picture as a file in the app's cache (its URI string if it can't be read). */
    private static String copyToCache(Uri uri, int index) {
        File file = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return uri.toString();
        }
    }

    /** Opens the item at the position in a viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        String type = media.getPictureType() != null ? media.getPictureType() : "image/*";
        view(media.getPath(), type, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    private void view(String path, String type, Uri collection) {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null && path.startsWith(activity.getCacheDir().getPath())) {
            // A picture copied to the cache: shared through the app's file provider.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        } else if (uri.getScheme() == null) {
            // A plain file path: viewers need its MediaStore URI.
            uri = findInMediaStore(path, collection);
            if (uri == null) {
                Log.w(TAG, "not in MediaStore, cannot open: " + path);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no viewer for " + type, e);
        }
    }

    private Uri findInMediaStore(String path, Uri collection) {
        Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? ContentUris.withAppendedId(collection, cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    private static String typeOf(Uri uri) {
        if (appContext == null) {
            return null;
        }
        try {
            return appContext.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            // A provider that does not know the URI; the platform resolver also answers null then.
            return null;
        }
    }

    static String typeFor(int mimeType) {
        return mimeType == PictureMimeType.ofVideo() ? "video/*" : mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*";
    }
}
