/*
 * Declares eight form POST calls returning RxJava 1 Observables; nothing goes out until a
 * subscriber attaches, and each new subscription sends the request again.
 */
package cn.bravidor.www.nggf.model.api;

import cn.bravidor.www.nggf.model.bean.AddMyDataCatalogueBean;
import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.bean.MyDataBean;
import cn.bravidor.www.nggf.model.bean.RecorderResults;
import cn.bravidor.www.nggf.model.bean.TreeBeanGZip;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 我的数据和录音
 * Every call posts the ParamsHelper map (its "action" names the call) as a form to dcsystem.php.
 */
public interface DcsystemApi {

    @FormUrlEncoded
    @POST("dcsystem.php")
    Observable<TreeBeanGZip> getSearchList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dcsystem.php")
    Observable<AddMyDataCatalogueBean> addCatalogue(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dcsystem.php")
    Observable<AddMyDataCatalogueBean> updateMydataCatalogue(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dcsystem.php")
    Observable<MyDataBean> updateMydata(@FieldMap Map<String, Object> params);

    /**
     * doSaveSearchList and doDelMydata return the shared BaseResults type.
     */
    @FormUrlEncoded
    @POST("dcsystem.php")
    Observable<BaseResults> doSaveSearchList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dcsystem.php")
    Observable<BaseResults> doDelMydata(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dcsystem.php")
    Observable<TreeBeanGZip> searchMydata(@FieldMap Map<String, Object> params);

    /**
     * A null map key or value makes Retrofit throw IllegalArgumentException before any request is
     * sent.
     */
    @FormUrlEncoded
    @POST("dcsystem.php")
    Observable<RecorderResults> getRecordInfo(@FieldMap Map<String, Object> params);
}
