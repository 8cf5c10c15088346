/*
 * Fills list rows for a plan's days. Each row's holder binds its views through ButterKnife, then
 * bindData turns the OneDay at that row into either a calendar date with a weekday or a plain "D"
 * index label. Two public fields steer the rows: startTime picks the dated form when it is
 * positive, and poiDetail decides whether the marker image shows. bindData writes the computed day
 * values back into the OneDay, so anyone reading the item later sees them.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.adapter.BaseItemAdapter;
import com.rentalor.adapter.ItemHolder;
import com.rentalor.adapter.ViewHolderBase;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.PoiDetail;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

/**
 * 旅行计划预览adapter
 */
public final class PlanPreviewAdapter extends BaseItemAdapter<OneDay> {

	/**
	 * Trip start counted in seconds, since each row adds position times 86400. Zero or below
	 * switches every row to the D-index labels.
	 */
	public long	startTime;
	/**
	 * When null, the marker image is hidden on every row.
	 */
	public PoiDetail poiDetail;

	@Override
	protected final ItemHolder createViewHolder(int position) {
		return new PlanPreviewHolder();
	}

	class PlanPreviewHolder extends ViewHolderBase {

		@BindView(R.id.tvWeekDay)
		LanTingXiHeiTextView	tvWeekDay;
		@BindView(R.id.tvDay)
		LanTingXiHeiTextView	tvDay;
		@BindView(R.id.tvNoStartTime)
		LanTingXiHeiTextView	tvNoStartTime;

		@BindView(R.id.tvPlanCity)
		LanTingXiHeiTextView	tvPlanCity;
		@BindView(R.id.tvDayInfo)
		LanTingXiHeiTextView	tvDayInfo;
		@BindView(R.id.rlMain)
		LinearLayout			rlMain;

		@BindView(R.id.viewTop)
		View viewTop;

		@BindView(R.id.llContext)
		RelativeLayout llContext;

		@BindView(R.id.ivPlanHasPoi)
		ImageView ivPlanHas;

		@Override
		public final int getLayoutId() {
			return R.layout.listview_item_plan_preview;
		}

		@Override
		public final void initView(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public final void bindData() {
			// Only the first row shows viewTop.
			if (position == 0) {
				ViewUtils.show(viewTop);
			} else {
				ViewUtils.hide(viewTop);
			}
			OneDay oneDay = getItem(position);
			if (startTime > 0) {
				oneDay.setHasStartTime(true);
				// Example: startTime 1000 at position 2 gives 1000 + 2 * 86400 = 173800 for this
				// row's day.
				oneDay.setStartTime(startTime + position * 24 * 60 * 60);
				oneDay.setStrDay(DateUtil.getDayOfMonth(startTime + position * 24 * 60 * 60));
				oneDay.setWeekDay(DateUtil.getEnglishWeekName(startTime + (24 * 60 * 60) * position));
			} else {
				oneDay.setHasStartTime(false);
				oneDay.setStrDay("D" + (position + 1));
			}
			if (oneDay.isHasStartTime()) {
				tvWeekDay.setText(oneDay.getWeekDay());
				tvDay.setText(oneDay.getStrDay());
				ViewUtils.hide(tvNoStartTime);
				ViewUtils.show(tvWeekDay);
				ViewUtils.show(tvDay);
			} else {
				ViewUtils.show(tvNoStartTime);
				ViewUtils.hide(tvWeekDay);
				ViewUtils.hide(tvDay);
				oneDay.setStrDay("D" + (position + 1));
				// Positions 9 and up produce two-digit labels such as D10, which get the smaller
				// size 21. D1 to D9 use 25.
				if(position >= 9){
					//两位数时候的字号
					tvNoStartTime.setTextSize(21);
				}else{
					tvNoStartTime.setTextSize(25);
				}
				tvNoStartTime.setText(oneDay.getStrDay());
			}
			tvPlanCity.setText(oneDay.getStrCitys());
			if (StringUtils.isEmpty(oneDay.getStrPoiInfo())) {
				ViewUtils.hide(tvDayInfo);
			} else {
				tvDayInfo.setText(oneDay.getStrPoiInfo());
				ViewUtils.show(tvDayInfo);
			}
			if(poiDetail!=null){
				// The marker shows only when poiDetail is set and this day reports containing it.
				if(oneDay.isOneDayHavePoiDetail(poiDetail)){
					ViewUtils.show(ivPlanHas);
				}else{
					ViewUtils.hide(ivPlanHas);
				}
			}else{
				ViewUtils.hide(ivPlanHas);
			}
			// Selected days get a fixed colour background; others get a selector drawable.
			if(oneDay.isSelected){
				llContext.setBackgroundResource(R.color.trans_tool_bg_30);
			}else{
				llContext.setBackgroundResource(R.drawable.bg_trans_grayf2_selector);
			}
		}
	}
}
