package com.torbelio.android.plan.util.anim;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**  
 * 动画执行工具：通过 create(Techniques) 配置动画，on(View) 在目标 view 上执行
 */
public final class AnimationHelper {

    private AnimationUtil animator;  
    
    private long duration;  
  
    private long delay;  
  
    private Interpolator interpolator;  
  
    private List<com.nineoldandroids.a.a_2.a_3> listeners;  
  
    private View target;  

    /**
     * Typical use: create(Techniques.Pulse).addListener(l).on(view). The animation starts inside
     * on().
     */
    public static AnimatorBuilder create(Techniques techniques) {
        return new AnimatorBuilder(techniques);
    }
    
    private AnimationHelper(AnimatorBuilder config) {  
    	this.animator = config.animator;
        this.duration = config.duration;  
        this.delay = config.delay;  
        this.interpolator = config.interpolator;  
        this.listeners = config.listeners;  
        this.target = config.target;  
    }  
  
    public static final class AnimatorBuilder {  
        AnimationUtil animator;  
        /**
         * duration and interpolator are public fields set directly, with no setter. The
         * interpolator stays null unless assigned.
         */
        public long duration = 1000;  
        long delay = 0;  
        public Interpolator interpolator;  
        List<a_2.a_3> listeners = new ArrayList<a_2.a_3>();
        View target;  
        @SuppressWarnings("unused")
        private long startOffset = 0;
  
        private AnimatorBuilder(Techniques animatorTechnique) {  
            this.animator = animatorTechnique.getAnimator();  
        }
  
        /**
         * @param listener 动画监听
         */
        public AnimatorBuilder addListener(a_2.a_3 listener) {  
            listeners.add(listener);  
            return this;  
        }
        
        /**
         * Starts the animation at once and returns the animator and view so callers keep a handle.
         */
        public AnimatorHolder on(View target) {  
            this.target = target;
            //执行动画
            return new AnimatorHolder(new AnimationHelper(this).perform(), this.target);
        } 
    }  
  
    /** 
     * Start the animation 
     */  
    private AnimationUtil perform() {  
        // animate must come first, so reset and setupAnimation fill animatorSet before it is
        // configured and started below.
        animator.animate(target);  
        // Replaces the AnimationUtil default with the builder value, which also defaults to 1000.
        animator.duration = duration;  
        animator.animatorSet.a(interpolator);  
        animator.animatorSet.c_3 = delay;
        if (listeners.size() > 0) {  
            // Listeners are attached in the order they were added.
            for (a_2.a_3 l : listeners) {  
                animator.animatorSet.a(l);  
            }  
        }  
        
        animator.animatorSet.b(animator.duration);  
        animator.animatorSet.a();
        return animator;
    }  
    /**
     * Returned by on(): the animator that was started and the view it targets.
     */
    public static final class AnimatorHolder {
    	public AnimationUtil animator;
    	public View view;
    	private AnimatorHolder(AnimationUtil animator, View view) {
			this.view = view;
			this.animator = animator;
		}
    }
}
