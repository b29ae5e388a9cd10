/*
 * Retrofit service whose calls each return an RxJava 1 Observable; the request is sent on
 * subscription and the response body is parsed into the method's return type.
 */
package cn.bravidor.www.nggf.model.api;

import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.bean.ColorBean;
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.model.bean.LineTitleResults;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 图例标题、公式、自定义颜色
 * Every call posts the ParamsHelper map (its "action" names the call) as a form to dcsearch.php.
 */
public interface DcsearchApi {

    @FormUrlEncoded
    @POST("dcsearch.php")
    Observable<LineTitleResults> getLineTitle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dcsearch.php")
    Observable<BaseResults> setCustomColor(@FieldMap Map<String, Object> params);

    /**
     * Adding and listing GongShi records share GongShiBean as their response type.
     */
    @FormUrlEncoded
    @POST("dcsearch.php")
    Observable<GongShiBean> addGongShi(@FieldMap Map<String, Object> params);

    /**
     * Delete and update, like setCustomColor, return only the common BaseResults.
     */
    @FormUrlEncoded
    @POST("dcsearch.php")
    Observable<BaseResults> deleteGongShi(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dcsearch.php")
    Observable<BaseResults> updateGongShi(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dcsearch.php")
    Observable<GongShiBean> getGongShiList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dcsearch.php")
    Observable<ColorBean> getCustomColor(@FieldMap Map<String, Object> params);
}
