/*
 * Presents AppModule.provideParamsHelper() as a Factory; create() and the constructor are
 * equivalent, and get() simply delegates to the static proxy.
 */
package cn.bravidor.www.nggf.di.module;

import cn.bravidor.www.nggf.model.http.ParamsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideParamsHelperFactory implements Factory<ParamsHelper> {
  private final AppModule module;

  public AppModule_ProvideParamsHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ParamsHelper get() {
    return proxyProvideParamsHelper(module);
  }

  public static AppModule_ProvideParamsHelperFactory create(AppModule module) {
    return new AppModule_ProvideParamsHelperFactory(module);
  }

  public static ParamsHelper proxyProvideParamsHelper(AppModule instance) {
    // No caching happens here, so each call builds a new ParamsHelper via the module; a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideParamsHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
