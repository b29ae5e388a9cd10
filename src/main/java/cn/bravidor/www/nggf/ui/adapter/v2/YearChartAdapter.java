/*
 * Shows a fixed list of ten year-picker rows whose chosen values live in yearlist, a map from row
 * index to year. Each bind resets the row's DateView, fills it from the map, and for Type 3 also
 * shows an end field holding the stored year plus one. Tapping the start field reports the row
 * index and the DateView's date to OnItemClickListener; storing a year goes through setItemDate,
 * which rebinds the rows. The clear button removes the row's entry and blanks the row at once
 * without a rebind.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.view.DateView;

import java.util.HashMap;

public class YearChartAdapter extends RecyclerView.Adapter<YearChartAdapter.YearChartHolder> implements View.OnTouchListener, View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Row index to chosen year; a missing key means the row is empty and shows year 0.
     */
    private HashMap<Integer, Integer> yearlist;
    /**
     * Display mode: 2 shows only a wide start field, 3 shows start and end fields, any other value
     * leaves the inflated layout untouched.
     */
    private int Type = 1;
    private OnItemClickListener onItemClickListener;

    public YearChartAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        yearlist = new HashMap<>();
    }

    @Override
    public YearChartHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.year_chart_item, viewGroup, false);
        YearChartHolder yearChartHolder = new YearChartHolder(v);
        return yearChartHolder;
    }

    @Override
    public void onBindViewHolder(final YearChartHolder yearChartHolder, @SuppressLint("RecyclerView") final int i) {
        //如果是区间选择年份，初始选择一个，第二个自动+1
        yearChartHolder.start_year.setVisible(0, View.GONE, View.GONE);
        yearChartHolder.start_year.setBackground(R.drawable.textview_bg_gray);
        String endyear = "";

        // The end text is derived from the start field after setYear: a stored value n gives the
        // string of n + 1 as parsed back from getYear(), while an empty row leaves endyear as "".
        if (yearlist.get(i) != null) {
            yearChartHolder.start_year.setYear(yearlist.get(i));
            int year = Integer.parseInt(yearChartHolder.start_year.getYear()) + 1;

            endyear = String.valueOf(year);
        } else {
            yearChartHolder.start_year.setYear(0);
        }


        // Type 2 gives the start field weight 0.8; Type 3 splits the space into two 0.4 cells and
        // only then fills the end field.
        if (Type == 2) {
            yearChartHolder.end_year.setVisibility(View.GONE);
            LinearLayout.LayoutParams h_layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.8f);
            h_layoutParams.setMargins(0, 0, 10, 0);
            yearChartHolder.start_year.setLayoutParams(h_layoutParams);
        } else if (Type == 3) {
            LinearLayout.LayoutParams s_layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f);
            s_layoutParams.setMargins(0, 0, 5, 0);
            yearChartHolder.start_year.setLayoutParams(s_layoutParams);
            yearChartHolder.end_year.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams e_layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f);
            e_layoutParams.setMargins(0, 0, 10, 0);
            yearChartHolder.end_year.setLayoutParams(e_layoutParams);
            yearChartHolder.end_year.setText(endyear);
        }

        // Captures i at bind time; since the count is fixed and rows never move, the index stays
        // valid for the map removal.
        yearChartHolder.btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearChartHolder.start_year.setYear(0);
                yearlist.remove(i);
                if (Type == 3) {
                    yearChartHolder.end_year.setText("");
                }
            }
        });
        yearChartHolder.start_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first tap, as it is called without a null
                // check.
                onItemClickListener.OnItemClick(i, yearChartHolder.start_year.getDate());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always ten rows; map entries with keys outside 0 to 9 are never shown.
        return 10;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    public class YearChartHolder extends RecyclerView.ViewHolder {
        private Button btn_clear;
        private DateView start_year;
        private TextView end_year;

        public YearChartHolder(View itemView) {
            super(itemView);
            btn_clear = itemView.findViewById(R.id.btn_clear);
            start_year = itemView.findViewById(R.id.start_year);
            end_year = itemView.findViewById(R.id.end_year);
        }

    }

    /**
     * Changing the mode rebinds every row so the layout weights and end fields are rebuilt.
     */
    public void setData(int Type) {
        this.Type = Type;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's map itself and does not rebind, so rows update only on the next notify.
     */
    public void setYearlist(HashMap<Integer, Integer> map) {
        yearlist = map;
    }

    /**
     * Swaps in a fresh map, so a map returned earlier by getDate keeps its old entries.
     */
    public void clearData() {
        yearlist = new HashMap<>();
        notifyDataSetChanged();
    }

    /**
     * Stores the chosen year for a row and rebinds, which also recomputes the Type 3 end year.
     */
    public void setItemDate(int itemIndex, int date) {
        yearlist.put(itemIndex, date);
        notifyDataSetChanged();
    }

    public HashMap<Integer, Integer> getDate(){
        return yearlist;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        public void OnItemClick(int position, String date);
    }
}
