package cn.bravidor.www.nggf.model.http.network.api;

import cn.bravidor.www.nggf.app.ProjectConfig;

import org.json.JSONException;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * 一次接口请求：子类用 retrofit 创建接口并返回 Observable
 */
public abstract class DataApi {

    private String baseUrl;

    public abstract Observable getObservable(Retrofit retrofit) throws JSONException;

    /**
     * Without setBaseUrl the request goes to ProjectConfig.BASEURL, read when the request is made.
     */
    public String getBaseUrl() {
        return baseUrl == null ? ProjectConfig.BASEURL : baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
