/*
 * Finds the add screen's three views in a source view and assigns them to its fields, with the two
 * typed ones checked for type. unbind() clears them and can run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class ToolBoxInventoryAddActivity_ViewBinding implements Unbinder {
  private ToolBoxInventoryAddActivity target;

  public ToolBoxInventoryAddActivity_ViewBinding(ToolBoxInventoryAddActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvList = Utils.findRequiredViewAsType(source, R.id.tvList, "field 'tvList'", TextView.class);
    target.rlBg = Utils.findRequiredView(source, R.id.rlBg, "field 'rlBg'");
  }

  @Override
  public void unbind() {
    ToolBoxInventoryAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.etName = null;
    target.tvList = null;
    target.rlBg = null;
  }
}
