/*
 * Binds PlanTogetherActivity's annotated fields to views looked up by id and routes taps on the
 * add button to onClickFB. unbind clears these references and detaches that click listener, and it
 * can run only once.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentalor.view.fab.FloatingActionButton;
import com.rentalor.view.listview.XListView;
import com.tianxy.hjk.R;

public class PlanTogetherActivity_ViewBinding implements Unbinder {
    private PlanTogetherActivity target;

    private View clickedView;

    public PlanTogetherActivity_ViewBinding(PlanTogetherActivity target, View view) {
        this.target = target;

        target.mXListView = Utils.findRequiredViewAsType(view, R.id.xListView, "field 'mXListView'", XListView.class);
        target.mBtPlanQuit = Utils.findRequiredViewAsType(view, R.id.btPlanQuit, "field 'mBtPlanQuit'", RelativeLayout.class);
        target.mLlNull = Utils.findRequiredView(view, R.id.llNull, "field 'mLlNull'");
        // The add button is both a field and a click target, so it is fetched once as a plain
        // View, cast for the field, and kept in clickedView so unbind can detach its listener.
        view = Utils.findRequiredView(view, R.id.fbAddTother, "field 'fbAddTother' and method 'onClickFB'");
        target.fbAddTother = Utils.castView(view, R.id.fbAddTother, "field 'fbAddTother'", FloatingActionButton.class);
        clickedView = view;
        // ButterKnife's debouncing listener drops clicks that arrive while an earlier click is
        // still being handled, which limits repeated onClickFB calls from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickFB();
            }
        });
    }

    @Override
    public void unbind() {
        PlanTogetherActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXListView = null;
        target.mBtPlanQuit = null;
        target.mLlNull = null;
        target.fbAddTother = null;

        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
