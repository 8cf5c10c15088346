/*
 * Runs a shake-to-optimize screen for one day of a plan. start() packs the day, plan id and start
 * and end ids into the intent, and initViews reads them back, sets up the shake sensor callback
 * and begins swinging the shake icon. A shake hides the tip, shows the loading animation and, two
 * seconds later, sends the optimize request handled by OptimizeRequestListener. That listener
 * stores shakeResponse, which the before and after views and the adopt action then read. Adopting
 * sends the reordered events through AdoptRequestListener, while rejecting just closes the screen.
 * Both listeners reach the activity through its package-visible fields.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.http.params.HttpParams;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.SortEvent;
import com.torbelio.android.plan.httptask.request.MapRequest;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.httptask.response.PlanShakeResponse;
import com.torbelio.android.plan.listener.ShakeListener;
import com.torbelio.android.plan.util.anim.AnimationHelper;
import com.torbelio.android.plan.util.anim.Techniques;
import com.torbelio.android.plan.view.ExpandableTextView;
import com.torbelio.android.plan.view.SwitchCheckBox;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * [编辑计划摇一摇优化结果页]
 */
public class EditPlanShakeOptResultActivity extends BaseLoadingActivity implements ShakeListener.ShakeCallback {
	@BindView(R.id.llTip)
	public LinearLayout llTip;
	@BindView(R.id.ivShake)
	public ImageView ivShake;
	@BindView(R.id.rlProgress)
	public LinearLayout rlProgress;
	@BindView(R.id.llResult)
	public LinearLayout llResult;
	@BindView(R.id.ivPlanAir)
	public ImageView ivPlanAir;
	@BindView(R.id.tvDiffDistance)
	public TextView tvDiffDistance;
	@BindView(R.id.ivAfOpt)
	public SimpleDraweeView ivAfOpt;
	@BindView(R.id.ivBfOpt)
	public SimpleDraweeView ivBfOpt;
	@BindView(R.id.ivPlanBgCloud)
	public ImageView ivPlanBgCloud;
	@BindView(R.id.ivPlanFgCloud)
	public ImageView ivPlanFgCloud;
	@BindView(R.id.tvTipAfOpt)
	public TextView tvTipAfOpt;
	@BindView(R.id.tvTipBfOpt)
	public TextView tvTipBfOpt;

	/**
	 * Delivers onShake to this activity through the listener's callback, assigned in initViews.
	 */
	protected ShakeListener    listener;
	private Vibrator vibrator;

	public ExpandableTextView poiNamesView;
	public SwitchCheckBox     switchCheckBox;
	private LinearLayout   poiNamesLayout;
	/**
	 * Set when message 4 is handled, and holds the parameters of the optimize request.
	 */
	HttpParams requestTask;
	private HttpParams adoptTask;
	private String planId;
	String startId;
	String endId;
	/**
	 * Read from the intent in initViews; AdoptRequestListener replaces its event list after a
	 * successful adopt.
	 */
	OneDay oneDay;
	/**
	 * Null until OptimizeRequestListener succeeds, so the before and after views and OnAdoptclick
	 * depend on that request having finished first.
	 */
	PlanShakeResponse shakeResponse;
	/**
	 * Set in initViews from 260 by 240 dp converted to pixels, and passed as the size of the route
	 * map image.
	 */
	int               maxWidth;
	int               maxHeight;

	// 0: 停止loading动画, 1/2: 启动loading动画, 3: 摇动图标, 4: 请求优化路线
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					stopLoadingAnimation();
					break;
				case 1:
					handler.sendEmptyMessage(2);
					break;
				case 2:
					startLoadingAnimation();
					break;
				case 3:
					// Swings ivShake for 800 ms, and onAnimationEnd posts message 3 again after
					// another 800 ms, so the icon swings about every 1.6 s until onDestroy clears
					// the handler.
					AnimationHelper.AnimatorBuilder composer = AnimationHelper.create(Techniques.Swing);
					composer.duration = 800L;
					composer.interpolator = new AccelerateDecelerateInterpolator();
					composer.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							handler.sendEmptyMessageDelayed(3, 800l);
						}

						@Override
						public void onAnimationCancel(Animator animation) {
							Toast.makeText(EditPlanShakeOptResultActivity.this, "canceled", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					}).on(ivShake);
					break;
				case 4:
					// Builds the request from the day id and the start and end ids from the
					// intent; 3 is the task id given to startHttpTask.
					requestTask = PlanRouteRequests.optimizeEvent(oneDay.getId(), startId, endId);
					startHttpTask(3, requestTask,
							new OptimizeRequestListener(EditPlanShakeOptResultActivity.this, PlanShakeResponse.class));
					break;
			}
		}
	};
	private Animation airAnimation;
	private Animation cloudUpAnimation;
	private Animation cloudDownAnimation;

	/**
	 * These extra keys must match the ones initViews reads, or the fields there come back null.
	 */
	public static void start(Activity context, OneDay oneDay, String planId, String startId, String endId) {
		Intent intent = new Intent(context, EditPlanShakeOptResultActivity.class);
		intent.putExtra("key_oneday", oneDay);
		intent.putExtra("ex_key_plan_id", planId);
		intent.putExtra("key_start_id", startId);
		intent.putExtra("key_end_id", endId);
		context.startActivity(intent);
	}

	@OnClick(R.id.tvNoAdopt)
	void OnNoAdoptclick() {
		MobclickAgent.onEvent(this, "switch_optimize_success_reject");
		llResult.setVisibility(View.GONE);
		finish();
	}

	@OnClick(R.id.tvAdopt)
	void OnAdoptclick() {
		MobclickAgent.onEvent(this, "switch_optimize_success_accept");
		// This local copy of the planId field is what sortEvents sends.
		String planId = EditPlanShakeOptResultActivity.this.planId;
		List<SortEvent> sortEvents = new ArrayList<>();
		// A single SortEvent for this day, carrying the after-optimization POI order.
		sortEvents.add(new SortEvent(oneDay.getOneday_id(), shakeResponse.getAfPoiList()));
		String json = JsonUtils.toJson(sortEvents);
		if (json.equals("[]")) {
			ToastUtils.showToast(R.string.success_opt);
			finish();
		}
		adoptTask = PlanRouteRequests.sortEvents(planId, json);
		// Task id 2 with a String response type; AdoptRequestListener shows and hides loading
		// around it.
		startHttpTask(2, adoptTask, new AdoptRequestListener(this, String.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewPlain(R.layout.activity_plan_shake_result);
		eventBusEnabled = true;
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		oneDay = (OneDay) intent.getSerializableExtra("key_oneday");
		planId = intent.getStringExtra("ex_key_plan_id");
		startId = intent.getStringExtra("key_start_id");
		endId = intent.getStringExtra("key_end_id");
		listener = new ShakeListener(this);
		llTip = (LinearLayout) findViewById(R.id.llTip);
		listener.callback = this;
		maxWidth = DensityUtils.dipToPx(260.0F);
		maxHeight = DensityUtils.dipToPx(240.0F);
		// The vibrator service is looked up once and reused by every onShake.
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		}
		// The first swing of the shake icon starts 600 ms after the views are set up.
		handler.sendEmptyMessageDelayed(3, 600);
	}

	@Override
	protected void initListeners() {
		toolbar.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		poiNamesLayout = (LinearLayout) findViewById(R.id.lvPoiNames);
		poiNamesView = (ExpandableTextView) poiNamesLayout.findViewById(R.id.expand_text_view);
		switchCheckBox = (SwitchCheckBox) findViewById(R.id.switchCheckbox);
		// OptimizeRequestListener sets this checkbox to checked on success, so the screen opens on
		// the optimized route and the user can toggle back to the original one.
		switchCheckBox.setOncheckListener(new SwitchCheckBox.OnCheckListener() {
			@Override
			public void onCheckedChanged(boolean isChecked) {
				if (isChecked) {
					showAfterOptimization();
				} else {
					showBeforeOptimization();
				}
			}
		});
	}

	/**
	 * Highlights the "after" tip and greys the "before" one, then shows the after map. The POI
	 * names are replaced only when the after string is non-empty; otherwise the previous text
	 * stays. The map URL is built from the after POI list at the maxWidth by maxHeight size.
	 */
	public void showAfterOptimization() {
		tvTipBfOpt.setTextColor(getResources().getColor(R.color.gray_txt_more));
		tvTipAfOpt.setTextColor(getResources().getColor(R.color.toolbar_bg));
		ivAfOpt.setVisibility(View.VISIBLE);
		ivBfOpt.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(shakeResponse.afPoiNames)) {
			poiNamesView.setText(shakeResponse.afPoiNames);
		}
		ivAfOpt.setImageURI(Uri.parse(MapRequest.pathMapUrl(maxWidth, maxHeight, shakeResponse.getAfPoiList())));
	}

	/**
	 * Mirror of showAfterOptimization, using the before colors, the before image, bfPoiNames and
	 * the before POI list.
	 */
	protected void showBeforeOptimization() {
		tvTipBfOpt.setTextColor(getResources().getColor(R.color.toolbar_bg));
		tvTipAfOpt.setTextColor(getResources().getColor(R.color.gray_txt_more));
		ivBfOpt.setVisibility(View.VISIBLE);
		ivAfOpt.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(shakeResponse.bfPoiNames)) {
			poiNamesView.setText(shakeResponse.bfPoiNames);
		}
		ivBfOpt.setImageURI(Uri.parse(MapRequest.pathMapUrl(maxWidth, maxHeight, shakeResponse.getBfPoiList())));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sensor is registered only while the tip is visible, that is, before a shake or after
		// a failed request shows the tip again. onShake unregisters it itself once loading starts.
		if (llTip.getVisibility() == View.VISIBLE) {
			listener.registerSensor();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same visibility test as onResume, so registration and unregistration stay
		// paired across pause and resume.
		if (llTip.getVisibility() == View.VISIBLE) {
			listener.unregisterSensor();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler is cleared here, so pending messages 3 or 4 cannot fire after destroy.
		handler.removeCallbacksAndMessages(null);
		stopLoadingAnimation();
		cancelAllHttpTasks();
	}

	/**
	 * 启动loading动画
	 */
	private void startLoadingAnimation() {
		// Each call loads fresh animation instances into the three fields, shows the progress area
		// and hides the result panel.
		rlProgress.setVisibility(View.VISIBLE);
		airAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_plan_opt);
		cloudUpAnimation = AnimationUtils.loadAnimation(this, R.anim.translator_y_repeat_up);
		cloudDownAnimation = AnimationUtils.loadAnimation(this, R.anim.translator_y_repeat_down);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		airAnimation.setInterpolator(linearInterpolator);

		if (airAnimation != null) {
			ivPlanAir.startAnimation(airAnimation);
		}
		if (cloudUpAnimation != null) {
			ivPlanFgCloud.startAnimation(cloudUpAnimation);
		}
		if (cloudDownAnimation != null) {
			ivPlanBgCloud.startAnimation(cloudDownAnimation);
		}
		llResult.setVisibility(View.GONE);
	}

	/**
	 * 停止Loading动画
	 */
	private void stopLoadingAnimation() {
		// Each clear runs only if its animation field was ever set, so before the first start only
		// the progress area is hidden.
		if (airAnimation != null) {
			ivPlanAir.clearAnimation();
		}
		if (cloudUpAnimation != null) {
			ivPlanBgCloud.clearAnimation();
		}
		if (cloudDownAnimation != null) {
			ivPlanFgCloud.clearAnimation();
		}
		rlProgress.setVisibility(View.GONE);
	}

	@Override
	public void onShake() {
		// Vibrates for 50 ms on every detected shake, including when there is no network.
		vibrator.vibrate(50L);
		// With no network the tip and sensor stay active so the user can shake again. Any failure
		// while showing the toast is swallowed.
		if (NetworkUtils.isNoNetwork()) {
			try {
				ToastUtils.showToast(R.string.error_no_network);
			} catch (Throwable e) {
			}
			return;
		}
		llTip.setVisibility(View.GONE);
		rlProgress.setVisibility(View.VISIBLE);
		// Stops further shakes from starting another request while this one is loading.
		listener.unregisterSensor();
		startLoadingAnimation();
		// The optimize request goes out through message 4 after a 2000 ms delay, while the loading
		// animation plays.
		handler.sendEmptyMessageDelayed(4, 2000);
		MobclickAgent.onEvent(this, "switch_optimize_success");
	}
}
