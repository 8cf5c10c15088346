/*
 * Generated view binding that finds the required recycler view for ToolBoxAskMineAnswerFragment,
 * stores it in the fragment's field, and clears that field on unbind.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;

public class ToolBoxAskMineAnswerFragment_ViewBinding implements Unbinder {
  private ToolBoxAskMineAnswerFragment target;

  public ToolBoxAskMineAnswerFragment_ViewBinding(ToolBoxAskMineAnswerFragment target,
      View source) {
    this.target = target;

    // Fails with the quoted field name when the view is absent or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolBoxAskMineAnswerFragment target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
