/*
 * Base for activities driven by a presenter: mPresenter is set by field injection through an
 * ActivityComponent such as the one getActivityComponent builds, and onDestroy detaches it after
 * closing any loading dialog. It answers the shared view callbacks with a toast and one lazily
 * built progress dialog, fills App.mDevice with a device id and the OS release, and offers a
 * text-input dialog that hands its text to a listener.
 */
package cn.bravidor.www.nggf.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.di.component.ActivityComponent;
import cn.bravidor.www.nggf.di.component.DaggerActivityComponent;
import cn.bravidor.www.nggf.model.bean.DeviceInfo;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.model.prefs.PreferencesHelper;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.treeview.Node;

/**
 * MVP 的 Activity 基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {
    @Inject
    protected T mPresenter;
    /**
     * Static, so one list is shared by every activity instance and outlives each of them.
     */
    public static List<TreeFifthBean> fifthBeans = new ArrayList<>();
    private ProgressDialog pd;

    //在主线程提示 msg.what 对应的字符串
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is read as a string resource id; a value that is not one makes getString
            // throw.
            showErrorMsg(getString(msg.what));
        }
    };

    /**
     * Each call builds a new component on top of App's component, which must already exist, so
     * App.onCreate has to have run.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder().appComponent(App.getAppComponent()).build();
    }

    /**
     * 初始化设备信息：设备码与系统版本
     */
    protected void initDevice() {
        String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; then a stored id is reused, and only if none is stored is a new
        // one made.
        if (imei == null) {
            PreferencesHelper helper = App.getAppComponent().getPreferencesHelper();
            imei = (String) helper.getObj("deviceId", String.class);
            if (imei == null) {
                // A random UUID has 32 hex digits once its four dashes are removed; the first 16
                // are kept.
                imei = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                helper.save(imei, "deviceId");
            }
        }
        App.mDevice = new DeviceInfo(imei, Build.VERSION.RELEASE);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed and the presenter detached before the activity finishes tearing
        // down, so neither keeps using a dead window or view.
        hideInitDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showMsg_By_String(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void jump2NextAc(boolean logout) {
    }

    @Override
    public void showInitDialog() {
        showInitDialog(getString(R.string.dialog_data_loading));
    }

    @Override
    public void showInitDialog(String msg) {
        // Created once and reused, so later calls only change the message; setCancelable(false)
        // keeps the back key from closing it.
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
        }
        pd.setMessage(msg);
        pd.show();
    }

    @Override
    public void hideInitDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * 输入框对话框，确定后把输入的文字交给监听
     */
    public void inputTitleDialog(final OnSearchListenser listenser) {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_custom_name_title2)
                .setView(input)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listenser.doSearch(input.getText().toString());
                    }
                }).show();
    }

    public interface OnSearchListenser {
        void doSearch(String text);
    }

    /**
     * 菜单碎片与主界面之间的数据交换
     */
    public interface OnDataExChangeFromFragmentListenser {
        void onExChangeSecondeMenu(TreeFirstBean treeFirstBean, int position);

        void onExChangeData(int position, Node<String> data, int type);

        void onSearchMenu(String key);
    }
}
