/*
 * Connects the activity's annotated fields and handlers to views in the inflated layout. The
 * constructor looks up four required views, attaches click listeners that filter rapid repeated
 * taps to the three level layouts, and attaches a touch listener to the root. unbind clears the
 * fields and removes those listeners, and it may run only once.
 */
package com.torbelio.android.plan.activity.add;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class AddHotelRecommendActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private AddHotelRecommendActivity target;

    /**
     * These views are kept only so unbind can detach the listeners set on them.
     */
    private View viewEco;
    private View viewNor;
    private View viewHigh;
    private View viewRoot;

    @SuppressLint("ClickableViewAccessibility")
    public AddHotelRecommendActivity_ViewBinding(final AddHotelRecommendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout, and the message names the
        // field or method that needed it.
        target.mLlData = Utils.findRequiredView(source, R.id.llData, "field 'mLlData'");
        target.mLlLevel = Utils.findRequiredView(source, R.id.lllevel, "field 'mLlLevel'");
        target.mLlNoResult = Utils.findRequiredView(source, R.id.llNoResult, "field 'mLlNoResult'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpHotelRec, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.llEco, "method 'onClickEco'");
        viewEco = view;
        // Each click casts the clicked view to LinearLayout before passing it to the handler, so
        // each level view must be a LinearLayout.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEco(Utils.<LinearLayout>castParam(p0, "doClick", 0, "onClickEco", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.llNor, "method 'onClickNor'");
        viewNor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNor(Utils.<LinearLayout>castParam(p0, "doClick", 0, "onClickNor", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.llHigh, "method 'onClickHigh'");
        viewHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHigh(Utils.<LinearLayout>castParam(p0, "doClick", 0, "onClickHigh", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRoot, "method 'onTouch'");
        viewRoot = view;
        // Every touch event on the root is forwarded, and the handler's true result consumes it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch();
            }
        });
    }

    @Override
    public void unbind() {
        AddHotelRecommendActivity target = this.target;
        // A second unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlData = null;
        target.mLlLevel = null;
        target.mLlNoResult = null;
        target.mViewPager = null;

        // Removing the listeners stops these views from holding references to the activity.
        viewEco.setOnClickListener(null);
        viewEco = null;
        viewNor.setOnClickListener(null);
        viewNor = null;
        viewHigh.setOnClickListener(null);
        viewHigh = null;
        viewRoot.setOnTouchListener(null);
        viewRoot = null;
    }
}
