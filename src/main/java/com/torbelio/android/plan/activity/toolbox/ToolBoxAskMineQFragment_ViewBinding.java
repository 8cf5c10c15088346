/*
 * Fills the fragment's mRecyclerView with the EasyRecyclerView found under R.id.recyclerview in
 * the given view. unbind hands the field back as null and drops the target.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;

public class ToolBoxAskMineQFragment_ViewBinding implements Unbinder {
  private ToolBoxAskMineQFragment target;

  public ToolBoxAskMineQFragment_ViewBinding(ToolBoxAskMineQFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolBoxAskMineQFragment target = this.target;
    // Calling unbind twice fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
