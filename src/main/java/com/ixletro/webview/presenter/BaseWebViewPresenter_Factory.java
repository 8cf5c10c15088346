package com.ixletro.webview.presenter;

import dagger.a.b;
import dagger.a.c;
import dagger.a_2;

public final class BaseWebViewPresenter_Factory implements b<BaseWebViewPresenter> {
  private final a_2<BaseWebViewPresenter> baseWebViewPresenterMembersInjector;

  public BaseWebViewPresenter_Factory(a_2<BaseWebViewPresenter> baseWebViewPresenterMembersInjector) {
    this.baseWebViewPresenterMembersInjector = baseWebViewPresenterMembersInjector;
  }

  @Override
  public BaseWebViewPresenter get() {
    // Every call builds a new presenter and hands it to the members injector before returning, so
    // callers never see it without its fields set.
    return c.a(baseWebViewPresenterMembersInjector, new BaseWebViewPresenter());
  }

  public static b<BaseWebViewPresenter> create(a_2<BaseWebViewPresenter> baseWebViewPresenterMembersInjector) {
    return new BaseWebViewPresenter_Factory(baseWebViewPresenterMembersInjector);
  }
}
