/*
 * Drives a RecyclerView for a plan preview from one flat list of ItemObjBean entries. Each entry's
 * object type picks the row: 0 for a header, 1 for a day, 2 for a footer holding an ad image and
 * an add button. getItemViewType reads that type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills the row from the entry's data and from the public fields adModel,
 * showAddButton and startTime. Drag support comes through ItemTouchAdapter: moves swap entries and
 * dismissals remove them, each followed by the matching notify call so the list and the view stay
 * in step.
 */
package com.torbelio.android.plan.adapter.main;

import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.adapter.NoteDeleteHandler;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.bean.AdModel;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.drag.DragStartListener;
import com.torbelio.android.plan.view.drag.ItemTouchAdapter;
import com.torbelio.android.plan.view.drag.ItemTouchViewHolder;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlanPreviewAdapter2 extends Adapter<ViewHolder> implements ItemTouchAdapter {

	public List<ItemObjBean>	items;
	/**
	 * The footer shows the ad only when this is non-null and its content_url is non-empty.
	 */
	public AdModel adModel = null;
	public ItemClickListener2 listener;
	public boolean showAddButton = false;//是否显示添加按钮
	public NoteDeleteHandler longClickListener;
	private DragStartListener dragCallback;
	public long startTime;//行程开始时间,unix 时间戳


	/**
	 * items starts null, so getItemCount is 0 until a list is assigned to the public field.
	 */
	public PlanPreviewAdapter2(DragStartListener dragSwipeCallback) {
		items = null;
		this.dragCallback = dragSwipeCallback;
	}

	/**
	 * With 50 or more entries the call is ignored and the flag keeps its value. Otherwise the
	 * whole list is refreshed so the footer rebinds with the new flag.
	 */
	public final void setShowAddButton(boolean showAddButton) {
		final int size = CollectionUtils.size(items);
		if (size >= 50) {
			return;
		}
		this.showAddButton = showAddButton;
		this.notifyDataSetChanged();
	}

	@Override
	public final void onItemDismiss(int position) {
		// Removes the entry before notifying, so the RecyclerView's count matches items when it
		// animates.
		items.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public final boolean onItemMove(int fromPosition, int toPosition) {
		// Collections.swap exchanges the two entries. Every move returns true.
		Collections.swap(items, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}


	@Override
	public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for any view type other than 0, 1 or 2.
		ViewHolder vHodler = null;
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 0: // header
				View view = inflater.inflate(R.layout.view_head_plan_preview, parent, false);
				vHodler = new PlanHeadViewHolder(view);
				break;

			case 1: // day
				View dayView = inflater.inflate(R.layout.item_plan_preview, parent, false);
				vHodler = new PlanPreviewHolder(dayView);
				break;

			case 2: // footer with ad and add button
				View addView = inflater.inflate(R.layout.view_footer_plan_preview, parent, false);
				vHodler = new AddViewHolder(addView);
				break;

			default:
				break;
		}
		return vHodler;
	}

	@Override
	public final void onBindViewHolder(ViewHolder holder, int position) {
		// The type was fixed at creation by getItemViewType, so each cast below matches the holder
		// built for it.
		int type = holder.getItemViewType();
		switch (type) {
			// Header text is not set by this method.
			case 0:
				break;

			case 1:
				PlanPreviewHolder dayViewHolder = (PlanPreviewHolder) holder;
				// Day entries carry a OneDay as their data. A null one leaves the row as it was
				// last bound.
				OneDay oneDay = (OneDay) items.get(position).getObjData();
				if (null == oneDay) {
					break;
				}
				// Dates count from the adapter position, so entries before a day, such as a
				// header, shift it. Example: with a header at 0 and startTime 1000, the first day
				// at position 1 gets 1000 + 86400 = 87400.
				if (startTime > 0) {
					oneDay.setHasStartTime(true);
					oneDay.setStartTime(startTime + 24 * 60 * 60 * position);
					oneDay.setStrDay(DateUtil.getDayOfMonth(startTime + 24 * 60 * 60 * position));
					oneDay.setWeekDay(DateUtil.getEnglishWeekName(startTime + 24 * 60 * 60 * position));
				} else {
					oneDay.setHasStartTime(false);
					oneDay.setStrDay("D" + (position + 1));
				}
				if (oneDay.isHasStartTime()) {
					dayViewHolder.tvWeekDay.setText(oneDay.getWeekDay());
					dayViewHolder.tvDay.setText(oneDay.getStrDay());
					ViewUtils.hide(dayViewHolder.tvNoStartTime);
					ViewUtils.show(dayViewHolder.tvWeekDay);
					ViewUtils.show(dayViewHolder.tvDay);
				} else {
					ViewUtils.show(dayViewHolder.tvNoStartTime);
					ViewUtils.hide(dayViewHolder.tvWeekDay);
					ViewUtils.hide(dayViewHolder.tvDay);
					oneDay.setStrDay("D" + (position + 1));
					// Position 9 and up gives two-digit labels like D10, which use the smaller
					// text size.
					if (position >= 9) {
						//两位数时候的字号
						dayViewHolder.tvNoStartTime.setTextSize(21);
					} else {
						dayViewHolder.tvNoStartTime.setTextSize(25);
					}
					dayViewHolder.tvNoStartTime.setText(oneDay.getStrDay());
				}
				dayViewHolder.tvPlanCity.setText(oneDay.getStrCitys());
				if (StringUtils.isEmpty(oneDay.getStrPoiInfo())) {
					ViewUtils.hide(dayViewHolder.tvDayInfo);
				} else {
					dayViewHolder.tvDayInfo.setText(oneDay.getStrPoiInfo());
					ViewUtils.show(dayViewHolder.tvDayInfo);
				}
				// isSelected is changed by setDaySelected, which then rebinds this row.
				if (oneDay.isSelected) {
					dayViewHolder.llContext.setBackgroundResource(R.color.trans_tool_bg_30);
				} else {
					dayViewHolder.llContext.setBackgroundResource(R.drawable.bg_trans_grayf2_selector);
				}


				// Listeners are replaced on each bind and hold this row's position and day as of
				// this bind.
				dayViewHolder.llContext.setOnClickListener(new OneDayClickListener(this, position, oneDay));
				dayViewHolder.rlMain.setOnLongClickListener(new OneDayLongClickListener(this, position, oneDay));

				break;

			case 2:

				AddViewHolder addViewHolder = (AddViewHolder) holder;
				//广告
				if (adModel != null && StringUtils.isNotEmpty(adModel.content_url)) {
					ViewUtils.show(addViewHolder.ivAd);
					ViewUtils.show(addViewHolder.ivAdTag);
					// The SimpleDraweeView loads the image from the parsed URL.
					addViewHolder.ivAd.setImageURI(Uri.parse(adModel.content_url));
				} else {
					ViewUtils.hide(addViewHolder.ivAd);
					ViewUtils.hide(addViewHolder.ivAdTag);
				}

				//初始化按钮
				if (showAddButton) {
					ViewUtils.show(addViewHolder.rlAddBotton);
				} else {
					ViewUtils.hide(addViewHolder.rlAddBotton);
				}
				// Both footer listeners receive the footer's own position.
				addViewHolder.ivAd.setOnClickListener(new PreviewUrlClickListener(this, position));
				addViewHolder.rlAddBotton.setOnClickListener(new PreviewClickListener(this, position));
				break;

			default:
				break;
		}
	}


	@Override
	public final int getItemCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}


	@Override
	public final int getItemViewType(int position) {
		// A null entry falls back to type 2 and gets the footer layout.
		if (CollectionUtils.isNotEmpty(items)) {
			ItemObjBean o = items.get(position);
			if (null != o) {
				return o.getObjType();
			}
		}
		return 2;
	}

	/**
	 * Returns null when the list is null, when position is at or past its end, or when the entry
	 * is not a day.
	 */
	public final OneDay getDayItem(int position) {
		if (null != items && items.size() > position) {
			ItemObjBean o = items.get(position);
			if (o.getObjType() == 1) {
				return (OneDay) o.getObjData();
			}
		}
		return null;
	}


	/**
	 * Marks the day and rebinds that row. When pos holds no day, only the refresh happens.
	 */
	public final void setDaySelected(int pos, boolean selected) {
		if (null != items && items.size() >= pos) {
			OneDay day = getDayItem(pos);
			if (day != null) {
				day.isSelected = selected;
			}
			this.notifyItemChanged(pos);
		}
	}


	/**
	 * Collects day entries in list order, skipping header and footer. The list is new, but its
	 * OneDay objects are the same ones that onBindViewHolder updates.
	 */
	public final List<OneDay> getDays() {
		List<OneDay> list = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(items)) {
			for (int i = 0; i < items.size(); i++) {
				ItemObjBean o = items.get(i);
				if (o.getObjType() == 1) {
					list.add((OneDay) o.getObjData());
				}
			}
		}
		return list;
	}

	class PlanPreviewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

		@BindView(R.id.tvWeekDay)
		LanTingXiHeiTextView tvWeekDay;
		@BindView(R.id.tvDay)
		LanTingXiHeiTextView tvDay;
		@BindView(R.id.tvNoStartTime)
		LanTingXiHeiTextView tvNoStartTime;
		@BindView(R.id.tvPlanCity)
		LanTingXiHeiTextView tvPlanCity;
		@BindView(R.id.tvDayInfo)
		LanTingXiHeiTextView tvDayInfo;
		@BindView(R.id.rlMain)
		LinearLayout rlMain;
		@BindView(R.id.llContext)
		View llContext;
		@BindView(R.id.ivPlanHasPoi)
		ImageView ivPlanHas;

		public PlanPreviewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Below API 21 the row starts with a plain white background instead of the layout's
			// own.
			if (Build.VERSION.SDK_INT < 21) {
				llContext.setBackgroundColor(llContext.getContext().getResources().getColor(com.ixletro.R.color.white));
			}
		}

		@Override
		public final void onItemSelected() {
			// While dragged, the row is tinted white_7f. onItemClear then sets plain white, which
			// replaces the background from onBindViewHolder until the row is bound again.
			llContext.setBackgroundColor(llContext.getContext().getResources().getColor(R.color.white_7f));
		}

		@Override
		public final void onItemClear() {
			llContext.setBackgroundColor(llContext.getContext().getResources().getColor(com.ixletro.R.color.white));
		}

	}

	class PlanHeadViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tvPlanName)
		TextView tvPlanName;
		@BindView(R.id.tvPlanDate)
		TextView tvPlanDate;

		public PlanHeadViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The header is raised 19 px above the list items.
			ViewCompat.setElevation(itemView, 19.0F);
		}
	}

	/**
	 * Footer holder. ivAd is set to a 6:1 width-to-height ratio so the ad keeps that shape at any
	 * width.
	 */
	class AddViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.ivAd)
		SimpleDraweeView ivAd;
		@BindView(R.id.ivAdTag)
		View ivAdTag;
		@BindView(R.id.rlAddBotton)
		View rlAddBotton;

		public AddViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			ivAd.setAspectRatio(6f);
		}
	}


	/**
	 * Forwards an item event to listener when one is set; with none, it does nothing.
	 */
	final void dispatchItemEvent(int position, View v, Object obj) {
		if (null != listener) {
			listener.onItemClick(position, v, obj);
		}
	}
}
