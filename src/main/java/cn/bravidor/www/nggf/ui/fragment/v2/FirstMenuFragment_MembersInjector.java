/*
 * Dagger members injector for the menu fragment: each injectMembers call takes a presenter from
 * the provider and stores it in the fragment's presenter field through the base fragment's
 * injector.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import cn.bravidor.www.nggf.base.RxBaseFragment_MembersInjector;
import cn.bravidor.www.nggf.presenter.fragment.HotNewsPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstMenuFragment_MembersInjector implements MembersInjector<FirstMenuFragment> {
  private final Provider<HotNewsPresent> mPresenterProvider;

  public FirstMenuFragment_MembersInjector(Provider<HotNewsPresent> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FirstMenuFragment> create(Provider<HotNewsPresent> mPresenterProvider) {
    return new FirstMenuFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FirstMenuFragment instance) {
    // The provider decides whether this is a new presenter or a shared one.
    RxBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
