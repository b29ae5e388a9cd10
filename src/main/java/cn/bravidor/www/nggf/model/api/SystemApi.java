/*
 * Declares the Retrofit calls for version checks, login, logout, key retrieval and device
 * activation. Each is a cold RxJava 1 Observable that posts only when subscribed. Since all share
 * system.php, the form map alone selects the operation, and the response type declared here must
 * match what the server returns for that action.
 */
package cn.bravidor.www.nggf.model.api;

import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.bean.DBSystemBean;
import cn.bravidor.www.nggf.model.bean.DetectionUpdates;
import cn.bravidor.www.nggf.model.bean.LoginResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 系统：版本、登录、退出、设备激活
 * Every call posts the ParamsHelper map (its "action" names the call) as a form to system.php.
 */
public interface SystemApi {

    @FormUrlEncoded
    @POST("system.php")
    Observable<DetectionUpdates> GetCheckLastVersion(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system.php")
    Observable<DBSystemBean> getSystemVersion(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system.php")
    Observable<BaseResults> doLoginOut(@FieldMap Map<String, Object> params);

    /**
     * Answers with a plain BaseResults, so whatever this call returns is read from that base
     * type's own fields.
     */
    @FormUrlEncoded
    @POST("system.php")
    Observable<BaseResults> getAesKey(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system.php")
    Observable<LoginResult> doLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system.php")
    Observable<BaseResults> doInit(@FieldMap Map<String, Object> params);
}
