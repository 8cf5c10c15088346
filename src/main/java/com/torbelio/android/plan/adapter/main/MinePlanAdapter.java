/*
 * Lists the user's own plans through BaseItemAdapter, with one row type. initView binds the views
 * once, sizes the cover and the name panel to screen width at 3:2, and routes clicks on the edit
 * icon and on the row to onItemClick with the row's position. bindData then fills the row from the
 * Plan at position. It picks a status badge from the plan's start time and status code, and a
 * shared or unshared styling from its two share flags.
 */
package com.torbelio.android.plan.adapter.main;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.adapter.BaseItemAdapter;
import com.rentalor.adapter.ItemHolder;
import com.rentalor.adapter.ViewHolderBase;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public final class MinePlanAdapter extends BaseItemAdapter<Plan> {

    /**
     * viewType is ignored, and every row uses the same holder.
     */
    @Override
    protected ItemHolder createViewHolder(int viewType) {
        return new PlanListHolder();
    }

    /**
     * Non-static so it can call the enclosing adapter's onItemClick and getItem.
     */
    class PlanListHolder extends ViewHolderBase {

        @BindView(R.id.ivPhoto)
        SimpleDraweeView ivPhoto;
        @BindView(R.id.tvPlanTotalDay)
        LanTingXiHeiTextView tvPlanTotalDay;
        @BindView(R.id.tvPlanStartDay)
        LanTingXiHeiTextView tvPlanStartDay;
        @BindView(R.id.tvPlanTitile)
        LanTingXiHeiTextView tvPlanTitile;
        @BindView(R.id.ivStatus)
        ImageView ivStatus;
        @BindView(R.id.tvShareUserName)
        LanTingXiHeiTextView tvShareUserName;
        @BindView(R.id.llPlanDay)
        LinearLayout llPlanDay;
        @BindView(R.id.llPlanTitle)
        RelativeLayout llPlanTitle;
        @BindView(R.id.viewClick)
        View viewClick;
        @BindView(R.id.ivEdit)
        ImageView ivEdit;
        @BindView(R.id.rlNamePanel)
        View rlNamePanel;

        // Screen width minus 16dp of horizontal margin, at a 3:2 ratio.
        private int contentWidth = NetworkUtils.getScreenWidth() - DensityUtils.dip2px(16.0F);
        /**
         * Relies on contentWidth being initialized just above it. A width of 1033 gives 1033 / 3 *
         * 2 = 688.
         */
        private int contentHeight = contentWidth / 3 * 2;


        @Override
        public void initView(View view) {
            // Fields are bound first because the sizing and listener code below uses them.
            ButterKnife.bind(this, view);
            // ivPhoto and rlNamePanel must sit inside RelativeLayouts in listview_item_mine_plan,
            // or these casts throw ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPhoto.getLayoutParams();
            params.width = contentWidth;
            params.height = contentHeight;
            ivPhoto.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rlNamePanel.getLayoutParams();
            params2.width = contentWidth;
            params2.height = contentHeight;
            rlNamePanel.setLayoutParams(params2);

            // Both listeners read position inside onClick, at click time, rather than capturing it
            // when initView runs. Each passes the clicked view, so the receiver can tell the edit
            // icon from the row.
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, ivEdit);
                }
            });
            viewClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, v);
                }
            });
        }

        @Override
        public void bindData() {
            // The Plan is looked up again on every call, so the row always reflects the item
            // currently at position.
            Plan plan = getItem(position);
            ivPhoto.setImageURI(plan.getCoverUri());
            tvPlanTotalDay.setText(plan.getTotal_day());
            tvPlanStartDay.setText(plan.getStartDtateStr3());
            // A plan with no start time gets no badge, whatever its status code. Every branch
            // below sets ivStatus visibility, so a badge left by an earlier bind does not linger.
            if (plan.haveStartTime()) {
                // Codes 1, 2 and 3 each show a different badge drawable. Code 0 and any unlisted
                // code hide the badge.
                switch (plan.switchPlanStatus()) {
                    case 0:
                        ivStatus.setVisibility(View.GONE);
                        break;
                    case 1:
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setBackgroundResource(R.drawable.ic_jinxingzhong);
                        break;
                    case 2:
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setBackgroundResource(R.drawable.ic_jieshu);

                        break;
                    case 3:
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setBackgroundResource(R.drawable.ic_jijiangchufa);
                        break;
                    default:
                        ivStatus.setVisibility(View.GONE);
                        break;
                }
            } else {
                ivStatus.setVisibility(View.GONE);

            }
            tvPlanTitile.setText(plan.getPlanner_name());
            // An unshared plan gets the corner-shaped backgrounds and no sharer line. Any shared
            // plan gets flat colour backgrounds and shows tvShareUserName.
            if (!plan.isOtherShared() && !plan.isShared()) {
                llPlanDay.setBackgroundResource(R.drawable.bg_botleft_coner_3_bg_4a);
                llPlanTitle.setBackgroundResource(R.drawable.bg_botright_coner_3_trans_black_70);
                tvShareUserName.setVisibility(View.GONE);
            } else {
                llPlanDay.setBackgroundResource(R.color.trans_4a4a4a_90);
                llPlanTitle.setBackgroundResource(R.color.trans_black_70);
                tvShareUserName.setVisibility(View.VISIBLE);
                // isOtherShared is tested first, so a plan that has both flags shows the author
                // line. The compound drawable is cleared because an earlier bind may have set the
                // together icon.
                if (plan.isOtherShared()) {
                    tvShareUserName.setCompoundDrawables(null, null, null, null);
                    tvShareUserName.setText(ResourceUtil.getString(R.string.txt_prefix_plan_share) + plan
                            .getShared_authorinfo().getUsername());
                } else {
                    // setCompoundDrawables draws each drawable at its existing bounds. Without
                    // setBounds the icon would have zero size.
                    Drawable drawable = tvShareUserName.getContext().getResources().getDrawable(R.drawable.ic_together);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvShareUserName.setCompoundDrawables(drawable, null, null, null);
                    // A space separates the prefix from the together names. The author branch
                    // above joins its prefix and username with no separator.
                    tvShareUserName.setText(ResourceUtil.getString(R.string.txt_prefix_share_to) + " " + plan
                            .getTogetherNames());
                }
            }
        }

        /**
         * The base adapter is given this layout id, and the layout must contain every id bound
         * above.
         */
        @Override
        public int getLayoutId() {
            return R.layout.listview_item_mine_plan;
        }
    }
}
