/*
 * Lists news in pages from the GZJ service and opens a tapped item in the detail fragment. getNews
 * builds a new listener and request on each call; the request reads mPage when it is built, and
 * the listener clears the list on page 1 and appends otherwise. Refresh sets mPage to 1 and
 * load-more increments it before calling getNews, and onCreateView loads page 1 once.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.json.JSONException;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.model.api.GZJ_DataApi;
import cn.bravidor.www.nggf.model.bean.NewsResults;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.ui.adapter.v2.AdapterInformation;
import cn.bravidor.www.nggf.view.MyRecycleView;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;
import retrofit2.Retrofit;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表：下拉刷新第 1 页，滚到底加载下一页；点击打开新闻详情和评论
 */
public class InformationFragment extends BaseFragment {
    /**
     * Page for the next getNews call; 1 means replace, higher means append.
     */
    private int mPage = 1;
    private MyRecycleView rvNews;
    private AdapterInformation adapter;
    /**
     * One list grows across pages and is handed to the adapter after each response.
     */
    private List<NewsResults.News> news = new ArrayList<>();

    public static InformationFragment newInstance(Bundle bundle) {
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.title_information);
        rvNews = view.findViewById(R.id.rv_news);
        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNews.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        adapter = new AdapterInformation(getContext(), new MyRecycleView.OnItemClickListenser() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                // The list holds NewsResults.News rows; "n" goes to the detail page as its last
                // argument.
                NewsResults.News row = (NewsResults.News) item;
                startFragment(R.id.fl_data_content, NewsDetailHTMLFragment.newInstance(row.getNurl(), row.getNtitle(),
                        row.getNdate(), true, row.getID(), "n"), true);
            }
        });
        rvNews.setAdapter(adapter);
        rvNews.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 so the reply replaces the old rows.
                mPage = 1;
                getNews();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page first, so the reply is appended.
                mPage++;
                getNews();
            }
        });
        getNews();
        return view;
    }

    private void getNews() {
        OnNextBaseAdapter<NewsResults> onNextBaseAdapter = new OnNextBaseAdapter<NewsResults>() {
            @Override
            public void onNext(NewsResults data) {
                // Stops whichever of the refresh or load-more indicators started this request.
                rvNews.refreshComplete();
                if (mPage == 1) {
                    news.clear();
                }
                // A missing news list on page 1 leaves the list empty; on a later page it adds
                // nothing.
                if (data.getNewsList() != null) {
                    news.addAll(data.getNewsList());
                }
                adapter.setDatas(news);
            }
        };
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                // The first argument is an empty string, and mPage is read at the moment the
                // observable is built.
                return retrofit.create(GZJ_DataApi.class).getNewsList(App.getAppComponent().getParamsHelper().setNewsListParams("", mPage));
            }
        };
        // Requests go to the GZJBASEURL host.
        dataApi.setBaseUrl(ProjectConfig.GZJBASEURL);
        try {
            // The fragment is passed along with the listener; a JSONException when starting the
            // call is only printed.
            new HttpManager(onNextBaseAdapter, this).doHttpApiFragment(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
