/*
 * Connects the fragment's recycler field to its layout. The constructor finds R.id.recyclerview as
 * an EasyRecyclerView in the given view, and unbind clears the field again.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;

public class ToolBoxAskMineFollowFragment_ViewBinding implements Unbinder {
  private ToolBoxAskMineFollowFragment target;

  public ToolBoxAskMineFollowFragment_ViewBinding(ToolBoxAskMineFollowFragment target, View
      source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolBoxAskMineFollowFragment target = this.target;
    // A second unbind fails here, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
