/*
 * Converts between "#rrggbb" strings and Android color ints.
 */
package cn.bravidor.www.nggf.util;

import android.graphics.Color;

public class ColorUtil {
    /**
     * "#rrggbb" 转为颜色值
     */
    public static int RGB(String color) {
        return Color.parseColor(color);
    }

    /**
     * 颜色值转为 "#rrggbb"
     */
    public static String toHexEncoding(int color) {
        // The mask drops the alpha byte and %06x pads with zeros, so 0xFF0000FF gives "#0000ff".
        return String.format("#%06x", color & 0xFFFFFF);
    }
}
