/*
 * Downloads an update APK with the system DownloadManager, reports its progress and opens the
 * package installer when it finishes. downLoadApk must run first: it stores the Activity, version
 * name and download id in static fields that the receiver, checkStatus, the content observer and
 * installAPK all read. Progress is relayed as a "STATUS_RUNNING" broadcast whose "progress" extra
 * is a percent string. Completion triggers a status query that installs on success, and both
 * success and failure unregister the receiver and the observer.
 */
package com.solrotro.dolphins.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrotro.dolphins.application.MyApp;

import java.io.File;

public class AppUpdateUtils {

    public static final String TAG = "AppUpdateUtils";

    /**
     * These static fields hold a single download at a time; a second call to downLoadApk replaces
     * their values.
     */
    private static DownloadManager mDownloadManager;

    private static Activity mActivity;

    /**
     * Provider URI for the DownloadManager's rows. The observer watches it with descendants
     * included, so any row change triggers a progress query.
     */
    public static final Uri CONTENT_URI =Uri.parse("content://downloads/my_downloads");

    /**
     * Id returned by enqueue. Every query filters by it, so only this download's row is read.
     */
    private static long mId;

    private static DownloadChangeObserver mDownloadObserver;

    public static String mVersionName;

    public static void downLoadApk(Activity activity,String downloadUrl,String versionName){
        mVersionName = versionName;
        mActivity = activity;

        // On API 24 and up this installs a fresh VmPolicy built with no settings, which replaces
        // any VM checks set earlier in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder =new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl)); // 创建request更新任务
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI); // 设置可用下载网络类型 移动网络或wifi
        request.setTitle("下载"); // 设置通知标题
        request.setDescription("海豚找课正在下载....."); // 设置通知描述
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        request.setMimeType("application/vnd.android.package-archive"); // 设置apk文件MimeType
        request.setAllowedOverRoaming(false); // 漫游网络是否可以下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner(); // 表示允许MediaScanner扫描到这个文件，默认不允许。
        }
        // The file lands in the app's external Downloads directory, named by the version name.
        // installAPK rebuilds the same path from mVersionName, so the two must stay in step.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, versionName); // 通过setDestinationInExternalFilesDir把apk缓存到sdcard的Downloads目录
        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        mId = mDownloadManager.enqueue(request); // 会自动开启任务不需要manager.start()

        // The completion broadcast fires for any finished download, which is why checkStatus
        // filters by mId.
        activity.registerReceiver(receiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // 观察下载进度
        mDownloadObserver = new DownloadChangeObserver(null);
        mActivity.getContentResolver().registerContentObserver(CONTENT_URI, true,mDownloadObserver);
    }

    //广播监听下载的各个状态
    private static BroadcastReceiver receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus(); // 主动去查询当前下载状态
        }
    };

    private static void checkStatus() {
        DownloadManager.Query query=new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(mId);
        Cursor cursor=mDownloadManager.query(query);
        // An empty cursor, for example when the id is no longer known, skips the switch and leaves
        // both the receiver and the observer registered.
        if (cursor.moveToFirst()) {
            int status=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.d(TAG, "checkStatus 下载暂停");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.d(TAG, "checkStatus 下载延迟");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.d(TAG, "checkStatus 正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Success installs first, then unregisters the completion receiver and the
                    // progress observer. Failure also unregisters both, while paused, pending and
                    // running only log.
                    ToastUtils.showToast(MyApp.getContext(), "下载完成", Toast.LENGTH_SHORT);
                    Log.d(TAG, "checkStatus 下载完成");
                    //下载完成安装APK
                    installAPK();
                    mActivity.unregisterReceiver(receiver);
                    mActivity.getContentResolver().unregisterContentObserver(mDownloadObserver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.d(TAG, "checkStatus 下载失败");
                    ToastUtils.showToast(MyApp.getContext(), "下载失败", Toast.LENGTH_SHORT);
                    mActivity.unregisterReceiver(receiver);
                    mActivity.getContentResolver().unregisterContentObserver(mDownloadObserver);
                    break;

            }
        }
        cursor.close();
    }

    private static void installAPK() { //安装APK
        // From API 24 a file URI cannot be handed to another app. The APK is shared through a
        // FileProvider instead, whose authority must match the one declared in the manifest, and
        // read permission is granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File fileWithName = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), AppUpdateUtils.mVersionName);
            Uri fileUri = FileProvider.getUriForFile(mActivity, "com.solrotro.dolphins.fileprovider",fileWithName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            mActivity.startActivity(intent);
        }else {
            File fileWithName = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), AppUpdateUtils.mVersionName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Below API 24 a plain file URI to the same path is passed.
            intent.setDataAndType(Uri.fromFile(fileWithName), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    }

    //创建Observer，观察下载进度
    static class DownloadChangeObserver extends ContentObserver{
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query=new DownloadManager.Query();
            query.setFilterById(mId);
            Cursor cursor=((DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            if (cursor !=null&&cursor.moveToFirst()) {
                //当前的下载进度
                int col_total=cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int col_now=cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int total_size = cursor.getInt(col_total);
                int bytes_so_far = cursor.getInt(col_now);
                // Bytes so far over total, times 100, rounded: 512 of 2048 bytes gives 25. While
                // the total is still unknown, DownloadManager reports it as -1, which gives zero
                // or a negative percent that the dialog ignores.
                int progress = Math.round(bytes_so_far / (float) total_size * 100);
                Log.d(TAG, "下载进度=="+progress);
                Intent intent = new Intent("STATUS_RUNNING");//这里发送一个更新信息广播
                intent.putExtra("progress",progress+"");
                mActivity.sendBroadcast(intent);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
