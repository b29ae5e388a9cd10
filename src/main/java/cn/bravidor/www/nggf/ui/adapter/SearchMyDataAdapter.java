/*
 * Shows a flat list of MyData search results in a RecyclerView, using the same item layout as
 * MyDataAdapter. Each row shows the title and update time with a file icon, and the path is
 * hidden. Row taps and the operate button read the item at the bound position from mDatas when
 * clicked and pass it to the registered listeners. updateData and setData change the list and
 * redraw every row.
 */
package cn.bravidor.www.nggf.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.MyData;

import java.util.List;
import java.util.Map;

public class SearchMyDataAdapter extends RecyclerView.Adapter<SearchMyDataAdapter.MyDataViewHolder> {
    private static final String TAG = "TopMenuAdapter";
    private Context mContext;
    private List<MyData> mDatas;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private OnItemOperateClickListener OperListener;
    private Map<String, List> maps;
    private String datasType = "1";


    public SearchMyDataAdapter(Context mContext, List<MyData> data) {
        this.mContext = mContext;
        this.mDatas = data;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public SearchMyDataAdapter.MyDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mydata_view, parent, false);
        SearchMyDataAdapter.MyDataViewHolder viewHolder = new SearchMyDataAdapter.MyDataViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final SearchMyDataAdapter.MyDataViewHolder holder, final int position) {

        final String[] id = {""};
        final String[] name = {""};
        final MyData[] data = {null};
        final Integer[] index = {position};
        // A null list shows nothing, because getItemCount then returns 0 and no position is bound.
        if (mDatas != null) {
            holder.tvMydataTitle.setText(mDatas.get(position).getDtname());
            holder.date.setText(mDatas.get(position).getUpdatetime());
            holder.file_icon.setImageResource(R.mipmap.file_icon);
            holder.path.setVisibility(View.GONE);
            id[0] = mDatas.get(position).getID();
            name[0] = mDatas.get(position).getDtname();
            data[0] = mDatas.get(position);
        }

        // The tap handler is attached only if a listener was set before binding. It passes null as
        // the id and reads the item and name from mDatas at click time.
        if (listener != null) {
            holder.btn_mydata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, null, mDatas.get(position), mDatas.get(position).getDtname(), position);
                }
            });
        }

        holder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operate callback gets the position and the item's id, with a null MyData.
                OperListener.OnItemOperateClick(position, mDatas.get(position).getID(), null);
            }
        });


    }

    @Override
    public int getItemCount() {
        Integer size = 0;
        if (mDatas != null) {
            size += mDatas.size();
        }
        return size;

    }

    /**
     * The whole list is redrawn so every row is bound again with its new position. The click
     * handlers capture the bound position, so after a removal they would otherwise point at the
     * wrong item.
     */
    public void updateData(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemOperateClickListener(OnItemOperateClickListener listener) {
        this.OperListener = listener;
    }


    /**
     * The given list itself is kept, not a copy, so later changes the caller makes to it appear on
     * the next redraw.
     */
    public void setData(List data) {
        datasType = "1";
        this.mDatas = data;
        notifyDataSetChanged();
    }


    class MyDataViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_mydata_title)
        TextView tvMydataTitle;
        @BindView(R.id.operate)
        ImageButton operate;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.file_icon)
        ImageView file_icon;
        @BindView(R.id.path)
        TextView path;
        @BindView(R.id.btn_mydata)
        LinearLayout btn_mydata;


        /**
         * ButterKnife.bind fills the annotated fields from itemView through the matching
         * _ViewBinding class.
         */
        public MyDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 定义点击事件回调接口
     */
    public interface OnItemClickListener {
        /**
         * For this adapter, id is always null and index is the adapter position.
         */
        void onItemClick(View view, String id, MyData data, String name, int index);
    }

    public interface OnItemOperateClickListener {
        void OnItemOperateClick(int index, String id, MyData data);
    }

}
