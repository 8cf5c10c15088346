/*
 * Binds the activity's view fields to views found by id in the source view, and clears them again
 * on unbind. Binding fails if a required view is missing or has the wrong type. The stored target
 * reference marks whether the bindings are still active.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.tianxy.hjk.R;

public class PlanSignInActivity_ViewBinding implements Unbinder {
  private PlanSignInActivity target;

  public PlanSignInActivity_ViewBinding(PlanSignInActivity target, View source) {
    this.target = target;

    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.ivSnapshot = Utils.findRequiredViewAsType(source, R.id.ivSnapshot, "field 'ivSnapshot'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.rlShare = Utils.findRequiredView(source, R.id.rlShare, "field 'rlShare'");
    target.rlSignText = Utils.findRequiredView(source, R.id.rlSignInText, "field 'rlSignText'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PlanSignInActivity target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.ivSnapshot = null;
    target.tvText = null;
    target.rlShare = null;
    target.rlSignText = null;
    target.mWebView = null;
  }
}
