package com.torbelio.android.plan.util.anim;

import android.view.View;

import com.nineoldandroids.a.i;

/**
 * 弹出泡泡效果变挤压效果
 */
public final class PulsePopuAnimator extends AnimationUtil {

	@Override
	public void setupAnimation(View view) {
		// Both axes squeeze to 45% and back with identical values, so the shape is kept.
		i animator1 = i.a(view, "scaleY", new float[]{1, 0.45f, 1});
		i animator2 = i.a(view, "scaleX", new float[]{1, 0.45f, 1});
		animatorSet.a(animator1, animator2);
	}

}
