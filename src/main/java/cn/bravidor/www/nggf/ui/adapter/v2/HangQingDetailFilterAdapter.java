/*
 * Lays out filter groups as pairs of rows: each key of the map given to setDatas gives a title row
 * followed by a grid of that key's keyword strings. Tapping a grid cell flips its chosen state,
 * which is stored as a tag on the cell, repaints it, and records or removes the keyword under its
 * group title in keyWords while the cell itself is tracked in chooseItem. getKeyWords exposes the
 * chosen keywords per group, resetCondition clears them and repaints the tracked cells, and a
 * rebound grid repaints cells whose keywords are still chosen.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.view.MyGridView;
import cn.bravidor.www.nggf.view.MyRecycleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HangQingDetailFilterAdapter extends RecyclerView.Adapter<HangQingDetailFilterAdapter.HangQingViewHolder>{
    public static final int TYPE_TITLE = 0x00010030;
    public static final int TYPE_DATA = 0x00010031;
    private List<String> titles;
    private Context context;
    private MyRecycleView.OnItemClickListenser listenser;
    /**
     * Group title to its keyword list, in the map's own iteration order; it starts empty, so no
     * rows are shown before setDatas.
     */
    private Map<String,List<String>> datas=new LinkedHashMap<>();
    /**
     * Group title to the keywords chosen in it; a group's list is created on its first pick and
     * then kept, possibly empty, until resetCondition.
     */
    private Map<String, List<String>> keyWords;
    /**
     * Cells currently painted as chosen, so resetCondition can repaint them without walking the
     * grids.
     */
    private List<TextView> chooseItem;
    public HangQingDetailFilterAdapter(Context context) {
        this.context = context;
        keyWords=new LinkedHashMap<>();
        chooseItem=new ArrayList<>();
    }
    @Override
    public HangQingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HangQingViewHolder viewHolder = null;
        View view=null;
        switch (viewType) {
            case TYPE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_hangqing_title_layout, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_gridview_layout, parent, false);
                break;
        }
        viewHolder=new HangQingViewHolder(view);

        return viewHolder;
    }
    @Override
    public void onBindViewHolder(HangQingViewHolder holder, int position) {
        if (getItemViewType(position)==TYPE_TITLE){
            // Even row p shows title p/2; e.g. with three groups there are six rows and row 4 is
            // the third title.
            holder.textView.setText(titles.get(position/2));
        }else {
            if (BuildConfig.FLAVOR.equals("pad")) {
                // 平板设备，一行6个
                holder.gridView.setNumColumns(6);
            } else {
                // 手机设备，一行4个
                holder.gridView.setNumColumns(4);
            }
            // Odd row p shows the grid of group (p-1)/2, e.g. row 5 is the third group's grid; the
            // group title is passed on as the key used in keyWords.
            _initGridAdapter(holder.gridView,datas.get(titles.get((position-1)/2)),titles.get((position-1)/2));
        }

    }

    /**
     * 初始化gridview
     * @param gridView
     */
    private void _initGridAdapter( MyGridView gridView, List datas, final String type) {
        GridAdapter gridAdapter=new GridAdapter(context){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A rebound grid highlights again the cells whose keywords are still chosen.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                List<String> keys = keyWords.get(type);
                if (keys != null && keys.contains(tv.getText().toString())) {
                    setItemBackGroud(tv, true);
                    if (!chooseItem.contains(tv)) {
                        chooseItem.add(tv);
                    }
                } else if (convertView != null) {
                    setItemBackGroud(tv, false);
                }
                return tv;
            }
        };
        gridAdapter.setData(datas);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cell never tapped or painted has no tag and counts as not chosen;
                // setItemBackGroud stores the flipped state before setChooseItem reads it back.
                boolean checked = view.getTag(R.id.tag_check) == null ? false : (boolean) view.getTag(R.id.tag_check);
                setItemBackGroud(view, !checked);
                setChooseItem((TextView)view,type);
            }
        });

    }
    private void  setChooseItem(TextView tv,String type){
        String keyword;
        // Reads the state just written by setItemBackGroud, so it has to run after the repaint in
        // the click handler.
        boolean choose=(boolean) tv.getTag(R.id.tag_check);
        keyword=tv.getText().toString();
        if (!choose){
            chooseItem.remove(tv);
            // Unchoosing removes the first equal keyword from the group's list.
            keyWords.get(type).remove(keyword);
        }else {
            chooseItem.add(tv);
            // The first pick in a group creates its list and later picks append, e.g. tapping A
            // then B in group G gives G mapped to [A, B].
            if(keyWords.containsKey(type)){
                List<String> keys=keyWords.get(type);
                keys.add(keyword);
            }else {
                List<String> keys=new ArrayList<>();
                keys.add(keyword);
                keyWords.put(type,keys);
            }
        }
    }
    /**
     * Returns the live map, so later taps and resetCondition change what the caller holds.
     */
    public Map<String, List<String>> getKeyWords(){
        return  keyWords;
    }
    public void resetCondition(){
        // Clearing the map and painting each tracked cell white, which also sets its tag to false,
        // puts every tracked choice back to unchosen.
        keyWords.clear();
        for (TextView tv: chooseItem) {
            setItemBackGroud(tv,false);
        }
        chooseItem.clear();
    }
    /**
     * 设置grid 的item 点击背景颜色
     * @param tv
     * @param choose
     */
    private void setItemBackGroud(View tv,boolean choose){
        if(tv != null) {
            // The chosen flag is kept on the view itself so the click handler and setChooseItem
            // can read it back.
            tv.setTag(R.id.tag_check, choose);
            if (choose){
                tv.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                tv.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
        }
    }
    @Override
    public int getItemCount() {
        // Two rows per group: a title and its grid.
        return datas.size()*2;
    }
    @Override
    public int getItemViewType(int position) {
        return position%2==0?TYPE_TITLE:TYPE_DATA;
    }
    public void setDatas(Map<String, List<String>> datas) {
        this.datas = datas;
        // Titles are rebuilt in the map's iteration order, which fixes the group each row pair
        // shows; chosen keywords are kept.
        titles=new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : datas.entrySet()) {
            titles.add(entry.getKey());
        }
        notifyDataSetChanged();
    }

    class HangQingViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        MyGridView gridView;
        public HangQingViewHolder(View itemView){
            super(itemView);
            if (itemView instanceof TextView){
                textView=(TextView)itemView;
            } else if ( itemView instanceof MyGridView){
                gridView=(MyGridView)itemView;
            }
        }
    }
}
