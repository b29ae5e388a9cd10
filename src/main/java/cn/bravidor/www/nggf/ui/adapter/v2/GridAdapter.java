/*
 * Backs a grid of text cells from a raw list of mixed items. Variety and area beans show their
 * name, and anything else shows its string form. setData swaps the list and redraws. A recycled
 * cell is reused as a TextView, so the item layout's root must be a TextView.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.AreaResults;
import cn.bravidor.www.nggf.model.bean.VarietyResults;

import java.util.List;

/**
 * 行情选择网格的单元格：品种、地区显示名称，字符串原样显示；单元格是 TextView
 */
public class GridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Untyped, because the grid can show either bean type or plain values. Null until setData is
     * called.
     */
    private List datas;

    public GridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List datas) {
        this.datas = datas;
        // Redraws the grid after the list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No data yet means an empty grid.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when there is one, and inflates a new one only when convertView
        // is null.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_textview_layout, parent, false);
        }
        Object item = datas.get(position);
        if (item instanceof VarietyResults.PinZhongsBean) {
            textView.setText(((VarietyResults.PinZhongsBean) item).getName());
        } else if (item instanceof AreaResults.AreaInfosBean) {
            textView.setText(((AreaResults.AreaInfosBean) item).getName());
        } else {
            // Plain values use their string form. For example, 2019 shows "2019" and a null item
            // shows "null".
            textView.setText("" + item);
        }
        return textView;
    }
}
