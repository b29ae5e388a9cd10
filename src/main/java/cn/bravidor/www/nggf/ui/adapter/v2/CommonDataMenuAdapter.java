/*
 * Shows tree nodes as a flat list of text rows, one per node in the list given to the constructor.
 * Each node is cast to PinMingNode to get its name, and the inflated item view itself is the
 * TextView. A click reports the position, the node and a fixed type of 1 to the listener, but only
 * for rows bound after the listener was set.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import java.util.List;

public class CommonDataMenuAdapter extends RecyclerView.Adapter<CommonDataMenuAdapter.MenuViewHolder> {


    private static final String TAG = "TopMenuAdapter";

    private Context mContext;
    private LayoutInflater inflater;
    private List<Node> mDatas;

    public CommonDataMenuAdapter(Context context, List<Node> datas) {
        this.mContext = context;
        // The list is kept by reference, so the caller must notify the adapter after changing it.
        // It must not be null, because getItemCount reads its size.
        this.mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The flavour is phone, so the phone layout is always used.
        if (BuildConfig.FLAVOR.equals("pad")) {
            view = inflater.inflate(R.layout.item_common_data_menu, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_common_data_menu_phone, parent, false);
        }
        MenuViewHolder viewHolder = new MenuViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        // The root view of both layouts must be a TextView, or this cast throws
        // ClassCastException.
        final TextView tv = (TextView) holder.itemView;
        // Every node in mDatas must be a PinMingNode.
        tv.setText(((PinMingNode) mDatas.get(position)).getName());
        // Rows bound before setOnItemClickListener get no click handler until they are bound
        // again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, mDatas.get(position), 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }

    /*------------------------------------- 设置监听事件 -------------------------------------*/

    public interface OnItemClickListener {
        void onItemClick(int position, Node object, int type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;
}
