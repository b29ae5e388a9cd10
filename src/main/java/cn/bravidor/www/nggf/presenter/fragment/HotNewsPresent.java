/*
 * Loads one page of hot news for a fragment view and passes the parsed NewsResults to the view's
 * showNews. getData builds a result callback and a request factory, points the request at the GZJ
 * base URL, and runs it through HttpManager tied to the view. The view is cast to RxFragment, so
 * the attached view must be one.
 */
package cn.bravidor.www.nggf.presenter.fragment;

import com.trello.rxlifecycle.components.support.RxFragment;

import org.json.JSONException;

import javax.inject.Inject;

import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.base.RxPresenter;
import cn.bravidor.www.nggf.base.contact.HotNewContact;
import cn.bravidor.www.nggf.model.api.GZJ_DataApi;
import cn.bravidor.www.nggf.model.bean.NewsResults;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import retrofit2.Retrofit;
import rx.Observable;

/**
 * 相关新闻（热点）
 */
public class HotNewsPresent extends RxPresenter<HotNewContact.View> implements HotNewContact.Presenter {

    /**
     * Injectable constructor. getData reads mView, so a view must be attached before getData is
     * called.
     */
    @Inject
    public HotNewsPresent() {
    }

    @Override
    public void getData(final int page) {
        // Runs once per successful response and hands the whole result to the view, with no
        // merging across pages.
        OnNextBaseAdapter<NewsResults> onNextBaseAdapter = new OnNextBaseAdapter<NewsResults>() {
            @Override
            public void onNext(NewsResults newsResults) {
                mView.showNews(newsResults);
            }
        };
        // The observable is built from the Retrofit instance that HttpManager supplies. The
        // app-wide params helper turns the captured page number into the request parameters.
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(GZJ_DataApi.class)
                        .getHotNews(App.getAppComponent().getParamsHelper().setHotNewsParams(page));
            }
        };
        dataApi.setBaseUrl(ProjectConfig.GZJBASEURL);
        // The view doubles as the lifecycle owner, so the request follows the fragment's
        // lifecycle.
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, (RxFragment) mView);
        // A JSONException here is only printed, and getData returns normally to its caller.
        try {
            httpManager.doHttpApiFragment(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
