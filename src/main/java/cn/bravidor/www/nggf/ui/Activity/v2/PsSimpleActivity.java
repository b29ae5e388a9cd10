/*
 * Shows a paged list from the PUSHI base URL: general news when there is no MDC extra, or data for
 * one MDC code. mPage is the shared page cursor. Refresh and an emptied back stack reset it to 1,
 * load-more increments it, and getData reads it both to build the request and when the result
 * arrives. Page 1 replaces the accumulated rows, and later pages append. Tapping a row adds a
 * detail fragment on the back stack.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.json.JSONException;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.Constants;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.base.SimpleActivity;
import cn.bravidor.www.nggf.model.api.PuShiApi;
import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.bean.PSNewsResults;
import cn.bravidor.www.nggf.model.bean.PS_MDC_NewsResults;
import cn.bravidor.www.nggf.model.http.ParamsHelper;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.ui.adapter.v2.PuShiNewsAdapter;
import cn.bravidor.www.nggf.ui.fragment.v2.NewsDetailHTMLFragment;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.view.MyRecycleView;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;
import retrofit2.Retrofit;
import rx.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 普什频道：dataType 为 65539 时列出普什资讯（点击打开详情，返回后刷新已读状态），
 * 带 MDC 时列出该指标分类的数据
 */
public class PsSimpleActivity extends SimpleActivity {
    /**
     * 1-based page. For example, refresh sets 1, then two load-mores request pages 2 and 3.
     */
    private int mPage = 1;
    /**
     * Null selects the general news request and title index 0. Any value selects the MDC request
     * and index 1.
     */
    private String mdc;
    private MyRecycleView rvNews;
    private PuShiNewsAdapter adapter;
    /**
     * Raw list, because rows come from either result type. The same list is passed to the adapter
     * each time.
     */
    private List datas = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_simple;
    }

    @Override
    protected void _init() {
        // Reads getString on the extras directly, so the intent must carry a bundle.
        Bundle bundle = getIntent().getExtras();
        mdc = bundle.getString("MDC");
        ((TextView) findViewById(R.id.tv_title)).setText(Constants.PS_CHANNEL[mdc == null ? 0 : 1]);
        rvNews = findViewById(R.id.rv_news);
        rvNews.setLayoutManager(new LinearLayoutManager(this));
        rvNews.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));
        // dataType from the extras is given only to the adapter.
        adapter = new PuShiNewsAdapter(this, bundle.getInt("dataType"));
        adapter.setOnItemClickListener(new PuShiNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object, int type) {
                showNews((PSNewsResults.NewsBean) object);
            }
        });
        rvNews.setAdapter(adapter);
        // Both callbacks change mPage first, because getData reads it when building the request.
        rvNews.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                mPage++;
                getData();
            }
        });
        // Fires whenever the back stack changes. Only when it becomes empty, after the detail is
        // popped, does the list reload from page 1.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    mPage = 1;
                    getData();
                }
            }
        });
        // Initial load, page 1.
        getData();
    }

    /**
     * Opens one news item's detail on top of the list.
     */
    private void showNews(PSNewsResults.NewsBean news) {
        String title = null;
        try {
            // If decoding fails, the exception is printed and title stays null, and the detail is
            // still opened.
            title = SystemUtil.decode2String(news.getHeadLine());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NewsDetailHTMLFragment fragment = NewsDetailHTMLFragment.newInstance(news.getUrl(), title, news.getDate(), false, null, null);
        String tag = fragment.getClass().getSimpleName();
        // The same tag names the fragment and the back-stack entry, so back removes the detail and
        // triggers the reload above.
        getSupportFragmentManager().beginTransaction().add(R.id.hotnews_data, fragment, tag).addToBackStack(tag).commit();
    }

    private void getData() {
        OnNextBaseAdapter<BaseResults> onNextBaseAdapter = new OnNextBaseAdapter<BaseResults>() {
            @Override
            public void onNext(BaseResults data) {
                // Ends the pull or load indicator before the rows are updated.
                rvNews.refreshComplete();
                // Page 1 replaces the old rows. Any other page appends to them.
                if (mPage == 1) {
                    datas.clear();
                }
                // The result type picks the row list: PSNewsResults gives its news, and anything
                // else is cast to the MDC result and gives its nums.
                List rows = data instanceof PSNewsResults ? ((PSNewsResults) data).getNews() : ((PS_MDC_NewsResults) data).getNums();
                // A null row list adds nothing but still refreshes the adapter.
                if (rows != null) {
                    datas.addAll(rows);
                }
                adapter.setData(datas);
            }
        };
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                PuShiApi api = retrofit.create(PuShiApi.class);
                ParamsHelper params = App.getAppComponent().getParamsHelper();
                // mPage and mdc are read when HttpManager asks for the observable, not when
                // getData is called.
                return mdc == null ? api.getPsNews(params.setPsNewsParams(mPage)) : api.getPsMdcNews(params.setPsMdcNewsParams(mdc, mPage));
            }
        };
        dataApi.setBaseUrl(ProjectConfig.PUSHIBASEURL);
        try {
            // A JSONException is printed and the list stays as it was.
            new HttpManager(onNextBaseAdapter, this).doHttpApiActivity(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
