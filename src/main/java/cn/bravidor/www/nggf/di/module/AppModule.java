/*
 * Builds application-wide helpers from the App instance; each @Singleton provider runs once per
 * component carrying the Singleton scope, and that result is reused after that.
 */
package cn.bravidor.www.nggf.di.module;

import android.content.Context;

import com.bravidor.greendao.gen.DaoMaster;

import javax.inject.Singleton;

import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.model.db.MenuTreeHelper;
import cn.bravidor.www.nggf.model.http.ParamsHelper;
import cn.bravidor.www.nggf.model.prefs.PreferencesHelper;
import cn.bravidor.www.nggf.util.CreatorHelper;
import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final App application;

    public AppModule(App application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // Hands out the App object itself, so this Context lives as long as the process.
        return application;
    }

    @Provides
    @Singleton
    GreenDaoHelper provideDbHelper() {
        //离线菜单数据库 menu_db，读写共用一个连接
        DaoMaster daoMaster = new DaoMaster(new DaoMaster.DevOpenHelper(application, "menu_db").getWritableDatabase());
        // The database file is opened for writing when this binding is first requested, on the
        // requesting thread, and the same DaoMaster fills both constructor arguments.
        return new GreenDaoHelper(daoMaster, daoMaster);
    }

    @Provides
    @Singleton
    PreferencesHelper providePreferencesHelper() {
        return new PreferencesHelper(application);
    }

    @Provides
    @Singleton
    ParamsHelper provideParamsHelper() {
        return new ParamsHelper();
    }

    @Provides
    @Singleton
    MenuTreeHelper provideMenuTreeHelper() {
        return new MenuTreeHelper();
    }

    @Provides
    @Singleton
    CreatorHelper provideCreatorHelper() {
        return new CreatorHelper();
    }
}
