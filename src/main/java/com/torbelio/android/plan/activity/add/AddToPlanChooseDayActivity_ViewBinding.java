/*
 * Binds AddToPlanChooseDayActivity's list to xListView and routes debounced clicks on ibBackToMain
 * to onBackClick; both views must exist in source. unbind clears the list field, removes the
 * listener, and throws IllegalStateException if called again.
 */
package com.torbelio.android.plan.activity.add;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class AddToPlanChooseDayActivity_ViewBinding implements Unbinder {
  private AddToPlanChooseDayActivity target;

  private View backView;

  public AddToPlanChooseDayActivity_ViewBinding(final AddToPlanChooseDayActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ibBackToMain, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddToPlanChooseDayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails the null check above.
    this.target = null;

    target.mListView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
