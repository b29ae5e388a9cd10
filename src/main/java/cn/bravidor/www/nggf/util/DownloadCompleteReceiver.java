/*
 * Handles the DownloadManager completion broadcast. It unregisters itself, looks up the downloaded
 * file's uri by download id and starts a view intent with the MIME type the content resolver
 * reports. It shows a toast when there is no uri or no app can open the file. It must be
 * registered at runtime for unregisterReceiver to succeed.
 */
package cn.bravidor.www.nggf.util;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 系统下载完成后，用能打开该类型的应用打开下载的文件。
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        //每次下载注册一个接收器，处理完成后注销，避免下一次下载重复打开
        context.unregisterReceiver(this);
        // Falls back to -1 when the broadcast carries no download id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //下载失败时为 null
        Uri uri = downloadManager.getUriForDownloadedFile(id);
        if (uri == null) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, context.getContentResolver().getType(uri));
        // NEW_TASK is required to start an activity from a receiver's context. The read grant lets
        // the chosen app open the content uri.
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(view);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
