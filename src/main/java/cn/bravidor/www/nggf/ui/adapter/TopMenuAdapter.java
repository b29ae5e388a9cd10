/*
 * Shows first-level menu entries as an icon and a short name. Clicks pass the entry and its
 * position to a listener set from outside. The icon comes from position, not from the entry, so
 * reordering the list changes which icon each entry gets.
 */
package cn.bravidor.www.nggf.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.Constants;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;

import java.util.List;

/**
 * 首页一级菜单：图标 + 名称，图标按位置取 Constants.pics
 */
public class TopMenuAdapter extends RecyclerView.Adapter<TopMenuAdapter.MenuViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference. A null list shows no rows.
     */
    private List<TreeFirstBean> mDatas;
    private OnItemClickListener onItemClickListener;

    public TopMenuAdapter(Context context, List<TreeFirstBean> datas) {
        this.mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(inflater.inflate(R.layout.item_top_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        final TreeFirstBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getSname());
        // Positions past the end of Constants.pics get the default icon. For example, with four
        // icons, position 4 and later use ic_menu_default.
        holder.ivIcon.setImageResource(position < Constants.pics.length ? Constants.pics[position] : R.drawable.ic_menu_default);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (onItemClickListener != null) {
                    // Passes the entry and position captured when the row was bound.
                    onItemClickListener.onItemClick(v, bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        MenuViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused each time the row is rebound.
            ivIcon = itemView.findViewById(R.id.iv_menu_icon);
            tvName = itemView.findViewById(R.id.tv_menu_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TreeFirstBean bean, int pos);
    }
}
