package com.ixletro.webview.ui;

import dagger.a.b;
import dagger.a.c;
import dagger.a_2;

/**
 * Builds UIDelegateX5 instances from the members injector given at construction.
 */
public final class UIDelegateX5_Factory implements b<UIDelegateX5> {
  private final a_2<UIDelegateX5> uIDelegateX5MembersInjector;

  public UIDelegateX5_Factory(a_2<UIDelegateX5> uIDelegateX5MembersInjector) {
    this.uIDelegateX5MembersInjector = uIDelegateX5MembersInjector;
  }

  @Override
  public UIDelegateX5 get() {
    // Every call constructs a fresh UIDelegateX5, so no instance is shared between callers.
    return c.a(uIDelegateX5MembersInjector, new UIDelegateX5());
  }

  public static b<UIDelegateX5> create(a_2<UIDelegateX5> uIDelegateX5MembersInjector) {
    return new UIDelegateX5_Factory(uIDelegateX5MembersInjector);
  }
}
