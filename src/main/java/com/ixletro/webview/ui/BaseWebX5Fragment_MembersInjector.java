/*
 * Fills an already built BaseWebX5Fragment's presenter and UIDelegateX5 fields from Providers
 * given at construction or through create. injectMembers sets both fields at once;
 * injectMPresenter and injectMUIDelegate set one each from a provider given per call, with no
 * explicit null check.
 */
package com.ixletro.webview.ui;

import com.ixletro.webview.presenter.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWebX5Fragment_MembersInjector implements MembersInjector<BaseWebX5Fragment> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<UIDelegateX5> mUIDelegateProvider;

  public BaseWebX5Fragment_MembersInjector(
      Provider<IPresenter> mPresenterProvider, Provider<UIDelegateX5> mUIDelegateProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUIDelegateProvider = mUIDelegateProvider;
  }

  public static MembersInjector<BaseWebX5Fragment> create(
      Provider<IPresenter> mPresenterProvider, Provider<UIDelegateX5> mUIDelegateProvider) {
    return new BaseWebX5Fragment_MembersInjector(mPresenterProvider, mUIDelegateProvider);
  }

  @Override
  public final void injectMembers(BaseWebX5Fragment instance) {
    // A null fragment ends injection with a NullPointerException before any value is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mUIDelegate = mUIDelegateProvider.get();
  }

  public static void injectMPresenter(
      BaseWebX5Fragment instance, Provider<IPresenter> mPresenterProvider) {
    // The provider is asked for a value on every call, so repeated calls may replace the presenter
    // with another object, depending on the binding.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMUIDelegate(
      BaseWebX5Fragment instance, Provider<UIDelegateX5> mUIDelegateProvider) {
    instance.mUIDelegate = mUIDelegateProvider.get();
  }
}
