/*
 * Wires RegisterSecrityCodeActivity's nine bound view fields. The constructor looks each one up in
 * the source view by id and expected type, and unbind sets all of them back to null; a binding can
 * be unbound only once.
 */
package com.torbelio.android.plan.activity.user;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class RegisterSecrityCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which makes a second unbind
   * throw.
   */
  private RegisterSecrityCodeActivity target;

  public RegisterSecrityCodeActivity_ViewBinding(RegisterSecrityCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing from the source
    // view or the view has another type, so a layout lacking any of these views fails at bind
    // time.
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.rlCheckCode = Utils.findRequiredViewAsType(source, R.id.rlCheckCode, "field 'rlCheckCode'", RelativeLayout.class);
    target.etSecrityCode = Utils.findRequiredViewAsType(source, R.id.etSecrityCode, "field 'etSecrityCode'", EditText.class);
    target.tilSecrityCode = Utils.findRequiredViewAsType(source, R.id.tilSecrityCode, "field 'tilSecrityCode'", TextInputLayout.class);
    target.tvSendAgain = Utils.findRequiredViewAsType(source, R.id.tvSendAgain, "field 'tvSendAgain'", TextView.class);
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rlCheck, "field 'rlCheck'", RelativeLayout.class);
    target.rlRegister = Utils.findRequiredViewAsType(source, R.id.rlRegister, "field 'rlRegister'", RelativeLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.tilUserName = Utils.findRequiredViewAsType(source, R.id.tilUserName, "field 'tilUserName'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    RegisterSecrityCodeActivity target = this.target;
    // Target is cleared right after this check, so any later unbind throws here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUser = null;
    target.rlCheckCode = null;
    target.etSecrityCode = null;
    target.tilSecrityCode = null;
    target.tvSendAgain = null;
    target.rlCheck = null;
    target.rlRegister = null;
    target.etUsername = null;
    target.tilUserName = null;
  }
}
