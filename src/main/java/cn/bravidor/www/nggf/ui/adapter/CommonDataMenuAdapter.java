/*
 * Shows a list of common-data entries, one text row each. A click reports the row's position and
 * the entry's ID to a listener set from outside. The list passed in is held directly and not
 * copied, so the caller must call the RecyclerView notify methods after changing it.
 */
package cn.bravidor.www.nggf.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;

/**
 * 常用数据菜单：每行显示简称，点击回传该常用数据的 ID
 */
public class CommonDataMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference. getItemCount and binding read it directly.
     */
    private List<TreeCommonDataBean> mDatas;
    private OnItemClickListener onItemClickListener;

    public CommonDataMenuAdapter(Context context, List<TreeCommonDataBean> datas) {
        this.mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The inflated
        // root must itself be a TextView.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_common_data_menu_phone, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView).setText(mDatas.get(position).getDtnameshort());
        // A new listener is set on each bind and replaces the one from the view's previous row. It
        // uses the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, mDatas.get(position).getID());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null.
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, String strDataCode);
    }
}
