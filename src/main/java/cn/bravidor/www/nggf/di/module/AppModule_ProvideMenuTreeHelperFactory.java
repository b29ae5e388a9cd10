/*
 * Lets provideMenuTreeHelper() be called through the Factory interface; both get() and the static
 * proxy read from the single AppModule passed to the constructor.
 */
package cn.bravidor.www.nggf.di.module;

import cn.bravidor.www.nggf.model.db.MenuTreeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMenuTreeHelperFactory implements Factory<MenuTreeHelper> {
  private final AppModule module;

  public AppModule_ProvideMenuTreeHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MenuTreeHelper get() {
    return proxyProvideMenuTreeHelper(module);
  }

  public static AppModule_ProvideMenuTreeHelperFactory create(AppModule module) {
    return new AppModule_ProvideMenuTreeHelperFactory(module);
  }

  public static MenuTreeHelper proxyProvideMenuTreeHelper(AppModule instance) {
    // Every call asks the module again for a MenuTreeHelper, and a null answer is stopped here
    // with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMenuTreeHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
