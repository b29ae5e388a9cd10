/*
 * Feeds a RecyclerView with data rows in one of two modes, held in datasType. Mode "1" is a flat
 * list of MyData files, set by the list constructor and setData. Mode "2" shows directories first
 * and then files, read from a map under the keys "Directory" and "data" by the map constructor and
 * setDatas. onBindViewHolder maps each position to a directory or a file, fills the shared item
 * layout, and wires the row tap and the operate button to the registered listeners with the id,
 * name, item, index and kind found for that row.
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

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataDirectoryBean;
import cn.bravidor.www.nggf.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class MyDataAdapter extends RecyclerView.Adapter<MyDataAdapter.MyDataViewHolder> {
    private static final String TAG = "TopMenuAdapter";
    private Context mContext;
    private List<MyData> mDatas;
    private List<MyDataDirectoryBean> mDirectorys;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private OnItemOperateClickListener OperListener;
    private Map<String, List> maps;
    /**
     * "1" means only mDatas is shown; "2" means the mDirectorys rows come first, followed by the
     * mDatas rows.
     */
    private String datasType = "1";


    public MyDataAdapter(Context mContext, List<MyData> data) {
        this.mContext = mContext;
        this.mDatas = data;
        inflater = LayoutInflater.from(mContext);
    }

    public MyDataAdapter(Context mContext, Map<String, List> datas) {
        this.mContext = mContext;
        // Either key may be absent, leaving that list null; binding and getItemCount treat a null
        // list as empty.
        this.mDirectorys = datas.get("Directory");
        this.mDatas = datas.get("data");
        datasType = "2";
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public MyDataAdapter.MyDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_mydata_view, parent, false);
        MyDataAdapter.MyDataViewHolder viewHolder = new MyDataAdapter.MyDataViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final MyDataAdapter.MyDataViewHolder holder, final int position) {


        // These are one-element final arrays so the branches below can assign them and the
        // anonymous listeners can still capture them; a row that matches no branch keeps empty
        // strings and a null item.
        final String[] id = {""};
        final String[] name = {""};
        final String[] type = {""};
        final MyData[] data = {null};
        final Integer[] index = {position};
        if (BuildConfig.FLAVOR.equals("phone")) {
            holder.date.setVisibility(View.GONE);
        }

        if (datasType.equals("1")) {

            if (mDatas != null) {
                holder.tvMydataTitle.setText(mDatas.get(position).getDtname());
                holder.date.setText(mDatas.get(position).getUpdatetime());
                holder.file_icon.setImageResource(R.mipmap.file_icon);
                // The path is hidden for flat lists but made visible again in mode "2", because
                // the same holders are reused when the mode changes.
                holder.path.setVisibility(View.GONE);
                id[0] = mDatas.get(position).getID();
                name[0] = mDatas.get(position).getDtname();
                // The kind passed to the listeners is "2" for a file row and "1" for a directory
                // row.
                type[0] = "2";
                data[0] = mDatas.get(position);
            }

        } else if (datasType.equals("2")) {
            holder.path.setVisibility(View.VISIBLE);
            // Positions below the directory count are directories, and because directories come
            // first, position is also their index in mDirectorys.
            if (mDirectorys != null && position < mDirectorys.size()) {
                holder.tvMydataTitle.setText(mDirectorys.get(position).getCataloguename());
                holder.file_icon.setImageResource(R.mipmap.closefloder);
                holder.date.setText(mDirectorys.get(position).getUpdatetime());
                try {
                    holder.path.setText(SystemUtil.decode2String(mDirectorys.get(position).getPath()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                id[0] = mDirectorys.get(position).getID();
                type[0] = "1";
                // Directory rows pass a null item and leave the name empty.
                data[0] = null;
            } else if (mDatas != null) {
                // files are listed after the directories
                index[0] = position - (mDirectorys == null ? 0 : mDirectorys.size());
                // For example, with 3 directories, position 5 gives index 2, the third file. index
                // therefore always ends up as the row's index within its own list.
                holder.tvMydataTitle.setText(mDatas.get(index[0]).getDtname());
                holder.date.setText(mDatas.get(index[0]).getUpdatetime());
                holder.file_icon.setImageResource(R.mipmap.file_icon);
                try {
                    holder.path.setText(SystemUtil.decode2String(mDatas.get(index[0]).getPath()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                id[0] = mDatas.get(index[0]).getID();
                name[0] = mDatas.get(index[0]).getDtname();
                type[0] = "2";
                data[0] = mDatas.get(index[0]);
            }
        }


        // The row tap handler is attached only if setOnItemClickListener was called before this
        // row was bound.
        if (listener != null) {
            holder.btn_mydata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, id[0], data[0], name[0], index[0], type[0]);
                }
            });
        }

        holder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operate callback gets the index, id and kind, but its MyData argument is
                // always null.
                OperListener.OnItemOperateClick(index[0], id[0], null, type[0]);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count is the sum of both lists, for example 2 directories plus 4 files gives 6 rows.
        Integer size = 0;
        if (mDatas != null) {
            size += mDatas.size();
        }
        if (mDirectorys != null) {
            size += mDirectorys.size();
        }
        return size;

    }

    /**
     * position is used as an index into mDatas only. In mode "2" this is the index reported to the
     * listeners, not the adapter position. The whole list is redrawn afterwards.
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
     * Switches to flat mode and drops the directories. The given list itself is kept, so later
     * changes the caller makes to it show up on the next redraw.
     */
    public void setData(List data) {
        datasType = "1";
        this.mDatas = data;
        this.mDirectorys = null;
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists from the map and switches to mode "2"; a missing key gives a null list.
     */
    public void setDatas(Map<String, List> datas) {
        this.mDirectorys = datas.get("Directory");
        this.mDatas = datas.get("data");
        datasType = "2";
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


        public MyDataViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 定义点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String id, MyData data, String name, int index, String type);
    }

    public interface OnItemOperateClickListener {
        void OnItemOperateClick(int index, String id, MyData data, String type);
    }

}
