/*
 * A plain TextView subclass whose constructors only forward; ExpandableTextView uses it for its
 * text.
 */
package com.torbelio.android.plan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LanTingXiHeiTextView extends TextView {

	public LanTingXiHeiTextView(Context context) {
		super(context);
	}

	public LanTingXiHeiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LanTingXiHeiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
