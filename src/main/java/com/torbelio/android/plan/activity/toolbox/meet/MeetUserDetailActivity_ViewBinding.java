/*
 * Connects MeetUserDetailActivity's fields and click handler to the views of its inflated layout,
 * and undoes the connection later. The constructor looks up each required view in source, stores
 * the display views in the activity's fields, and routes clicks on the avatar and the six rows to
 * the activity's onClick through a debouncing listener. The clickable views are also kept in this
 * object so that unbind can remove their listeners and clear the activity's references.
 */
package com.torbelio.android.plan.activity.toolbox.meet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.AutoChangeLineViewGroup;
import com.tianxy.hjk.R;

public class MeetUserDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and cleared by unbind. A null value means the bindings are already
	 * gone.
	 */
	private MeetUserDetailActivity target;

	/**
	 * The views that received click listeners, kept only so unbind can detach them.
	 */
	private View avatarClickView;
	private View sexClickView;
	private View birthClickView;
	private View placeClickView;
	private View contactClickView;
	private View tagClickView;
	private View toPlaceClickView;

	public MeetUserDetailActivity_ViewBinding(MeetUserDetailActivity target, View source) {
		this.target = target;

		View view;
		// The avatar is both a field and a click target, so one lookup serves both.
		// findRequiredView throws if the id is missing from source.
		view = Utils.findRequiredView(source, R.id.aivUserHead, "field 'aivUserHead' and method 'onClick'");
		target.aivUserHead = Utils.castView(view, R.id.aivUserHead, "field 'aivUserHead'", SimpleDraweeView.class);
		avatarClickView = view;
		// A DebouncingOnClickListener drops clicks that arrive in quick succession, then passes
		// the view on to onClick, which dispatches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'mTvUsername'", TextView.class);
		target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
		target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
		target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tvBirth, "field 'tvBirth'", TextView.class);
		target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
		target.mAclCountry = Utils.findRequiredViewAsType(source, R.id.aclToPlace, "field 'mAclCountry'", AutoChangeLineViewGroup.class);
		target.mTvToPlace = Utils.findRequiredViewAsType(source, R.id.tvToPlaceText, "field 'mTvToPlace'", TextView.class);
		target.mAclTag = Utils.findRequiredViewAsType(source, R.id.aclTag, "field 'mAclTag'", AutoChangeLineViewGroup.class);
		target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tvTagText, "field 'mTvTag'", TextView.class);
		// The row containers are looked up only for click handling and are not stored in the
		// activity.
		view = Utils.findRequiredView(source, R.id.rlSex, "method 'onClick'");
		sexClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlBirth, "method 'onClick'");
		birthClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlPlace, "method 'onClick'");
		placeClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlContact, "method 'onClick'");
		contactClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlTag, "method 'onClick'");
		tagClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlToPlace, "method 'onClick'");
		toPlaceClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		MeetUserDetailActivity target = this.target;
		// A second call throws rather than doing nothing, because target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.aivUserHead = null;
		target.mTvUsername = null;
		target.tvSex = null;
		target.tvPlace = null;
		target.tvBirth = null;
		target.tvContact = null;
		target.mAclCountry = null;
		target.mTvToPlace = null;
		target.mAclTag = null;
		target.mTvTag = null;

		// The listeners are removed before the references are dropped, so the views no longer
		// point back to the activity.
		avatarClickView.setOnClickListener(null);
		avatarClickView = null;
		sexClickView.setOnClickListener(null);
		sexClickView = null;
		birthClickView.setOnClickListener(null);
		birthClickView = null;
		placeClickView.setOnClickListener(null);
		placeClickView = null;
		contactClickView.setOnClickListener(null);
		contactClickView = null;
		tagClickView.setOnClickListener(null);
		tagClickView = null;
		toPlaceClickView.setOnClickListener(null);
		toPlaceClickView = null;
	}
}
