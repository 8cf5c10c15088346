/*
 * Binds UpdateNameActivity's name field and progress bar by id and type, and its line_1 divider as
 * a plain View. unbind clears all three and may run only once.
 */
package com.torbelio.android.plan.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class UpdateNameActivity_ViewBinding implements Unbinder {
  private UpdateNameActivity target;

  public UpdateNameActivity_ViewBinding(UpdateNameActivity target, View source) {
    this.target = target;

    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'mEtUsername'", EditText.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mPbLoading'", ProgressBar.class);
    // findRequiredView checks only that the view exists, because line_1 is typed as View.
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
  }

  @Override
  public void unbind() {
    UpdateNameActivity target = this.target;
    // The check runs before target is cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mPbLoading = null;
    target.line_1 = null;
  }
}
