/*
 * Builds a row of year, month and day NumberPickers in code, seeded from a date string in the
 * arguments that parse turns into a Calendar. Year and month changes resize the day range through
 * selected. selected also produces the final Calendar when the positive button is tapped, and the
 * listener receives it with this fragment's tag. The mode only hides pickers, so hidden fields
 * still carry their seeded values into the result.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.bravidor.www.nggf.R;

import java.util.Calendar;

/**
 * 日期选择：参数 "starTDate"（"endDate"）为初始日期，形如 "2017-7-7"、"01-01"，可缺项；
 * "0" 为模式，"0" 年月日，"1" 只选年，"2" 只选月日。确定后以本对话框的 tag 回调所选日期。
 */
public class DatePickerFragment extends DialogFragment {
    /**
     * Lowest selectable year; parse also raises earlier years to it.
     */
    private static final int MIN_YEAR = 1970;
    private OnDateChangeListenser onDateChangeListenser;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;

    public void setOnDateChangeListenser(OnDateChangeListenser onDateChangeListenser) {
        this.onDateChangeListenser = onDateChangeListenser;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments the date is null, so today is shown in full-date mode.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String date = args.getString("starTDate");
        //结束日期（tag 为 "1"）从结束日期开始选
        if ("1".equals(getTag()) && args.getString("endDate") != null) {
            date = args.getString("endDate");
        }
        Calendar calendar = parse(date);
        String mode = args.getString("0", "0");

        // Years run from MIN_YEAR to ten past the current year, stretched to the seeded year if
        // that is later, so the seeded year is always selectable.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 10;
        npYear = picker(MIN_YEAR, Math.max(maxYear, calendar.get(Calendar.YEAR)), calendar.get(Calendar.YEAR));
        npMonth = picker(1, 12, calendar.get(Calendar.MONTH) + 1);
        // The day range starts at the seeded month's length, for example 28 for February of a
        // common year.
        npDay = picker(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // selected(1) only measures the chosen month's length. Lowering the maximum makes
                // NumberPicker pull a larger day down, so 31 becomes 30 when April is picked.
                npDay.setMaxValue(selected(1).getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        npYear.setOnValueChangedListener(dayRange);
        npMonth.setOnValueChangedListener(dayRange);
        // Hidden pickers keep their values: mode "1" still returns the seeded month and day, and
        // mode "2" the seeded year.
        if (mode.equals("1")) {
            npMonth.setVisibility(View.GONE);
            npDay.setVisibility(View.GONE);
        } else if (mode.equals("2")) {
            npYear.setVisibility(View.GONE);
        }

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(android.view.Gravity.CENTER);
        layout.addView(npYear);
        layout.addView(npMonth);
        layout.addView(npDay);
        return new AlertDialog.Builder(getContext())
                .setView(layout)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onDateChangeListenser != null) {
                            // selected clamps the day once more. The tag tells one listener which
                            // picker answered, "1" being the end date.
                            onDateChangeListenser.onDateChanger(getTag(), selected(npDay.getValue()));
                        }
                    }
                }).create();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    private Calendar selected(int day) {
        // Clears every field so the time of day is zero, and sets the 1st so getActualMaximum
        // measures the chosen month. It then clamps the day: 30 in February gives 28 or 29,
        // instead of the lenient Calendar rolling into March.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    /**
     * "y-m-d"、"m-d" 或 "y"，空项或非数字取今天的值
     */
    static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        // Limit -1 keeps empty trailing parts, so "y-m-" yields three parts and the empty day
        // keeps today's value.
        String[] parts = date == null ? new String[0] : date.split("-", -1);
        // Two parts mean month and day. One or three parts start at the year, and parts beyond
        // three are ignored by the loop bound.
        int[] fields = parts.length == 2 ? new int[]{Calendar.MONTH, Calendar.DAY_OF_MONTH}
                : new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < parts.length && i < fields.length; i++) {
            try {
                int value = Integer.parseInt(parts[i].trim());
                // The year is taken as is and raised to MIN_YEAR later; a month outside 1..12 or a
                // day below 1 is ignored.
                if (fields[i] == Calendar.YEAR) {
                    year = value;
                } else if (fields[i] == Calendar.MONTH && value >= 1 && value <= 12) {
                    month = value - 1;
                } else if (fields[i] == Calendar.DAY_OF_MONTH && value >= 1) {
                    day = value;
                }
            } catch (NumberFormatException e) {
                //空项保留今天的值
            }
        }
        calendar.clear();
        // The day is first set to 1, as in selected, so "02-31" ends on the last day of February
        // of the current year.
        calendar.set(Math.max(year, MIN_YEAR), month, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    public interface OnDateChangeListenser {
        void onDateChanger(String tag, Calendar date);
    }
}
