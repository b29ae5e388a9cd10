/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel: 3 dp at density
 * 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package cn.bravidor.www.nggf.util;

import android.content.Context;

/**
 * 像素转换
 */
public class XiangSuTranslated {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
