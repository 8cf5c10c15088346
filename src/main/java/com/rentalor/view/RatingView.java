/*
 * Row of numStars 12dp star images showing a rating counted in half-star units. For example,
 * rating 7 shows 3 full stars, 1 half star and dark ones after. The number of stars is fixed at
 * construction, so the Context-only constructor creates none and setRating then changes nothing
 * visible.
 */
package com.rentalor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentalor.res.ResIds;
import com.rentalor.util.DensityUtils;

public class RatingView extends LinearLayout {

	private int numStars = 0;
	private int rating = 0;
	private int starSpacing;
	private int lightDrawableRes;
	private int darkDrawableRes;
	private int halfDrawableRes;

	public RatingView(Context context) {
		super(context);
	}

	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResIds.styleable.RatingView);
		numStars = a.getInt(ResIds.styleable.RatingView_numStar, 0);
		this.starSpacing = a.getDimensionPixelOffset(
				ResIds.styleable.RatingView_spaceStar, 0);
		this.lightDrawableRes = a.getResourceId(
				ResIds.styleable.RatingView_lightDrawable, 0);
		this.darkDrawableRes = a.getResourceId(
				ResIds.styleable.RatingView_darkDrawable, 0);
		this.halfDrawableRes = a.getResourceId(
				ResIds.styleable.RatingView_halfDrawable, 0);
		this.rating = a.getInt(ResIds.styleable.RatingView_rating, 0);
		a.recycle();
		addStars();
		updateStars();
	}

	private void addStars() {
		for (int i = 0; i < numStars; i++) {
			ImageView st = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DensityUtils.dip2px(12.0F), DensityUtils.dip2px(12.0F));
			// Spacing goes only between stars, not after the last one.
			if (i < numStars - 1) {
				lp.rightMargin = starSpacing;
			}
			addView(st, lp);
		}
	}

	private void updateStars() {
		// Example: rating 7 gives halfed 3.5, and Math.round gives 4, which is above 3.5, so
		// isDemi is set and intNum drops to 3, giving 3 light stars and star 3 half. Rating 6
		// gives 3.0 and 3, so 3 light stars with no half.
		float halfed = rating / 2f;
		int intNum = Math.round(halfed);
		boolean isDemi = false;
		if (intNum > halfed) {
			isDemi = true;
		}
		if (isDemi) {
			intNum--;
		}
		for (int i = 0; i < numStars; i++) {
			ImageView st = (ImageView) getChildAt(i);
			if (i < intNum) {
				st.setImageResource(lightDrawableRes);
			} else if (isDemi && i == intNum) {
				st.setImageResource(halfDrawableRes);
			} else {
				st.setImageResource(darkDrawableRes);
			}
		}
	}

	public void setRating(int value) {
		// Negative values clamp to 0. There is no upper bound, and a rating above twice numStars
		// just lights every star.
		if (value < 0)
			value = 0;
		// Skips redrawing when the value is unchanged.
		if (value == rating) {
			return;
		}
		rating = value;
		updateStars();
	}
}
