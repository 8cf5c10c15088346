/*
 * Wires a DealListFragment to its inflated layout. The constructor looks up seven views by id and
 * stores them in the fragment's fields. It also attaches a click listener to twelve more views,
 * and each listener forwards to the fragment's onClickType. The binder keeps its own references to
 * those twelve views so that unbind can detach their listeners. Construction comes first and
 * unbind may run once: it clears the fragment's fields, the listeners and the binder's references,
 * and a second call throws.
 */
package com.torbelio.android.plan.activity.main;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;

public class DealListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, and a null value here is how unbind detects a
     * repeated call.
     */
    private DealListFragment target;

    /**
     * These references to the clickable views exist only so unbind can remove their listeners. The
     * fragment itself never receives these views.
     */
    private View cvVisaView;
    private View cvWifiView;
    private View cvSafeView;
    private View rlSpinner1View;
    private View rlSpinner2View;
    private View rlSpinner3View;
    private View cvHotelView;
    private View cvPlayView;
    private View cvPoiTicketsView;
    private View cvTrafficTicketsView;
    private View cvDayTourView;
    private View cvDeepPlayView;

    /**
     * source is the root view to search. Each lookup throws if the id is absent, and a typed
     * lookup also throws if the view is not of the given class. A layout missing any of these ids
     * therefore fails here, not later with a null field.
     */
    public DealListFragment_ViewBinding(final DealListFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the exception message when the lookup fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTypeToolbar = Utils.findRequiredViewAsType(source, R.id.mTypeToolbar, "field 'mTypeToolbar'", Toolbar.class);
        target.mFilterToolbar = Utils.findRequiredViewAsType(source, R.id.filterToolBar, "field 'mFilterToolbar'", Toolbar.class);
        target.tvOrderFilter = Utils.findRequiredViewAsType(source, R.id.tvOrderFilter, "field 'tvOrderFilter'", TextView.class);
        target.tvTypeFilter = Utils.findRequiredViewAsType(source, R.id.tvTypeFilter, "field 'tvTypeFilter'", TextView.class);
        target.tvMoreFilter = Utils.findRequiredViewAsType(source, R.id.tvMoreFilter, "field 'tvMoreFilter'", TextView.class);
        // One local view is reassigned for each clickable id, so each view must be saved to its
        // field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.cvVisa, "method 'onClickType'");
        cvVisaView = view;
        // DebouncingOnClickListener ignores a second click that arrives before its posted
        // re-enable runs, so a quick double tap does not call onClickType twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                // All twelve listeners call the same handler with the clicked view. onClickType
                // therefore has to branch on that view, for example its id, to know which card or
                // spinner was tapped.
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.cvWifi, "method 'onClickType'");
        cvWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.cvSafe, "method 'onClickType'");
        cvSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        // The three spinner rows share onClickType with the cards instead of having a handler of
        // their own.
        view = Utils.findRequiredView(source, R.id.rlSpinner1, "method 'onClickType'");
        rlSpinner1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.rlSpinner2, "method 'onClickType'");
        rlSpinner2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.rlSpinner3, "method 'onClickType'");
        rlSpinner3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.cvHotel, "method 'onClickType'");
        cvHotelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.cvPlay, "method 'onClickType'");
        cvPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.cvPoiTickets, "method 'onClickType'");
        cvPoiTicketsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.cvTrafficTickets, "method 'onClickType'");
        cvTrafficTicketsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.cvDayTour, "method 'onClickType'");
        cvDayTourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.cvDeepPlay, "method 'onClickType'");
        cvDeepPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View clickedView) {
                target.onClickType(clickedView);
            }

        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared after this.target is
        // nulled.
        final DealListFragment target = this.target;
        if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulled before any other step so that a later unbind call hits the check above.
		this.target = null;

        // Clearing these fields drops the fragment's hold on the view hierarchy. Fragment code
        // that reads them after unbind sees null.
        target.mRecyclerView = null;
        target.mAppBarLayout = null;
        target.mTypeToolbar = null;
        target.mFilterToolbar = null;
        target.tvOrderFilter = null;
        target.tvTypeFilter = null;
        target.tvMoreFilter = null;

        // Each anonymous listener holds the target captured in the constructor. Removing the
        // listeners stops a late click from reaching the fragment.
        cvVisaView.setOnClickListener(null);
        cvVisaView = null;
        cvWifiView.setOnClickListener(null);
        cvWifiView = null;
        cvSafeView.setOnClickListener(null);
        cvSafeView = null;
        rlSpinner1View.setOnClickListener(null);
        rlSpinner1View = null;
        rlSpinner2View.setOnClickListener(null);
        rlSpinner2View = null;
        rlSpinner3View.setOnClickListener(null);
        rlSpinner3View = null;
        cvHotelView.setOnClickListener(null);
        cvHotelView = null;
        cvPlayView.setOnClickListener(null);
        cvPlayView = null;
        cvPoiTicketsView.setOnClickListener(null);
        cvPoiTicketsView = null;
        cvTrafficTicketsView.setOnClickListener(null);
        cvTrafficTicketsView = null;
        cvDayTourView.setOnClickListener(null);
        cvDayTourView = null;
        cvDeepPlayView.setOnClickListener(null);
        cvDeepPlayView = null;
    }
}
