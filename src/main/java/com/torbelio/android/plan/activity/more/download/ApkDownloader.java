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
 * All state is static: the last caller's DownloadManager and the last download id; each call
 * builds its own request for its url.
 */
public final class ApkDownloader {
    private static long downloadId;
    private static DownloadManager downloadManager;

    public ApkDownloader() {
        super();
    }

    public static void downloadApk(Context mContext, String url) {
        // The system DownloadManager is looked up from each caller's context; one kept from the
        // first call would hold on to that caller's activity.
        downloadManager = (DownloadManager) mContext.getSystemService("download");
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        DownloadManager downloadManager = ApkDownloader.downloadManager;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(1);
        request.setTitle(ResourceUtil.getString(R.string.txt_download));
        request.setAllowedOverRoaming(false);
        request.setDescription(ResourceUtil.getString(R.string.txt_app_downloading));
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        File destinationFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creates the public downloads directory when it is missing, before the destination
        // is set inside it.
        if(!destinationFile.exists() || !destinationFile.isDirectory()) {
            destinationFile.mkdirs();
        }

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "plan.apk");

        // Every call enqueues a new download, and downloadId keeps only the id of the latest one.
        downloadId = downloadManager.enqueue(request);
    }
}
