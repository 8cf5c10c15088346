/*
 * Binds CreatePlanSortFragment's annotated fields and click handlers to views found under a given
 * root view. The constructor looks up each required view by id and casts it to its field type
 * where the fragment keeps a field. Every clickable view gets a debouncing listener that forwards
 * the clicked view to onViewClick, except the back button, which calls backFinish. unbind clears
 * all fields on the fragment, detaches each listener and nulls the views held here. A second call
 * throws.
 */
package com.torbelio.android.plan.activity.create;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentalor.view.ExWebView;
import com.torbelio.android.plan.view.dslv.DragSortListView;
import com.tianxy.hjk.R;

public class CreatePlanSortFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a repeated unbind can be detected.
     */
    private CreatePlanSortFragment target;

    /**
     * Each clickable view is held here so unbind can detach its listener, including views the
     * fragment has no field for.
     */
    private View startCityView;
    private View startTimeView;
    private View backTimeView;
    private View backCityView;
    private View optView;
    private View finishView;
    private View startTipView;
    private View backTipView;
    private View backButtonView;

    public CreatePlanSortFragment_ViewBinding(final CreatePlanSortFragment target, View source) {
        this.target = target;

        View view;
        // The start city, start time, back time and back city views are each stored on the
        // fragment and share onViewClick, which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.tvStartCity, "field 'tvStartCity' and method 'onViewClick'");
        target.tvStartCity = Utils.castView(view, R.id.tvStartCity, "field 'tvStartCity'", TextView.class);
        startCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onViewClick'");
        target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBackTime, "field 'tvBackTime' and method 'onViewClick'");
        target.tvBackTime = Utils.castView(view, R.id.tvBackTime, "field 'tvBackTime'", TextView.class);
        backTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBackCity, "field 'tvBackCity' and method 'onViewClick'");
        target.tvBackCity = Utils.castView(view, R.id.tvBackCity, "field 'tvBackCity'", TextView.class);
        backCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClick(v);
            }
        });


        // The map container and the web view are only looked up; they get no listener.
        target.rlWebMapView = Utils.findRequiredViewAsType(source, R.id.rlWebMapView, "field 'rlWebMapView'", RelativeLayout.class);
        target.mExWebMapView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mExWebMapView'", ExWebView.class);
        // tvOpt is both a field and a click source. CreatePlanSortActivity toggles its visibility
        // according to how many cities are in the list.
        view = Utils.findRequiredView(source, R.id.tvOpt, "field 'tvOpt' and method 'onViewClick'");
        target.tvOpt = Utils.castView(view, R.id.tvOpt, "field 'tvOpt'", TextView.class);
        optView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The drag-sort list is looked up as a field only; this binding sets no listener on it.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lvPlanSort, "field 'mListView'", DragSortListView.class);
        // tvFinish, tvStartTip and tvBackTip are wired for clicks only and are not stored on the
        // fragment. Their references here are what let unbind reach them.
        view = Utils.findRequiredView(source, R.id.tvFinish, "method 'onViewClick'");
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStartTip, "method 'onViewClick'");
        startTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBackTip, "method 'onViewClick'");
        backTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The back button is the one view routed to backFinish instead of onViewClick.
        view = Utils.findRequiredView(source, R.id.ibBack, "method 'backFinish'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.backFinish();
            }
        });
    }

    @Override
    public void unbind() {
        CreatePlanSortFragment target = this.target;
        // Fails fast on a second unbind, since the fields and views were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartCity = null;
        target.tvStartTime = null;
        target.tvBackTime = null;
        target.tvBackCity = null;
        target.rlWebMapView = null;
        target.mExWebMapView = null;
        target.tvOpt = null;
        target.mListView = null;

        // Each listener is an anonymous class holding the fragment, so detaching it drops the
        // view's reference to the fragment. The view is then nulled here.
        startCityView.setOnClickListener(null);
        startCityView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        backTimeView.setOnClickListener(null);
        backTimeView = null;
        backCityView.setOnClickListener(null);
        backCityView = null;
        optView.setOnClickListener(null);
        optView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        startTipView.setOnClickListener(null);
        startTipView = null;
        backTipView.setOnClickListener(null);
        backTipView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
