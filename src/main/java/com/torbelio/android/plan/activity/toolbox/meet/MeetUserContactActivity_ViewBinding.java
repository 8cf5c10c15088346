/*
 * Binds and clears the etContact view of a MeetUserContactActivity. The constructor finds the
 * required view in source and stores it in mEtContact; unbind nulls the field and drops the
 * target.
 */
package com.torbelio.android.plan.activity.toolbox.meet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiEditText;
import com.tianxy.hjk.R;

public class MeetUserContactActivity_ViewBinding implements Unbinder {
    private MeetUserContactActivity target;

    public MeetUserContactActivity_ViewBinding(MeetUserContactActivity target, View source) {
        this.target = target;

        target.mEtContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'mEtContact'", LanTingXiHeiEditText.class);
    }

    @Override
    public void unbind() {
        MeetUserContactActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtContact = null;
    }
}
