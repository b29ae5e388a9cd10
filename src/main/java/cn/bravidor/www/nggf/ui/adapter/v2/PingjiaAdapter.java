/*
 * Shows a list of evaluation entries in a RecyclerView: setDatas stores the list, and
 * onBindViewHolder copies each entry's date, score, remark and user name into its row.
 * onCreateViewHolder picks the pad or phone row layout by build flavor, and both layouts must
 * contain the four view ids that PingjiaHolder looks up. setDatas does not notify the adapter, so
 * callers must trigger a refresh after replacing the data.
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
import cn.bravidor.www.nggf.model.bean.PingJiaResults;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.apache.commons.lang3.StringEscapeUtils;

public class PingjiaAdapter extends RecyclerView.Adapter<PingjiaAdapter.PingjiaHolder> {


    private Context context;
    private LayoutInflater inflater;
    private List<PingJiaResults.PingJiaBean> pingJiaBeanList;

    public PingjiaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PingjiaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (BuildConfig.FLAVOR.equals("pad")){
            view = inflater.inflate(R.layout.item_pingjia_pad, parent, false);

        }else{
            view = inflater.inflate(R.layout.item_pingjia_phone, parent, false);
        }
        PingjiaHolder viewHolder = new PingjiaHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PingjiaHolder holder, int position) {

        if (holder instanceof PingjiaHolder){
            PingJiaResults.PingJiaBean pingjia = pingJiaBeanList.get(position);
            holder.pingjia_date.setText(pingjia.getPingJiaDate());
            // The score goes straight to the rating bar as its rating value.
            holder.pingjia_ratingbar.setRating(pingjia.getScore());
            // HTML entities are decoded, so "&amp;" shows as "&".
            holder.pingjia_info.setText(StringEscapeUtils.unescapeHtml4(pingjia.getRemark()));
            holder.pingjia_username.setText(pingjia.getUserName());
        }
    }

    @Override
    public int getItemCount() {
        // A missing list counts as zero rows, so the adapter can be attached before setDatas is
        // called.
        return pingJiaBeanList == null ? 0 : pingJiaBeanList.size();
    }

    public void setDatas(List<PingJiaResults.PingJiaBean> pingJiaBeanList){
        this.pingJiaBeanList = pingJiaBeanList;
    }

    /**
     * Looks up the four row views once per inflated row, so binding only sets their contents.
     */
    class PingjiaHolder extends RecyclerView.ViewHolder {

        TextView pingjia_username;
        MaterialRatingBar pingjia_ratingbar;
        TextView pingjia_info;
        TextView pingjia_date;

        public PingjiaHolder(View itemView) {
            super(itemView);
            pingjia_username = itemView.findViewById(R.id.pingjia_username);
            pingjia_ratingbar = itemView.findViewById(R.id.pingjia_ratingbar);
            pingjia_info = itemView.findViewById(R.id.pingjia_info);
            pingjia_date = itemView.findViewById(R.id.pingjia_date);
        }
    }

}
