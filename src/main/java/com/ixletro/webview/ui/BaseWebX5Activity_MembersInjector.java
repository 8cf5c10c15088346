/*
 * Fills an already built BaseWebX5Activity's presenter and UIDelegateX5 fields from two Providers
 * held since construction. create is a static factory equal to the constructor; injectMembers sets
 * both fields together, and the static helpers set one field each from a provider the caller
 * passes in.
 */
package com.ixletro.webview.ui;

import com.ixletro.webview.presenter.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWebX5Activity_MembersInjector implements MembersInjector<BaseWebX5Activity> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<UIDelegateX5> mUIDelegateProvider;

  public BaseWebX5Activity_MembersInjector(
      Provider<IPresenter> mPresenterProvider, Provider<UIDelegateX5> mUIDelegateProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUIDelegateProvider = mUIDelegateProvider;
  }

  public static MembersInjector<BaseWebX5Activity> create(
      Provider<IPresenter> mPresenterProvider, Provider<UIDelegateX5> mUIDelegateProvider) {
    return new BaseWebX5Activity_MembersInjector(mPresenterProvider, mUIDelegateProvider);
  }

  @Override
  public final void injectMembers(BaseWebX5Activity instance) {
    // A null activity is rejected before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Presenter is assigned first, then the delegate, and both come from fresh get() calls on each
    // injection.
    instance.mPresenter = mPresenterProvider.get();
    instance.mUIDelegate = mUIDelegateProvider.get();
  }

  public static void injectMPresenter(
      BaseWebX5Activity instance, Provider<IPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMUIDelegate(
      BaseWebX5Activity instance, Provider<UIDelegateX5> mUIDelegateProvider) {
    instance.mUIDelegate = mUIDelegateProvider.get();
  }
}
