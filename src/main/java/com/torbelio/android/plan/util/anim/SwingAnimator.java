package com.torbelio.android.plan.util.anim;

import android.view.View;

import com.nineoldandroids.a.i;

public final class SwingAnimator extends AnimationUtil {

	@Override
	public void setupAnimation(View view) {
        // The swing shrinks from 26 to 18, 6 and 3 degrees each way and ends at 0, the rest angle.
        i animSet = i.a(view, "rotation", new float[]{0, 26, -26, 18, -18, 6, -6, 3, -3, 0});
        animSet.b(800);
        animatorSet.a(new com.nineoldandroids.a.a_2[]{animSet});
	}
}
