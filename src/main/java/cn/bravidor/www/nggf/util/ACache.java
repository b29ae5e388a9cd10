/*
 * Stores strings as files in a subfolder of the app cache directory, one file per key, with the
 * key as the file name. get creates the folder if needed and returns a new instance on each call;
 * instances share only the files on disk. put overwrites a key's file with the value as UTF-8, and
 * getAsString reads it back. Both print I/O errors instead of throwing them.
 */
package cn.bravidor.www.nggf.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 简单的文件缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下。
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    public void put(String key, String value) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so put replaces the key's previous
            // value instead of appending to it.
            out = new FileOutputStream(new File(cacheDir, key));
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    //没有该 key 时返回 null
    public String getAsString(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop repeats because one read may
            // return fewer bytes than requested. For example, a 10-byte file read as 6 and then 4
            // bytes ends with read = 10.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the stream ends before the buffer is full, the loop stops early and only the
                // bytes actually read are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
