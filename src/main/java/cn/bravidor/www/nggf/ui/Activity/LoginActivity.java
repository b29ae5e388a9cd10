/*
 * Runs the sign-in screen, offering either account-and-password login or fingerprint login, and
 * hands the credentials to LoginPresenter through getAesKey. _init injects dependencies and
 * attaches the view. It then either auto-submits the credentials passed in the intent extras or
 * pre-fills the saved user, and finally picks the mode from the stored open-finger preference. The
 * mode is kept in loginType and in the visible panel, and showView and the tab clicks switch both
 * together. fingerUser, loaded in showView("0"), supplies the credentials that a fingerprint
 * success sends. The presenter answers through the LoginContact.View callbacks, which save the
 * user, show errors, or leave for the home or notified-news screen.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.contact.LoginContact;
import cn.bravidor.www.nggf.manager.BiometricPromptManager;
import cn.bravidor.www.nggf.model.bean.HotNewsBean;
import cn.bravidor.www.nggf.model.bean.LoginResult;
import cn.bravidor.www.nggf.model.bean.User;
import cn.bravidor.www.nggf.presenter.LoginPresenter;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.ui.Activity.v2.NotifyNewsActivity;
import cn.bravidor.www.nggf.util.ACache;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.TextViewUtil;
import cn.bravidor.www.nggf.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.tencent.android.tpush.XGPushClickedResult;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class LoginActivity extends BaseActivity<LoginPresenter>
        implements LoginContact.View {

    /**
     * Keys of the bundle that jump2NextAc puts under the "hotnews" extra for NotifyNewsActivity:
     * the news id, title and date of the pushed HotNewsBean.
     */
    public final static String BUNDLE_NEWID = "id";
    public final static String BUNDLE_TITLE = "title";
    public final static String BUNDLE_DATE = "date";
    /**
     * Key, inside the "click" bundle extra, of the XGPushClickedResult whose custom content
     * describes a pushed hot-news item.
     */
    public final static String isHot = "ishot";
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.zw_login)
    TextView zw_login;
    @BindView(R.id.zh_login)
    TextView zh_login;
    @BindView(R.id.zh_view)
    LinearLayout zh_view;
    @BindView(R.id.zw_view)
    LinearLayout zw_view;
    @BindView(R.id.finger_btn)
    ImageView finger_btn;
    @BindView(R.id.user_name)
    TextView user_name;
    private final static String TAG = "LoginActivity";
    /**
     * Created in _init_login_type and again on each fingerprint-tab click. fingerLogin needs it
     * set, so _init_login_type must run before any prompt.
     */
    private BiometricPromptManager mManager;
    private Bundle data;
    private ACache aCache;
    /**
     * Saved fingerprint credentials, read from preferences only when showView shows the
     * fingerprint panel; null until then.
     */
    private User fingerUser;
    private String loginType = "1"; //0 指纹登录  1 账号登录

    @Override
    protected void _init() {
        // Injection runs before mPresenter is first used in this method.
        getActivityComponent().inject(this);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        if (App.mDevice == null) {
            initDevice();
        }
        mPresenter.attachView(this);

        // Auto-login needs autonLogin == 1 and a password extra. With autonLogin == 1 but no
        // password, _initLoginInfo can still log in from the saved user if App.mGUID is set.
        data = getIntent().getExtras();
        if (data.getInt("autonLogin") == 1 && data.getString("password") != null) {
            //初始化自动登录信息
            _initAutoLogin();
        } else {
            //初始化之前登录信息
            _initLoginInfo();
        }
        //初始化登录模式
        _init_login_type();

    }

    /**
     * Fingerprint mode is chosen only from the stored preference, not from hardware checks.
     * showView("0") runs before fingerLogin so that fingerUser is loaded by the time the prompt
     * succeeds. The preference is also cached in App.OPEN_FINGER, which the tab handler reads.
     */
    private void _init_login_type() {
        mManager = BiometricPromptManager.from(this);
        aCache = ACache.get(App.getInstance());
        App.OPEN_FINGER = App.getAppComponent().getPreferencesHelper().getOpenFinger();
        if(App.OPEN_FINGER){
           //指纹登录
           showView("0");
           loginType = "0";
           fingerLogin();
        }else{
            showView("1");
            loginType = "1";
        }
    }
    /**
     * Handles tab and button clicks. The account tab and change_view both return to account mode;
     * the fingerprint tab only switches the panel, while finger_btn starts the prompt.
     */
    @OnClick({R.id.zh_login,R.id.zw_login,R.id.finger_btn,R.id.change_view})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.zh_login:
                    showView("1");
                    loginType = "1";
                break;
            case R.id.zw_login:
                // The fingerprint tab is offered only on API 23+ with hardware present, at least
                // one enrolled finger and a secure lock screen, and any failed check shows the
                // no_finger toast. If all checks pass but the feature is off in preferences, a
                // dialog points the user to the side menu instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mManager = BiometricPromptManager.from(this);
                    if(mManager.isHardwareDetected() && mManager.hasEnrolledFingerprints() && mManager.isKeyguardSecure()){
                        //可以使用
                        if(App.OPEN_FINGER){
                            //切换指纹登录
                            showView("0");
                            loginType = "0";
                        }else{
                            showTipDialog();
                        }
                    }else{
                        ToastUtil.showMsg_By_String(this, getResources().getString(R.string.no_finger),Toast.LENGTH_SHORT);
                    }
                } else {
                    //不能使用
                    ToastUtil.showMsg_By_String(this, getResources().getString(R.string.no_finger),Toast.LENGTH_SHORT);
                }

            break;
            case R.id.change_view:
                showView("1");
                loginType = "1";
                break;
           case R.id.finger_btn:
               Log.i("string====","指纹登录");
                // Runs a new prompt with fingerUser as loaded by the last showView("0").
                fingerLogin();
                break;
            default: break;
        }

    }

    /**
     * Shows a single-button notice that fingerprint login must first be turned on from the side
     * menu after an account login; the button only dismisses it.
     */
    private void showTipDialog() {
        //对话框
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("温馨提示");
        builer.setMessage("您未开启指纹登录，请登录后前往“左边侧滑栏>指纹登录”开启 ");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    /**
     * Switches the highlighted tab and the visible panel; any type other than "1" shows the
     * fingerprint panel. For that panel it also builds a greeting from the hour: 9–12 gives 上午好,
     * 13–17 下午好, 18–23 晚上好, and 0–8 falls through to 早上好. So hour 8 gives 早上好 and hour 9 gives
     * 上午好.
     */
    private void showView(String type) {
        if(type == "1"){
            zh_login.setTextColor(getResources().getColor(R.color.colorButtom));
            zw_login.setTextColor(getResources().getColor(R.color.pingjia_text_gray));
            zh_view.setVisibility(View.VISIBLE);
            zw_view.setVisibility(View.GONE);
        }else{
            long time = System.currentTimeMillis();
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(time);
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);//小时
            int apm = mCalendar.get(Calendar.AM_PM);//如果apm==0上午，反之下午
            String apmstr;
            if(hour < 13 && hour > 8){
                apmstr = "上午好！";
            }else if(hour >= 13 && hour<18){
                apmstr = "下午好！";
            }else if(hour<24 && hour >= 18){
                apmstr = "晚上好！";
            }else{
                apmstr = "早上好！";
            }
            // The displayed name prefers the decoded true name from the saved loginInfo; the
            // fingerUser username is shown only when no loginInfo is stored. If decoding throws,
            // the name is left unchanged.
            fingerUser = (User) App.getAppComponent().getPreferencesHelper().getObj("fingerUser", User.class);
            LoginResult loginResult = (LoginResult) App.getAppComponent().getPreferencesHelper().getObj("loginInfo", LoginResult.class);
            if(loginResult!=null){
                try {
                    user_name.setText(SystemUtil.decode2String(loginResult.getResult().getTrueName())+apmstr);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else{
                user_name.setText(fingerUser.getUsername()+apmstr);
            }

            zh_login.setTextColor(getResources().getColor(R.color.pingjia_text_gray));
            zw_login.setTextColor(getResources().getColor(R.color.colorButtom));
            zh_view.setVisibility(View.GONE);
            zw_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        // The flavour is phone, so the phone layout is always used.
        return BuildConfig.FLAVOR.equals("pad") ? R.layout.activity_login : R.layout.activity_login_phone;
    }

    /**
     * Fills the fields from the intent extras and ticks remember, then submits at once through the
     * same path as a button press.
     */
    private void _initAutoLogin() {
        etPassword.setText(data.getString("password"));
        etUsername.setText(data.getString("username"));
        cbRemember.setChecked(true);
        doLogin();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showMsg_By_String(App.getInstance().getApplicationContext(), msg,Toast.LENGTH_SHORT);
    }

    /**
     * Only account logins are saved, so a fingerprint login leaves the stored user untouched. The
     * second argument is 0 when remember is ticked and 1 when it is not.
     */
    @Override
    public void isSaveCurrentUser() {
        if(!loginType.equals("0")){
            User user = new User(TextViewUtil.getValue(etUsername), TextViewUtil.getValue(etPassword));
            if (cbRemember.isChecked()) {
                mPresenter.saveCurrentUser(user, 0);
            } else
                mPresenter.saveCurrentUser(user, 1);
        }
    }
    /**
     * The pad flavour always goes to HomeActivityPhone. Otherwise, when launched from a push click
     * carrying an ishot entry, its custom content JSON is parsed into HotNewsBean, and its id,
     * title and date open NotifyNewsActivity; without that entry the home screen opens. finish()
     * removes the login screen from the back stack.
     */
    @Override
    public void jump2NextAc(boolean logout) {
        Intent intent = new Intent();
        if (BuildConfig.FLAVOR.equals("pad")) {
            intent.setClass(this, HomeActivityPhone.class);
            System.out.println("----homeActivity:"+intent);
        } else {
            Bundle data = this.getIntent().getBundleExtra("click");
            if (data != null && data.get(isHot) != null) {
                XGPushClickedResult click = (XGPushClickedResult) data.get(isHot);
                Bundle bundle = new Bundle();
                String str = click.getCustomContent();
                HotNewsBean bean = JSON.parseObject(str, HotNewsBean.class);
                bundle.putString(BUNDLE_NEWID, bean.getNewsid());
                bundle.putString(BUNDLE_TITLE, bean.getTitle());
                bundle.putString(BUNDLE_DATE, bean.getDatetime());
                intent.putExtra("hotnews", bundle);
                intent.setClass(this, NotifyNewsActivity.class);
            } else {
                intent.setClass(this, HomeActivityPhone.class);
            }
        }
        startActivity(intent);
        System.out.println("-----finish1");
        finish();
        System.out.println("-----finish2");
    }

    /**
     * Returns to InitActivity and closes this screen.
     */
    @Override
    public void jumpBack() {
        Intent intent = new Intent();
        intent.setClass(this, InitActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * An empty username or password posts the toast_username_psd_null resource id to mHandler
     * instead of calling the presenter. Otherwise both values go to getAesKey, the same call
     * fingerLogin makes.
     */
    private void doLogin() {
        getIntent();
        if (TextUtils.isEmpty(etUsername.getText()) || TextUtils.isEmpty(etPassword.getText())) {
            mHandler.sendEmptyMessage(R.string.toast_username_psd_null);
        } else {
            mPresenter.getAesKey(TextViewUtil.getValue(etUsername), TextViewUtil.getValue(etPassword));
        }
    }

    /**
     * 获取登录信息，回填数据
     */
    private void _initLoginInfo() {
        // Restores the saved user into the fields with remember ticked. It logs in straight away
        // only when App.mGUID is set and autonLogin is 1. With no saved user, remember is cleared.
        User user = mPresenter.getCurrentUser();
        if (user != null) {
            etPassword.setText(user.getPassword());
            etUsername.setText(user.getUsername());
            cbRemember.setChecked(true);
            if (App.mGUID != null && data.getInt("autonLogin") == 1) {
                doLogin();
            }
        } else
            cbRemember.setChecked(false);
    }
    /**
     * Does nothing when the manager reports the prompt unavailable. Both success overloads, one
     * for the fingerprint API and one for BiometricPrompt, send fingerUser's stored username and
     * password to getAesKey, the same step doLogin takes. Any exception there, such as fingerUser
     * being null, is only printed. Failure, error, cancel and use-password are ignored, so the
     * screen stays as it is.
     */
    private void fingerLogin() {
        if (mManager.isBiometricPromptEnable()) {
            mManager.authenticate(true, new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onUsePassword() {
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void onSucceeded(FingerprintManager.AuthenticationResult result) {
                    try {
                        String pwd = fingerUser.getPassword();
                        String user_name = fingerUser.getUsername();
                        mPresenter.getAesKey(user_name,pwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override @RequiresApi(api = Build.VERSION_CODES.P)
                public void onSucceeded(BiometricPrompt.AuthenticationResult result) {
                    try {
                        String pwd = fingerUser.getPassword();
                        String user_name = fingerUser.getUsername();
                        mPresenter.getAesKey(user_name,pwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onError(int code, String reason) {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}
