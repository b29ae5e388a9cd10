/*
 * Writes a presenter into RxBaseFragment's protected mPresenter field, either from the held
 * provider or, through the static method, from a value the caller passes in.
 */
package cn.bravidor.www.nggf.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RxBaseFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<RxBaseFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public RxBaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RxBaseFragment<T> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends BasePresenter> void injectMPresenter(RxBaseFragment<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
