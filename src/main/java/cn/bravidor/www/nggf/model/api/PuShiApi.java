/*
 * Declares the Retrofit calls for the 普什 service. Each returns an RxJava 1 Observable that sends
 * its POST only when subscribed and sends it again on every new subscription. All four share one
 * path, so only the form fields tell them apart. Results arrive through onNext, and HTTP or
 * parsing failures arrive through onError.
 */
package cn.bravidor.www.nggf.model.api;

import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.bean.PSNewsResults;
import cn.bravidor.www.nggf.model.bean.PS_MDC_NewsResults;
import cn.bravidor.www.nggf.model.bean.PuShiMDCBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 普什（地址 ProjectConfig.PUSHIBASEURL）
 * Every call posts the ParamsHelper map (its "action" names the call) as a form to pushi.php.
 */
public interface PuShiApi {

    @FormUrlEncoded
    @POST("pushi.php")
    Observable<BaseResults> getCanUsePs(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("pushi.php")
    Observable<PuShiMDCBean> GetPsNumType(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("pushi.php")
    Observable<PSNewsResults> getPsNews(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("pushi.php")
    Observable<PS_MDC_NewsResults> getPsMdcNews(@FieldMap Map<String, Object> params);
}
