/*
 * Runs one DataApi request on an io thread and delivers each result, completion or error to an
 * OnNextBaseAdapter on the main thread, bound to the lifecycle of the Activity or Fragment given
 * at construction. Each call builds a fresh OkHttpClient and Retrofit for the DataApi's base URL,
 * lets the DataApi create its Observable from that Retrofit, then subscribes. doHttpApiActivity
 * needs the Activity constructor and doHttpApiFragment the Fragment one, because the other field
 * stays null.
 */
package cn.bravidor.www.nggf.model.http.network;

import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.json.JSONException;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求：按 DataApi 的地址建 Retrofit，结果在主线程交给 OnNextBaseAdapter，随页面生命周期结束
 */
public class HttpManager {

    /**
     * Both timeouts are in seconds, through TimeUnit.SECONDS below: the connection attempt gives
     * up after 10 s, and each read after 30 s.
     */
    private static final int TIMEOUT_CONNECT = 10;
    private static final int TIMEOUT_READ = 30;

    private OnNextBaseAdapter listener;
    private RxAppCompatActivity activity;
    private RxFragment fragment;

    public HttpManager(OnNextBaseAdapter listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public HttpManager(OnNextBaseAdapter listener, RxFragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    public void doHttpApiActivity(DataApi api) throws JSONException {
        // bindToLifecycle ends the subscription at the lifecycle event opposite to the one current
        // when the request starts, so callbacks stop once the page goes away.
        doHttpApi(api, activity.bindToLifecycle());
    }

    public void doHttpApiFragment(DataApi api) throws JSONException {
        doHttpApi(api, fragment.bindToLifecycle());
    }

    @SuppressWarnings("unchecked")
    private void doHttpApi(DataApi api, Observable.Transformer lifecycle) throws JSONException {
        // A new client per call means requests share no connection pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .build();
        // The base URL comes from the DataApi on every call, so each request can target its own
        // server. Retrofit requires the URL to end with '/', otherwise build throws.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(api.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // getObservable may throw JSONException, which reaches the caller before any subscription
        // is made.
        Observable observable = api.getObservable(retrofit);
        // subscribeOn puts the network call on the io scheduler, and observeOn moves delivery to
        // the main thread so listeners can touch views. compose then adds the lifecycle binding.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle)
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted object is passed on unchecked, so a listener's type
                        // parameter must match what the DataApi's Observable emits, or onNext
                        // fails with ClassCastException.
                        listener.onNext(o);
                    }

                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error onCompleted is not called, so listeners that clean up in
                        // onCompleted must also clean up in onError, as the presenters do.
                        listener.onError(e);
                    }
                });
    }
}
