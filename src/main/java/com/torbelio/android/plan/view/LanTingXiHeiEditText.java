/*
 * A plain EditText subclass whose three constructors only pass their arguments to EditText.
 */
package com.torbelio.android.plan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LanTingXiHeiEditText extends EditText {

    public LanTingXiHeiEditText(Context context) {
        super(context);
    }

    public LanTingXiHeiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanTingXiHeiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
