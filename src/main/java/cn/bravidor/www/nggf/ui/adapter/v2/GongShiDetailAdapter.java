/*
 * Lists the detail entries of one GongShiBean.ResultsBean. Each row shows the decoded dyname,
 * dtname, zhibiao and unit string. setData swaps in a new entry and redraws all rows, and with no
 * entry, or one without details, the list is empty. In the pad flavour, a tap on the dyname text
 * sends that decoded text to the OnClickListener. The getUnitconver value rides along as the unit
 * view's tag.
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
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class GongShiDetailAdapter extends RecyclerView.Adapter<GongShiDetailAdapter.GongShiDetailHolder> {
    private Context context;
    private LayoutInflater inflater;
    private GongShiBean.ResultsBean gongShiBean;
    private List datas;
    private int data_lemgth;

    public GongShiDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public GongShiDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (BuildConfig.FLAVOR.equals("pad")) {
            view = inflater.inflate(R.layout.item_gongshidetail_pad, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_gongshidetail_phone, parent, false);
        }
        GongShiDetailHolder viewHolder = new GongShiDetailHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GongShiDetailHolder holder, final int position) {
        // A decoding failure is printed and swallowed, and the rest of that bind is skipped.
        try {
            onGongShiBindViewHolder(holder, position);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /** 公式详情绑定数据 */
    private void onGongShiBindViewHolder(GongShiDetailHolder holder, final int position) throws UnsupportedEncodingException {
        // Each text is decoded through SystemUtil.decode2String; if one call throws, the later
        // views keep the recycled holder's text.
        holder.tv_match_name.setText(SystemUtil.decode2String(gongShiBean.getDetails().get(position).getDyname()));
        holder.tv_data_name.setText(SystemUtil.decode2String(gongShiBean.getDetails().get(position).getDtname()));
        holder.tv_zhibiao.setText(SystemUtil.decode2String(gongShiBean.getDetails().get(position).getZhibiao()));
        holder.tv_unit.setText(SystemUtil.decode2String(gongShiBean.getDetails().get(position).getUnitstring()));
        // The tag carries the getUnitconver value as the bean returns it, so code reading the row
        // later can get it from tv_unit without the bean.
        holder.tv_unit.setTag(gongShiBean.getDetails().get(position).getUnitconver());

        // Decoded again into a final local so the anonymous click handler can capture it.
        final String dyname = SystemUtil.decode2String(gongShiBean.getDetails().get(position).getDyname());
        // The flavour is phone, so the match name never gets a click handler here.
        if (BuildConfig.FLAVOR.equals("pad")) {
            holder.tv_match_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickListener must be set through setOnClickListener before a pad user taps
                    // this text.
                    clickListener.onDetailClick(dyname);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return gongShiBean == null || gongShiBean.getDetails() == null ? 0 : gongShiBean.getDetails().size();
    }

    public void setData(GongShiBean.ResultsBean gongShiBean) {
        this.gongShiBean = gongShiBean;
        // notifyDataSetChanged rebinds every visible row against the new details list, and
        // getItemCount takes its size from that list.
        notifyDataSetChanged();
    }

    class GongShiDetailHolder extends RecyclerView.ViewHolder {
        private TextView tv_match_name, tv_data_name, tv_zhibiao, tv_unit;
        public GongShiDetailHolder(View itemView) {
            super(itemView);
            tv_match_name = itemView.findViewById(R.id.tv_match_name);
            tv_data_name = itemView.findViewById(R.id.tv_data_name);
            tv_zhibiao = itemView.findViewById(R.id.tv_zhibiao);
            tv_unit = itemView.findViewById(R.id.tv_unit);
        }
    }

    private OnItemClickListener listener;
    private OnClickListener clickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
    public interface  OnItemClickListener{
        void onItemClick(int position,Object object,int type);
    }

    public interface OnClickListener {
        void onDetailClick(String lable);
    }
}
