/*
 * Declares seven form POST calls whose Observables send the request when subscribed and parse the
 * body into each method's result type, so a call made without subscribing does nothing.
 */
package cn.bravidor.www.nggf.model.api;

import cn.bravidor.www.nggf.model.bean.AreaResults;
import cn.bravidor.www.nggf.model.bean.CityInfoResults;
import cn.bravidor.www.nggf.model.bean.MarketListResults;
import cn.bravidor.www.nggf.model.bean.NewsResults;
import cn.bravidor.www.nggf.model.bean.PingJiaResults;
import cn.bravidor.www.nggf.model.bean.VarietyResults;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 资讯、行情、热点新闻和评价（地址 ProjectConfig.GZJBASEURL）
 * Every call posts the ParamsHelper map (its "action" names the call) as a form to news.php.
 */
public interface GZJ_DataApi {

    @FormUrlEncoded
    @POST("news.php")
    Observable<PingJiaResults> comment(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("news.php")
    Observable<NewsResults> getHotNews(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("news.php")
    Observable<NewsResults> getNewsList(@FieldMap Map<String, Object> params);

    /**
     * getMarketList, getVariety, getArea and getCity each parse into their own result type.
     */
    @FormUrlEncoded
    @POST("news.php")
    Observable<MarketListResults> getMarketList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("news.php")
    Observable<VarietyResults> getVariety(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("news.php")
    Observable<AreaResults> getArea(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("news.php")
    Observable<CityInfoResults> getCity(@FieldMap Map<String, Object> params);
}
