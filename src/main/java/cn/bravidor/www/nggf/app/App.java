/*
 * Builds the app-wide Dagger component when the process starts, then copies the offline database
 * version, the per-chart row limit and the fingerprint-login flag from PreferencesHelper into
 * public static fields that other classes read directly. Both static getters return null until
 * onCreate has run.
 */
package cn.bravidor.www.nggf.app;

import android.app.Application;

import cn.bravidor.www.nggf.di.component.AppComponent;
import cn.bravidor.www.nggf.di.component.DaggerAppComponent;
import cn.bravidor.www.nggf.di.module.AppModule;
import cn.bravidor.www.nggf.model.bean.DeviceInfo;
import cn.bravidor.www.nggf.model.prefs.PreferencesHelper;

public class App extends Application {
    private static App instance;
    private static AppComponent appComponent;

    //登录后的会话标识，null 表示未登录
    public static String mGUID;
    //当前离线数据库版本
    public static String mDbVersion;
    public static boolean isUpdate;
    //是否开启指纹登录
    public static boolean OPEN_FINGER;
    //每个图表最多的数据条数
    public static int MaxLineNum;
    public static DeviceInfo mDevice;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // The component has to be built first, because the preferences helper comes from it.
        PreferencesHelper preferencesHelper = appComponent.getPreferencesHelper();
        mDbVersion = preferencesHelper.getDBVersion();
        MaxLineNum = preferencesHelper.getMaxLineNum();
        OPEN_FINGER = preferencesHelper.getOpenFinger();
    }

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }
}
