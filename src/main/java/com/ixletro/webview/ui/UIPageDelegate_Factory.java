package com.ixletro.webview.ui;

import com.ixletro.ui.fragment.BaseUiFragment;

import dagger.a.b;
import dagger.a.c;
import dagger.a_2;

/**
 * Factory for UIPageDelegate; every get() builds a new instance, so no instance is shared between
 * callers.
 */
public final class UIPageDelegate_Factory<F extends BaseUiFragment> implements b<UIPageDelegate<F>> {
  private final a_2<UIPageDelegate<F>> uIPageDelegateMembersInjector;

  public UIPageDelegate_Factory(a_2<UIPageDelegate<F>> uIPageDelegateMembersInjector) {
    this.uIPageDelegateMembersInjector = uIPageDelegateMembersInjector;
  }

  @Override
  public UIPageDelegate<F> get() {
    // Members are injected right after construction, so the returned delegate already has its
    // fields set.
    return c.a(uIPageDelegateMembersInjector, new UIPageDelegate<F>());
  }

  public static <F extends BaseUiFragment> b<UIPageDelegate<F>> create(a_2<UIPageDelegate<F>> uIPageDelegateMembersInjector) {
    return new UIPageDelegate_Factory<F>(uIPageDelegateMembersInjector);
  }
}
