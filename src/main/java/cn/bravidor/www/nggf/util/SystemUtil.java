/*
 * Helpers for server text sent as Base64 of UTF-8 bytes, gzip and zip decompression, MD5 of a
 * stream, and lenient int parsing. unzipString and upZipFile both drain their streams through
 * readAll. Most helpers report failure through a return value (null, "" or 0). decode2String,
 * encode2String and upZipFile throw instead.
 */
package cn.bravidor.www.nggf.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 服务器文本编码（Base64 的 UTF-8）、解压、MD5
 */
public class SystemUtil {

    /**
     * Matches whole strings built from 4-character groups, with "=" or "==" padding allowed only
     * in the last group. For example, "QUJD" and "QUI=" match, while "QUJ" does not.
     */
    private static final Pattern BASE64 =
            Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    //Base64 → 文本
    public static String decode2String(String str) throws UnsupportedEncodingException {
        // A null input returns null instead of throwing.
        if (str == null) {
            return null;
        }
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException, which
        // is not caught here.
        return new String(Base64.decode(str, Base64.NO_WRAP), "UTF-8");
    }

    //文本 → Base64
    public static String encode2String(String str) throws UnsupportedEncodingException {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static boolean isBase64(String str) {
        // The empty string is rejected explicitly because the pattern on its own would match it.
        return str != null && str.length() > 0 && BASE64.matcher(str).matches();
    }

    public static byte[] decodeString(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    //gzip 解压为 UTF-8 文本，失败返回 null
    public static String unzipString(byte[] data) {
        try {
            // Any IOException, including input that is not gzip data, returns null.
            return new String(readAll(new GZIPInputStream(new ByteArrayInputStream(data))), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //小写十六进制 MD5，读取失败返回 ""
    public static String md5ForFile(InputStream in) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int length;
            // Reads the stream to its end in 8 KB chunks. The caller owns the stream, and it is
            // not closed here.
            while ((length = in.read(buffer)) != -1) {
                md5.update(buffer, 0, length);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                // b & 0xff makes each byte unsigned, so -1 prints as "ff". %02x keeps leading
                // zeros, so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    //解压 zip 的全部文件到 folderPath
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Each entry name is resolved against folderPath. Directory entries only create
                // folders.
                File file = new File(folderPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created for each file because an entry can appear before its
                // directory entry or without one.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    // readAll on a ZipInputStream stops at the end of the current entry, so each
                    // file receives only its own bytes.
                    out.write(readAll(zis));
                } finally {
                    out.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    public static int Str2Int(String str) {
        try {
            // Trims before parsing: " 42 " gives 42, while null, "" or "4a" all give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }
}
