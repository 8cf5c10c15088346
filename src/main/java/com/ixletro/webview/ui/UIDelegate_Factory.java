package com.ixletro.webview.ui;

import dagger.a.b;
import dagger.a.c;
import dagger.a_2;

/**
 * Builds UIDelegate instances from the members injector given at construction.
 */
public final class UIDelegate_Factory implements b<UIDelegate> {
  private final a_2<UIDelegate> uIDelegateMembersInjector;

  public UIDelegate_Factory(a_2<UIDelegate> uIDelegateMembersInjector) {
    this.uIDelegateMembersInjector = uIDelegateMembersInjector;
  }

  @Override
  public UIDelegate get() {
    // Every call constructs a new UIDelegate, so callers never receive the same object.
    return c.a(uIDelegateMembersInjector, new UIDelegate());
  }

  public static b<UIDelegate> create(a_2<UIDelegate> uIDelegateMembersInjector) {
    return new UIDelegate_Factory(uIDelegateMembersInjector);
  }
}
