/*
 * Looks up R.id.recyclerview as an EasyRecyclerView in the given view and stores it in the
 * fragment's mRecyclerView. unbind nulls that field and releases the fragment.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;

public class ToolBoxAskPlanQFragment_ViewBinding implements Unbinder {
  private ToolBoxAskPlanQFragment target;

  public ToolBoxAskPlanQFragment_ViewBinding(ToolBoxAskPlanQFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolBoxAskPlanQFragment target = this.target;
    // The target is null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
