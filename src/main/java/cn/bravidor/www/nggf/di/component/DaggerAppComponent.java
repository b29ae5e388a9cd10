/*
 * Implements AppComponent by wrapping each AppModule factory in a DoubleCheck provider, so each
 * helper is built on its first request and that instance goes to every later caller of this
 * component. App builds one component per process in onCreate, which is what makes these instances
 * app-wide. The builder insists on a non-null AppModule before construction.
 */
package cn.bravidor.www.nggf.di.component;

import android.content.Context;

import cn.bravidor.www.nggf.di.module.AppModule;
import cn.bravidor.www.nggf.di.module.AppModule_ProvideContextFactory;
import cn.bravidor.www.nggf.di.module.AppModule_ProvideCreatorHelperFactory;
import cn.bravidor.www.nggf.di.module.AppModule_ProvideDbHelperFactory;
import cn.bravidor.www.nggf.di.module.AppModule_ProvideMenuTreeHelperFactory;
import cn.bravidor.www.nggf.di.module.AppModule_ProvideParamsHelperFactory;
import cn.bravidor.www.nggf.di.module.AppModule_ProvidePreferencesHelperFactory;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.model.db.MenuTreeHelper;
import cn.bravidor.www.nggf.model.http.ParamsHelper;
import cn.bravidor.www.nggf.model.prefs.PreferencesHelper;
import cn.bravidor.www.nggf.util.CreatorHelper;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Assigned once in initialize, which the constructor calls, and only read by the getters
   * afterwards.
   */
  private Provider<Context> provideContextProvider;

  private Provider<GreenDaoHelper> provideDbHelperProvider;

  private Provider<PreferencesHelper> providePreferencesHelperProvider;

  private Provider<ParamsHelper> provideParamsHelperProvider;

  private Provider<MenuTreeHelper> provideMenuTreeHelperProvider;

  private Provider<CreatorHelper> provideCreatorHelperProvider;

  /**
   * Private, so instances come only from Builder.build().
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // DoubleCheck memoizes with locking, so two threads asking at once still get a single
    // instance; without it each get would call the module method again.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.provideDbHelperProvider = DoubleCheck.provider(AppModule_ProvideDbHelperFactory.create(appModuleParam));
    this.providePreferencesHelperProvider = DoubleCheck.provider(AppModule_ProvidePreferencesHelperFactory.create(appModuleParam));
    this.provideParamsHelperProvider = DoubleCheck.provider(AppModule_ProvideParamsHelperFactory.create(appModuleParam));
    this.provideMenuTreeHelperProvider = DoubleCheck.provider(AppModule_ProvideMenuTreeHelperFactory.create(appModuleParam));
    this.provideCreatorHelperProvider = DoubleCheck.provider(AppModule_ProvideCreatorHelperFactory.create(appModuleParam));
  }

  @Override
  public Context getContext() {
    // Each getter just reads its memoized provider; the first call of any one triggers the
    // AppModule method behind it.
    return provideContextProvider.get();
  }

  @Override
  public GreenDaoHelper getDbHelper() {
    return provideDbHelperProvider.get();
  }

  @Override
  public PreferencesHelper getPreferencesHelper() {
    return providePreferencesHelperProvider.get();
  }

  @Override
  public ParamsHelper getParamsHelper() {
    return provideParamsHelperProvider.get();
  }

  @Override
  public MenuTreeHelper getMenuTreeHelper() {
    return provideMenuTreeHelperProvider.get();
  }

  @Override
  public CreatorHelper getCreatorHelper() {
    return provideCreatorHelperProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module fails here, before build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // build() without a prior appModule(...) throws IllegalStateException.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
