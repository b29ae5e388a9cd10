/*
 * Exposes AppModule.provideDbHelper() as a Factory of GreenDaoHelper; get() forwards to the static
 * proxy on the held module.
 */
package cn.bravidor.www.nggf.di.module;

import cn.bravidor.www.nggf.model.db.GreenDaoHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDbHelperFactory implements Factory<GreenDaoHelper> {
  private final AppModule module;

  public AppModule_ProvideDbHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GreenDaoHelper get() {
    return proxyProvideDbHelper(module);
  }

  public static AppModule_ProvideDbHelperFactory create(AppModule module) {
    return new AppModule_ProvideDbHelperFactory(module);
  }

  public static GreenDaoHelper proxyProvideDbHelper(AppModule instance) {
    // Nothing is kept between calls, so each call opens the database through the module again; a
    // null helper turns into a NullPointerException.
    return Preconditions.checkNotNull(instance.provideDbHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
