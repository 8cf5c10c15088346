package com.ixletro.webview.presenter;

import dagger.a.b;
import dagger.a.c;
import dagger.a_2;

public final class BaseWebX5Presenter_Factory implements b<BaseWebX5Presenter> {
  private final a_2<BaseWebX5Presenter> baseWebX5PresenterMembersInjector;

  public BaseWebX5Presenter_Factory(a_2<BaseWebX5Presenter> baseWebX5PresenterMembersInjector) {
    this.baseWebX5PresenterMembersInjector = baseWebX5PresenterMembersInjector;
  }

  @Override
  public BaseWebX5Presenter get() {
    // Every call constructs a fresh presenter and passes it with the injector, so no instance is
    // cached or shared between calls.
    return c.a(baseWebX5PresenterMembersInjector, new BaseWebX5Presenter());
  }

  public static b<BaseWebX5Presenter> create(a_2<BaseWebX5Presenter> baseWebX5PresenterMembersInjector) {  
      return new BaseWebX5Presenter_Factory(baseWebX5PresenterMembersInjector);
  }
}
