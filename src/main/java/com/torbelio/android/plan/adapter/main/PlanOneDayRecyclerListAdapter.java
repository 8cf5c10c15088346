/*
 * Shows one day of a plan as a RecyclerView list built from the public items list, where each
 * ItemObjBean carries a payload and an int type: 1 event, 2 no-hotel row, 3 note title, 4 note, 5
 * empty state, 6 traffic row. getItemViewType reads that int, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the payload and fills the holder, reading the shared
 * lastPosition, hasHotelDeal and netError fields. Taps go through notifyItemClick to
 * itemClickListener, and note long presses go to itemLongClickListener. An event long press hands
 * its holder to the DragStartListener, while reordering and removal arrive through the
 * ItemTouchAdapter methods onItemMove and onItemDismiss. Callers change items or lastPosition
 * directly and must then notify the adapter.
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
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.SleepUtil;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.QyerApplication;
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

/**
 * Keeps no per-row state of its own; every bind reads the current items entry at the bound
 * position, so items must not change without a matching notify call.
 */
public final class PlanOneDayRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    /**
     * Receives the event holder when a long press starts a drag; it is set once, in the
     * constructor.
     */
    final DragStartListener dragHelper;
    /**
     * Public and mutable, so outside code fills and edits the entries directly; each entry's type
     * picks its holder and layout. Payloads must match their type: EventInfo for types 1 and 4,
     * PoiTrafficType for type 6.
     */
    public List<ItemObjBean> items = new ArrayList<>();

    /**
     * Raw-typed listener that receives position, clicked view and payload for taps on events,
     * notes, traffic rows, the no-hotel row and the empty-state image; while it is null those taps
     * do nothing.
     */
    public ItemClickListener2 itemClickListener;
    /**
     * Receives photo taps from a note's ShowPhotoView, with the tapped photo index, the
     * ShowPhotoView itself and the full URI list.
     */
    public ItemClickListener2<List<String>> photoClickListener;
    /**
     * Receives the adapter position and EventInfo of a long-pressed note through onDelete; while
     * it is null, long presses on notes do nothing.
     */
    public NoteDeleteHandler itemLongClickListener;
    /**
     * Decides whether the hotel-deal badge shows on hotel events and on the no-hotel row.
     */
    private boolean hasHotelDeal = false;

    /**
     * hasHotelDeal is fixed here; nothing in this class changes it later.
     */
    public PlanOneDayRecyclerListAdapter(DragStartListener dragHelper, boolean hasHotelDeal) {
        this.dragHelper = dragHelper;
        this.hasHotelDeal = hasHotelDeal;
    }

    // the event at lastPosition - 1 shows no traffic row
    public int lastPosition = 0;

    /**
     * Replaces all rows with a single type 5 item whose payload is a bare Object, and records
     * netError for that row's bind. It does not notify the RecyclerView, so the caller must, for
     * example with notifyDataSetChanged. Afterwards getEventInfos returns an empty list.
     */
    public void showEmptyState(boolean netError) {
        items.clear();
        this.netError = netError;
        items.add(new ItemObjBean(new Object(), 5));
    }

    /**
     * Read when the type 5 row binds, to choose the error image or the empty image, and attached
     * to the tapped image as its tag.
     */
    boolean netError = false;

    /**
     * Maps each type number to a layout and a holder class; each holder fills its view fields with
     * ButterKnife.bind in its own constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new EventViewHolder(layoutInflater.inflate(R.layout.recycler_item_oneday_poi, parent, false));
                break;
            case 3:
                holder = new NoteTitleViewHotler(layoutInflater.inflate(R.layout.recycler_item_oneday_note_title, parent, false));
                break;
            case 4:
                holder = new NoteViewHotler(layoutInflater.inflate(R.layout.recycler_item_oneday_note, parent, false));
                break;
            case 2:
                holder = new NoHotelViewHotler(layoutInflater.inflate(R.layout.recycler_item_oneday_nohotel, parent, false));
                break;
            case 5:
                holder = new EmptyViewHotler(layoutInflater.inflate(R.layout.recycler_item_oneday_empty, parent, false));
                break;
            case 6:
                holder = new EventTrafficViewHolder(layoutInflater.inflate(R.layout.recycler_item_oneday_poi_traffic, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Casts the holder and the payload according to the same view type, so an item's type and its
     * payload class must agree.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {

        // Some click listeners below capture the bind-time position i. After a move or removal that
        // is not followed by a rebind, those clicks report the old position.
        switch (holder.getItemViewType()) {
            case 1:
                final EventViewHolder eventViewHolder = (EventViewHolder) holder;
                // The payload must be an EventInfo; a null payload skips the whole block, so the
                // recycled holder keeps the texts, visibility and listeners from its previous
                // bind.
                final EventInfo event = (EventInfo) items.get(i).getObjData();
                if (event != null) {
                    eventViewHolder.rlPoi.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            QyerApplication.getUserManager();
                            // Without a network connection a long press only shows a toast; with a
                            // connection the holder goes to dragHelper.
                            if (NetworkUtils.isNetworkUnavailable()) {
                                ToastUtils.show(R.string.error_no_network);
                            } else {
                                // 开始拖拽排序模式
                                dragHelper.onStartDrag(holder);
                            }
                            // Returning false means this listener does not consume the long press.
                            return false;
                        }
                    });

                    eventViewHolder.rlPoi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // These two listeners read the live adapter position, so they stay
                            // correct after moves; a holder that is being removed reports
                            // NO_POSITION and its tap is ignored.
                            int pos = holder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                notifyItemClick(pos, view, event);
                            }
                        }
                    });

                    eventViewHolder.llPoiTraffic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = holder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                notifyItemClick(pos, view, event);
                            }
                        }
                    });

                    // Defaults are reset before the type switch because holders are recycled;
                    // otherwise the traffic label, its icon and the discount drawable on tvStr2
                    // would carry over from another row.
                    eventViewHolder.tvEventTraffic.setText(R.string.txt_no_traffic);
                    eventViewHolder.ivEventTraffic.setImageResource(R.drawable.ic_otherplan_poitraffic_qita);
                    eventViewHolder.tvStr2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    switch (event.getType()) {
                        case 1: // poi
                            ViewUtils.hide(eventViewHolder.tvStr1);
                            ViewUtils.show(eventViewHolder.tvStr2);
                            ViewUtils.show(eventViewHolder.flPhoto);
                            ViewUtils.hide(eventViewHolder.ivHoteldeal);
                            // The English name line is hidden when that name is empty or when
                            // isEqualsName reports it matches the name already shown.
                            if (StringUtils.isEmpty(event.getEn_name()) || event.isEqualsName()) {
                                ViewUtils.hide(eventViewHolder.tvStr3);
                            } else {
                                ViewUtils.show(eventViewHolder.tvStr3);
                                eventViewHolder.tvStr3.setText(event.getEn_name());
                            }

                            eventViewHolder.ivPoiPhoto.setImageURI(event.getPicUri());
                            eventViewHolder.ivLogo.setBackgroundResource(event.getOtherPlanPoiTypeRes());
                            eventViewHolder.tvEventTraffic.setText(event.getTrafficTypeStr());
                            eventViewHolder.ivEventTraffic.setImageResource(event.getTrafficPicResId());
                            eventViewHolder.tvStr2.setText(event.getCn_name());
                            // Lastminute places get a discount icon drawn to the right of their
                            // name.
                            if (event.isHaveLastminute()) {
                                eventViewHolder.tvStr2.setCompoundDrawablesWithIntrinsicBounds(null, null, eventViewHolder.tvStr2.getContext().getResources().getDrawable(R.drawable.ic_discount), null);
                            }
                            if (event.isHaveTag(false)) {
                                ViewUtils.show(eventViewHolder.ivTag);
                            } else {
                                ViewUtils.hide(eventViewHolder.ivTag);
                            }
                            // The price row appears only for lastminute places that have a
                            // non-empty price and shows getFormatPriceQi; every other place hides
                            // it.
                            if (event.isLastminute()) {
                                if (StringUtils.isEmpty(event.getPrice())) {
                                    ViewUtils.hide(eventViewHolder.llPrice);
                                } else {
                                    ViewUtils.show(eventViewHolder.llPrice);
                                    eventViewHolder.tvPrice.setText(event.getFormatPriceQi());
                                }
                            } else {
                                ViewUtils.hide(eventViewHolder.llPrice);
                            }
                            break;
                        case 2: // hotel
                            ViewUtils.hide(eventViewHolder.tvStr1);
                            ViewUtils.show(eventViewHolder.tvStr2);
                            ViewUtils.show(eventViewHolder.flPhoto);
                            ViewUtils.hide(eventViewHolder.llPrice);
                            if (StringUtils.isEmpty(event.getEn_name()) || event.isEqualsName()) {
                                ViewUtils.hide(eventViewHolder.tvStr3);
                            } else {
                                ViewUtils.show(eventViewHolder.tvStr3);
                                eventViewHolder.tvStr3.setText(event.getEn_name());
                            }

                            // hasHotelDeal shows or hides the deal badge on every hotel event
                            // alike.
                            if (hasHotelDeal) {
                                ViewUtils.show(eventViewHolder.ivHoteldeal);
                            } else {
                                ViewUtils.hide(eventViewHolder.ivHoteldeal);
                            }
                            eventViewHolder.ivPoiPhoto.setImageURI(event.getPicUri());
                            // Hotels get a fixed hotel icon, while places take theirs from
                            // getOtherPlanPoiTypeRes.
                            eventViewHolder.ivLogo.setBackgroundResource(R.drawable.ic_otherplan_hotel);
                            eventViewHolder.tvStr2.setText(event.getCn_name());
                            eventViewHolder.tvEventTraffic.setText(event.getTrafficTypeStr());
                            eventViewHolder.ivEventTraffic.setImageResource(event.getTrafficPicResId());
                            if (event.isHaveTag(false)) {
                                ViewUtils.show(eventViewHolder.ivTag);
                            } else {
                                ViewUtils.hide(eventViewHolder.ivTag);
                            }
                            break;
                        case 3: // trip
                            ViewUtils.show(eventViewHolder.tvStr1);
                            ViewUtils.show(eventViewHolder.tvStr2);
                            ViewUtils.show(eventViewHolder.tvStr3);
                            ViewUtils.hide(eventViewHolder.flPhoto);
                            ViewUtils.hide(eventViewHolder.llPrice);
                            // Example: a Chinese name "A" and a POI name "B" give "A(B)"; an empty
                            // POI name gives just "A".
                            if (StringUtils.isEmpty(event.getPoi_name())) {
                                eventViewHolder.tvStr3.setText(event.getCn_name());
                            } else {
                                eventViewHolder.tvStr3.setText(event.getCn_name() + "(" + event.getPoi_name() + ")");
                            }
                            // The traffic-number line is hidden when the event has no number.
                            if (StringUtils.isEmpty(event.getTraffic_number())) {
                                ViewUtils.hide(eventViewHolder.tvStr2);
                            } else {
                                ViewUtils.show(eventViewHolder.tvStr2);
                                eventViewHolder.tvStr2.setText(event.getTraffic_numberStr());
                            }
                            eventViewHolder.ivLogo.setBackgroundResource(event.getTripTypeBackRes());
                            // The first line shows the start time for a trip start and the end
                            // time otherwise.
                            if (event.isTrafficStart()) {
                                eventViewHolder.tvStr1.setText(event.getTrafficStartTimeStr());
                            } else {
                                eventViewHolder.tvStr1.setText(event.getTrafficEndTimeStr());
                            }
                            eventViewHolder.tvEventTraffic.setText(event.getTrafficTypeStr());
                            eventViewHolder.ivEventTraffic.setImageResource(event.getTrafficPicResId());
                            // Trips pass true to isHaveTag, while places and hotels pass false.
                            if (event.isHaveTag(true)) {
                                ViewUtils.show(eventViewHolder.ivTag);
                            } else {
                                ViewUtils.hide(eventViewHolder.ivTag);
                            }
                            break;
                    }

                    // Example: with lastPosition 4 the event at index 3 hides its traffic row; the
                    // default 0 hides none, because no row has index -1.
                    if (i == lastPosition - 1) {
                        ViewUtils.hide(eventViewHolder.llPoiTraffic);
                    } else {
                        ViewUtils.show(eventViewHolder.llPoiTraffic);
                    }
                }
                break;
            // Note titles need no binding; the layout's text is shown as inflated.
            case 3:
                break;
            case 4:
                final NoteViewHotler noteViewHolder = (NoteViewHotler) holder;
                final EventInfo note = (EventInfo) items.get(i).getObjData();
                if (note != null) {
                    noteViewHolder.rlNoteMain.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The 30 ms sleep runs on the thread that handles the touch, before
                            // the delete handler is called.
                            SleepUtil.sleep(30L);
                            int pos = holder.getAdapterPosition();
                            if (itemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                                itemLongClickListener.onDelete(pos, note);
                            }
                            // Returning true consumes the long press, so the note's click listener
                            // does not also fire for it.
                            return true;
                        }
                    });
                    noteViewHolder.rlNoteMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = holder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                notifyItemClick(pos, view, note);
                            }
                        }
                    });
                    noteViewHolder.spv.setOnItemClickListener(new UploadPhotoView.OnPhotoActionListener() {
                        @Override
                        public void onPhotoClick(List<String> photoList, int position) {
                            // Photo taps pass the ShowPhotoView as the view and the tapped photo's
                            // index as the position, not the note's adapter position.
                            if (photoClickListener != null) {
                                photoClickListener.onItemClick(position, noteViewHolder.spv, photoList);
                            }
                        }

                        // Taps on the add-photo control are ignored in this list.
                        @Override
                        public void onAddPhotoClick() {

                        }
                    });
                    // An empty message shows the no-title placeholder in the lighter
                    // trans_black_26 color; real text uses trans_black_87.
                    if (StringUtils.isEmpty(note.getMessage())) {
                        noteViewHolder.tvNote.setTextColor(noteViewHolder.tvNote.getContext().getResources().getColor(R.color.trans_black_26));
                        noteViewHolder.tvNote.setText(R.string.txt_no_title);
                    } else {
                        noteViewHolder.tvNote.setTextColor(noteViewHolder.tvNote.getContext().getResources().getColor(R.color.trans_black_87));
                        noteViewHolder.tvNote.setText(note.getMessage());
                    }
                    // The photo strip is shown only when getTextsimages has entries, and it is
                    // then filled from getTextsimages1080.
                    if (CollectionUtils.isEmpty(note.getTextsimages())) {
                        ViewUtils.hide(noteViewHolder.spv);
                    } else {
                        ViewUtils.show(noteViewHolder.spv);
                        noteViewHolder.spv.setPhotoUris(note.getTextsimages1080());
                    }
                    // Only a note in the last list position shows the bottom spacer, for example
                    // index 9 of 10 items.
                    if (i == items.size() - 1) {
                        ViewUtils.show(noteViewHolder.bottomSpace);
                    } else {
                        ViewUtils.hide(noteViewHolder.bottomSpace);
                    }
                }
                break;
            case 2:
                final NoHotelViewHotler noHotelViewHotler = (NoHotelViewHotler) holder;
                noHotelViewHotler.rlNoHotelMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The no-hotel row reports a null payload, so listeners tell it apart by
                        // position and view.
                        notifyItemClick(i, view, null);
                    }
                });
                if (hasHotelDeal) {
                    ViewUtils.show(noHotelViewHotler.ivHotelDeal);
                } else {
                    ViewUtils.hide(noHotelViewHotler.ivHotelDeal);
                }
                break;
            case 5:
                EmptyViewHotler emptyViewHotler = (EmptyViewHotler) holder;
                emptyViewHotler.ivTrip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped image carries netError as a Boolean tag, which lets the
                        // listener tell a network error from an empty day.
                        view.setTag(netError);
                        notifyItemClick(i, view, null);
                    }
                });
                if (netError) {
                    emptyViewHotler.ivTrip.setImageResource(R.drawable.ic_net_error);
                } else {
                    emptyViewHotler.ivTrip.setImageResource(R.drawable.ic_oneday_null);
                }
                break;
            case 6:
                final EventTrafficViewHolder eventTrafficViewHolder = (EventTrafficViewHolder) holder;
                // The payload must be a PoiTrafficType; its getters ending in 2 supply the label
                // and the icon.
                final PoiTrafficType poiTrafficType = (PoiTrafficType) items.get(i).getObjData();
                if (poiTrafficType != null) {
                    eventTrafficViewHolder.tvEventTraffic.setText(poiTrafficType.getTrafficTypeStr2());
                    eventTrafficViewHolder.ivEventTraffic.setImageResource(poiTrafficType.getTrafficPicResId2());
                    eventTrafficViewHolder.llPoiTraffic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            notifyItemClick(i, view, poiTrafficType);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Removes only positions 1 to getItemCount() - 1; position 0 and out-of-range values are
     * ignored. Example: with 5 items, positions 1 to 4 are removed, but 0 and 5 are not.
     */
    @Override
    public void onItemDismiss(int position) {
        if (position < this.getItemCount() && position > 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Swaps exactly the two given entries instead of shifting the rows between them: moving 1 to 3
     * in [a,b,c,d] gives [a,d,c,b]. Positions out of range throw IndexOutOfBoundsException from
     * Collections.swap. lastPosition is left unchanged, and the method always returns true.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Holder for the single empty-state row; ButterKnife.bind finds the matching ViewBinding
     * class, which fills ivTrip.
     */
    class EmptyViewHotler extends RecyclerView.ViewHolder {
        @BindView(R.id.ivTrip)
        ImageView ivTrip;
        public EmptyViewHotler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Counts every entry, including the lone empty-state item left by showEmptyState.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the item's own type number; an empty list or a null entry yields 4, the note type.
     */
    @Override
    public int getItemViewType(int position) {
        ItemObjBean itemObjBean;
        if (CollectionUtils.isNotEmpty(items)) {
            itemObjBean = items.get(position);
            if (itemObjBean != null) {
            return itemObjBean.getObjType();
            }
        }
        return 4;
    }

    /**
     * Event row holder; as an ItemTouchViewHolder it tints its background while dragged and
     * restores it afterwards.
     */
    class EventViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        @BindView(R.id.tvStr1)
        LanTingXiHeiTextView tvStr1;
        @BindView(R.id.tvStr2)
        LanTingXiHeiTextView tvStr2;
        @BindView(R.id.tvStr3)
        LanTingXiHeiTextView tvStr3;
        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.ivPoiPhoto)
        SimpleDraweeView ivPoiPhoto;
        @BindView(R.id.rlPoi)
        RelativeLayout rlPoi;
        @BindView(R.id.ivPoiTraffic)
        ImageView ivEventTraffic;
        @BindView(R.id.ivTag)
        ImageView ivTag;
        @BindView(R.id.tvPoiTraffic)
        TextView tvEventTraffic;
        @BindView(R.id.llPoiTraffic)
        LinearLayout llPoiTraffic;
        @BindView(R.id.rlMain)
        View rlMain;
        @BindView(R.id.flPhoto)
        View flPhoto;
        @BindView(R.id.ivHotelDeal)
        ImageView ivHoteldeal;
        @BindView(R.id.llPrice)
        LinearLayout llPrice;
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        public EventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Below Lollipop (API 21) the row gets a plain white background from the com.ixletro R
            // class.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                rlMain.setBackgroundColor(rlMain.getContext().getResources().getColor(com.ixletro.R.color.white));
            }
        }

        @Override
        public void onItemSelected() {
            // white_7f marks the row while it is selected for dragging.
            rlMain.setBackgroundColor(rlMain.getContext().getResources().getColor(R.color.white_7f));
        }

        @Override
        public void onItemClear() {
            // Restores the same white that the constructor sets below Lollipop.
            rlMain.setBackgroundColor(rlMain.getContext().getResources().getColor(com.ixletro.R.color.white));
        }
    }

    /**
     * Holder for type 4 note rows: text, photo strip and a spacer shown only on the last row.
     */
    class NoteViewHotler extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStr1)
        LanTingXiHeiTextView tvNote;
        @BindView(R.id.bottomSpace)
        View bottomSpace;
        @BindView(R.id.rlNoteMain)
        View rlNoteMain;
        @BindView(R.id.spv)
        ShowPhotoView spv;

        public NoteViewHotler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                rlNoteMain.setBackgroundColor(rlNoteMain.getContext().getResources().getColor(com.ixletro.R.color.white));
            }
        }
    }

    /**
     * Note-title holder; onBindViewHolder leaves its text as inflated.
     */
    class NoteTitleViewHotler extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStr1)
        LanTingXiHeiTextView tvNote;

        public NoteTitleViewHotler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 6 rows, a traffic entry that stands as its own row.
     */
    class EventTrafficViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPoiTraffic)
        ImageView ivEventTraffic;
        @BindView(R.id.tvPoiTraffic)
        TextView tvEventTraffic;
        @BindView(R.id.llPoiTraffic)
        LinearLayout llPoiTraffic;
        @BindView(R.id.rlMain)
        View rlMain;

        public EventTrafficViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Collects the payloads of event and note items, types 1 and 4, in list order and skips every
     * other type; a null payload is added as null. Example: items typed [1,6,1,4] give three
     * entries.
     */
    public List<EventInfo> getEventInfos() {
        List<EventInfo> eventInfos = new ArrayList<>();
        EventInfo eventInfo;
        ItemObjBean itemObjBean;
        for (int i = 0; i < items.size(); i++) {
            itemObjBean = items.get(i);
            if (itemObjBean.getObjType() == 1 || itemObjBean.getObjType() == 4) {
                eventInfo = (EventInfo) itemObjBean.getObjData();
                eventInfos.add(eventInfo);
            }
        }
        return eventInfos;
    }

    /**
     * Returns the payload at position cast to EventInfo, or null when the payload is null. The
     * position must be in range and hold an EventInfo, so type 5 or 6 items fail the cast.
     */
    public EventInfo getEventInfo(int position) {
        EventInfo eventInfo = null;
        ItemObjBean itemObjBean = items.get(position);
        if (itemObjBean.getObjData() != null) {
            eventInfo = (EventInfo) itemObjBean.getObjData();
        }
        return eventInfo;
    }

    /**
     * Holder for type 2 rows; below Lollipop it gets a rounded-corner selector background.
     */
    class NoHotelViewHotler extends RecyclerView.ViewHolder {
        @BindView(R.id.rlNoHotelMain)
        View rlNoHotelMain;
        @BindView(R.id.ivHotelDeal)
        ImageView ivHotelDeal;

        public NoHotelViewHotler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                rlNoHotelMain.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            }
        }
    }

    /**
     * Single exit for item taps; while itemClickListener is null, every tap is a no-op.
     */
    protected void notifyItemClick(int position, View view, Object object) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, view, object);
        }
    }
}
