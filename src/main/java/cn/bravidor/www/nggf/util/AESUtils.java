/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * a secret string as the key. Ciphertext travels as single-line Base64, so decrypt expects exactly
 * what encrypt returns. Any failure is logged and leads to a null result instead of an exception.
 */
package cn.bravidor.www.nggf.util;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * StandardCharsets exists only from API 19, hence the KitKat requirement.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class AESUtils {
    private static final String TAG = AESUtils.class.getSimpleName();

    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    private static final String KEY_ALGORITHM = "AES";

    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    public static String encrypt(String secretKey,String data) {
        String encryptedData = null;
        try {
            // The key string must encode to 16, 24 or 32 UTF-8 bytes, otherwise init throws and
            // the method returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encryptByte = cipher.doFinal(data.getBytes(CHARSET_UTF8));
            encryptedData = base64Encode(encryptByte);
        } catch (Exception e) {
            handleException("encrypt", e);
        }
        return encryptedData;
    }

    public static String decrypt(String secretKey,String base64Data) {
        String decryptedText = null;
        try {
            // Malformed Base64 throws IllegalArgumentException here, which is caught, so the
            // result is null.
            byte[] data = base64Decode(base64Data);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(data);
            decryptedText = new String(result, CHARSET_UTF8);
        } catch (Exception e) {
            handleException("decrypt", e);
        }
        return decryptedText;
    }

    public static String base64Encode(byte[] data) {
        // NO_WRAP keeps the output on one line without trailing newlines; decoding uses the same
        // flag.
        return Base64.encodeToString(data,Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    private static void handleException(String methodName, Exception e) {
        e.printStackTrace();
        Log.d(TAG, methodName + "---->" + e);
    }
}
