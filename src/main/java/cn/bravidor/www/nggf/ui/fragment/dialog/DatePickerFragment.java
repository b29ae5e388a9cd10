package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.v4.app.DialogFragment;

import java.util.Calendar;

// SKELETON(issue 5): replaced by the date picker.
public class DatePickerFragment extends DialogFragment {
    private OnDateChangeListenser onDateChangeListenser;

    public void setOnDateChangeListenser(OnDateChangeListenser onDateChangeListenser) {
        this.onDateChangeListenser = onDateChangeListenser;
    }

    public interface OnDateChangeListenser {
        void onDateChanger(String tag, Calendar date);
    }
}
