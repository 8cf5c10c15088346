/*
 * Binds NearbyActivity's content frame and routes clicks on the back button to onBackClick,
 * undoing both on unbind.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class NearbyActivity_ViewBinding implements Unbinder {
  private NearbyActivity target;

  /**
   * Kept so unbind can detach the click listener, since the button has no field in the activity.
   */
  private View viewBackToMain;

  public NearbyActivity_ViewBinding(final NearbyActivity target, View source) {
    this.target = target;

    View view;
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ibBackToMain, "method 'onBackClick'");
    viewBackToMain = view;
    // The debouncing listener ignores further clicks until it has re-enabled itself, so a fast
    // double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    NearbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;

    viewBackToMain.setOnClickListener(null);
    viewBackToMain = null;
  }
}
