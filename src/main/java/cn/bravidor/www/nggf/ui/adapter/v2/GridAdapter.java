package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

// SKELETON(issue 9): replaced by the grid cell adapter.
public class GridAdapter extends BaseAdapter {
    public GridAdapter(Context context) {
    }

    public void setData(List datas) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
