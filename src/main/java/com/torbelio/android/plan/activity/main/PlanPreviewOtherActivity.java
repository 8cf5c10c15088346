package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.StringUtils;
import com.rentalor.view.listview.XListView;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.adapter.main.OtherPlanPrivewAdapter;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.view.palette.PaletteGenerator;
import com.tianxy.hjk.R;

/**
 * 他人攻略预览: 只读地看别人的行程, 可复制一份到我的行程
 */
public class PlanPreviewOtherActivity extends BaseLoadingActivity {

	View	  mTvCopyPlan;
	XListView mXListView;

	/** 背景色取自封面图 */
	View rootView;
	Plan plan;

	private OtherPlanPrivewAdapter adapter;

	public static void start(Activity activity, Plan plan) {
		Intent intent = new Intent(activity, PlanPreviewOtherActivity.class);
		intent.putExtra("PLAN_OBJECT", plan);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_preview_other);
	}

	@Override
	protected void initViews() {
		plan = (Plan) getIntent().getSerializableExtra("PLAN_OBJECT");
		rootView = findViewById(R.id.llPreviewRoot);
		adapter = new OtherPlanPrivewAdapter(this);
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(false);
		mXListView.setAdapter(adapter);
	}

	@Override
	protected void initListeners() {
		// initBackNavigation sets the toolbar as the action bar once; a second time would take the
		// empty title of a plan opened by id as set, and keep it after the plan has loaded.
		setTitle(plan.getPlanner_name());
		initBackNavigation();
		mTvCopyPlan.setOnClickListener(new PreviewOtherCopyClickListener(this));
	}

	@Override
	protected void initData() {
		startHttpTask(8, PlanRouteRequests.previewRoute(plan.getId()), new JsonListener(Plan.class) {

			@Override
			public void onStart() {
				super.onStart();
				showLoading();
			}

			@Override
			public void onError(int httpCode, String errorMsg) {
				hideLoading();
				trySendEvent(errorMsg);
			}

			@Override
			public void onSuccess(Object obj) {
				hideLoading();
				plan = (Plan) obj;
				showPlan();
			}
		});
	}

	private void showPlan() {
		setTitle(plan.getPlanner_name());
		if (StringUtils.isNotEmpty(plan.getCover())) {
			PaletteGenerator generator = new PaletteGenerator();
			generator.generate(true, new PreviewColorPickerListener(this));
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(plan.getCover())).setPostprocessor(generator).build();
			SimpleDraweeView cover = (SimpleDraweeView) findViewById(R.id.ivPreviewCover);
			cover.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(cover.getController()).build());
		}
		if (plan.getListOneDay() != null) {
			plan.refreshOneDayList();
			adapter.setData(OtherPlanPrivewAdapter.buildItems(plan.getListOneDay()));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 复制成功后打开复制出的行程
		if (requestCode == 21 && resultCode == RESULT_OK && data != null) {
			PlanDetailActivity.startWithPlanId(this, data.getStringExtra("planid"));
			finish();
		}
	}
}
