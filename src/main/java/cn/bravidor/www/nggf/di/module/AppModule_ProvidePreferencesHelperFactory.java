/*
 * Turns AppModule.providePreferencesHelper() into a Factory of PreferencesHelper, where get() and
 * the static proxy both call the method on the stored module.
 */
package cn.bravidor.www.nggf.di.module;

import cn.bravidor.www.nggf.model.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final AppModule module;

  public AppModule_ProvidePreferencesHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PreferencesHelper get() {
    return proxyProvidePreferencesHelper(module);
  }

  public static AppModule_ProvidePreferencesHelperFactory create(AppModule module) {
    return new AppModule_ProvidePreferencesHelperFactory(module);
  }

  public static PreferencesHelper proxyProvidePreferencesHelper(AppModule instance) {
    // The module method runs on every call, so each result is a new PreferencesHelper; if it
    // returns null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(instance.providePreferencesHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
