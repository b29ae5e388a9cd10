/*
 * Logs in through two chained requests. getAesKey fetches a key, and its success handler calls
 * doLogin with the password encrypted by that key, so the dialog shown in getAesKey stays up
 * across both calls. A successful login stores the GUID in App for later request parameters, saves
 * the result and a User in PreferencesHelper, and caches the encrypted password. It then calls
 * getDbUpdate with a flag that is true when the installed app version differs from the saved one.
 * saveCurrentUser and getCurrentUser keep the remembered user under one preferences key.
 */
package cn.bravidor.www.nggf.presenter;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.RxPresenter;
import cn.bravidor.www.nggf.base.contact.LoginContact;
import cn.bravidor.www.nggf.model.api.SystemApi;
import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.bean.LoginResult;
import cn.bravidor.www.nggf.model.bean.User;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.model.prefs.PreferencesHelper;
import cn.bravidor.www.nggf.util.ACache;
import cn.bravidor.www.nggf.util.AESUtils;
import cn.bravidor.www.nggf.util.SystemUtil;
import retrofit2.Retrofit;
import rx.Observable;

/**
 * 登录：先取 AES 密钥，再用它加密密码登录；成功后保存登录信息并同步离线菜单数据库
 */
public class LoginPresenter extends RxPresenter<LoginContact.View> implements LoginContact.Presenter {
    /**
     * The key shared by saveCurrentUser and getCurrentUser; changing it forgets the remembered
     * user.
     */
    private static final String CURRENT_USER = "currentUser";

    @Inject
    public LoginPresenter(GreenDaoHelper dbHelper) {
        super(dbHelper);
    }

    @Override
    public void getAesKey(final String username, final String password) {
        // Hidden here only on failure; on success it stays shown until doLogin's response arrives.
        mView.showInitDialog();
        OnNextBaseAdapter<BaseResults> onNextBaseAdapter = new OnNextBaseAdapter<BaseResults>() {
            @Override
            public void onNext(BaseResults data) {
                if (data.getSuccess() == 1) {
                    // The key comes from this response, so doLogin can run only after this request
                    // succeeds. The plain password is passed along too, for the User saved after
                    // login.
                    doLogin(username, password, AESUtils.encrypt(data.getAesKey(), password));
                } else {
                    // Failure ends the chain here, so the dialog must be hidden now.
                    mView.hideInitDialog();
                    showMessage(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideInitDialog();
            }
        };
        request(onNextBaseAdapter, new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(SystemApi.class)
                        .getAesKey(App.getAppComponent().getParamsHelper().getAesKeyParams());
            }
        });
    }

    private void doLogin(final String username, final String password, final String pwdEncode) {
        OnNextBaseAdapter<LoginResult> onNextBaseAdapter = new OnNextBaseAdapter<LoginResult>() {
            @Override
            public void onNext(LoginResult result) {
                // Hidden first, so both success and failure of the second request close the
                // dialog.
                mView.hideInitDialog();
                // Any value other than 1 is a failure: the message is shown, and the method
                // returns before anything is saved.
                if (result.getSuccess() != 1) {
                    showMessage(result);
                    //设备需要重新初始化
                    if ("init".equals(result.getErrorType())) {
                        mView.jumpBack();
                    }
                    return;
                }
                // ParamsHelper reads App.mGUID for every later request, so it is set before any
                // further call such as the database update.
                App.mGUID = result.getGUID();
                PreferencesHelper preferencesHelper = App.getAppComponent().getPreferencesHelper();
                // The whole LoginResult is saved as JSON under "loginInfo", replacing any earlier
                // login.
                preferencesHelper.save(result, "loginInfo");
                // Saves the username with the password as typed under "fingerUser"; only pwdEncode
                // goes to ACache below.
                preferencesHelper.save(new User(username, password), "fingerUser");
                ACache.get(App.getInstance()).put("pwdEncode", pwdEncode);
                mView.isSaveCurrentUser();
                // mView must also be a Context; request already requires it to be a BaseActivity.
                Context context = (Context) mView;
                String appVersion = "";
                try {
                    // If the package lookup fails, appVersion stays "", which counts as changed
                    // unless "" was saved before.
                    appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                //首次登录或应用版本变化时重新加载内置数据库
                boolean force = !appVersion.equals(preferencesHelper.getAppVersion());
                // Called after the dialog is hidden, with the Activity as the context.
                getDbUpdate(force, appVersion, context);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideInitDialog();
            }
        };
        request(onNextBaseAdapter, new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(SystemApi.class)
                        .doLogin(App.getAppComponent().getParamsHelper().setLoginParams(username, pwdEncode));
            }
        });
    }

    /**
     * Shared by both steps, so both run bound to the view's Activity lifecycle. A JSONException
     * from building the Observable is only printed, and then no listener callback runs.
     */
    private void request(OnNextBaseAdapter onNextBaseAdapter, DataApi dataApi) {
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, (BaseActivity) mView);
        try {
            httpManager.doHttpApiActivity(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure messages are decoded with SystemUtil.decode2String; if that throws, only the stack
     * trace is printed and no message is shown.
     */
    private void showMessage(BaseResults data) {
        try {
            mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveCurrentUser(User user, int flag) {
        // Flag 0 saves the user; any other flag deletes the key, because save removes on null.
        App.getAppComponent().getPreferencesHelper().save(flag == 0 ? user : null, CURRENT_USER);
    }

    @Override
    public User getCurrentUser() {
        // Returns null when no user is remembered; the cast holds because getObj parses with
        // User.class.
        return (User) App.getAppComponent().getPreferencesHelper().getObj(CURRENT_USER, User.class);
    }
}
