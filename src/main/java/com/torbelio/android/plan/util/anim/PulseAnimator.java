package com.torbelio.android.plan.util.anim;

import android.view.View;

import com.nineoldandroids.a.i;
import com.nineoldandroids.a.m;

public final class PulseAnimator extends AnimationUtil {

	@Override
	public void setupAnimation(View view) {
		// Both axes scale 1 → 1.14 → 1 with identical values, so the aspect ratio holds.
		m animator1 = i.a(view, "scaleY", new float[]{1, 1.14f, 1});
		animator1.i = -1;
		m animator2 = i.a(view, "scaleX", new float[]{1, 1.14f, 1});
		animator2.i = -1;
		animatorSet.a(animator1, animator2);
	}
	
}
