/*
 * Feeds a RecyclerView that shows one POI detail page as a flat list of typed rows. setPoiData
 * rebuilds the rows from a PlanPoi in a fixed order: a base info row, then an own-comment row and
 * a comment block unless the POI is custom or lastminute, then deal rows, then nearby-station and
 * food rows paired two per row, then spacer rows. Each row is an ItemObjBean pairing a payload
 * with an ITEM_TYPE constant. getItemViewType returns that constant, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the payload back by type. State cached in setPoiData
 * is read later during binding, and every click is passed through dispatchItemClick to the public
 * listener along with a payload or tag object.
 */
package com.torbelio.android.plan.adapter.commom;

import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.bean.Comment;
import com.torbelio.android.plan.bean.DealDetail;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.PlanPoi;
import com.torbelio.android.plan.bean.PoiDetail;
import com.torbelio.android.plan.bean.PoiDetailNext;
import com.torbelio.android.plan.httptask.request.MapRequest;
import com.torbelio.android.plan.util.CommonUtils;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.ExpandableTextView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.uploadphoto.ShowPhotoView;
import com.torbelio.android.plan.view.uploadphoto.UploadPhotoView;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Most holders are inner, non-static classes so their listeners can call this adapter's
 * dispatchItemClick. The deal and spacer holders are static because they need no adapter access.
 */
public final class PoiDetailRcyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row model in display order. Positions handed to listeners index into this list, and
     * setPoiData replaces its whole contents.
     */
    private List<ItemObjBean> items = new ArrayList<>();
    /**
     * Receives every click from every row. It may be null, in which case dispatchItemClick drops
     * clicks silently.
     */
    public ItemClickListener2 clickListener;
    /**
     * Receives rating changes from the empty-panel rating bar in the own-comment row. When null,
     * those changes are ignored.
     */
    public RatingChangeListener ratingListener;
    /**
     * Copied from setPoiData. Any value other than 0 hides the remark block in the base row.
     */
    private int                   sourceType       = 0;
    /**
     * A snapshot of login state taken when setPoiData runs. A login change afterwards shows up
     * only after setPoiData is called again.
     */
    private boolean               loggedIn         = false;
    /**
     * True for custom POIs or lastminute details. It hides both own-comment panels and drops the
     * comment rows from the list.
     */
    private boolean               customOrLastMinute = false;
    /**
     * Shown in the comment title row, concatenated as a double.
     */
    private double grade = 0d;
    /**
     * Shown in the comment title row. It also decides whether the own-comment row's empty-list
     * view is visible.
     */
    private int commentCount = 0;
    /**
     * The row type ids, which both switches key on. They must stay distinct. A type with no case
     * in onCreateViewHolder yields a null holder, and ITEM_TYPE_SPACE doubles as the fallback type
     * in getItemViewType.
     */
    private static final int ITEM_TYPE_BASE        = 1;
    private static final int ITEM_TYPE_COMMENT     = 2;
    private static final int ITEM_TYPE_COMMENT_TITLE  = 3;
    private static final int ITEM_TYPE_COMMENT_ITEM   = 4;
    private static final int ITEM_TYPE_COMMENT_MORE     = 5;
    private static final int ITEM_TYPE_DEAL_TITLE  = 6;
    private static final int ITEM_TYPE_DEAL_ITEM   = 7;
    private static final int ITEM_TYPE_NEXT_STATION = 8;
    private static final int ITEM_TYPE_NEXT_STATION_ITEM = 9;
    private static final int ITEM_TYPE_NEXT_FOOD = 10;
    private static final int ITEM_TYPE_NEXT_FOOD_ITEM = 11;
    private static final int ITEM_TYPE_SPACE = 12;

    /**
     * Rebuilds the entire row list for one POI. poi and getPoiDetail() are dereferenced without
     * checks, so neither may be null. This method does not call any notify method itself, so the
     * view refreshes only when the caller notifies the adapter. Example: a normal POI with 3
     * comments, 1 deal, 3 stations and no foods yields BASE, COMMENT, COMMENT_TITLE, three
     * COMMENT_ITEM, COMMENT_MORE, DEAL_TITLE, DEAL_ITEM, NEXT_STATION, two station pair rows and
     * two SPACE rows, 14 rows in all.
     */
    public final void setPoiData(PlanPoi poi,int sourceType) {
        // Allocates a new list when the current one is empty, and otherwise clears it in place.
        // Either way the old rows are gone before the new ones are added.
        if (CollectionUtils.isEmpty(items)) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        this.sourceType = sourceType;
        // The base row is always at position 0, and its payload is the whole PlanPoi.
        items.add(new ItemObjBean(poi, ITEM_TYPE_BASE));
        grade = poi.getPoiDetail().getGrade();
        commentCount = poi.getPoiDetail().getCommentcounts();
        // Read once here. onBindViewHolder uses this cached value, not the live user state.
        loggedIn = QyerApplication.getUserManager().getUser().isLogin();
        customOrLastMinute = poi.isCustomPoi()||poi.getPoiDetail().isLastminute();
        Comment myComment = poi.getPoiDetail().getScore();
        // This has the same value as customOrLastMinute, because isLastminute is already part of
        // that flag. When true, neither the own-comment row nor any comment rows are added.
        boolean hideComments = customOrLastMinute || poi.getPoiDetail().isLastminute();
        List<Comment> comments = poi.getPoiDetail().getComments();
        if(!hideComments) {
            // The own-comment row is added whether or not a comment exists. A null payload makes
            // the binder show the empty panel instead of the filled one.
            if (myComment == null) {
                items.add(new ItemObjBean(null, ITEM_TYPE_COMMENT));
            } else {
                items.add(new ItemObjBean(myComment, ITEM_TYPE_COMMENT));
            }
            addComments(comments);
        }
        // Deal and next-place rows are added regardless of the custom or lastminute flags.
        addDeals(poi.getPoiDetail().discounts);
        addNextItems(poi.getPoiDetail().getStations(),poi.getPoiDetail().getFoodpoilist());
        // addNextItems has already appended a spacer, so the list always ends with two spacer
        // rows.
        items.add(new ItemObjBean(null,ITEM_TYPE_SPACE));
    }

    /**
     * Adds a title row, then one row per comment; all of them are listed, not only the first few.
     * A load-more row follows only when there are more than two comments. With exactly 2 comments
     * there is no footer; with 3, the footer comes after the third comment.
     */
    private void addComments(List<Comment> commentList) {
        if (CollectionUtils.isNotEmpty(commentList)) {
            items.add(new ItemObjBean(null, ITEM_TYPE_COMMENT_TITLE));
            for (Comment comment : commentList) {
                items.add(new ItemObjBean(comment, ITEM_TYPE_COMMENT_ITEM));
            }
            if (CollectionUtils.size(commentList) > 2) {
                items.add(new ItemObjBean(null, ITEM_TYPE_COMMENT_MORE));
            }
        }
    }

    /**
     * Adds a title row plus one row per deal. Nothing is added for a null or empty list.
     */
    private void addDeals(List<DealDetail> discounts) {
        if (CollectionUtils.isNotEmpty(discounts)) {
            items.add(new ItemObjBean(null, ITEM_TYPE_DEAL_TITLE));
            for (DealDetail dealDetail : discounts) {
                items.add(new ItemObjBean(dealDetail, ITEM_TYPE_DEAL_ITEM));
            }
        }
    }

    // Stations and foods are shown two per row
    private void addNextItems(List<PoiDetailNext> stations,List<PoiDetailNext> foods){
        // Pairing trace for 5 stations. At i=0 a new list gets s0, no row yet. At i=1, s1 makes
        // the size 2, so row [s0,s1] is added. At i=2 a new list gets s2; at i=3 row [s2,s3] is
        // added. At i=4 a new list gets s4, and since it is the last index row [s4] is added. That
        // gives 3 rows.
        if(CollectionUtils.isNotEmpty(stations)){
            items.add(new ItemObjBean(null,ITEM_TYPE_NEXT_STATION));
            // The initial list is replaced at i=0 before first use. A fresh list at every even
            // index means rows already added are never mutated later.
            List<PoiDetailNext> twoList = new ArrayList<>();
            for(int i=0;i<stations.size();i++){
                if (i % 2 == 0) {
                    twoList = new ArrayList<>();
                }
                twoList.add(stations.get(i));
                // Only a full pair, or a single leftover at the last index, becomes a row. Each
                // pair list therefore holds 1 or 2 entries.
                if(twoList.size()>1) {
                    items.add(new ItemObjBean(twoList, ITEM_TYPE_NEXT_STATION_ITEM));
                }else if(i==stations.size()-1){
                    items.add(new ItemObjBean(twoList, ITEM_TYPE_NEXT_STATION_ITEM));
                }
            }
        }
        // The food block uses the same pairing but has its own title type and row type.
        if(CollectionUtils.isNotEmpty(foods)){
            items.add(new ItemObjBean(null,ITEM_TYPE_NEXT_FOOD));
            List<PoiDetailNext> twoList = new ArrayList<>();
            for(int i=0;i<foods.size();i++){
                if (i % 2 == 0) {
                    twoList = new ArrayList<>();
                }
                twoList.add(foods.get(i));
                if(twoList.size()>1) {
                    items.add(new ItemObjBean(twoList, ITEM_TYPE_NEXT_FOOD_ITEM));
                }else if(i==foods.size()-1){
                    items.add(new ItemObjBean(twoList, ITEM_TYPE_NEXT_FOOD_ITEM));
                }
            }
        }
        // This spacer is added even when both lists are empty or null.
        items.add(new ItemObjBean(null,ITEM_TYPE_SPACE));
    }

    /**
     * Maps a view type to a holder and its layout. All four title types share item_poi_base_title
     * and ViewHolderNextTitle, and station and food pairs share item_poi_base_next. Any type
     * without a case returns null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM_TYPE_BASE:
                // Passing parent with attachToRoot false lets the inflater apply the parent's
                // layout params while leaving the attaching to RecyclerView.
                viewHolder = new ViewHolderBase(inflater.inflate(R.layout.view_head_poi_detail_base, parent, false));
                break;
            case ITEM_TYPE_COMMENT:
                viewHolder = new ViewHolderCommentMine(inflater.inflate(R.layout.view_head_poi_detail_comment, parent, false));
                break;
            case ITEM_TYPE_COMMENT_TITLE:
                viewHolder = new ViewHolderNextTitle(inflater.inflate(R.layout.item_poi_base_title, parent, false));
                break;
            case ITEM_TYPE_COMMENT_ITEM:
                viewHolder = new ViewHolderCommentItem(inflater.inflate(R.layout.listview_item_poi_comment, parent, false));
                break;
            case ITEM_TYPE_COMMENT_MORE:
                viewHolder = new ViewHolderCommentMore(inflater.inflate(R.layout.view_footer_poi_detail_loadmore, parent, false));
                break;
            case ITEM_TYPE_DEAL_TITLE:
                viewHolder = new ViewHolderNextTitle(inflater.inflate(R.layout.item_poi_base_title, parent, false));
                break;
            case ITEM_TYPE_DEAL_ITEM:
                viewHolder = new ViewHolderDealItem(inflater.inflate(R.layout.listitem_poi_detail_deal, parent, false));
                break;
            case ITEM_TYPE_NEXT_STATION:
                viewHolder = new ViewHolderNextTitle(inflater.inflate(R.layout.item_poi_base_title, parent, false));
                break;
            case ITEM_TYPE_NEXT_STATION_ITEM:
                viewHolder = new ViewHolderNext(inflater.inflate(R.layout.item_poi_base_next, parent, false));
                break;
            case ITEM_TYPE_NEXT_FOOD:
                viewHolder = new ViewHolderNextTitle(inflater.inflate(R.layout.item_poi_base_title, parent, false));
                break;
            case ITEM_TYPE_NEXT_FOOD_ITEM:
                viewHolder = new ViewHolderNext(inflater.inflate(R.layout.item_poi_base_next, parent, false));
                break;
            case ITEM_TYPE_SPACE:
                // The spacer view is built in code by ViewUtils.createSpaceView rather than
                // inflated, and its holder is never bound.
                viewHolder = new SpaceViewHolder(ViewUtils.createSpaceView(56));
                break;
        }
        return viewHolder;
    }

    /**
     * Switches on the holder's type, which matches the row at position because RecyclerView
     * creates and reuses holders per view type. Spacer rows have no case and are left as they are.
     * Listeners set here capture the position and payload of this particular bind.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_BASE:
                ViewHolderBase viewHolderBase = (ViewHolderBase) holder;
                // The PlanPoi stored at position 0 by setPoiData.
                final PlanPoi planPoi = (PlanPoi) getItem(position).getObjData();
                if(planPoi != null){
                    // Uses the same test as customOrLastMinute. The error-report row is hidden for
                    // custom and lastminute POIs.
                    if(planPoi.isCustomPoi()||planPoi.getPoiDetail().isLastminute()){
                        ViewUtils.goneView(viewHolderBase.rlErrorUpdate);
                    }else {
                        ViewUtils.showView(viewHolderBase.rlErrorUpdate);
                    }
                    // With a remark present, each remark part is shown only when its value differs
                    // from the placeholder that means unset.
                    if(planPoi.isHaveRemark()) {
                        ViewUtils.goneView(viewHolderBase.tvAddRemark);
                        // A time equal to the "not selected" string means unset. The time row is
                        // hidden only when both start and end are unset; otherwise both are shown
                        // joined by a fixed separator.
                        if (planPoi.getStartTimeStr().equals(ResourceUtil.getString(R.string.txt_no_selected)) && planPoi.getEndTimeStr().equals(ResourceUtil.getString(R.string.txt_no_selected))) {
                            ViewUtils.goneView(viewHolderBase.llRemarkTime);
                        } else {
                            ViewUtils.showView(viewHolderBase.llRemarkTime);
                            viewHolderBase.tvRemarkTime.setText(planPoi.getStartTimeStr() + " \u2014\u2014 " + planPoi.getEndTimeStr());
                        }
                        // Spend is compared as the literal text "0.00", so any other form of zero
                        // still shows the row. Example: currency X, spend "10.00", count 3 and
                        // total "30.00" give "X  10.00 x 3 = X  30.00".
                        if (planPoi.getSpend().equals("0.00")) {
                            ViewUtils.goneView(viewHolderBase.llSpend);
                        } else {
                            ViewUtils.showView(viewHolderBase.llSpend);
                            viewHolderBase.tvSpend.setText(planPoi.getCurrencyStr() + "  " + planPoi.getSpend() + " x " + planPoi.getCounts() + " = " + planPoi.getCurrencyStr() + "  " + planPoi.getTotal());
                        }
                        // A note equal to the "please input" prompt text counts as no note.
                        if (planPoi.getNoteStr().equals(ResourceUtil.getString(R.string.txt_please_input))) {
                            ViewUtils.goneView(viewHolderBase.rlNote);
                        } else {
                            ViewUtils.showView(viewHolderBase.rlNote);
                            viewHolderBase.tvNote.setText(planPoi.getNoteStr());
                        }
                        if (CollectionUtils.isEmpty(planPoi.getPiclist())) {
                            ViewUtils.goneView(viewHolderBase.spv);
                        } else {
                            ViewUtils.showView(viewHolderBase.spv);
                            viewHolderBase.spv.setPhotoUris(planPoi.getPiclistByBig());
                        }
                    }else{
                        ViewUtils.goneView(viewHolderBase.llRemarkTime);
                        ViewUtils.goneView(viewHolderBase.llSpend);
                        ViewUtils.goneView(viewHolderBase.rlNote);
                        ViewUtils.goneView(viewHolderBase.spv);
                        ViewUtils.showView(viewHolderBase.tvAddRemark);
                    }
                    // Been-to count, tickets, arrival, site, category and phone hide their rows
                    // when they equal the "no title" placeholder. Play time, open time,
                    // introduction and tips hide theirs on empty strings instead. The equals calls
                    // require these getters to return non-null.
                    if (planPoi.getPoiDetail().getBeentocountsStr().equals(ResourceUtil.getString(R.string.txt_no_title))) {
                        ViewUtils.goneView(viewHolderBase.llGone);
                    } else {
                        ViewUtils.showView(viewHolderBase.llGone);
                        viewHolderBase.tvGoneNum.setText(planPoi.getPoiDetail().getBeentocountsStr());
                    }
                    if (StringUtils.isEmpty(planPoi.getPoiDetail().getPlayTimeStr())) {
                        ViewUtils.goneView(viewHolderBase.llPlayTime);
                    } else {
                        ViewUtils.showView(viewHolderBase.llPlayTime);
                        viewHolderBase.tvPlayTime.setText(planPoi.getPoiDetail().getPlayTimeStr());
                    }
                    // With no address, custom and lastminute POIs still show the row with
                    // coordinates, or with a hint when the coordinates are zero. Other POIs hide
                    // the row.
                    if(StringUtils.isEmpty(planPoi.getAddress())){
                        if (planPoi.isCustomPoi()||planPoi.getPoiDetail().isLastminute()) {
                            ViewUtils.showView(viewHolderBase.rlAddress);
                            if(planPoi.isZero()){
                                viewHolderBase.tvAddress.setText(R.string.hint_custom_latlng);
                            }else {
                                viewHolderBase.tvAddress.setText(planPoi.getLatLngStr());
                            }
                        }else{
                            ViewUtils.goneView(viewHolderBase.rlAddress);
                        }
                    }else{
                        ViewUtils.showView(viewHolderBase.rlAddress);
                        viewHolderBase.tvAddress.setText(planPoi.getAddress());
                    }
                    if (planPoi.getPoiDetail().getPrice().equals(ResourceUtil.getString(R.string.txt_no_title))) {
                        ViewUtils.goneView(viewHolderBase.rlTickets);
                    } else {
                        ViewUtils.showView(viewHolderBase.rlTickets);
                        viewHolderBase.tvTickets.setText(planPoi.getPoiDetail().getPrice());
                    }
                    if (StringUtils.isEmpty(planPoi.getPoiDetail().getOpentime())) {
                        ViewUtils.goneView(viewHolderBase.rlOpenTime);
                    } else {
                        ViewUtils.showView(viewHolderBase.rlOpenTime);
                        viewHolderBase.tvOpenTime.setText(planPoi.getPoiDetail().getOpentime());
                    }
                    if (planPoi.getPoiDetail().getWayto().equals(ResourceUtil.getString(R.string.txt_no_title))) {
                        ViewUtils.goneView(viewHolderBase.rlArrive);
                    } else {
                        ViewUtils.showView(viewHolderBase.rlArrive);
                        viewHolderBase.tvArrive.setText(planPoi.getPoiDetail().getWayto());
                    }
                    if (planPoi.getPoiDetail().getSite().equals(ResourceUtil.getString(R.string.txt_no_title))) {
                        ViewUtils.goneView(viewHolderBase.rlNetUrl);
                    } else {
                        ViewUtils.showView(viewHolderBase.rlNetUrl);
                        viewHolderBase.tvNetUrl.setText(planPoi.getPoiDetail().getSite());
                    }
                    if (planPoi.getPoiDetail().getCatenameStr().equals(ResourceUtil.getString(R.string.txt_no_title))) {
                        ViewUtils.goneView(viewHolderBase.rlCategory);
                    } else {
                        ViewUtils.showView(viewHolderBase.rlCategory);
                        viewHolderBase.tvCategory.setText(planPoi.getPoiDetail().getCatenameStr());
                    }
                    if (planPoi.getPoiDetail().getPhone().equals(ResourceUtil.getString(R.string.txt_no_title))) {
                        ViewUtils.goneView(viewHolderBase.rlPhone);
                    } else {
                        ViewUtils.showView(viewHolderBase.rlPhone);
                        viewHolderBase.tvPhone.setText(planPoi.getPoiDetail().getPhone());
                    }
                    // The map row needs non-zero coordinates. Its image URL is built by MapRequest
                    // from the category id and the lat/lng.
                    if(planPoi.isZero()){
                        ViewUtils.goneView(viewHolderBase.rlMaphaveLatLng);
                    }else {
                        ViewUtils.showView(viewHolderBase.rlMaphaveLatLng);
                        String url = MapRequest.staticMapUrlByType(15, 800, 360, planPoi.getPoiDetail().getCategory_id(), planPoi.getLat(), planPoi.getLng());
                        viewHolderBase.ivMap.setImageURI(Uri.parse(url));
                    }
                    // The introduction title and text are set together, and only when the
                    // introduction is non-empty.
                    if (StringUtils.isEmpty(planPoi.getPoiDetail().getIntroduction())) {
                        ViewUtils.goneView(viewHolderBase.llPoiIntroduction);
                    } else {
                        ViewUtils.showView(viewHolderBase.llPoiIntroduction);
                        viewHolderBase.tvPoiIntroductionTitle.setText(planPoi.getPoiDetail().getIntrTitle());
                        viewHolderBase.expand_text_view.setText(planPoi.getPoiDetail().getIntroduction());
                    }

                    // Lastminute POIs always hide llPoiTips and show the tips in tvDealTipsContent
                    // instead. Other POIs use llPoiTips and leave tvDealTipsContent's visibility
                    // untouched.
                    if(planPoi.getPoiDetail().isLastminute()){
                        ViewUtils.goneView(viewHolderBase.llPoiTips);
                        if(TextUtils.isEmpty(planPoi.getPoiDetail().getTips())){
                            ViewUtils.goneView(viewHolderBase.tvDealTipsContent);
                        }else {
                            ViewUtils.showView(viewHolderBase.tvDealTipsContent);
                            viewHolderBase.tvDealTipsContent.setText(planPoi.getPoiDetail().getTips());
                        }
                    }else {
                        if(StringUtils.isEmpty(planPoi.getPoiDetail().getTips())){
                            ViewUtils.goneView(viewHolderBase.llPoiTips);
                        }else {
                            ViewUtils.showView(viewHolderBase.llPoiTips);
                            viewHolderBase.tvTipsContent.setText(planPoi.getPoiDetail().getTips());
                        }
                    }
                    // Any non-zero source type hides the whole remark block, including the
                    // add-remark prompt.
                    if(sourceType != 0){
                        ViewUtils.goneView(viewHolderBase.llRemark);
                    }
                }
                break;
            case ITEM_TYPE_COMMENT:
                // Its payload is the comment set in setPoiData, or null when the user has none.
                final ViewHolderCommentMine viewHolderCommentMine = (ViewHolderCommentMine) holder;
                final Comment myComment = (Comment) getItem(position).getObjData();
                viewHolderCommentMine.mUserCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives this bind's comment, which may be null, as its
                        // object.
                        dispatchItemClick(position, v, myComment);
                    }
                });

                viewHolderCommentMine.mEmptyCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the empty panel passes the empty rating bar as the view and
                        // null as the object.
                        dispatchItemClick(position, viewHolderCommentMine.mEmptyRating, null);
                    }
                });
                viewHolderCommentMine.mEmptyRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The rating is forwarded without the fromUser flag.
                        if (ratingListener != null) {
                            ratingListener.onRatingChanged(rating);
                        }
                    }
                });

                viewHolderCommentMine.mUserPhoto.setOnItemClickListener(new UploadPhotoView.OnPhotoActionListener() {
                    @Override
                    public void onAddPhotoClick() {

                    }

                    @Override
                    public void onPhotoClick(List<String> paths, int position) {
                        // Here position is the photo index supplied by the photo view, which
                        // shadows the adapter position. The listener receives the photo paths as
                        // its object.
                        dispatchItemClick(position, viewHolderCommentMine.mUserPhoto, paths);
                    }
                });

                // Reset on every bind, so a reused holder does not keep a rating picked earlier.
                viewHolderCommentMine.mEmptyRating.setRating(0);
                // For custom or lastminute POIs both panels are hidden. The empty view shown here
                // is then overridden by the commentCount check below.
                if (customOrLastMinute) {
                    ViewUtils.goneView(viewHolderCommentMine.mEmptyCommentView);
                    ViewUtils.goneView(viewHolderCommentMine.mUserCommentView);
                    ViewUtils.showView(viewHolderCommentMine.mLlEmptyView);
                } else {
                    // The filled panel needs a logged-in user, a comment, and a non-empty comment
                    // id. A comment object without an id is treated as no comment.
                    if (loggedIn && myComment != null && StringUtils.isNotEmpty(myComment.getId())) {
                        viewHolderCommentMine.mUserRating.setRating(myComment.getStar());
                        viewHolderCommentMine.mUserAvatar.setImageURI(myComment.getUsericonUri());
                        viewHolderCommentMine.mUserName.setText(myComment.getUsername());
                        viewHolderCommentMine.mUserComment.setText(myComment.getContent());
                        if (CollectionUtils.isEmpty(myComment.getPiclist())) {
                            ViewUtils.goneView(viewHolderCommentMine.mUserPhoto);
                        } else {
                            ViewUtils.showView(viewHolderCommentMine.mUserPhoto);
                            viewHolderCommentMine.mUserPhoto.setPhotoUris(myComment.getPicUrl());
                        }
                        viewHolderCommentMine.mUserCommentDate.setText(DateUtil.formatDate("yyyy/MM/dd  HH:mm:ss", myComment.getDatetime()));
                        ViewUtils.goneView(viewHolderCommentMine.mEmptyCommentView);
                        ViewUtils.showView(viewHolderCommentMine.mUserCommentView);
                    } else {
                        ViewUtils.showView(viewHolderCommentMine.mEmptyCommentView);
                        ViewUtils.goneView(viewHolderCommentMine.mUserCommentView);
                    }
                }
                // This runs last, so the empty-list view's visibility depends only on
                // commentCount. Any count above 0 hides it.
                if (commentCount>0) {
                    ViewUtils.goneView(viewHolderCommentMine.mLlEmptyView);
                }else {
                    ViewUtils.showView(viewHolderCommentMine.mLlEmptyView);
                }
                break;
            case ITEM_TYPE_COMMENT_TITLE:
                ViewHolderNextTitle viewHolderCommentTitle = (ViewHolderNextTitle)holder;
                ViewUtils.showView(viewHolderCommentTitle.viewEmpty2);
                // Example: grade 4.0 and 12 comments give "4.0" plus the grade label, a space,
                // then "12" plus the comment label. A double always prints with a decimal point.
                viewHolderCommentTitle.tvNextTitle.setText(grade+ResourceUtil.getString(R.string.txt_grade)+" "+commentCount+ResourceUtil.getString(R.string.txt_comment));
                viewHolderCommentTitle.ivNextIcon.setImageResource(R.drawable.ic_poi_details_comment);
                break;
            case ITEM_TYPE_COMMENT_ITEM:
                final ViewHolderCommentItem viewHolderCommentItem = (ViewHolderCommentItem) holder;
                // Each comment row holds one Comment from the list passed to addComments.
                final Comment comment = (Comment) getItem(position).getObjData();
                if (comment != null) {
                    viewHolderCommentItem.spv.setOnItemClickListener(new UploadPhotoView.OnPhotoActionListener() {
                        @Override
                        public void onAddPhotoClick() {

                        }

                        @Override
                        public void onPhotoClick(List<String> paths, int position) {
                            // The photo view supplies the index, and the large-image URLs are
                            // passed on, while the row itself shows thumbnails.
                            dispatchItemClick(position, viewHolderCommentItem.spv, comment.getPicUrlByBig());
                        }
                    });
                    viewHolderCommentItem.mAivUserHead.setImageURI(comment.getUser().getAvatarUri());
                    viewHolderCommentItem.tvContext.setText(comment.getComment());
                    viewHolderCommentItem.tvUserName.setText(comment.getUser().getUserName());
                    viewHolderCommentItem.tvDateTime.setText(DateUtil.formatDate("yyyy/MM/dd  HH:mm:ss", comment.getDatetime()));
                    // A star value of 0 means no rating, and the label is hidden. Any other value
                    // is turned into a rank name by CommonUtils.getRankName.
                    if (comment.getStar() != 0) {
                        ViewUtils.showView(viewHolderCommentItem.tvStar);
                        viewHolderCommentItem.tvStar.setText(CommonUtils.getRankName(comment.getStar()));
                    } else {
                        ViewUtils.goneView(viewHolderCommentItem.tvStar);
                    }
                    if (CollectionUtils.isEmpty(comment.getPiclist())) {
                        ViewUtils.goneView(viewHolderCommentItem.spv);
                    } else {
                        ViewUtils.showView(viewHolderCommentItem.spv);
                        viewHolderCommentItem.spv.setPhotoUris(comment.getPicUrlByThumbnail());
                    }
                }
                break;
            case ITEM_TYPE_COMMENT_MORE:
                final ViewHolderCommentMore viewHolderCommentMore = (ViewHolderCommentMore) holder;
                viewHolderCommentMore.mLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives this fixed string as its object, marking the
                        // load-more click.
                        dispatchItemClick(position, v, "TYPE_CLICK_MORE_COMMINT");
                    }
                });
                break;
            case ITEM_TYPE_DEAL_TITLE:
                ViewHolderNextTitle viewHolderDealTitle = (ViewHolderNextTitle)holder;
                ViewUtils.showView(viewHolderDealTitle.viewEmpty2);
                viewHolderDealTitle.tvNextTitle.setText(R.string.txt_deal);
                viewHolderDealTitle.ivNextIcon.setImageResource(R.drawable.ic_poi_details_discount);
                break;
            case ITEM_TYPE_DEAL_ITEM:
                ViewHolderDealItem viewHolderDealItem = (ViewHolderDealItem)holder;
                final DealDetail dealDetail = (DealDetail) getItem(position).getObjData();
                if(dealDetail!=null){
                    viewHolderDealItem.ivPic.setImageURI(dealDetail.getPicUri());
                    viewHolderDealItem.tvTitle.setText(dealDetail.getTitle());
                    // Shows the view count followed by a suffix string.
                    viewHolderDealItem.tvViews.setText(dealDetail.getViews()+ResourceUtil.getString(R.string.txt_suffix_view));
                    // Both prices get the same fixed leading character. The list price is then
                    // struck through below.
                    viewHolderDealItem.tvBuyPrice.setText("\uffe5" + dealDetail.getBuy_price());
                    viewHolderDealItem.tvListPrice.setText("\uffe5" + dealDetail.getList_price());
                    // getPaint returns the TextView's own paint, so the strike-through flag stays
                    // on the view across rebinds.
                    TextPaint paint = viewHolderDealItem.tvListPrice.getPaint();
                    // Strike-through is added to the existing paint flags.
                    paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolderDealItem.viewClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click anywhere on the row root passes the DealDetail as the
                            // object.
                            dispatchItemClick(position, v, dealDetail);
                        }
                    });
                }
                break;
            case ITEM_TYPE_NEXT_STATION:
                ViewHolderNextTitle viewHolderStationTitle = (ViewHolderNextTitle)holder;
                viewHolderStationTitle.tvNextTitle.setText(R.string.txt_next_station);
                viewHolderStationTitle.ivNextIcon.setImageResource(R.drawable.ic_poi_details_next);
                // The station header hides viewEmpty2, while the comment, deal and food headers
                // show it. Each header type sets it explicitly because holders are reused within a
                // type.
                ViewUtils.goneView(viewHolderStationTitle.viewEmpty2);
                break;
            case ITEM_TYPE_NEXT_STATION_ITEM:
                // Station and food pair rows share bindNextItem, since both payloads are pair
                // lists built by addNextItems.
                bindNextItem((ViewHolderNext)holder,position);
                break;
            case ITEM_TYPE_NEXT_FOOD:
                ViewHolderNextTitle viewHolderFoodTitle = (ViewHolderNextTitle)holder;
                ViewUtils.showView(viewHolderFoodTitle.viewEmpty2);
                viewHolderFoodTitle.tvNextTitle.setText(R.string.txt_food);
                viewHolderFoodTitle.ivNextIcon.setImageResource(R.drawable.ic_poi_details_food);
                break;
            case ITEM_TYPE_NEXT_FOOD_ITEM:
                bindNextItem((ViewHolderNext)holder,position);
                break;
        }
    }

    /**
     * The payload is a pair list from addNextItems holding 1 or 2 entries. The cast to ArrayList
     * matches what addNextItems stores.
     */
    private void bindNextItem(ViewHolderNext nextItem, int position){
        @SuppressWarnings("unchecked")
        ArrayList<PoiDetailNext> list = (ArrayList) getItem(position).getObjData();
        if(list!=null&&nextItem!=null){
            // A size of 2 fills both cells, and an odd size fills only the left one. A size of 0,
            // which addNextItems never produces, hides both cells.
            if(list.size()%2==0){
                nextItem.vBottom.setVisibility(View.GONE);
                // toPoiDetail may return null, in which case the left cell's fields are not set.
                final PoiDetail poiLeft = list.get(0).toPoiDetail();
                if(poiLeft!=null){
                    nextItem.ivLeft.setImageURI(poiLeft.getPicUri());
                    // Percent text is preferred, and the distance text is used when percent is
                    // empty.
                    if(StringUtils.isNotEmpty(poiLeft.getPercent())) {
                        nextItem.tvPoiGoingLeft.setText(poiLeft.getPercent());
                    }else{
                        nextItem.tvPoiGoingLeft.setText(poiLeft.getDistanceStr());
                    }
                    nextItem.tvPoiNameLeft.setText(poiLeft.getName());
                    nextItem.viewLeftClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchItemClick(position, v, poiLeft);
                        }
                    });
                }
                final PoiDetail poiRight = list.get(1).toPoiDetail();
                if(poiRight!=null){
                    // The right cell is shown explicitly, because an earlier one-entry bind on
                    // this reused holder may have made it invisible.
                    ViewUtils.showView(nextItem.rlRight);
                    nextItem.ivRight.setImageURI(poiRight.getPicUri());
                    if(StringUtils.isNotEmpty(poiRight.getPercent())) {
                        nextItem.tvPoiGoingRight.setText(poiRight.getPercent());
                    }else{
                        nextItem.tvPoiGoingRight.setText(poiRight.getDistanceStr());
                    }
                    nextItem.tvPoiNameRight.setText(poiRight.getName());
                    nextItem.viewRightClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchItemClick(position, v, poiRight);
                        }
                    });
                }else{
                    // When the second entry converts to null, the bottom view is shown and the
                    // right cell is made invisible.
                    nextItem.vBottom.setVisibility(View.VISIBLE);
                    ViewUtils.invisibleView(nextItem.rlRight);
                }
            }else{
                if(list.size()>0) {
                    final PoiDetail poiLeft = list.get(0).toPoiDetail();
                    if(poiLeft!=null){
                        nextItem.ivLeft.setImageURI(poiLeft.getPicUri());
                        if(StringUtils.isNotEmpty(poiLeft.getPercent())) {
                            nextItem.tvPoiGoingLeft.setText(poiLeft.getPercent());
                        }else{
                            nextItem.tvPoiGoingLeft.setText(poiLeft.getDistanceStr());
                        }
                        nextItem.tvPoiNameLeft.setText(poiLeft.getName());
                        // In the single-entry case the click is attached to the picture ivLeft,
                        // not to viewLeftClick.
                        nextItem.ivLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dispatchItemClick(position, v, poiLeft);
                            }
                        });
                    }
                    ViewUtils.showView(nextItem.rlLeft);
                    // INVISIBLE keeps the right cell's space in the layout, so the left cell keeps
                    // its position.
                    ViewUtils.invisibleView(nextItem.rlRight);
                }else{
                    ViewUtils.invisibleView(nextItem.rlRight);
                    ViewUtils.invisibleView(nextItem.rlLeft);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (CollectionUtils.isNotEmpty(items)) {
            ItemObjBean itemObjBean = getItem(position);
            if(itemObjBean!=null) {
                return itemObjBean.getObjType();
            }
        }
        return ITEM_TYPE_SPACE;
    }

    /**
     * There is no bounds check, so an out-of-range position throws IndexOutOfBoundsException from
     * the list.
     */
    private ItemObjBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Every click in the adapter passes through here. The listener receives a position, the
     * clicked view (which can be null), and either a payload or a fixed tag.
     */
    protected final void dispatchItemClick(int position, View v, Object obj) {
        if (clickListener != null) {
            clickListener.onItemClick(position, v, obj);
        }
    }

    /**Base*/
    class ViewHolderBase extends RecyclerView.ViewHolder {

        @BindView(R.id.rlBase)
        View rlBase;

        @BindView(R.id.llGone)
        View llGone;
        @BindView(R.id.tvGoneNum)
        LanTingXiHeiTextView tvGoneNum;


        @BindView(R.id.llPlayTime)
        View llPlayTime;
        @BindView(R.id.tvPlayTime)
        LanTingXiHeiTextView tvPlayTime;


        @BindView(R.id.rlAddress)
        View rlAddress;
        @BindView(R.id.tvAddress)
        LanTingXiHeiTextView tvAddress;


        @BindView(R.id.rlTickets)
        View rlTickets;
        @BindView(R.id.tvTickets)
        LanTingXiHeiTextView tvTickets;

        @BindView(R.id.rlOpenTime)
        View rlOpenTime;
        @BindView(R.id.tvOpenTime)
        LanTingXiHeiTextView tvOpenTime;

        @BindView(R.id.rlArrive)
        View rlArrive;
        @BindView(R.id.tvArrive)
        LanTingXiHeiTextView tvArrive;

        @BindView(R.id.rlNetUrl)
        View rlNetUrl;
        @BindView(R.id.tvNetUrl)
        LanTingXiHeiTextView tvNetUrl;

        @BindView(R.id.rlCategory)
        View rlCategory;
        @BindView(R.id.tvCategory)
        LanTingXiHeiTextView tvCategory;

        @BindView(R.id.rlPhone)
        View rlPhone;
        @BindView(R.id.tvPhone)
        LanTingXiHeiTextView tvPhone;

        @BindView(R.id.rlMaphaveLatLng)
        View rlMaphaveLatLng;
        @BindView(R.id.ivMap)
        SimpleDraweeView ivMap;

        @BindView(R.id.tvUber)
        View tvUber;
        @BindView(R.id.flNavigate)
        View flNavigate;
        @BindView(R.id.flWayCard)
        View flWayCard;

        @BindView(R.id.rlErrorUpdate)
        View rlErrorUpdate;


        @BindView(R.id.llRemark)
        View llRemark;

        @BindView(R.id.llRemarkTime)
        View llRemarkTime;
        @BindView(R.id.tvRemarkTime)
        LanTingXiHeiTextView tvRemarkTime;

        @BindView(R.id.llSpend)
        View llSpend;
        @BindView(R.id.tvSpend)
        LanTingXiHeiTextView tvSpend;

        @BindView(R.id.rlNote)
        View rlNote;
        @BindView(R.id.tvNote)
        LanTingXiHeiTextView tvNote;

        @BindView(R.id.tvAddRemark)
        LanTingXiHeiTextView tvAddRemark;

        @BindView(R.id.spvPhoto)
        ShowPhotoView spv;


        @BindView(R.id.llPoiIntroduction)
        View llPoiIntroduction;
        @BindView(R.id.tvPoiIntroductionTitle)
        LanTingXiHeiTextView tvPoiIntroductionTitle;
        @BindView(R.id.tvPoiDescribe)
        ExpandableTextView expand_text_view;

        @BindView(R.id.llPoiTips)
        View llPoiTips;
        @BindView(R.id.tvTipsContent)
        LanTingXiHeiTextView tvTipsContent;
        @BindView(R.id.tvDealTipsContent)
        TextView tvDealTipsContent;


        /**
         * Listeners are attached once per holder, right after binding. Unlike the listeners set in
         * onBindViewHolder, they read getAdapterPosition at click time, which returns NO_POSITION
         * while the holder is not bound to a row.
         */
        public ViewHolderBase(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            llRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fixed string tags tell the listener which base-row control was tapped.
                    dispatchItemClick(getAdapterPosition(), v, "click_note");
                }
            });

            tvAddRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(getAdapterPosition(), v, "click_note_add");
                }
            });

            spv.setOnItemClickListener(new UploadPhotoView.OnPhotoActionListener() {
                @Override
                public void onAddPhotoClick() {

                }

                @Override
                public void onPhotoClick(List<String> paths, int position) {
                    // Passes the photo index as the position and a null view, with the photo paths
                    // as the object.
                    dispatchItemClick(position, null, paths);
                }
            });

            rlAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(getAdapterPosition(), v, "click_address");
                }
            });

            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This sends the same tag as the address row, so the listener cannot tell the
                    // two apart.
                    dispatchItemClick(getAdapterPosition(), v, "click_address");
                }
            });

            tvNetUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(getAdapterPosition(), v, "click_net");
                }
            });

            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(getAdapterPosition(), v, "click_phone");
                }
            });

            rlErrorUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(getAdapterPosition(), v, "click_error");
                }
            });

            ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(getAdapterPosition(), v, "click_map");
                }
            });

            tvUber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(getAdapterPosition(), v, "click_map_uber");
                }
            });

            flNavigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(getAdapterPosition(), v, "click_map_navigate");
                }
            });

            flWayCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(getAdapterPosition(), v, "click_map_waycard");
                }
            });
        }
    }

    /**Comment*/
    class ViewHolderCommentMine extends RecyclerView.ViewHolder {

        @BindView(R.id.rlEmpty)
        View mEmptyCommentView;
        @BindView(R.id.ratingEmptyView)
        RatingBar mEmptyRating;
        @BindView(R.id.rlUserComment)
        View mUserCommentView;
        @BindView(R.id.userAvatar)
        SimpleDraweeView mUserAvatar;
        @BindView(R.id.userName)
        LanTingXiHeiTextView mUserName;
        @BindView(R.id.userRating)
        RatingBar mUserRating;
        @BindView(R.id.userComment)
        LanTingXiHeiTextView mUserComment;
        @BindView(R.id.userPhoto)
        ShowPhotoView mUserPhoto;
        @BindView(R.id.userCommentDate)
        LanTingXiHeiTextView mUserCommentDate;

        @BindView(R.id.llEmptyView)
        View mLlEmptyView;


        /**
         * Only binds the views; all of this holder's listeners are attached on every bind in
         * onBindViewHolder.
         */
        public ViewHolderCommentMine(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderCommentItem extends RecyclerView.ViewHolder {

        @BindView(R.id.rlMain)
        View rlMain;
        @BindView(R.id.aivUserHead)
        SimpleDraweeView mAivUserHead;
        @BindView(R.id.tvContext)
        LanTingXiHeiTextView tvContext;
        @BindView(R.id.tvDateTime)
        LanTingXiHeiTextView tvDateTime;
        @BindView(R.id.tvUserName)
        LanTingXiHeiTextView tvUserName;
        @BindView(R.id.tvStar)
        TextView tvStar;
        @BindView(R.id.spv)
        ShowPhotoView spv;
        @BindView(R.id.viewline)
        View viewLine;

        /**
         * Only binds the views; the photo listener and the content are set per bind.
         */
        public ViewHolderCommentItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderCommentMore extends RecyclerView.ViewHolder {

        @BindView(R.id.btnLoadMore)
        TextView mLoadMore;

        /**
         * The load-more listener is set per bind, and it captures that bind's position.
         */
        public ViewHolderCommentMore(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**Deal*/
    static class ViewHolderDealItem extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvViews)
        TextView tvViews;
        @BindView(R.id.ivPic)
        SimpleDraweeView ivPic;
        @BindView(R.id.tvListPrice)
        TextView tvListPrice;
        @BindView(R.id.tvBuyPrice)
        TextView tvBuyPrice;
        @BindView(R.id.llRoot)
        View viewClick;

        /**
         * The click listener and the strike-through are set per bind. This holder is static
         * because it never calls the adapter itself.
         */
        public ViewHolderDealItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderNextTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.ivNextIcon)
        ImageView ivNextIcon;
        @BindView(R.id.tvNextTitle)
        TextView tvNextTitle;

        @BindView(R.id.viewEmpty)
        View viewEmpty;

        @BindView(R.id.viewEmpty2)
        View viewEmpty2;
        @BindView(R.id.rlTitle)
        RelativeLayout viewTitle;

        /**
         * One holder class serves all four header types. Each type sets the text, icon and
         * viewEmpty2 visibility on every bind.
         */
        public ViewHolderNextTitle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderNext extends RecyclerView.ViewHolder {

        @BindView(R.id.rlLeft)
        View rlLeft;
        @BindView(R.id.asyImageViewLeft)
        SimpleDraweeView ivLeft;
        @BindView(R.id.tvPoiNameLeft)
        LanTingXiHeiTextView tvPoiNameLeft;
        @BindView(R.id.tvPoiGoingLeft)
        LanTingXiHeiTextView tvPoiGoingLeft;
        @BindView(R.id.viewLeftClick)
        View viewLeftClick;


        @BindView(R.id.rlRight)
        View rlRight;
        @BindView(R.id.asyImageViewRight)
        SimpleDraweeView ivRight;
        @BindView(R.id.tvPoiNameRight)
        LanTingXiHeiTextView tvPoiNameRight;
        @BindView(R.id.tvPoiGoingRight)
        LanTingXiHeiTextView tvPoiGoingRight;
        @BindView(R.id.viewRightClick)
        View viewRightClick;


        /**
         * Shown only when a two-entry row's second entry converts to null, and hidden whenever a
         * two-entry row is bound.
         */
        @BindView(R.id.vBottom)
        View vBottom;


        /**
         * The cells are filled, shown or hidden by bindNextItem on each bind.
         */
        public ViewHolderNext(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Rating
     */
    public interface RatingChangeListener {

        /**
         * Receives the float rating straight from the empty-panel RatingBar.
         */
        void onRatingChanged(float rating);
    }

    /**Space*/
    static final class SpaceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the spacer view built in onCreateViewHolder. No bind step exists for it.
         */
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

}
