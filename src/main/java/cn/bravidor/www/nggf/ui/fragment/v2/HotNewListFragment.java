/*
 * Shows a paged list of hot news through a presenter: onCreateView sets up the list and asks for
 * page 1, and the presenter answers through showNews. Each message is kept twice at the same
 * index, as the raw item in hotNews and as a date-and-title row in rows, so a tapped position maps
 * back to the raw item for its detail page. Refresh and load-more change mPage before calling the
 * presenter, and showNews reads mPage to decide whether to clear first.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.RxBaseFragment;
import cn.bravidor.www.nggf.base.contact.HotNewContact;
import cn.bravidor.www.nggf.model.bean.NewsResults;
import cn.bravidor.www.nggf.model.bean.xgNewsResults;
import cn.bravidor.www.nggf.presenter.fragment.HotNewsPresent;
import cn.bravidor.www.nggf.ui.adapter.v2.AdapterInformation;
import cn.bravidor.www.nggf.view.MyRecycleView;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点新闻列表：下拉刷新第 1 页，滚到底加载下一页；点击打开新闻详情
 */
public class HotNewListFragment extends RxBaseFragment<HotNewsPresent> implements HotNewContact.View {
    /**
     * Also read by showNews, so it must be set before each getData call.
     */
    private int mPage = 1;
    private MyRecycleView rvNews;
    private AdapterInformation adapter;
    /**
     * Parallel lists: rows is what the adapter shows, hotNews holds the source message at the same
     * index.
     */
    private List<xgNewsResults> hotNews = new ArrayList<>();
    private List<NewsResults.News> rows = new ArrayList<>();

    public static HotNewListFragment newInstance(Bundle bundle) {
        HotNewListFragment fragment = new HotNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.title_hot_news);
        rvNews = view.findViewById(R.id.rv_news);
        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNews.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        adapter = new AdapterInformation(getContext(), new MyRecycleView.OnItemClickListenser() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                // Looks up the raw message by position, because the row only carries date and
                // title, not the URL, id and type the detail page needs.
                showHotNewsDetail(hotNews.get(position));
            }
        });
        rvNews.setAdapter(adapter);
        rvNews.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                // Page 1 makes showNews clear both lists before adding the reply.
                mPresenter.getData(mPage);
            }

            @Override
            public void onLoadMore() {
                mPage++;
                // Load-more raises the page first, so showNews appends instead of clearing.
                mPresenter.getData(mPage);
            }
        });
        // Injection comes before the presenter is used; attachView lets it call back into
        // showNews.
        getFragmentComponent().inject(this);
        mPresenter.attachView(this);
        mPresenter.getData(mPage);
        return view;
    }

    @Override
    public void showNews(NewsResults newsResults) {
        rvNews.refreshComplete();
        if (mPage == 1) {
            hotNews.clear();
            rows.clear();
        }
        // A null response or list still clears on page 1 and refreshes the adapter, leaving an
        // empty list.
        if (newsResults != null && newsResults.getMessageList() != null) {
            for (xgNewsResults news : newsResults.getMessageList()) {
                NewsResults.News row = new NewsResults.News();
                // Each message becomes a row of create time and send title only.
                row.setNdate(news.getCreate_time());
                row.setNtitle(news.getSendtitle());
                hotNews.add(news);
                rows.add(row);
            }
        }
        // rows grows across pages and is handed to the adapter after each response.
        adapter.setDatas(rows);
    }

    private void showHotNewsDetail(xgNewsResults news) {
        // Lets the activity follow the sensor's orientation before the detail page opens.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Passes the message's own type as the last argument, not a fixed value.
        startFragment(R.id.hotnews_data, NewsDetailHTMLFragment.newInstance(news.getJumpurl(), news.getSendtitle(),
                news.getCreate_time(), true, news.getId(), news.getOptype()), true);
    }
}
