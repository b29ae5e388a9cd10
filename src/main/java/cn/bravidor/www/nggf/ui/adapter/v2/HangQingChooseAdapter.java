/*
 * Shows a four-row choice screen: rows 0 and 2 are text titles, row 1 is a grid of varieties and
 * row 3 is a grid of areas, all read by index from the untyped list given to setDatas. Each grid
 * row gets a fresh GridAdapter and its own click listener. The listener highlights the tapped
 * cell, clears the cell tapped before in that grid and stores the choice in the shared variety,
 * area and isimport fields. After every tap the callback receives the current variety and area
 * together, so picking one keeps the other, and setDatas drops both choices.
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
import cn.bravidor.www.nggf.model.bean.AreaResults;
import cn.bravidor.www.nggf.model.bean.VarietyResults;
import cn.bravidor.www.nggf.view.MyGridView;
import cn.bravidor.www.nggf.view.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 行情选择品种、城市adapter
 */
public class HangQingChooseAdapter extends RecyclerView.Adapter<HangQingChooseAdapter.HangQingViewHolder>{
    /**
     * The three type codes only need to differ from one another; getItemViewType picks them by
     * position and onCreateViewHolder treats every code but TYPE_TITLE as a grid row.
     */
    public static final int TYPE_TITLE = 0x00010021;
    public static final int TYPE_VARIETY = 0x00010022;
    public static final int TYPE_AREA = 0x00010023;
    private List<VarietyResults.PinZhongsBean> varities;
    private List<AreaResults.AreaInfosBean> areas;
    private Context context;
    private MyRecycleView.OnItemClickListenser listenser;
    private GridAdapter gridAdapter;
    private List datas=new ArrayList<>();
    private VarietyAndAreaCallBack callBack;
    /**
     * Import flag copied from the last tapped area and passed on with each callback; setDatas
     * resets it to null.
     */
    String isimport="";
    VarietyResults.PinZhongsBean variety;
    AreaResults.AreaInfosBean area;
    public HangQingChooseAdapter(Context context) {
        this.context = context;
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
        // Positions 0 and 2 are title rows whose entries become text by string concatenation; any
        // position other than 0, 1 and 2 falls to the area branch, which in practice is row 3.
        if ((position==2)|(position==0)){
            holder.textView.setText(""+datas.get(position));
        }else  if (position==1){
            // Row 1 must hold the list of variety beans; the column count depends on the build
            // flavor.
            varities = (List<VarietyResults.PinZhongsBean>) datas.get(position);
            if (BuildConfig.FLAVOR.equals("pad")) {
                // 平板设备，一行6个
                holder.gridView.setNumColumns(6);
            } else {
                // 手机设备，一行4个
                holder.gridView.setNumColumns(4);
            }
            _initGridAdapter(holder.gridView,varities);
        }else {
            // The area grid row must hold the list of area beans.
            areas = (List<AreaResults.AreaInfosBean>) datas.get(position);
            if (BuildConfig.FLAVOR.equals("pad")) {
                // 平板设备，一行8个
                holder.gridView.setNumColumns(8);
            } else {
                // 手机设备，一行5个
                holder.gridView.setNumColumns(5);
            }
            _initGridAdapter(holder.gridView,areas);
        }
    }

    /**
     * 初始化gridview
     * @param gridView
     */
    private void _initGridAdapter(MyGridView gridView, final List datas) {
        // Each bind builds a new GridAdapter and listener, so the last-tapped cell held by an
        // earlier listener is forgotten; the gridAdapter field keeps only the latest one.
        gridAdapter=new GridAdapter(context);
        gridAdapter.setData(datas);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Previously highlighted cell of this grid: a variety grid uses pzTmpView, an area
            // grid pzCityView.
            View pzTmpView = null;
            View pzCityView = null;
            // Held per listener, so in the variety grid it keeps the last value read from area and
            // is left unchanged while area is null.
            String needSpread;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o =  datas.get(position);
                // The tapped cell is painted first, then the previous cell of the same grid is
                // cleared unless it is the same view.
                setItemBackGroud(view, true);
                if (o instanceof VarietyResults.PinZhongsBean) {
                    if(pzTmpView != view){
                        setItemBackGroud(pzTmpView, false);
                    }
                    pzTmpView = view;
                    variety = (VarietyResults.PinZhongsBean) o;
                    // Example: with area A already chosen and its isimport "1", tapping variety V
                    // calls back with V, A, "1" and A's needSpread; with no area yet, area is null
                    // and isimport keeps its initial or reset value.
                    if (area!=null){
                        needSpread=area.getNeedSpread();
                    }
                    // callBack is used without a null check, so setVarietyAndAreaCallBack must run
                    // before a grid is tapped.
                    callBack.callBack(variety,area,isimport,needSpread);
                } else if (o instanceof AreaResults.AreaInfosBean) {
                    if(pzCityView != view){
                        setItemBackGroud(pzCityView,false);
                    }
                    pzCityView = view;
                    area =  (AreaResults.AreaInfosBean) o;
                    isimport=area.getIsimport();
                    needSpread=area.getNeedSpread();
                    callBack.callBack(variety,area,isimport,needSpread);
                }
            }
        });
    }

    /**
     * 设置grid 的item 点击背景颜色
     * @param tv
     * @param choose
     */
    private void setItemBackGroud(View tv,boolean choose){
        // A null view, as on the first tap in a grid, is ignored; chosen cells get colorAccent,
        // others colorWhite.
        if(tv != null) {
            if (choose){
                tv.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                tv.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
        }
    }
    /**
     * Drops both choices and the import flag; needSpread lives in the grid listeners and is not
     * touched here.
     */
    private void clearData(){
        variety=null;
        area=null;
        isimport=null;
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }
    @Override
    public int getItemViewType(int position) {
        int type=TYPE_VARIETY;
        // Row 1 is the variety grid and row 3 the area grid; rows 0, 2 and any row past 3 are
        // titles.
        switch (position) {
            case 1:
                type=TYPE_VARIETY;
                break;
            case 3:
                type=TYPE_AREA;
                break;
            default:
                type=TYPE_TITLE;
                break;
        }
        return type;
    }
    /**
     * Clears the choices before redrawing, so a new data set does not start with an earlier
     * variety or area.
     */
    public void setDatas(List datas) {
        this.datas = datas;
        clearData();
        notifyDataSetChanged();
    }

    class HangQingViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        MyGridView gridView;
        public HangQingViewHolder(View itemView){
            super(itemView);
            // The inflated root decides the role: a TextView root fills textView, a MyGridView
            // root fills gridView, and the other field stays null.
            if (itemView instanceof TextView){
                textView=(TextView)itemView;
            } else if ( itemView instanceof MyGridView){
                gridView=(MyGridView)itemView;
            }
        }
    }
    public void setVarietyAndAreaCallBack(VarietyAndAreaCallBack callBack){
        this.callBack=callBack;
    }
    public interface VarietyAndAreaCallBack{
        void callBack(VarietyResults.PinZhongsBean variety, AreaResults.AreaInfosBean area, String isimport,String needSpread);
    }
}
