/*
 * Wraps an AppModule so provideCreatorHelper() can be reached through Factory.get(); create()
 * matches the constructor, and get() only forwards to the static proxy.
 */
package cn.bravidor.www.nggf.di.module;

import cn.bravidor.www.nggf.util.CreatorHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCreatorHelperFactory implements Factory<CreatorHelper> {
  private final AppModule module;

  public AppModule_ProvideCreatorHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CreatorHelper get() {
    return proxyProvideCreatorHelper(module);
  }

  public static AppModule_ProvideCreatorHelperFactory create(AppModule module) {
    return new AppModule_ProvideCreatorHelperFactory(module);
  }

  public static CreatorHelper proxyProvideCreatorHelper(AppModule instance) {
    // No instance is kept here, so each call runs provideCreatorHelper() anew; a null result
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCreatorHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
