/*
 * TextView whose paint draws its text in fake bold, set once in its only constructor, which takes
 * XML attributes.
 */
package com.rentalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

	public BoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getPaint().setFakeBoldText(true);
	}
}
