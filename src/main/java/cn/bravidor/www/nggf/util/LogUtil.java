/*
 * Wraps the Android Log calls, prefixing every tag with a fixed package-style tag; because the
 * debug flag is a false constant, every method currently logs nothing.
 */
package cn.bravidor.www.nggf.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "cn.bravidor.www.gzj";

    /**
     * Setting this to true turns on all five methods; a message o is printed as o + "", so null
     * shows as "null".
     */
    private static final boolean isDebug = false;


    public static void e(String tag, Object o) {
        if (isDebug)
            Log.e(TAG + "/" + tag, o + "");

    }

    public static void d(String tag, Object o) {
        if (isDebug)
            Log.d(TAG + "/" + tag, o + "");
    }

    public static void w(String tag, Object o) {
        if (isDebug)
            Log.w(TAG + "/" + tag, o + "");
    }

    public static void v(String tag, Object o) {
        if (isDebug)
            Log.v(TAG + "/" + tag, o + "");
    }

    public static void i(String tag, Object o) {
        if (isDebug)
            Log.i(TAG + "/" + tag, o + "");
    }


}
