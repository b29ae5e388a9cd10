/*
 * Shows news rows in a RecyclerView, one row per element of the list the caller passes to
 * setDatas. An element may be a NewsResults.News or a MarketListResults.InfoListBean, and binding
 * checks its class at run time before copying its date and title into the row. The build flavour
 * picks a pad or phone layout. A click on a row's frame goes to the listener given at
 * construction, along with the row position and the element.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.MarketListResults;
import cn.bravidor.www.nggf.model.bean.NewsResults;
import cn.bravidor.www.nggf.view.MyRecycleView;

import java.util.List;

/**
 * @Describe 资讯的recycleView的简单Adapter
 */

public class AdapterInformation extends RecyclerView.Adapter<AdapterInformation.InfoViewHolder> {
    private Context context;
    //为recycleView设置的监听器
    private MyRecycleView.OnItemClickListenser listenser;
    //父类为两个子类NewsResults.News,MarketListResults.InfoListBean
    private List datas;
    //两种不同类型,当前位置需要进行判断
    private int type = 0;

    /**
     * The listener is called directly from every row's click handler, so it has to be non-null
     * before any row can be tapped.
     */
    public AdapterInformation(Context context, MyRecycleView.OnItemClickListenser listenser){
        this.context = context;
        this.listenser = listenser;
    }
    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // pad和手机使用不同的布局,默认加载手机的布局
        View view ;
        // FLAVOR is fixed at build time, so every holder in one build gets the same layout, and
        // both layouts need the newsdate, newstitle and list_item ids.
        if (BuildConfig.FLAVOR.equals("pad")) {
             view = LayoutInflater.from(context).inflate(R.layout.item_news_ipad, parent, false);
        }else {
             view = LayoutInflater.from(context).inflate(R.layout.item_news_phone, parent, false);
        }

        InfoViewHolder holder = new InfoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, final int position) {
        /*
         * 应该放在viewType里面进行判断,
         * 一次不用多次判断,
         * 性能好,但是需要一个类型字段来判断
         * */
        //从上级传递过来 datas
        final Object item = datas.get(position);
        // An element of neither class leaves both text views with whatever the recycled holder
        // last showed; only the click handler is replaced.
        if (item instanceof NewsResults.News) {
            NewsResults.News news = (NewsResults.News) item;
            holder.tv_newsdate.setText(news.getNdate());
            holder.tv_newstitle.setText(news.getNtitle());
        }else if (item instanceof MarketListResults.InfoListBean){
            MarketListResults.InfoListBean marketInfo = (MarketListResults.InfoListBean) item;
            holder.tv_newsdate.setText(marketInfo.getNdate());
            holder.tv_newstitle.setText(marketInfo.getNtitle());
        }
        //每个holder中加一个监听器
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and item are the values captured when the row was bound, so a list
                // changed without a rebind still reports the older pair.
                listenser.onItemClick(v,position,item);
            }
        });
    }

    /**
     * Replaces the list reference and redraws every row; getItemCount reports zero while datas is
     * null.
     */
    public void setDatas(List datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 设置数据集的类型 用作类型的判断
     * @param type 数据集的类型
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView tv_newsdate, tv_newstitle;
        FrameLayout rootView;

        public InfoViewHolder(View itemView) {
            super(itemView);
            tv_newsdate = itemView.findViewById(R.id.newsdate);
            tv_newstitle = itemView.findViewById(R.id.newstitle);
            // The list_item view must be a FrameLayout in both layouts, or the assignment to this
            // field fails at run time.
            rootView = itemView.findViewById(R.id.list_item);
        }
    }
}
