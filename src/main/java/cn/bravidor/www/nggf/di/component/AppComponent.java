/*
 * Singleton-scoped root Dagger component built from AppModule. Its six getters expose the Context,
 * GreenDaoHelper, PreferencesHelper, ParamsHelper, MenuTreeHelper and CreatorHelper to App and, as
 * the only bindings they can see, to the activity and fragment components that depend on it.
 */
package cn.bravidor.www.nggf.di.component;

import android.content.Context;

import javax.inject.Singleton;

import cn.bravidor.www.nggf.di.module.AppModule;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.model.db.MenuTreeHelper;
import cn.bravidor.www.nggf.model.http.ParamsHelper;
import cn.bravidor.www.nggf.model.prefs.PreferencesHelper;
import cn.bravidor.www.nggf.util.CreatorHelper;
import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    Context getContext();

    GreenDaoHelper getDbHelper();

    PreferencesHelper getPreferencesHelper();

    ParamsHelper getParamsHelper();

    MenuTreeHelper getMenuTreeHelper();

    CreatorHelper getCreatorHelper();
}
