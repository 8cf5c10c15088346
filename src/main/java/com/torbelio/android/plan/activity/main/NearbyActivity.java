/*
 * Full-screen host for one NearbyFragment. It reads a plan and a latitude and longitude from the
 * launching intent, closes itself when there is no position, and otherwise places the fragment in
 * flContent with those values. The public plan field is read by the fragment when a list item is
 * opened, and a result returned to this activity replaces it.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.Plan;
import com.tianxy.hjk.R;

public class NearbyActivity extends BaseLoadingActivity {

	@BindView(R.id.flContent)
	FrameLayout	flContent;

	private NearbyFragment	fragment;

	public Plan		plan;
	private double	lat, lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
	}

	@Override
	protected final void initViews() {
		final Intent intent = getIntent();
		plan = (Plan) intent.getSerializableExtra("plan");
		lat = intent.getDoubleExtra("lat", 0);
		lng = intent.getDoubleExtra("lng", 0);
	}

	@Override
	protected final void initListeners() {
		// The base toolbar is hidden, and a back button in this layout closes the screen instead.
		toolbar.setVisibility(View.GONE);
		setStatusBarColor(getResources().getColor(R.color.statusbar_bg));
	}

	@Override
	protected final void initData() {
		// Either coordinate being exactly 0, which is also the value read when an extra is absent,
		// is treated as having no position.
		if (lat == 0 || lng == 0) {
			try {
				com.rentalor.util.ToastUtils.showToast(R.string.tips_no_gps);
			} catch (Throwable e) {
			}
			finish();
		}
		// The fragment is created and added only once. Later calls just switch to it.
		if (fragment == null) {
			fragment = NearbyFragment.newInstance(this, plan, lat, lng);
			addFragment(R.id.flContent, fragment);
		}
		switchFragment(fragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			plan = (Plan) data.getSerializableExtra("simple_plan");
		}
	}

	@OnClick({ R.id.ibBackToMain })
	void onBackClick() {
		finish();
	}
}
