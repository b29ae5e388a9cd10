/*
 * Supplies presenters to four fragment types for FragmentComponent, taking the database helper
 * from a parent AppComponent. Callers go through builder(), set appComponent and call build()
 * before any inject call. DataMainFragment and SearchMyDataFragment receive a DataPresenter built
 * on that helper, while FirstMenuFragment and HotNewListFragment receive a HotNewsPresent made
 * with no arguments. Nothing is cached here, so every injection builds fresh presenters.
 */
package cn.bravidor.www.nggf.di.component;

import cn.bravidor.www.nggf.base.RxBaseFragment_MembersInjector;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.presenter.fragment.DataPresenter;
import cn.bravidor.www.nggf.presenter.fragment.HotNewsPresent;
import cn.bravidor.www.nggf.ui.fragment.DataMainFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.FirstMenuFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.FirstMenuFragment_MembersInjector;
import cn.bravidor.www.nggf.ui.fragment.v2.HotNewListFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.SearchMyDataFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.SearchMyDataFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private final AppComponent appComponent;

  private DaggerFragmentComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DataPresenter getDataPresenter() {
    // Each call builds a new DataPresenter; if AppComponent hands back a null db helper,
    // checkNotNull throws NullPointerException here instead of passing null into the presenter.
    return new DataPresenter(Preconditions.checkNotNull(appComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(DataMainFragment dataMainFragment) {
    injectDataMainFragment(dataMainFragment);
  }

  @Override
  public void inject(FirstMenuFragment firstMenuFragment) {
    // The Provider builds a new HotNewsPresent on every get(), so repeated injections never share
    // one presenter.
    FirstMenuFragment_MembersInjector.create(new Provider<HotNewsPresent>() {
      @Override
      public HotNewsPresent get() {
        return new HotNewsPresent();
      }
    }).injectMembers(firstMenuFragment);
  }

  @Override
  public void inject(SearchMyDataFragment searchMyDataFragment) {
    SearchMyDataFragment_MembersInjector.create(new Provider<DataPresenter>() {
      @Override
      public DataPresenter get() {
        return getDataPresenter();
      }
    }).injectMembers(searchMyDataFragment);
  }

  @Override
  public void inject(HotNewListFragment hotNewListFragment) {
    injectHotNewListFragment(hotNewListFragment);
  }

  private DataMainFragment injectDataMainFragment(DataMainFragment instance) {
    // The presenter is set through RxBaseFragment's injector, so it lands on the field that base
    // class declares.
    RxBaseFragment_MembersInjector.injectMPresenter(instance, getDataPresenter());
    return instance;
  }

  private HotNewListFragment injectHotNewListFragment(HotNewListFragment instance) {
    RxBaseFragment_MembersInjector.injectMPresenter(instance, new HotNewsPresent());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected at once, so a missing parent fails here rather than later in build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FragmentComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called on this builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFragmentComponent(appComponent);
    }
  }
}
