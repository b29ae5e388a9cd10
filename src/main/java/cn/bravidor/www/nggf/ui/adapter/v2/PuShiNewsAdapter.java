/*
 * Shows one of two kinds of rows in a RecyclerView, chosen by the type fixed in the constructor.
 * When type is 65539, datas is read as PSNewsResults.NewsBean items; otherwise it is read as
 * PS_MDC_NewsResults.NumsBean items, so the raw list given to setData must match type. News rows
 * show a date, a send time, the source plus page number, and a headline styled by the bean's type,
 * and they report throttled clicks to the listener. MDC rows fill three columns and have no click
 * handling here. Text passes through SystemUtil.decode2String, and an UnsupportedEncodingException
 * is printed while the row stays partly filled.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.PSNewsResults;
import cn.bravidor.www.nggf.model.bean.PS_MDC_NewsResults;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.ToastUtil;

import com.jakewharton.rxbinding.view.RxView;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PuShiNewsAdapter extends RecyclerView.Adapter<PuShiNewsAdapter.NewsViewHolder>{


    private List datas;
    private Context context;
    private LayoutInflater inflater;

    private int type;

    private OnItemClickListener listener;

    public PuShiNewsAdapter(Context context, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (BuildConfig.FLAVOR.equals("pad")){

            // Every type uses the same row layout; the bind step tells news from MDC rows.
            view = inflater.inflate(R.layout.item_pushi_news_pad, parent, false);

        }else{
            view = inflater.inflate(R.layout.item_pushi_news, parent, false);

        }
        NewsViewHolder viewHolder = new NewsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {

        try {
            // The branch depends only on the adapter's type, not on the item, so every row in the
            // list is bound the same way.
            if (type == 65539) {
                onNewsBindViewHolder(holder,position);
            }else{
                onMDCBindViewHolder(holder,position);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    private void onNewsBindViewHolder(NewsViewHolder holder, final int position) throws UnsupportedEncodingException {
        final PSNewsResults.NewsBean newsBean = (PSNewsResults.NewsBean)datas.get(position);
        holder.tvColumn.setText(newsBean.getDate());
        holder.tvColumn2.setText(newsBean.getSendDt());

        // Source and page number are joined with nothing between them.
        holder.tvColumn3.setText(newsBean.getCSource() + newsBean.getPageNumber());

        // A type of "1" gives a gray, non-bold headline; any other value gives a bold black one.
        // Both branches set both styles, so recycled rows do not keep the old style.
        if (!newsBean.getType().equals("1")) {
            holder.tvColumn4.setTextColor(Color.BLACK);
            holder.tvColumn4.getPaint().setFakeBoldText(true);//加粗
        }else{
            holder.tvColumn4.setTextColor(Color.GRAY);
            holder.tvColumn4.getPaint().setFakeBoldText(false);//取消加粗
        }

        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // quick double tap opens an item once.
        RxView.clicks(holder.llItem)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no listener set, the click shows a toast instead of being reported.
                        if (listener == null) {
                            ToastUtil.showMsg_By_String(context, "listener为空", Toast.LENGTH_SHORT);
                        } else {
                            listener.onItemClick(position, newsBean, type);
                        }

                    }
                });


        // The headline is set last, so if decoding throws, the row already has its other columns
        // and its click handler.
        holder.tvColumn4.setText(SystemUtil.decode2String(newsBean.getHeadLine()));
    }




    private void onMDCBindViewHolder(NewsViewHolder holder, int position) throws UnsupportedEncodingException {
        PS_MDC_NewsResults.NumsBean numsBean = (PS_MDC_NewsResults.NumsBean)datas.get(position);
        holder.tvColumn.setText(numsBean.getDateTime());
        holder.tvColumn3.setText(numsBean.getEndDesc());

        holder.tvColumn4.setText(SystemUtil.decode2String(numsBean.getChnDesc()));
    }


    @Override
    public int getItemCount() {
        // A missing list counts as zero rows.
        return datas == null? 0:datas.size();
    }


    /**
     * Takes an untyped list whose item class must match type; the whole list is redrawn.
     */
    public void setData(List datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    class NewsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvColumn;
        private TextView tvColumn2;
        private TextView tvColumn3;
        private TextView tvColumn4;
        private LinearLayout llItem;

        public NewsViewHolder(View itemView) {
            super(itemView);
            tvColumn = itemView.findViewById(R.id.tv_column);
            tvColumn2 = itemView.findViewById(R.id.tv_column2);
            tvColumn3 = itemView.findViewById(R.id.tv_column3);
            tvColumn4 = itemView.findViewById(R.id.tv_column4);
            llItem = itemView.findViewById(R.id.ll_item);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener){

        this.listener = listener;
    }


    public interface OnItemClickListener {
        /**
         * For news rows, object is the clicked NewsBean and type is the adapter's own type.
         */
        void onItemClick(int position, Object object, int type);
    }

}
