/*
 * Reads today's year, month and day of month from a Calendar in the default time zone.
 */
package cn.bravidor.www.nggf.util;

import java.util.Calendar;

public class DateUtil {
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1 到 12
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so January comes back as 0 and is returned as 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
