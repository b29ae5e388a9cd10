/*
 * Sends the account and license keys to the doInit action and reacts on the main thread: success
 * opens the next screen, and failure shows the server's decoded message. The progress dialog shown
 * at the start is hidden on completion or error. The request is an anonymous DataApi whose
 * SystemApi call takes its parameters from ParamsHelper.setInitParams, run through HttpManager
 * bound to the view's Activity lifecycle.
 */
package cn.bravidor.www.nggf.presenter;

import android.content.Context;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.RxPresenter;
import cn.bravidor.www.nggf.base.contact.InitContact;
import cn.bravidor.www.nggf.model.api.SystemApi;
import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.util.SystemUtil;
import retrofit2.Retrofit;
import rx.Observable;

/**
 * 设备初始化：提交授权码、子授权码和账号激活本设备
 */
public class InitPresenter extends RxPresenter<InitContact.View> implements InitContact.Presenter {

    @Inject
    public InitPresenter() {
    }

    @Override
    public void doInit(final String username, final String password, final String licenseKey, final String subLicense, Context context) {
        // Shown before the request and hidden by onCompleted or onError, one of which ends the
        // Observable. If the lifecycle binding ends the subscription first, neither of them runs.
        mView.showInitDialog();
        OnNextBaseAdapter<BaseResults> onNextBaseAdapter = new OnNextBaseAdapter<BaseResults>() {
            @Override
            public void onNext(BaseResults data) {
                // Success means exactly 1; any other value is treated as failure.
                if (data.getSuccess() == 1) {
                    mView.jump2Ac();
                } else {
                    try {
                        // If decoding throws, no message is shown and only the stack trace is
                        // printed.
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Runs after onNext, so the dialog is still up while jump2Ac or the error message
                // is triggered.
                mView.hideInitDialog();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError logs the error and shows the network-error toast before the dialog
                // is hidden.
                super.onError(e);
                mView.hideInitDialog();
            }
        };
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                // The parameters are read from the app component when HttpManager calls
                // getObservable, inside doHttpApiActivity and before subscribing.
                return retrofit.create(SystemApi.class)
                        .doInit(App.getAppComponent().getParamsHelper().setInitParams(username, password, licenseKey, subLicense));
            }
        };
        // mView must be a BaseActivity, because it is cast here for lifecycle binding; any other
        // view type throws ClassCastException.
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, (BaseActivity) mView);
        try {
            httpManager.doHttpApiActivity(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
