/*
 * Supports app updates in three steps: reading the installed versionCode, checking or requesting
 * the storage write permission, and queuing the new APK download with the system DownloadManager.
 * The permission check returns false while a request is pending, so callers are expected to start
 * appUpdate only when it returns true or after the permission result arrives.
 */
package com.example.yuhao.ecommunity.util;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 版本更新：当前版本号、存储权限、下载新版本安装包
 */
public class UpdatUtil {
    /**
     * The permission array passed to requestPermissions, which contains only the write-storage
     * permission.
     */
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 当前应用的 versionCode，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // Reads this app's own package info with flags 0. A versionCode of 0 therefore also
            // serves as "unknown" for callers comparing versions.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 已有写存储权限时返回 true；否则向用户申请（结果回到 activity 的 onRequestPermissionsResult）并返回 false
     */
    public static boolean verifyStoragePermissions(Activity activity, int requestCode) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so false here means "not yet granted". The answer
            // arrives later with the same requestCode.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, requestCode);
            return false;
        }
        return true;
    }

    /**
     * 用系统 DownloadManager 下载安装包到公共下载目录，下载完成后点通知即可安装
     */
    public static void appUpdate(Context context, String url, int versionCode) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("新版本安装包");
        request.setDescription("正在下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name carries the version, so version 12 is saved as Download/ecommunity_12.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ecommunity_" + versionCode + ".apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download ID returned by enqueue is not kept, so this code does not track or cancel
        // the download later.
        downloadManager.enqueue(request);
        ToastUtil.showShort(context, "开始下载新版本");
    }
}
