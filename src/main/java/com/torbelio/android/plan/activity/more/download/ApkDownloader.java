package com.torbelio.android.plan.activity.more.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.File;

/**
 * All state is static, so every caller shares one DownloadManager, one request and the last
 * download id.
 */
public final class ApkDownloader {
    private static long downloadId;
    private static DownloadManager downloadManager;
    private static DownloadManager.Request request;

    public ApkDownloader() {
        super();
    }

    public static void downloadApk(Context mContext, String url) {
        // The system DownloadManager is looked up once and then reused on later calls.
        if(downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService("download");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        DownloadManager downloadManager = ApkDownloader.downloadManager;
        // The request is built only on the first call, so later calls enqueue the first url again
        // whatever url they pass.
        if(request == null) {
            request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(1);
            request.setTitle(ResourceUtil.getString(R.string.txt_download));
            request.setAllowedOverRoaming(false);
            request.setDescription(ResourceUtil.getString(R.string.txt_app_downloading));
            request.setMimeType(MimeTypeMap.getFileExtensionFromUrl(url));
            File destinationFile = Environment.getExternalStoragePublicDirectory("qyerplan");
            // Creates the public "qyerplan" directory when it is missing, before the destination
            // is set inside it.
            if(!destinationFile.exists() || !destinationFile.isDirectory()) {
                destinationFile.mkdirs();
            }

            request.setDestinationInExternalPublicDir("qyerplan", "plan.apk");
        }

        // Every call enqueues a new download, and downloadId keeps only the id of the latest one.
        downloadId = downloadManager.enqueue(ApkDownloader.request);
    }
}
