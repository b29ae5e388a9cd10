/*
 * Shows toasts from a string or from a string resource id. The resource version also sets the
 * toast's gravity.
 */
package cn.bravidor.www.nggf.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showMsg_By_String(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showMsg_By_ID(Context context, int resId, int duration, int gravity) {
        Toast toast = Toast.makeText(context, resId, duration);
        // gravity takes Gravity constants such as Gravity.CENTER. Both offsets are zero, so the
        // toast sits exactly at that gravity.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
