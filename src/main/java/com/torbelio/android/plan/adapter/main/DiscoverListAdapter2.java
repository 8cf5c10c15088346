/*
 * Shows a mixed list of plan entries and recommendation entries, choosing a row layout by the
 * runtime class of each item. getViewType maps PlanEntity to 0 and BaseEntity to 2, and
 * OnCreateViewHolder builds the matching holder for those two codes. Both holders are inner
 * classes that read the adapter's itemWidth to size their image to the full item width at a 3:2
 * ratio. setData then casts the item back to the class that chose its view type and fills the row.
 */
package com.torbelio.android.plan.adapter.main;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.util.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.torbelio.android.plan.Consts;
import com.torbelio.android.plan.bean.PlanLibrary;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

import java.security.InvalidParameterException;

/**
 * Items are typed as Object because the two row kinds share no common type here. getViewType is
 * what keeps each item paired with a holder that can cast it.
 */
public final class DiscoverListAdapter2 extends RecyclerArrayAdapter<Object> {
    // Screen width minus 16dp of horizontal margin; item images use a 3:2 ratio.
    int itemWidth = Consts.screenWidth - DensityUtils.dip2px(16.0F);

    public DiscoverListAdapter2(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only codes 0 and 2 produce holders. Any other code, including the -1 that getViewType
        // returns for unknown items, throws InvalidParameterException.
        switch (viewType) {
            case 0:
                return new PlanListHolder(parent);
            case 2:
                return new RecommendHolder(parent);
            default:
                throw new InvalidParameterException();
        }
    }

    @Override
    public int getViewType(int position) {
        // The first matching instanceof wins, so a PlanEntity is always classified as 0 before the
        // BaseEntity test is reached.
        if (getItem(position) instanceof PlanLibrary.PlanEntity) {
            return 0;
        } else if (getItem(position) instanceof PlanLibrary.BaseEntity) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Non-static so that its constructor can read the enclosing adapter's itemWidth.
     */
    class RecommendHolder extends BaseViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivPhoto)
        SimpleDraweeView ivPhoto;
        @BindView(R.id.viewClick)
        View viewClick;
        @BindView(R.id.rlView)
        View rlView;

        public RecommendHolder(ViewGroup parent) {
            super(parent, R.layout.listview_item_other_recommend);
            // Binding must happen before the layout-params code below, because that code
            // dereferences the bound fields.
            ButterKnife.bind(this, itemView);


            // The cast requires ivPhoto's parent in listview_item_other_recommend to be a
            // RelativeLayout. Any other parent makes the cast throw ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPhoto.getLayoutParams();
            params.width = itemWidth;
            // The division happens before the multiplication, so any remainder is dropped first.
            // For example, a width of 1033 gives 1033 / 3 = 344, then 344 * 2 = 688.
            params.height = itemWidth / 3 * 2;
            ivPhoto.setLayoutParams(params);

            // The image, the click overlay and rlView all receive the same width and height, so
            // the three views cover exactly the same area.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewClick.getLayoutParams();
            params1.width = itemWidth;
            params1.height = itemWidth / 3 * 2;
            viewClick.setLayoutParams(params1);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rlView.getLayoutParams();
            params2.width = itemWidth;
            params2.height = itemWidth / 3 * 2;
            rlView.setLayoutParams(params2);
            // Below API 21 viewClick is given the white round-corner selector as its background.
            // On API 21 and above the layout's own background stays in place.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                viewClick.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            }
        }


        @Override
        public void setData(Object o) {
            // Throws ClassCastException for anything that is not a BaseEntity. getViewType only
            // routes BaseEntity items here.
            PlanLibrary.BaseEntity entity = (PlanLibrary.BaseEntity) o;
            super.setData(entity);
            ivPhoto.setImageURI(entity.getImgUri());
            // The caption is blanked when the name equals the editor-recommend title string or
            // when the type is 0. Every other entry shows its name.
            if (entity.getName().equals(ResourceUtil.getString(R.string.activity_title_editor_recommend)) || entity
                    .getType() == 0) {
                // The empty text is set explicitly rather than skipped, so the name shown by an
                // earlier setData call on this holder does not remain.
                tvName.setText("");

            } else {
                tvName.setText(entity.getName());
            }
        }
    }

    /**
     * Only ivPhoto is resized here. viewClick keeps the size defined in listview_item_other_plan.
     */
    class PlanListHolder extends BaseViewHolder {

        @BindView(R.id.ivPhoto)
        SimpleDraweeView ivPhoto;
        @BindView(R.id.ivAvater)
        SimpleDraweeView ivAvater;
        @BindView(R.id.tvPlanTotalDay)
        TextView tvPlanTotalDay;
        @BindView(R.id.tvPlanStartDay)
        LanTingXiHeiTextView tvPlanStartDay;
        @BindView(R.id.tvPlanTitile)
        LanTingXiHeiTextView tvPlanTitile;
        @BindView(R.id.tvPlanCityStr)
        LanTingXiHeiTextView tvPlanCityStr;
        @BindView(R.id.tvLooks)
        LanTingXiHeiTextView tvLooks;
        @BindView(R.id.viewClick)
        View viewClick;
        @BindView(R.id.tvUserName)
        TextView tvUserName;

        public PlanListHolder(ViewGroup parent) {
            super(parent, R.layout.listview_item_other_plan);
            ButterKnife.bind(this, itemView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPhoto.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth / 3 * 2;
            ivPhoto.setLayoutParams(params);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                viewClick.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            }

        }

        @Override
        public void setData(Object o) {
            // Throws ClassCastException unless the item is a PlanEntity, which is the only class
            // getViewType maps to 0.
            PlanLibrary.PlanEntity entity = (PlanLibrary.PlanEntity) o;
            super.setData(entity);
            ivPhoto.setImageURI(entity.getImgUri());
            tvPlanTotalDay.setText(entity.getTotal_day2());
            tvPlanStartDay.setText(entity.getStartDtateStr());
            tvPlanTitile.setText(entity.getPlanner_name());
            ivAvater.setImageURI(entity.getUsericonUri());
            tvPlanCityStr.setText(entity.getCityStr());
            // Appending an empty string turns the view count into a String before it reaches
            // setText.
            tvLooks.setText(entity.getViewcount() + "");
            tvUserName.setText(entity.getUsername());
        }
    }
}
