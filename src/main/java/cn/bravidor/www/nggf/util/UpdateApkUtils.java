/*
 * Compares the server's version code with the installed one. When the server's is higher, it shows
 * a dialog with the version name and the Base64-decoded release notes. The dialog's download
 * button opens the apk url with a view intent. Otherwise it shows an "up to date" toast, but only
 * when toast is true.
 */
package cn.bravidor.www.nggf.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.DetectionUpdates;

import java.io.UnsupportedEncodingException;

/**
 * APK 升级：服务器版本号大于安装的版本号时弹框，下载安装交给系统（浏览器或下载管理）
 */
public class UpdateApkUtils {

    public static void detectionUpdate(final Context context, final DetectionUpdates updates, boolean toast) {
        // Stays 0 if the package lookup fails, so any server version above 0 then triggers the
        // dialog.
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (updates.getVersionCode() > versionCode) {
            // Stays empty if decoding fails. A null note decodes to null, and the dialog then
            // shows no message.
            String note = "";
            try {
                note = SystemUtil.decode2String(updates.getVersionNote());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.update_title, updates.getVersionName()))
                    .setMessage(note)
                    .setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The apk url goes to whatever app handles it, such as a browser.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updates.getApkUrl())));
                        }
                    })
                    .setNegativeButton(R.string.update_later, null)
                    .show();
        } else if (toast) {
            Toast.makeText(context, R.string.update_latest, Toast.LENGTH_SHORT).show();
        }
    }
}
