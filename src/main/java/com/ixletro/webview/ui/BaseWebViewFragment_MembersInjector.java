/*
 * Fills the mPresenter and mUIDelegate fields of an already built BaseWebViewFragment, drawing
 * each value from a javax.inject Provider kept since construction. injectMembers sets both fields
 * in one call, while the static helpers set a single field from a provider the caller passes in.
 */
package com.ixletro.webview.ui;

import com.ixletro.webview.presenter.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWebViewFragment_MembersInjector implements MembersInjector<BaseWebViewFragment> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<UIDelegate> mUIDelegateProvider;

  public BaseWebViewFragment_MembersInjector(
      Provider<IPresenter> mPresenterProvider, Provider<UIDelegate> mUIDelegateProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUIDelegateProvider = mUIDelegateProvider;
  }

  public static MembersInjector<BaseWebViewFragment> create(
      Provider<IPresenter> mPresenterProvider, Provider<UIDelegate> mUIDelegateProvider) {
    return new BaseWebViewFragment_MembersInjector(mPresenterProvider, mUIDelegateProvider);
  }

  @Override
  public final void injectMembers(BaseWebViewFragment instance) {
    // A null target fails fast, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() afresh, so whether fragments share one presenter depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
    instance.mUIDelegate = mUIDelegateProvider.get();
  }

  public static void injectMPresenter(
      BaseWebViewFragment instance, Provider<IPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMUIDelegate(
      BaseWebViewFragment instance, Provider<UIDelegate> mUIDelegateProvider) {
    instance.mUIDelegate = mUIDelegateProvider.get();
  }
}
