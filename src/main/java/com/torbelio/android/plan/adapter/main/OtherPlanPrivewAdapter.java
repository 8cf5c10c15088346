/*
 * Turns a list of trip days into a flat list of rows for a list widget. Each day becomes a header
 * row followed by one row per event, and notes are split out as their own row type. buildItems
 * produces the ItemObjBean list, and each item's objType picks the row kind: 0 header, 1 event, 4
 * note. getView asks createViewHolder for a holder of that kind, inflates its layout, binds its
 * views with ButterKnife, and keeps the holder in the view's tag for reuse. Several holders look
 * at the neighbouring rows' types to decide which connector views and lines to show, so the row
 * order built by buildItems matters.
 */
package com.torbelio.android.plan.adapter.main;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.adapter.BaseItemAdapter;
import com.rentalor.adapter.ItemHolder;
import com.rentalor.adapter.ViewHolderBase;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.bean.ActivityDetail;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.OneDayTitle;
import com.torbelio.android.plan.bean.PlanHotel;
import com.torbelio.android.plan.bean.PlanPoi;
import com.torbelio.android.plan.bean.PlanTraffic;
import com.torbelio.android.plan.cache.PlanPreferences;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：他人攻略详情Adapter
 */

public final class OtherPlanPrivewAdapter extends BaseItemAdapter<ItemObjBean> {

    /**
     * Context passed in at construction; in this class it is only used to reach PlanPreferences.
     */
    private Context        context;
    /**
     * Activity detail read once in the constructor and not reassigned afterwards. HotelViewHolder
     * shows its deal badge only when this is non-null and getIsopen() returns 1.
     */
    private ActivityDetail activityDetail;

    /**
     * Loading the activity detail here means preferences are read once per adapter rather than
     * each time a hotel row is drawn.
     */
    public OtherPlanPrivewAdapter(Context context) {
        this.context = context;
        activityDetail = PlanPreferences.getInstance(this.context).getActivityDetail();
    }

    /**
     * 转换成一个对象
     */
    public static List<ItemObjBean> buildItems(List<OneDay> oneDayList) {
        // Builds the flat row list in day order. Each OneDay first adds one OneDayTitle row (type
        // 0) that copies the two date strings and the city string. It then adds each non-null
        // event in its original order, as type 4 if it is a note and type 1 otherwise. Example:
        // day A with events (poi, note, null) and day B with no events give [titleA(0), poi(1),
        // note(4), titleB(0)], and titleB is flagged as having nothing to do. A new list is
        // returned on every call, and oneDayList itself must not be null because size() is called
        // on it.
        List<ItemObjBean> items = new ArrayList<>();
        for (int i = 0; i < oneDayList.size(); i++) {
            OneDay oneDay = oneDayList.get(i);
            OneDayTitle oneDayTitle = new OneDayTitle();
            oneDayTitle.setDateStr(oneDay.getTitleDateStr());
            oneDayTitle.setDateStr2(oneDay.getTitleDateStr2());
            oneDayTitle.setCityStr(oneDay.getStrCitys());
            // The flag is computed from the raw list. A day whose events are all null entries
            // therefore counts as having something planned, yet adds only its header row.
            if (CollectionUtils.isEmpty(oneDay.getEventInfoList())) {
                oneDayTitle.setNoThingToDo(true);
            } else {
                oneDayTitle.setNoThingToDo(false);
            }
            // objType 0 marks a header. getItemViewType returns this value unchanged, so every
            // objType used here must stay below getViewTypeCount.
            items.add(new ItemObjBean(oneDayTitle, 0));
            for (int j = 0; j < oneDay.getEventInfoList().size(); j++) {
                EventInfo eventInfo = oneDay.getEventInfoList().get(j);
                if (eventInfo != null) {
                    //笔记单独作为一种类型
                    if (eventInfo.isNote()){
                        // Type 4 routes the row to NotesViewHolder; type 1 below routes it to
                        // EventViewHolder.
                        items.add(new ItemObjBean(eventInfo, 4));
                    }else {
                        items.add(new ItemObjBean(eventInfo, 1));
                    }
                }
            }
        }
        return items;
    }

    /**
     * Rows are recycled. A new row gets a holder from createViewHolder, its layout is inflated
     * from the holder's getLayoutId, its views are bound in initView, and the holder is stored as
     * the view's tag. A recycled row gets its holder back from that tag.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            holder = createViewHolder(position);
            convertView = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            // The list only hands back a convertView made for the same view type, so the tag can
            // be cast according to the current position's type. Only types 0, 1 and 4 have a case
            // here.
            switch (getItemViewType(position)) {
                case 0://城市标题
                    holder = (TitleViewHolder) convertView.getTag();
                    break;
                case 1://POI
                    holder = (EventViewHolder) convertView.getTag();
                    break;
                case 4://笔记
                    holder = (NotesViewHolder) convertView.getTag();
                    break;
            }
            // initView runs again on reused rows, so ButterKnife rebinds the fields and each
            // holder's initView side effects, such as the background setup below API 21, are
            // repeated every time.
            holder.initView(convertView);
        }
        if (holder != null) {
            // bind is what triggers binding the data for this row.
            holder.bind(position);
        }
        return convertView;
    }

    /**
     * Maps the row type to a fresh holder: 0 gives TitleViewHolder, 1 gives EventViewHolder and 4
     * gives NotesViewHolder. For any other type the result stays null.
     */
    @Override
    protected final ItemHolder createViewHolder(int position) {
        ViewHolderBase holder = null;
        switch (getItemViewType(position)) {
            case 0://城市标题
                holder = new TitleViewHolder();
                break;
            case 1://POI

                holder = new EventViewHolder();
                break;
            case 4://笔记
                holder = new NotesViewHolder();
                break;
        }
        return holder;
    }

    /**
     * The row type is whatever objType buildItems stored, for example 4 for a note row. Holders
     * compare the same value when they inspect neighbouring rows.
     */
    @Override
    public final int getItemViewType(int position) {
        return getItem(position).getObjType();
    }

    /**
     * Five types make every objType from 0 to 4 a valid view-type index for the list's recycling,
     * even though buildItems only emits 0, 1 and 4.
     */
    @Override
    public final int getViewTypeCount() {
        return 5;
    }

    /**
     * Holder for a hotel row: name, optional cost, photo and a deal badge, plus a traffic strip
     * and top and bottom point views whose visibility follows the neighbouring rows. It reads its
     * item, the row count and the click callback through its adapter field rather than the
     * enclosing adapter.
     */
    class HotelViewHolder extends ViewHolderBase {

        @BindView(R.id.tvHotelName)
        LanTingXiHeiTextView tvHotelName;
        @BindView(R.id.tvHotelCost)
        LanTingXiHeiTextView tvHotelCost;
        @BindView(R.id.ivHotelPhoto)
        SimpleDraweeView     ivHotelPhoto;
        @BindView(R.id.rlHotel)
        RelativeLayout       rlHotel;
        @BindView(R.id.llPoiTraffic)
        View                 llPoiTraffic;
        @BindView(R.id.ivPointTop)
        View                 ivPointTop;
        @BindView(R.id.ivPointBottom)
        View                 ivPointBottom;
        @BindView(R.id.ivHotelDeal)
        ImageView            ivHotelDeal;

        /**
         * Adapter whose items, count, click handler and activityDetail this holder reads. Both
         * initView and bindData dereference it, so it has to be set before either runs.
         */
        OtherPlanPrivewAdapter adapter;

        @Override
        public final int getLayoutId() {
            return R.layout.listview_item_otherplan_oneday_hotel;
        }

        @Override
        public final void initView(View view) {
            ButterKnife.bind(this, view);
            // Below API 21 the container gets the selector drawable as its background; from API 21
            // up, the layout's own background is kept.
            if (Build.VERSION.SDK_INT < 21) {
                rlHotel.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            }
            // The badge shows only when an activity detail was loaded and its getIsopen() is
            // exactly 1; any other value, or no detail at all, hides it.
            if (adapter.activityDetail != null && adapter.activityDetail.getIsopen() == 1) {
                ivHotelDeal.setVisibility(View.VISIBLE);
            } else {
                ivHotelDeal.setVisibility(View.GONE);
            }
        }

        @Override
        public final void bindData() {
            PlanHotel hotel = adapter.getItem(position)
                    .getPlanHotel();
            tvHotelName.setText(hotel.getName());
            ivHotelPhoto.setImageURI(hotel.getHotel_detail()
                    .getPicUri());
            // An empty spend string hides the cost text entirely instead of showing a blank line.
            if (StringUtils.isEmpty(hotel.getSpendStr())) {
                ViewUtils.goneView(tvHotelCost);
            } else {
                tvHotelCost.setText(hotel.getSpendStr());
                ViewUtils.showView(tvHotelCost);
            }
            rlHotel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClick(position, rlHotel);
                }
            });
            // When the previous row is a day header, goneView is applied to the traffic strip and
            // hideView to the top point; after any other row both are shown. At position 0 none of
            // the point or strip views are touched.
            if (position > 0) {

                ItemObjBean item2 = adapter.getItem(position - 1);
                if (item2.getObjType() == 0) {
                    ViewUtils.goneView(llPoiTraffic);
                    ViewUtils.hideView(ivPointTop);
                } else {
                    ViewUtils.showView(llPoiTraffic);
                    ViewUtils.showView(ivPointTop);
                }

                // The bounds check keeps the last row from reading past the end; on that row
                // ivPointBottom keeps its earlier state.
                if (position + 1 < adapter.getCount()) {
                    //下一项是标题或笔记时隐藏底部圆点
                    ItemObjBean item3 = adapter.getItem(position + 1);
                    if (item3.getObjType() == 0 || item3.getObjType() == 4) {
                        ViewUtils.hideView(ivPointBottom);
                    } else {
                        ViewUtils.showView(ivPointBottom);
                    }
                }
            }
        }
    }

    /**
     * Holder for a point-of-interest row showing a type icon, the cn_name, a photo, and a traffic
     * type label with its icon. Like HotelViewHolder, it works through its adapter field.
     */
    class PoiViewHolder extends ViewHolderBase {

        @BindView(R.id.ivIconStatus)
        ImageView                 ivIconStatus;
        @BindView(R.id.tvPoiName)
        LanTingXiHeiTextView      tvPoiName;
        @BindView(R.id.tvPoiTraffic)
        LanTingXiHeiTextView      tvPoiTraffic;
        @BindView(R.id.ivPoiPhoto)
        SimpleDraweeView          ivPoiPhoto;
        @BindView(R.id.ivPoiTrafficType)
        ImageView                 ivPoiTrafficType;
        @BindView(R.id.llPoiTraffic)
        LinearLayout              llPoiTraffic;
        @BindView(R.id.llPoiItem)
        LinearLayout              llPoiItem;
        @BindView(R.id.ivPointTop)
        View                      ivPointTop;
        @BindView(R.id.ivPointBottom)
        View                      ivPointBottom;
        OtherPlanPrivewAdapter adapter;

        @Override
        public final int getLayoutId() {
            return R.layout.listview_item_otherplan_oneday_poi;
        }

        @Override
        public final void initView(View view) {
            ButterKnife.bind(this, view);

            if (Build.VERSION.SDK_INT < 21) {
                llPoiItem.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            }
        }

        @Override
        public final void bindData() {
            PlanPoi planPoi = adapter.getItem(position)
                    .getPlanPoi();
            ivIconStatus.setImageResource(planPoi.getPoiDetail()
                    .getOtherPlanPoiTypeRes());
            tvPoiName.setText(planPoi.getPoiDetail()
                    .getCn_name());
            ivPoiPhoto.setImageURI(planPoi.getPoiDetail()
                    .getPicUri());
            // The traffic label and icon are hidden when the label text equals the txt_no_traffic
            // string resource exactly; any other text shows both. getTrafficTypeStr() must not
            // return null, since equals is called on it.
            if (planPoi.getPoiTrafficType()
                    .getTrafficTypeStr()
                    .equals(ResourceUtil.getString(R.string.txt_no_traffic))) {
                ViewUtils.goneView(ivPoiTrafficType);
                ViewUtils.goneView(tvPoiTraffic);
            } else {
                ViewUtils.showView(ivPoiTrafficType);
                ViewUtils.showView(tvPoiTraffic);
                ivPoiTrafficType.setImageResource(planPoi.getPoiTrafficType()
                        .getTrafficPicResId());
                tvPoiTraffic.setText(planPoi.getPoiTrafficType()
                        .getTrafficTypeStr());
            }
            // Only the bottom point is updated here, and only for a row that has rows on both
            // sides. The first and last rows keep the bottom point's earlier state.
            if (position > 0) {
                adapter.getItem(position - 1).getObjType();
                if (position + 1 < adapter.getCount()) {
                    //下一项是标题或笔记时隐藏底部圆点
                    ItemObjBean item3 = adapter.getItem(position + 1);
                    if (item3.getObjType() == 0 || item3.getObjType() == 4) {
                        ViewUtils.hideView(ivPointBottom);
                    } else {
                        ViewUtils.showView(ivPointBottom);
                    }
                }
            }
            // Clicks on the item container report this row's position and the container view to
            // the adapter.
            llPoiItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClick(position, llPoiItem);
                }
            });
        }
    }

    /**
     * Header row for one day, showing two date strings, the city string, a background view, and a
     * block shown when the day has no events. Unlike the hotel, POI and traffic holders, it reads
     * its item from the enclosing adapter directly.
     */
    class TitleViewHolder extends ViewHolderBase {

        @BindView(R.id.tvDateStr)
        LanTingXiHeiTextView tvDateStr;
        @BindView(R.id.tvDateStr2)
        LanTingXiHeiTextView tvDateStr2;
        @BindView(R.id.tvCityStr)
        LanTingXiHeiTextView tvCityStr;
        @BindView(R.id.viewLine)
        View                 viewLine;
        @BindView(R.id.rlNoThingToDo)
        RelativeLayout       rlNoThingToDo;
        @BindView(R.id.viewBg)
        View                 viewBg;//背景颜色

        @Override
        public final int getLayoutId() {
            return R.layout.listview_item_otherplan_oneday_title;
        }

        @Override
        public final void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public final void bindData() {
            // The first header, at position 0, hides viewBg, and every later header shows it.
            if (position == 0) {
                ViewUtils.goneView(viewBg);
            } else {
                ViewUtils.showView(viewBg);
            }
            OneDayTitle oneDayTitle = getItem(position).getOneDayTitle();
            tvDateStr.setText(oneDayTitle.getDateStr());
            tvDateStr2.setText(oneDayTitle.getDateStr2());
            tvCityStr.setText(oneDayTitle.getCityStr());
            // buildItems sets isNoThingToDo when the day's event list was empty, so an empty day
            // shows the placeholder block under its header.
            if (oneDayTitle.isNoThingToDo()) {
                ViewUtils.showView(rlNoThingToDo);
            } else {
                ViewUtils.goneView(rlNoThingToDo);
            }
        }
    }

    /**
     * Holder for a traffic leg row, showing a type icon, from and to texts, and connector views
     * driven by the previous row. Like HotelViewHolder, it works through its adapter field.
     */
    class TrafficViewHolder extends ViewHolderBase {

        @BindView(R.id.ivTraffic)
        ImageView           ivTraffic;
        @BindView(R.id.rlTraffic)
        RelativeLayout      rlTraffic;
        @BindView(R.id.tvPlace1)
        LanTingXiHeiTextView tvPlanFrom;
        @BindView(R.id.tvPlace2)
        LanTingXiHeiTextView tvPlanTo;
        @BindView(R.id.llPoiTraffic)
        View                llPoiTraffic;
        @BindView(R.id.ivPointTop)
        View                ivPointTop;
        @BindView(R.id.ivPointBottom)
        View                ivPointBottom;

        OtherPlanPrivewAdapter adapter;

        @Override
        public final int getLayoutId() {
            return R.layout.listview_item_otherplan_oneday_traffic;
        }

        @Override
        public final void initView(View view) {
            ButterKnife.bind(this, view);
            if (Build.VERSION.SDK_INT < 21) {
                rlTraffic.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            }
        }

        @Override
        public final void bindData() {
            PlanTraffic planTraffic = adapter.getItem(position)
                    .getPlanTraffic();
            // The traffic type is applied as the icon's background resource, not its image.
            ivTraffic.setBackgroundResource(planTraffic.getOtherPlanTrafficType());
            tvPlanFrom.setText(planTraffic.getFromPlaceStr());
            tvPlanTo.setText(planTraffic.getToPlaceStr());
            // A day header just above removes the traffic strip and hides the top point; any other
            // previous row shows both. At position 0 these views are left as they were, and the
            // bottom point is never changed here.
            if (position > 0) {
                ItemObjBean item2 = adapter.getItem(position - 1);
                if (item2.getObjType() == 0) {
                    ViewUtils.goneView(llPoiTraffic);
                    ViewUtils.hideView(ivPointTop);
                } else {
                    ViewUtils.showView(ivPointTop);
                    ViewUtils.showView(llPoiTraffic);
                }

            }
            rlTraffic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClick(position, rlTraffic);
                }
            });
        }
    }


    /**
     * POI（可加自定义的事件，飞机、入住、自定义）
     */
    class EventViewHolder extends ViewHolderBase {


        /**
         * tvStr1 to tvStr3 change role with the event type. For POI and hotel rows, tvStr1 is
         * hidden, tvStr2 holds cn_name and tvStr3 holds en_name. For traffic rows, tvStr1 holds a
         * time, tvStr2 the traffic number, and tvStr3 cn_name with an optional poi_name.
         */
        @BindView(R.id.tvStr1)
        LanTingXiHeiTextView tvStr1;
        @BindView(R.id.tvStr2)
        LanTingXiHeiTextView tvStr2;
        @BindView(R.id.tvStr3)
        LanTingXiHeiTextView tvStr3;
        @BindView(R.id.ivLogo)
        ImageView            ivLogo;
        @BindView(R.id.ivPoiPhoto)
        SimpleDraweeView     ivPoiPhoto;
        @BindView(R.id.ivPoiTraffic)
        ImageView            ivEventTraffic;
        @BindView(R.id.ivTag)
        ImageView            ivTag;
        @BindView(R.id.tvPoiTraffic)
        TextView             tvEventTraffic;
        @BindView(R.id.rlPoi)
        RelativeLayout       rlPoi;
        @BindView(R.id.llPoiTraffic)
        LinearLayout         llPoiTraffic;
        @BindView(R.id.rlMain)
        View                 rlMain;
        @BindView(R.id.flPhoto)
        View                 flPhoto;
        @BindView(R.id.ivHotelDeal)
        ImageView            ivHoteldeal;

        @Override
        public final int getLayoutId() {
            return R.layout.recycler_item_oneday_poi;
        }

        @Override
        public final void initView(View view) {
            ButterKnife.bind(this, view);
            // Below API 21 rlMain gets a solid color from com.ixletro.R.color.white; from API 21
            // up, the layout's own background stays.
            if (Build.VERSION.SDK_INT < 21) {
                rlMain.setBackgroundColor(rlMain.getContext()
                        .getResources()
                        .getColor(com.ixletro.R.color.white));
            }
        }

        @Override
        public final void bindData() {
            final EventInfo eventInfo = getItem(position).getEventInfo();

            // A click passes the position, the clicked view and the row's item to the
            // three-argument onItemClick.
            rlPoi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, v, getItem(position));
                }
            });


            //初始化
            tvEventTraffic.setText(R.string.txt_no_traffic);
            // These values are reset before the switch because recycled rows carry the previous
            // row's state. No branch below touches tvStr2's compound drawables or ivTag, so those
            // stay cleared and hidden for every event type.
            ivEventTraffic.setImageResource(R.drawable.ic_otherplan_poitraffic_qita);

            tvStr2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ViewUtils.goneView(ivTag);

            // Event type codes follow the case labels: 1 is POI, 2 is hotel and 3 is traffic. Any
            // other type gets only the resets above, and all other views keep the visibility left
            // from the reused row.
            switch (eventInfo.getType()) {
                case 1://POI
                    ViewUtils.goneView(tvStr1);
                    ViewUtils.showView(tvStr2);
                    ViewUtils.showView(flPhoto);
                    ViewUtils.goneView(ivHoteldeal);
                    // tvStr3 shows en_name only when en_name is non-empty and isEqualsName() is
                    // false. For example, an empty en_name hides tvStr3 even if the names would
                    // differ.
                    if (StringUtils.isEmpty(eventInfo.getEn_name()) || eventInfo.isEqualsName()) {
                        ViewUtils.goneView(tvStr3);
                    } else {
                        ViewUtils.showView(tvStr3);
                        tvStr3.setText(eventInfo.getEn_name());
                    }
                    ivPoiPhoto.setImageURI(eventInfo.getPicUri());

                    ivLogo.setBackgroundResource(eventInfo.getOtherPlanPoiTypeRes());
                    tvEventTraffic.setText(eventInfo.getTrafficTypeStr());
                    ivEventTraffic.setImageResource(eventInfo.getTrafficPicResId());
                    tvStr2.setText(eventInfo.getCn_name());
                    break;
                case 2://酒店
                    ViewUtils.goneView(tvStr1);
                    ViewUtils.showView(tvStr2);
                    ViewUtils.showView(flPhoto);
                    ViewUtils.goneView(ivHoteldeal);
                    if (StringUtils.isEmpty(eventInfo.getEn_name()) || eventInfo.isEqualsName()) {
                        ViewUtils.goneView(tvStr3);
                    } else {
                        ViewUtils.showView(tvStr3);
                        tvStr3.setText(eventInfo.getEn_name());
                    }

                    ivPoiPhoto.setImageURI(eventInfo.getPicUri());
                    // Hotel rows use a fixed hotel icon instead of the per-type resource used for
                    // POI rows.
                    ivLogo.setBackgroundResource(R.drawable.ic_otherplan_hotel);
                    tvStr2.setText(eventInfo.getCn_name());
                    tvEventTraffic.setText(eventInfo.getTrafficTypeStr());
                    ivEventTraffic.setImageResource(eventInfo.getTrafficPicResId());
                    break;
                case 3://交通
                    ViewUtils.showView(tvStr1);
                    ViewUtils.showView(tvStr2);
                    ViewUtils.showView(tvStr3);
                    ViewUtils.goneView(flPhoto);

                    // Traffic rows put cn_name in tvStr3, followed by poi_name in parentheses when
                    // poi_name is non-empty. For example, cn_name "A" and poi_name "B" give
                    // "A(B)".
                    if (StringUtils.isEmpty(eventInfo.getPoi_name())) {
                        tvStr3.setText(eventInfo.getCn_name());
                    } else {
                        tvStr3.setText(eventInfo.getCn_name() + "(" + eventInfo.getPoi_name() + ")");
                    }

                    // Emptiness is checked on getTraffic_number(), but the text shown comes from
                    // getTraffic_numberStr().
                    if (StringUtils.isEmpty(eventInfo.getTraffic_number())) {
                        ViewUtils.goneView(tvStr2);
                    } else {
                        ViewUtils.showView(tvStr2);
                        tvStr2.setText(eventInfo.getTraffic_numberStr());
                    }

                    ivLogo.setBackgroundResource(eventInfo.getTripTypeBackRes());


                    // isTrafficStart decides whether tvStr1 shows the start time or the end time;
                    // the traffic label and icon are set the same way in both branches.
                    if (eventInfo.isTrafficStart()) {
                        tvStr1.setText(eventInfo.getTrafficStartTimeStr());
                        tvEventTraffic.setText(eventInfo.getTrafficTypeStr());
                        ivEventTraffic.setImageResource(eventInfo.getTrafficPicResId());
                    } else {
                        tvStr1.setText(eventInfo.getTrafficEndTimeStr());
                        tvEventTraffic.setText(eventInfo.getTrafficTypeStr());
                        ivEventTraffic.setImageResource(eventInfo.getTrafficPicResId());
                    }

                    break;
            }


            //最后一个，或者不是POI情况下，不显示交通
            if (position == getCount() - 1) {
                ViewUtils.goneView(llPoiTraffic);
            } else {
                ItemObjBean next = getItem(position + 1);
                if (next == null) {
                    ViewUtils.showView(llPoiTraffic);
                } else if (next.getObjType() == 1) {
                    ViewUtils.showView(llPoiTraffic);
                } else {
                    ViewUtils.goneView(llPoiTraffic);
                }
            }
        }
    }


    /**
     * Row for a note event, showing the message text and a separator line whose visibility depends
     * on the next row.
     */
    class NotesViewHolder extends ViewHolderBase {

        @BindView(R.id.tvNote)
        LanTingXiHeiTextView tvNote;
        @BindView(R.id.rlNote)
        RelativeLayout       rlNote;
        @BindView(R.id.viewLine)
        View                 viewLine;

        @Override
        public final int getLayoutId() {
            return R.layout.listview_item_otherplan_oneday_note;
        }

        @Override
        public final void initView(View view) {
            ButterKnife.bind(this, view);
            if (Build.VERSION.SDK_INT < 21) {
                rlNote.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            }
        }

        @Override
        public final void bindData() {
            final EventInfo eventInfo = getItem(position).getEventInfo();

            tvNote.setText(eventInfo.getMessage());

            // A new NotesClickListener holding this holder is set on every bind instead of an
            // anonymous listener.
            rlNote.setOnClickListener(new NotesClickListener(this));
            // On the last row the separator's visibility is not changed, so it keeps whatever
            // state the reused view had.
            if (position + 1 < getCount()) {
                //下一项是标题时隐藏分隔线
                ItemObjBean item3 = getItem(position + 1);
                if (item3.getObjType() == 0) {
                    ViewUtils.goneView(viewLine);
                } else {
                    ViewUtils.showView(viewLine);
                }
            }
        }

        /**
         * Reports this row's position, the rlNote container and the row's item to the
         * three-argument onItemClick.
         */
        final void onNoteClick() {
            onItemClick(position, rlNote, getItem(position));
        }
    }


}
