/*
 * Generated-style binder that wires each layout view in the source view to the matching
 * PlanSettingActivity field. Each findRequired call fails if its view is missing, or with the
 * typed form also if the view has another type. unbind clears the target reference first and then
 * nulls every field, so the views are no longer held after the activity is torn down.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentalor.view.switchbutton.Switch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiEditText;
import com.tianxy.hjk.R;

public class PlanSettingActivity_ViewBinding implements Unbinder {
    private PlanSettingActivity target;

    /**
     * Runs after the layout is set; all ten fields are assigned here, switchOpenOther among them,
     * even though the activity never reads it.
     */
    public PlanSettingActivity_ViewBinding(PlanSettingActivity target, View source) {
        this.target = target;

        target.ivPlanPhoto = Utils.findRequiredViewAsType(source, R.id.ivPlanPhoto, "field 'ivPlanPhoto'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", LanTingXiHeiEditText.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", LanTingXiHeiEditText.class);
        target.rlIsOpen = Utils.findRequiredView(source, R.id.rlIsOpen, "field 'rlIsOpen'");
        target.tvTitle3 = Utils.findRequiredView(source, R.id.tvTitle3, "field 'tvTitle3'");
        target.rlPhoto = Utils.findRequiredView(source, R.id.rlPhoto, "field 'rlPhoto'");
        target.tvTitle4 = Utils.findRequiredView(source, R.id.tvTitle4, "field 'tvTitle4'");
        target.rlOtherPersionOpen = Utils.findRequiredView(source, R.id.rlOtherPersonIsOpen, "field 'rlOtherPersionOpen'");
        target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switchOpen, "field 'switchOpen'", Switch.class);
        target.switchOpenOther = Utils.findRequiredViewAsType(source, R.id.switchOpenOther, "field 'switchOpenOther'", Switch.class);
    }

    @Override
    public void unbind() {
        PlanSettingActivity target = this.target;
        // Calling unbind twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlanPhoto = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.rlIsOpen = null;
        target.tvTitle3 = null;
        target.rlPhoto = null;
        target.tvTitle4 = null;
        target.rlOtherPersionOpen = null;
        target.switchOpen = null;
        target.switchOpenOther = null;
    }
}
