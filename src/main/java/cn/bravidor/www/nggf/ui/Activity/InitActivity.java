/*
 * First-run setup screen that collects a license key, sub-license, username and password and
 * passes them to InitPresenter.doInit. One second after each resume it tries to fill those four
 * fields from plain-text clipboard lines of the form label：value, then empties the clipboard. When
 * the presenter calls jump2Ac, fingerprint login is reset and LoginActivity opens with the typed
 * credentials and autonLogin set to 1.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.contact.InitContact;
import cn.bravidor.www.nggf.presenter.InitPresenter;
import cn.bravidor.www.nggf.util.TextViewUtil;

/**
 * 初始化加载界面
 */
public class InitActivity extends BaseActivity<InitPresenter> implements InitContact.View{

    @BindView(R.id.et_licenseKey)
    EditText etLicenseKey;
    @BindView(R.id.tv_subLicense)
    TextView tvSubLicense;
    @BindView(R.id.et_subLicense)
    EditText etSubLicense;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_submint)
    Button btnSubmint;
    @BindView(R.id.tv_SignCS)
    TextView tvSignCS;
    @BindView(R.id.info_SignCS)
    TextView info_SignCS;

    @Override
    protected void _init() {
        initDevice();
        tvSignCS.setText(App.mDevice.getImei());
        getActivityComponent().inject(this);
        mPresenter.attachView(this);
        initDevice();
    }

    @Override
    protected int getLayoutId() {
        // The pad flavour gets the tablet layout; every other flavour gets the phone layout.
        if(BuildConfig.FLAVOR.equals("pad")){
            return R.layout.activity_init;
        }else{
            return R.layout.activity_init_phone;
        }
    }

    private void whTest(){
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Context activity = this;
        // The Handler is created on the main thread, so the paste runs there 1000 ms after each
        // onResume and repeats whenever the screen returns to the front.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //粘贴各项数据信息
                GangUpInvite(activity);
            }
        }, 1000);//1秒后执行Runnable中的run方法
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void jump2Ac() {
        // Clears the saved fingerUser entry and turns the stored fingerprint-login preference off
        // before moving on.
        App.getAppComponent().getPreferencesHelper().save(null,"fingerUser");
        App.getAppComponent().getPreferencesHelper().setOpenFinger(false);
        App.OPEN_FINGER = true;
        Intent intent = new Intent();
        intent.setClass(this,LoginActivity.class);
        Bundle bundle = new Bundle();
        // The credentials are read from the edit texts at this moment and handed to LoginActivity.
        bundle.putString("username",etUsername.getText().toString());
        bundle.putString("password",etPassword.getText().toString());
        bundle.putInt("autonLogin",1);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 提交初始化信息
     */
    @OnClick(R.id.btn_submint)
    public void onViewClicked() {
        mPresenter.doInit(TextViewUtil.getValue(etUsername),TextViewUtil.getValue(etPassword),
                TextViewUtil.getValue(etLicenseKey),TextViewUtil.getValue(etSubLicense),this);
    }
    private void GangUpInvite(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if(clipboard.hasPrimaryClip()) {
                ClipData.Item item = null;
                // 检查剪贴板是否有纯文本数据
                if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    item = clipboard.getPrimaryClip().getItemAt(0);
                }

                if (item != null && item.getText() != null) {

                    String[] arr = item.getText().toString().split("\n");

                    //统计空行数量
                    int count = 0;
                    // Two passes drop empty lines: the first counts them to size mlist, and the
                    // second copies the rest in order. Example: "a\n\nb" splits into {"a","","b"},
                    // count is 1, and mlist becomes {"a","b"}.
                    for (int j = 0; j < arr.length; j++) {
                        if (arr[j].equals("")) {
                            count++;
                        }
                    }
                    //删除无效数据
                    int len = arr.length - count;
                    String[] mlist = new String[len];
                    int index = 0;
                    for (int z = 0; z < arr.length; z++) {
                        if (!arr[z].equals("")) {
                            mlist[index] = arr[z];
                            index++;
                        }
                    }

                    for (int i = 0; i < mlist.length; i++) {
                        int first = mlist[i].indexOf("：");
                        if (first >= 0) {
                            String[] tmp = mlist[i].split("：");
                            if (i == 0 && tmp.length > 1) {
                                etLicenseKey.setText("");
                                etLicenseKey.setText(tmp[1]);
                            } else if (i == 1 && tmp.length > 1) {
                                etSubLicense.setText("");
                                etSubLicense.setText(tmp[1]);
                            } else if (i == 2 && tmp.length > 1) {
                                etUsername.setText("");
                                etUsername.setText(tmp[1]);
                            } else if (i == 3 && tmp.length > 1) {
                                etPassword.setText("");
                                etPassword.setText(tmp[1]);
                            }
                        }
                    }
                }
                //用完剪贴板之后清除
                clipboard.setPrimaryClip(ClipData.newPlainText(null, null));
            }
        }

}
