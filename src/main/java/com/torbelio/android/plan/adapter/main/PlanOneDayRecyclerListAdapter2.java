/*
 * Shows one day of a plan as a RecyclerView list backed by the public items list, where each
 * ItemObjBean's obj type picks the row: 1 event, 2 no-hotel placeholder, 4 note, 5 empty or
 * network-error placeholder, 6 transport row. getItemViewType reads that type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the entry's data and fills the holder,
 * attaching listener objects that receive this adapter and the position. Through ItemTouchAdapter,
 * moves swap entries and dismissals remove them. items, lastItemIndex and the listener fields are
 * public and read at bind time, so changing them needs a notify call before rows update.
 */
package com.torbelio.android.plan.adapter.main;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.adapter.NoteDeleteHandler;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.FrescoImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.PoiTrafficType;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.drag.DragStartListener;
import com.torbelio.android.plan.view.drag.ItemTouchAdapter;
import com.torbelio.android.plan.view.drag.ItemTouchViewHolder;
import com.torbelio.android.plan.view.uploadphoto.ShowPhotoView;
import com.torbelio.android.plan.view.uploadphoto.UploadPhotoView;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlanOneDayRecyclerListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements ItemTouchAdapter {

    /**
     * Told to start a drag with the type-6 holder when that row's strip is long-pressed; type-1
     * rows instead pass their holder to EventLongClickListener.
     */
    final        DragStartListener dragStarter;
    /**
     * Raw-typed callback reached through dispatchItemClick, which does nothing while it is null.
     */
    public       ItemClickListener2 itemClickListener;
    public       NoteDeleteHandler        noteDeleteListener;
    /**
     * Receives the tapped photo's index, the photo view and the note's photo list; if left null,
     * photo taps are dropped.
     */
    public       ItemClickListener2<List<String>> photoClickListener;
    /**
     * The four margins are pixel values converted once from 7, 20, 41 and 30 dp in the
     * constructor. The logo uses the 7 dp left margin for every event kind, a 30 dp top margin for
     * places and hotels and a 41 dp top margin for transport legs, and the 20 dp left margin
     * indents the left-hand texts of tripmode 7 legs.
     */
    private final int                     marginLeftSmall;
    private final int                     marginLeftMedium;
    private final int                     marginTopLarge;
    private final int                     marginTopMedium;
    /**
     * Position i of this list is adapter position i; getItemCount, getItemViewType and every bind
     * read it directly.
     */
    public       List<ItemObjBean>        items           = new ArrayList<>();
    /**
     * The event row at position lastItemIndex - 1 hides its bottom link strip. Example: with
     * lastItemIndex 5 the event at position 4 loses the strip; with the default 0 no position
     * matches, so every event row shows it.
     */
    public       int                      lastItemIndex   = 0;
    /**
     * Chooses the image of the type-5 placeholder row: the error image when true, the empty-day
     * image otherwise.
     */
    boolean netError = false;
    /**
     * Decides whether the deal badge appears on hotel events and on the no-hotel row.
     */
    private boolean showHotelDeal = false;

    /**
     * Density conversion happens once here rather than on each bind; showHotelDeal is private and
     * assigned only here, so it is fixed for the adapter's life.
     */
    public PlanOneDayRecyclerListAdapter2(DragStartListener dragStarter,
                                          boolean showHotelDeal) {
        this.marginLeftSmall = DensityUtils.dip2px(7.0F);
        this.marginLeftMedium = DensityUtils.dip2px(20.0F);
        this.marginTopLarge = DensityUtils.dip2px(41.0F);
        this.marginTopMedium = DensityUtils.dip2px(30.0F);
        this.dragStarter = dragStarter;
        this.showHotelDeal = showHotelDeal;

    }

    /**
     * Whatever the flag, the list becomes exactly one type-5 row holding a plain Object, so
     * getEventInfoList and getTodayEventInfoList return empty lists afterwards. No notify call is
     * made here, so the caller has to refresh the adapter for the change to show.
     */
    public final void setNetError(boolean netError) {
        this.items.clear();
        this.netError = netError;
        this.items.add(new ItemObjBean(new Object(), 5));
    }

    /**
     * Only view types 1, 2, 4, 5 and 6 have a case here, so items must hold no other obj type.
     * Each layout is inflated with attachToRoot false, leaving RecyclerView to attach the row
     * itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hotler = null;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                final View eventView = inflater.inflate(R.layout.item_oneday_event, parent, false);
                hotler = new EventViewHolder(eventView);
                break;
            case 2:
                final View eventNoHotelView = inflater.inflate(R.layout.item_oneday_nohotel, parent, false);
                hotler = new NoHotelViewHotler(eventNoHotelView);
                break;
            case 4:
                final View noteView = inflater.inflate(R.layout.item_oneday_note, parent, false);
                hotler = new NoteViewHotler(noteView);
                break;
            case 5:
                final View emptyView = inflater.inflate(R.layout.recycler_item_oneday_empty, parent, false);
                hotler = new EmptyViewHotler(emptyView);
                break;
            case 6:
                final View trafficView = inflater.inflate(R.layout.item_oneday_poi_traffic, parent, false);
                hotler = new EventTrafficViewHolder(trafficView);
                break;
        }
        return hotler;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder hotler, int position) {
        // The switch follows the holder's view type, which getItemViewType took from
        // items.get(position), so each cast below matches the holder built for that type.
        final int type = hotler.getItemViewType();
        final RelativeLayout.LayoutParams lpIvLogo;
        switch (type) {
            case 1://普通条目

                final EventViewHolder holder = (EventViewHolder) hotler;
                // Type-1 entries must carry EventInfo data; any other object throws a
                // ClassCastException here.
                final EventInfo eventInfo = (EventInfo) items.get(position).getObjData();
                // With null data nothing is set, so the row keeps whatever the recycled holder
                // showed before.
                if (eventInfo != null) {
                    // Fresh listener objects replace those left by the holder's previous item on
                    // every bind; each captures the position of this bind.
                    holder.rlMain.setOnLongClickListener(new EventLongClickListener(this, holder));
                    holder.rlMain.setOnClickListener(new EventItemClickListener(this, position, eventInfo));
                    holder.llPoiTraffic.setOnClickListener(new EventDetailClickListener(this, position, eventInfo));
                    // Clears any discount icon left on tvStr2 by an earlier bind; only the place
                    // branch adds it back.
                    holder.tvStr2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.tvEventTraffic.setText(eventInfo.getTrafficTypeStr());
                    holder.ivEventTraffic.setImageResource(eventInfo.getTrafficPicResId());

                    // The logo's layout params are adjusted by the branch below and applied once
                    // after it.
                    lpIvLogo = (RelativeLayout.LayoutParams) holder.ivLogo.getLayoutParams();
                    // Only kinds 1, 2 and 3 are handled; any other kind leaves visibility and logo
                    // margins as the recycled holder had them.
                    switch (eventInfo.getType()) {
                        case 1://Poi
                            // A place row hides both transport blocks and the hotel badge and
                            // shows only the place block.
                            ViewUtils.goneView(holder.rlTrafficNum);
                            ViewUtils.goneView(holder.rlTraffic);
                            ViewUtils.showView(holder.rlPoi);
                            ViewUtils.goneView(holder.ivHoteldeal);
                            // The English name line appears only when it is non-empty and
                            // isEqualsName is false. Example: an empty en_name hides tvStr3
                            // whatever isEqualsName returns.
                            if (StringUtils.isEmpty(eventInfo.getEn_name()) || eventInfo.isEqualsName()) {
                                ViewUtils.goneView(holder.tvStr3);
                            } else {
                                ViewUtils.showView(holder.tvStr3);
                                holder.tvStr3.setText(eventInfo.getEn_name());
                            }
                            holder.ivPoiPhoto.setImageURI(eventInfo.getPicUri());
                            holder.ivLogo.setBackgroundResource(eventInfo.getOtherPlanPoiTypeRes());
                            holder.tvStr2.setText(eventInfo.getCn_name());
                            // The discount drawable goes at the right end of tvStr2, after the
                            // name text.
                            if (eventInfo.isHaveLastminute()) {
                                holder.tvStr2.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.tvStr2.getContext().getResources().getDrawable(R.drawable.ic_discount), null);
                            }
                            // isHaveTag is called with false, and its result alone decides whether
                            // the tag image shows.
                            if (eventInfo.isHaveTag(false)) {
                                ViewUtils.showView(holder.ivTag);
                            } else {
                                ViewUtils.goneView(holder.ivTag);
                            }
                            // The price strip needs both isLastminute true and a non-empty price;
                            // getFormatPriceQi supplies the displayed text.
                            if (eventInfo.isLastminute() && !StringUtils.isEmpty(eventInfo.getPrice())) {
                                ViewUtils.showView(holder.llPrice);
                                holder.tvPrice.setText(eventInfo.getFormatPriceQi());
                            } else {
                                ViewUtils.goneView(holder.llPrice);
                            }
                            // Places and hotels use the medium top offset for the logo.
                            lpIvLogo.setMargins(marginLeftSmall, marginTopMedium, 0, 0);
                            break;
                        // Hotel rows never show the price strip or the discount icon; the deal
                        // badge is hidden first and then set again from showHotelDeal, whose
                        // result is the one that stays.
                        case 2://酒店
                            ViewUtils.goneView(holder.rlTrafficNum);
                            ViewUtils.goneView(holder.rlTraffic);
                            ViewUtils.showView(holder.rlPoi);
                            ViewUtils.goneView(holder.ivHoteldeal);
                            ViewUtils.goneView(holder.llPrice);
                            if (StringUtils.isEmpty(eventInfo.getEn_name()) || eventInfo.isEqualsName()) {
                                ViewUtils.goneView(holder.tvStr3);
                            } else {
                                ViewUtils.showView(holder.tvStr3);
                                holder.tvStr3.setText(eventInfo.getEn_name());
                            }
                            if (showHotelDeal) {
                                ViewUtils.showView(holder.ivHoteldeal);
                            } else {
                                ViewUtils.goneView(holder.ivHoteldeal);
                            }
                            holder.ivPoiPhoto.setImageURI(eventInfo.getPicUri());
                            // The hotel logo is a fixed drawable rather than one chosen by the
                            // event.
                            holder.ivLogo.setBackgroundResource(R.drawable.ic_otherplan_hotel);
                            holder.tvStr2.setText(eventInfo.getCn_name());
                            if (eventInfo.isHaveTag(false)) {
                                ViewUtils.showView(holder.ivTag);
                            } else {
                                ViewUtils.goneView(holder.ivTag);
                            }
                            lpIvLogo.setMargins(marginLeftSmall, marginTopMedium, 0, 0);
                            break;
                        // Transport rows show the number and route blocks and hide the place
                        // block.
                        case 3://交通
                            ViewUtils.showView(holder.rlTrafficNum);
                            ViewUtils.showView(holder.rlTraffic);
                            ViewUtils.goneView(holder.rlPoi);
                            // All four route texts are disabled first so a recycled holder starts
                            // from the same state; only the cross-day branch re-enables one side.
                            holder.tvRightStr1.setEnabled(false);
                            holder.tvRightStr2.setEnabled(false);
                            holder.tvLeftStr1.setEnabled(false);
                            holder.tvLeftStr2.setEnabled(false);

                            // Rental legs keep this origin name; other legs overwrite it below
                            // with the traffic detail's origin.
                            holder.tvLeftStr2.setText(eventInfo.getFromNameStr());
                            // These params are edited in place and set back on their views after
                            // the branch, which makes the new rules take effect.
                            final RelativeLayout.LayoutParams lpTypeFlag = (RelativeLayout.LayoutParams) holder.ivTypeFlag.getLayoutParams();
                            final RelativeLayout.LayoutParams lpTvLeftStr1 = (RelativeLayout.LayoutParams) holder.tvLeftStr1.getLayoutParams();
                            final RelativeLayout.LayoutParams lpTvLeftStr2 = (RelativeLayout.LayoutParams) holder.tvLeftStr2.getLayoutParams();
                            // Transport rows push the logo down by the large top offset of 41 dp.
                            lpIvLogo.setMargins(marginLeftSmall, marginTopLarge, 0, 0);
                            // Layout for tripmode 7: only one side is shown, the right block is
                            // hidden, the type flag is pinned to the parent's right edge and both
                            // left texts are pinned left with the 20 dp margin.
                            if (eventInfo.tripmode == 7) {//租车
                                ViewUtils.showView(holder.tvTips);
                                ViewUtils.goneView(holder.rlRightTraffic);
                                lpTypeFlag.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                lpTvLeftStr1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                lpTvLeftStr2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                lpTvLeftStr1.setMargins(marginLeftMedium, 0, 0, 0);
                                lpTvLeftStr2.setMargins(marginLeftMedium, 0, 0, 0);
                                // isTrafficStart picks the start label and start time; otherwise
                                // the end label and end time are shown.
                                if (eventInfo.isTrafficStart()) {
                                    holder.tvTips.setText("提车");
                                    holder.tvLeftStr1.setText(eventInfo.getStartTimeStr());
                                } else {
                                    holder.tvTips.setText("还车");
                                    holder.tvLeftStr1.setText(eventInfo.getEndTimeStr());
                                }
                            } else {
                                // Other legs undo the tripmode-7 rules in case this holder last
                                // showed one: the type flag centres horizontally and the left
                                // texts lose their left alignment and margin. removeRule exists
                                // from API level 17.
                                ViewUtils.showView(holder.rlRightTraffic);
                                lpTypeFlag.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                lpTypeFlag.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                lpTvLeftStr1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                lpTvLeftStr2.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                lpTvLeftStr1.setMargins(0, 0, 0, 0);
                                lpTvLeftStr2.setMargins(0, 0, 0, 0);

                                // Times and names come from the traffic detail: start time and
                                // origin on the left, end time and destination on the right.
                                holder.tvRightStr1.setText(eventInfo.getTrafficDetail().getEndTimeStr());
                                holder.tvRightStr2.setText(eventInfo.getTrafficDetail().getToNameStr());

                                holder.tvLeftStr1.setText(eventInfo.getTrafficDetail().getStartTimeStr());
                                holder.tvLeftStr2.setText(eventInfo.getTrafficDetail().getFromNameStr());

                                // A leg whose traffic detail is not today gets the cross-day tip.
                                // If isStart, the right pair is enabled; else if isEnd, the left
                                // pair is enabled; the other pair stays disabled from the reset
                                // above. A leg that is today hides the tip.
                                if (eventInfo.getTrafficDetail() != null && !eventInfo.getTrafficDetail().isToday()) {
                                    ViewUtils.showView(holder.tvTips);
                                    holder.tvTips.setText("跨天");
                                    if (eventInfo.getTrafficDetail().isStart()) {
                                        holder.tvRightStr1.setEnabled(true);
                                        holder.tvRightStr2.setEnabled(true);
                                    } else if (eventInfo.getTrafficDetail().isEnd()) {
                                        holder.tvLeftStr1.setEnabled(true);
                                        holder.tvLeftStr2.setEnabled(true);
                                    }
                                } else {
                                    ViewUtils.goneView(holder.tvTips);
                                }
                            }
                            // These run for rental and other legs alike and call getTrafficDetail
                            // unchecked, so every type-3 event needs a traffic detail.
                            holder.ivTrafficFlag.setImageURI(eventInfo.getTrafficDetail().getAirLineLogo());
                            holder.tvTrafficNum.setText(eventInfo.getTrafficDetail().getTrafficNumberStr());
                            holder.ivLogo.setBackgroundResource(eventInfo.getTripTypeBackRes());

                            // Reassigning the edited params requests a new layout with the changed
                            // rules and margins.
                            holder.tvLeftStr1.setLayoutParams(lpTvLeftStr1);
                            holder.tvLeftStr2.setLayoutParams(lpTvLeftStr2);
                            holder.ivTypeFlag.setLayoutParams(lpTypeFlag);
                            // The type flag's image depends on the traffic detail and on this
                            // event's tripmode.
                            holder.ivTypeFlag.setBackgroundResource(eventInfo.getTrafficDetail().getTripTypeBackRes(eventInfo.tripmode));
                            break;
                    }
                    // Applies the margins chosen by whichever branch ran.
                    holder.ivLogo.setLayoutParams(lpIvLogo);
                    if (position == lastItemIndex - 1) {
                        ViewUtils.goneView(holder.llPoiTraffic);
                    } else {
                        ViewUtils.showView(holder.llPoiTraffic);
                    }
                }
                break;
            //无酒店
            case 2:
                final NoHotelViewHotler noHotelHolder = (NoHotelViewHotler) hotler;
                // A no-hotel row carries no data; only its position goes to
                // EmptyEventClickListener.
                noHotelHolder.rlNoHotelMain.setOnClickListener(new EmptyEventClickListener(this, position));
                // Badge visibility is set on every bind, so recycled holders follow showHotelDeal.
                if (showHotelDeal) {
                    ViewUtils.showView(noHotelHolder.ivHotelDeal);
                } else {
                    ViewUtils.goneView(noHotelHolder.ivHotelDeal);
                }
                break;
            //笔记
            case 4:
                final NoteViewHotler noteHolder = (NoteViewHotler) hotler;
                // Note entries also hold EventInfo data; null data leaves the holder untouched.
                final EventInfo noteEvent = (EventInfo) items.get(position).getObjData();
                if (noteEvent == null) {
                    break;
                }
                // The long press, the tap on the text and the tap on the container each get their
                // own listener with this position and note.
                noteHolder.rlNoteMain.setOnLongClickListener(new EventItemLongClickListener(this, position, noteEvent));
                noteHolder.tvNote.setOnClickListener(new EventOpenClickListener(this, position, noteEvent));
                noteHolder.rlNoteMain.setOnClickListener(new EventSelectClickListener(this, position, noteEvent));
                // Inside this listener, position is the photo's index in list, shadowing the
                // adapter position of the bind.
                noteHolder.spv.setOnItemClickListener(new UploadPhotoView.OnPhotoActionListener() {
                    @Override
                    public void onPhotoClick(List<String> list, int position) {
                        if (photoClickListener != null) {
                            photoClickListener.onItemClick(position, noteHolder.spv, list);
                        }
                    }


                    @Override
                    public void onAddPhotoClick() {

                    }
                });
                // An empty message shows the no-title placeholder string in the lighter
                // trans_black_26 colour; otherwise the message shows in trans_black_87.
                if (StringUtils.isEmpty(noteEvent.getMessage())) {
                    noteHolder.tvNote.setTextColor(noteHolder.tvNote.getContext().getResources().getColor(R.color.trans_black_26));
                    noteHolder.tvNote.setText(R.string.txt_no_title);
                } else {
                    noteHolder.tvNote.setTextColor(noteHolder.tvNote.getContext().getResources().getColor(R.color.trans_black_87));
                    noteHolder.tvNote.setText(noteEvent.getMessage());
                }

                // Visibility is decided by getTextsimages, while the view is given the
                // getTextsimages1080 list.
                if (CollectionUtils.isEmpty(noteEvent.getTextsimages())) {
                    ViewUtils.goneView(noteHolder.spv);
                } else {
                    ViewUtils.showView(noteHolder.spv);
                    noteHolder.spv.setPhotoUris(noteEvent.getTextsimages1080());
                }

                //去掉分割线
                if (position > items.size() - 1) {
                    break;
                }
                // Reads the previous row. At position 0 there is none, so the logo and title are
                // shown.
                ItemObjBean objBean = position > 0 ? items.get(position - 1) : null;
                //前一项是笔记
                if (objBean != null && objBean.getObjType() == 4) {
                    // A note directly after another note hides its logo and title, so a run of
                    // notes shows them only on the first one.
                    ViewUtils.goneView(noteHolder.ivLogo);
                    ViewUtils.goneView(noteHolder.tvNoteTitle);
                } else {
                    ViewUtils.showView(noteHolder.ivLogo);
                    ViewUtils.showView(noteHolder.tvNoteTitle);
                }
                break;
            //Empty项
            case 5:
                final EmptyViewHotler emptyHolder = (EmptyViewHotler) hotler;
                // A tap on the placeholder image goes to EventTagClickListener with this position.
                emptyHolder.ivTrip.setOnClickListener(new EventTagClickListener(this, position));
                // Set on every bind so the image tracks netError; setNetError changes the flag,
                // but a rebind is needed before the new image shows.
                if (netError) {
                    emptyHolder.ivTrip.setImageResource(R.drawable.ic_net_error);
                } else {
                    emptyHolder.ivTrip.setImageResource(R.drawable.ic_oneday_null);
                }
                break;
            case 6:
                final EventTrafficViewHolder holderTraffic = (EventTrafficViewHolder) hotler;
                // Type-6 entries must hold PoiTrafficType data; null data leaves the row
                // untouched.
                final PoiTrafficType poiTrafficType = (PoiTrafficType) items.get(position).getObjData();
                if (poiTrafficType != null) {
                    holderTraffic.tvEventTraffic.setText(poiTrafficType.getTrafficTypeStr2());
                    holderTraffic.ivEventTraffic.setImageResource(poiTrafficType.getTrafficPicResId2());
                    holderTraffic.llPoiTraffic.setOnClickListener(new TrafficClickListener(this, position, poiTrafficType));
                    // Long-pressing the strip hands this holder to dragStarter; returning false
                    // reports the long click as not consumed.
                    holderTraffic.llPoiTraffic.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            dragStarter.onStartDrag(holderTraffic);
                            return false;
                        }
                    });
                }
                break;
        }
    }

    /**
     * Position 0 and positions at or past the end are ignored, so the first row can never be
     * removed. Example: with 3 rows, only positions 1 and 2 are removed.
     */
    @Override
    public final void onItemDismiss(int position) {
        if (position >= getItemCount() || position <= 0) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Exchanges the two entries in place and always reports success; out-of-range positions make
     * Collections.swap throw an IndexOutOfBoundsException.
     */
    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Returns the entry's obj type; an empty list or a null entry gives 4, the note type.
     */
    @Override
    public final int getItemViewType(int position) {
        if (CollectionUtils.isNotEmpty(items)) {
            ItemObjBean o = items.get(position);
            if (o != null) {
                return o.getObjType();
            }
        }
        return 4;
    }

    /**
     * Collects the data of event and note entries in list order; entries with null data add null,
     * and the cast throws if an entry's data is not an EventInfo.
     */
    public final List<EventInfo> getEventInfoList() {
        List<EventInfo> events = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ItemObjBean bean = items.get(i);
            if (bean.getObjType() == 1 || bean.getObjType() == 4) {
                events.add((EventInfo) bean.getObjData());
            }
        }
        return events;
    }

    /**
     * Returns type-1 events that have data, each followed by its traffic detail's event when that
     * detail is today. Example: items [leg A with a today detail, note N, place B] give [A, A's
     * detail event, B]; N is left out.
     */
    public final List<EventInfo> getTodayEventInfoList() {
        List<EventInfo> events = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ItemObjBean bean = items.get(i);
            if (bean.getObjType() == 1 && bean.getObjData() != null) {
                EventInfo event = (EventInfo) bean.getObjData();
                events.add(event);
                if (event.getTrafficDetail() != null && event.getTrafficDetail().isToday()) {
                    events.add(event.getTrafficDetail().getEventInfo());
                }
            }
        }
        return events;
    }

    /**
     * Throws an IndexOutOfBoundsException for a bad position and a ClassCastException when the
     * entry holds other data, such as the plain Object of the error row or a PoiTrafficType.
     */
    public final EventInfo getEventInfo(int position) {
        ItemObjBean bean = items.get(position);
        return bean.getObjData() != null ? (EventInfo) bean.getObjData() : null;
    }

    /**
     * Package-private entry point for item clicks; it does nothing when itemClickListener is null.
     */
    final void dispatchItemClick(int position, View view, Object obj) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, view, obj);
        }
    }

    /**
     * One layout holds the place block, the transport-leg block and the bottom link strip;
     * onBindViewHolder toggles which of them are visible.
     */
    class EventViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

		@BindView(R.id.rlMain)     View         rlMain;
		//交通号码信息
		@BindView(R.id.rlTrafficNum)  View         rlTrafficNum;
		@BindView(R.id.ivTrafficFlag) FrescoImageView   ivTrafficFlag;
		@BindView(R.id.tvTrafficNum)   TextView         tvTrafficNum;
		@BindView(R.id.tvTips)        TextView         tvTips;
		//交通信息
		@BindView(R.id.rlTraffic)     View             rlTraffic;
		@BindView(R.id.tvLeftStr1)    TextView         tvLeftStr1;
		@BindView(R.id.tvLeftStr2)    TextView         tvLeftStr2;
		@BindView(R.id.tvRightStr1)   TextView         tvRightStr1;
		@BindView(R.id.tvRightStr2)   TextView         tvRightStr2;
		@BindView(R.id.ivTypeFlag)    ImageView        ivTypeFlag;
		/**
		 * Bound to R.id.rlRight and hidden for tripmode-7 legs.
		 */
		@BindView(R.id.rlRight)    View         rlRightTraffic;

		//常规信息
		@BindView(R.id.rlPoi)         RelativeLayout   rlPoi;
		@BindView(R.id.tvStr2)        LanTingXiHeiTextView     tvStr2;
		@BindView(R.id.tvStr3)        LanTingXiHeiTextView     tvStr3;
		@BindView(R.id.ivLogo)        ImageView        ivLogo;
		@BindView(R.id.ivPoiPhoto)     SimpleDraweeView         ivPoiPhoto;
		//标签语
		@BindView(R.id.ivTag)         ImageView        ivTag;

		@BindView(R.id.flPhoto)     View         flPhoto;
		@BindView(R.id.ivHotelDeal)     ImageView         ivHoteldeal;
		//价格信息
		@BindView(R.id.llPrice)       LinearLayout     llPrice;
		@BindView(R.id.tvPrice)       TextView         tvPrice; //特价

		//交通信息
		@BindView(R.id.ivPoiTraffic)     ImageView         ivEventTraffic;
		@BindView(R.id.tvPoiTraffic)     TextView          tvEventTraffic;
		@BindView(R.id.llPoiTraffic)      LinearLayout          llPoiTraffic;
        public EventViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every @BindView field from itemView; a missing or mistyped
            // view throws here, at holder creation.
            ButterKnife.bind(this, itemView);
        }



        @Override
        public final void onItemSelected() {
        }

        @Override
        public final void onItemClear() {
        }
    }

	/**
	 * 交通
	 */
	class EventTrafficViewHolder extends RecyclerView.ViewHolder  {

		/**
		 * Same three IDs as the strip inside the event row, bound to fields of the same names.
		 */
		@BindView(R.id.ivPoiTraffic)     ImageView         ivEventTraffic;
		@BindView(R.id.tvPoiTraffic)     TextView          tvEventTraffic;
		@BindView(R.id.llPoiTraffic)      LinearLayout          llPoiTraffic;
		public EventTrafficViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}


	}

    /**
     * Note row holder; its logo and title show only on the first of several consecutive notes.
     */
    class NoteViewHotler extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStr1)     LanTingXiHeiTextView      tvNote;
        @BindView(R.id.rlNoteMain) View                      rlNoteMain;
        @BindView(R.id.tvNoteTitle) TextView                 tvNoteTitle;
        @BindView(R.id.ivLogo)     ImageView                 ivLogo;
        @BindView(R.id.spv)        ShowPhotoView         spv;

        public NoteViewHotler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Below API level 21 the note container gets a solid white background, read from
            // com.ixletro.R rather than from the app's R.
            if (Build.VERSION.SDK_INT < 21) {
                rlNoteMain.setBackgroundColor(rlNoteMain.getContext().getResources().getColor(com.ixletro.R.color.white));
            }
        }
    }

    class NoteTitleViewHotler extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStr1)     LanTingXiHeiTextView      tvNote;

        protected NoteTitleViewHotler() {
            super(null);
        }
    }

    class EmptyViewHotler extends RecyclerView.ViewHolder {
        @BindView(R.id.ivTrip)     ImageView ivTrip;

        /**
         * Holds only the placeholder image, whose picture and click handler are set in the type-5
         * bind.
         */
        public EmptyViewHotler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NoHotelViewHotler extends RecyclerView.ViewHolder {
        @BindView(R.id.rlNoHotelMain) View      rlNoHotelMain;
        @BindView(R.id.ivHotelDeal)   ImageView ivHotelDeal;

        public NoHotelViewHotler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Below API level 21 the container uses the rounded white selector drawable as its
            // background.
            if (Build.VERSION.SDK_INT < 21) {
                rlNoHotelMain.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            }
        }
    }
}
