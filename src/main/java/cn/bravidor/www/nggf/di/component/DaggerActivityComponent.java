/*
 * Implements ActivityComponent by holding the app component and, for each activity, constructing a
 * fresh presenter and writing it into the activity's mPresenter field. InitPresenter takes no
 * arguments, while LoginPresenter, MenuPresenter and HomePresenter each receive the GreenDaoHelper
 * from the app component. Nothing is cached here, so every inject call gives the activity a new
 * presenter.
 */
package cn.bravidor.www.nggf.di.component;

import cn.bravidor.www.nggf.base.BaseActivity_MembersInjector;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.presenter.HomePresenter;
import cn.bravidor.www.nggf.presenter.InitPresenter;
import cn.bravidor.www.nggf.presenter.LoginPresenter;
import cn.bravidor.www.nggf.presenter.MenuPresenter;
import cn.bravidor.www.nggf.ui.Activity.DataChooseSecondActivity;
import cn.bravidor.www.nggf.ui.Activity.InitActivity;
import cn.bravidor.www.nggf.ui.Activity.LoginActivity;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
  private final AppComponent appComponent;

  /**
   * Only reachable through Builder, which checks the app component first.
   */
  private DaggerActivityComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private GreenDaoHelper getGreenDaoHelper() {
    // Fails with this message instead of passing a null database helper to a presenter.
    return Preconditions.checkNotNull(appComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(InitActivity initActivity) {
    injectInitActivity(initActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(HomeActivityPhone homeActivityPhone) {
    injectHomeActivityPhone(homeActivityPhone);
  }

  @Override
  public void inject(DataChooseSecondActivity dataChooseSecondActivity) {
    injectDataChooseSecondActivity(dataChooseSecondActivity);
  }

  private InitActivity injectInitActivity(InitActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new InitPresenter());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The helper comes from the app component's memoized provider, so every presenter sees the
    // same database helper.
    BaseActivity_MembersInjector.injectMPresenter(instance, new LoginPresenter(getGreenDaoHelper()));
    return instance;
  }

  private HomeActivityPhone injectHomeActivityPhone(HomeActivityPhone instance) {
    // HomeActivityPhone gets a MenuPresenter, and DataChooseSecondActivity below gets a
    // HomePresenter; the presenter class does not follow the activity name.
    BaseActivity_MembersInjector.injectMPresenter(instance, new MenuPresenter(getGreenDaoHelper()));
    return instance;
  }

  private DataChooseSecondActivity injectDataChooseSecondActivity(DataChooseSecondActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new HomePresenter(getGreenDaoHelper()));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with a NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(appComponent);
    }
  }
}
