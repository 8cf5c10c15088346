/*
 * ImageView that shows the drawable from the progress_src attribute and keeps the rotate animation
 * running while visible. setVisibility starts the animation when the view becomes visible and
 * clears it when the view is hidden.
 */
package com.rentalor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.rentalor.res.ResIds;

public class ProgressView extends ImageView {

	private Animation animation;
	private Drawable progressDrawable;

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		animation = AnimationUtils.loadAnimation(context,
				ResIds.anim.ex_imageview_rotate);
		// A linear interpolator keeps the rotation speed constant across each cycle.
		animation.setInterpolator(new LinearInterpolator());

		TypedArray a = context.obtainStyledAttributes(attrs,
				ResIds.styleable.ProgressView);
		progressDrawable = a
				.getDrawable(ResIds.styleable.ProgressView_progress_src);
		setImageDrawable(progressDrawable);

		// 自动加载
		if (getVisibility() == VISIBLE) {
			startAnimation(animation);
		}

	}

	public void setProgressDrawable(Drawable drawable) {
		this.progressDrawable = drawable;
		this.setImageDrawable(progressDrawable);
	}

	@Override
	public void setVisibility(int visibility) {
		// Returning early keeps a repeated VISIBLE call from restarting the animation mid-turn.
		if (getVisibility() == visibility) {
			return;
		}

		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			startAnimation(animation);
		} else if (visibility == INVISIBLE || visibility == GONE) {
			clearAnimation();
		}
	}
}
