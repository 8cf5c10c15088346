/*
 * Generated view binding that finds the required recycler view in the fragment's root view,
 * assigns it to the fragment, and clears it again on unbind.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;

public class ToolBoxAskListQFragment_ViewBinding implements Unbinder {
  private ToolBoxAskListQFragment target;

  public ToolBoxAskListQFragment_ViewBinding(ToolBoxAskListQFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing or the view is not an
    // EasyRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolBoxAskListQFragment target = this.target;
    // Only one unbind is allowed, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
