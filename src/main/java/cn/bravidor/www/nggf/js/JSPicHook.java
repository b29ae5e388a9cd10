/*
 * Receives a data-URL image from page script, writes the decoded bytes as a timestamped file in
 * the public Pictures directory, registers it with the media scanner and reports the outcome by
 * toast. Below Android 11 the write waits for the storage permission result; from Android 11 on it
 * runs straight away.
 */
package cn.bravidor.www.nggf.js;

import android.Manifest;
import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.functions.Action1;

/**
 * 图表页面的 JS 接口（名为 "jsobj"）：把页面传来的图表图片保存到系统相册目录。
 */
public class JSPicHook {

    private final Activity mActivity;
    private final RxPermissions mRxPermissions;

    public JSPicHook(Activity activity, RxPermissions rxPermissions) {
        mActivity = activity;
        mRxPermissions = rxPermissions;
    }

    /**
     * 页面调用 jsobj.savePic(canvas.toDataURL())，参数为 "data:image/png;base64,..." 形式的图片。
     */
    @JavascriptInterface
    public void savePic(final String dataUrl) {
        //Android 11 起保存到公共图片目录不再需要存储权限（targetSdk 34 时也申请不到）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            save(dataUrl);
            return;
        }
        // The permission result arrives later through the subscriber; when it is denied, nothing
        // is written and only a toast is shown.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            save(dataUrl);
                        } else {
                            toast("没有存储权限，图片未保存");
                        }
                    }
                });
    }

    private void save(String dataUrl) {
        // Only a JPEG prefix gives .jpg; any other type, such as data:image/gif, is still saved
        // with .png.
        String ext = dataUrl.startsWith("data:image/jpeg") ? ".jpg" : ".png";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp keeps repeated saves from overwriting each other unless two
        // saves land in the same millisecond.
        File file = new File(dir, "chart_" + System.currentTimeMillis() + ext);
        FileOutputStream out = null;
        try {
            // Decodes everything after the first comma; with no comma, indexOf gives -1, so the
            // whole string is decoded, and malformed Base64 throws IllegalArgumentException into
            // the catch below.
            byte[] data = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
            dir.mkdirs();
            out = new FileOutputStream(file);
            out.write(data);
            out.close();
            // Clearing out after a successful close stops the finally block from closing the
            // stream a second time.
            out = null;
            //让相册能看到新图片
            MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
            toast("图片已保存到 " + file.getAbsolutePath());
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // Removes any partly written file so a failed save leaves nothing behind in the
            // Pictures folder.
            file.delete();
            toast("图片保存失败");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    //JS 接口在 WebView 的后台线程被调用，Toast 须回到主线程
    private void toast(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
