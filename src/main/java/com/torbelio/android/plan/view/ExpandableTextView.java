/*
 * Shows a block of text that can be collapsed to a few lines and expanded again, with an animated
 * height change. The layout finds its text child and toggle button once inflation finishes, so the
 * text setters must be called after that. Each setter flags a remeasure and requests layout. The
 * next onMeasure then measures the full text and, only if it runs past collapsedLines, records the
 * full and collapsed heights and shows the button. A click flips the collapsed flag and runs
 * HeightAnimation between the current height and the stored target, fading the text up to full
 * opacity while touches are intercepted.
 */
package com.torbelio.android.plan.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.torbelio.android.plan.attrs.Styleables;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	private static final String TAG = "ExpandableTextView";
	/**
	 * Text alpha when an animation starts (default 0.7); HeightAnimation raises it linearly to 1
	 * by the end.
	 */
	private float fadeAlpha;
	protected LanTingXiHeiTextView contentText;
	protected ImageButton toggleButton;
	/**
	 * Height of every text line plus the text's compound padding, set in onMeasure; it is the
	 * expand target.
	 */
	private int fullTextHeight;
	/**
	 * Measured height of the whole layout with the text clamped; it is the collapse target.
	 */
	private int collapsedHeight;
	private boolean collapsed = true; // 是否已收起,true为收起
	private Drawable expandIcon;
	private Drawable collapseIcon;
	private int collapsedLines;
	private int animDuration;
	private SparseBooleanArray positionStates;
	private int position;
	/**
	 * Layout height minus text height, so each animated layout height maps to a text max height of
	 * that height minus this offset.
	 */
	private int textOffset;
	/**
	 * Set only by the text setters, so the two-pass measure runs once per text change and not on
	 * every requestLayout made during the animation.
	 */
	private boolean needsRemeasure;
	/**
	 * True from a toggle until the animation ends; onInterceptTouchEvent returns it so children
	 * get no touches mid-animation.
	 */
	private boolean animating;
	/**
	 * When false, clicks coming from the text child are ignored and only the button toggles.
	 */
	private boolean clickAll = true;

	public ExpandableTextView(Context context) {
		super(context);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.expandable_text && !clickAll) return;
		// The button is visible only when onMeasure found more lines than collapsedLines, so short
		// text never toggles.
		if (toggleButton.getVisibility() != View.VISIBLE) {
			return;
		}

		collapsed = !collapsed;
		toggleButton.setImageDrawable(collapsed ? expandIcon : collapseIcon);

		// When a state array is present, the new collapsed flag is stored under the current
		// position.
		if (positionStates != null) {
			positionStates.put(position, collapsed);
		}

		// 开启动画
		animating = true;
		Animation animation;
		if (collapsed) {
			animation = new HeightAnimation(this, getHeight(), collapsedHeight);
		} else {
			// Grows by the height the text still lacks, e.g. layout 120, text 80, full text 200
			// gives 120 + 200 - 80 = 240.
			animation = new HeightAnimation(this, getHeight(), getHeight() + fullTextHeight - contentText.getHeight());
		}
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				clearAnimation();
				animating = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				// Before Honeycomb there is no View.setAlpha, so a zero-length AlphaAnimation with
				// fillAfter holds the alpha instead.
				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
					contentText.setAlpha(fadeAlpha);
				} else {
					AlphaAnimation alphaAnimation = new AlphaAnimation(fadeAlpha, fadeAlpha);
					alphaAnimation.setDuration(0);
					alphaAnimation.setFillAfter(true);
					contentText.startAnimation(alphaAnimation);
				}
			}
		});
		// Clears any running animation so a new toggle replaces it rather than running alongside
		// it.
		clearAnimation();
		startAnimation(animation);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return animating;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a pending text change, or while GONE, measuring is left to LinearLayout.
		if (!needsRemeasure || getVisibility() == GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		needsRemeasure = false;

		// 测量之前先隐藏
		toggleButton.setVisibility(GONE);
		// 显示所有内容
		contentText.setMaxLines(Integer.MAX_VALUE);
		// 重新测量一遍子控件
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 没有达到期望行数,直接返回
		if (contentText.getLineCount() <= collapsedLines) {
			return;
		}

		// 计算全部显示完控件内的文字所需要的高度
		fullTextHeight = contentText.getLayout().getLineTop(contentText.getLineCount())
				+ (contentText.getCompoundPaddingTop() + contentText.getCompoundPaddingBottom());
		if (collapsed) {
			contentText.setMaxLines(collapsedLines);
		}

		// 显示按钮
		toggleButton.setVisibility(VISIBLE);
		// 再次测量
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (collapsed) {
			// 需要计算偏移量, 每次改变maxHeight的时候, 都需要算上偏移程度
			contentText.post(new Runnable() {
				@Override
				public void run() {
					textOffset = getHeight() - contentText.getHeight();
				}
			});

			collapsedHeight = getMeasuredHeight();
		}
	}

	/**
	 * Defaults are 8 collapsed lines, 300 ms and alpha 0.7; missing icons fall back to bundled
	 * drawables, and the TypedArray is recycled once it has been read.
	 */
	private void initAttributes(AttributeSet attrs) {
		final TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, Styleables.ExpandableTextView);
		collapsedLines = attributeArray.getInt(4, 8);
		animDuration = attributeArray.getInt(1, 300);
		fadeAlpha = attributeArray.getFloat(0, 0.7f);

		expandIcon = attributeArray.getDrawable(3);
		collapseIcon = attributeArray.getDrawable(2);

		if (expandIcon == null) {
			expandIcon = getResources().getDrawable(R.drawable.ic_expand_large_holo_light);
		}
		if (collapseIcon == null) {
			collapseIcon = getResources().getDrawable(R.drawable.ic_collapse_large_holo_light);
		}

		attributeArray.recycle();
	}

	/**
	 * Text must not be null, since equals is called on it. The placeholder string is shown
	 * right-aligned, green and at 16dip; other text is left-aligned and gray at the current size.
	 * Empty text hides the view. Height goes back to WRAP_CONTENT because HeightAnimation leaves a
	 * fixed pixel height behind.
	 */
	public void setText(CharSequence text) {
		needsRemeasure = true;
		if (text.equals(ResourceUtil.getString(R.string.txt_please_input))) {
			contentText.setText(text);
			contentText.setGravity(Gravity.RIGHT);
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			contentText.setTextColor(getResources().getColor(R.color.green_txt));
		} else {
			contentText.setText(text);
			contentText.setGravity(Gravity.LEFT);
			contentText.setTextColor(getResources().getColor(R.color.gray_detail_txt));
		}
		setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		requestLayout();
	}

	public final void setSpannedText(Spanned text) {
		needsRemeasure = true;
		if (text.equals(ResourceUtil.getString(R.string.txt_please_input))) {
			contentText.setText(text);
			contentText.setGravity(Gravity.RIGHT);
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			contentText.setTextColor(getResources().getColor(R.color.green_txt));
		} else {
			// setTextSize(float) uses scaled pixels, so other text is shown at 14sp.
			contentText.setTextSize(14);
			contentText.setText(text);
			contentText.setGravity(Gravity.LEFT);
			contentText.setTextColor(getResources().getColor(R.color.gray_detail_txt));
		}
		setVisibility(text.length() == 0 ? GONE : VISIBLE);
		getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		requestLayout();
	}

	/**
	 * Trims the input, forces two collapsed lines and swaps in a different icon pair. The
	 * placeholder is matched after trimming but shown untrimmed; other text is white at 12dip.
	 */
	public final void setStringText(String aStringtext) {
		needsRemeasure = true;
		String text = aStringtext.trim();
		collapsedLines = 2;
		expandIcon = getResources().getDrawable(R.drawable.ic_shake_result_text_expand);
		collapseIcon = getResources().getDrawable(R.drawable.ic_shake_result_text_collapse);
		if (text.equals(ResourceUtil.getString(R.string.txt_please_input))) {
			contentText.setText(aStringtext);
			contentText.setGravity(Gravity.RIGHT);
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			contentText.setTextColor(getResources().getColor(R.color.green_txt));
		} else {
			contentText.setText(text);
			contentText.setGravity(Gravity.LEFT);
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			contentText.setTextColor(getResources().getColor(com.ixletro.R.color.white));
			setVisibility(text.length() == 0 ? GONE : VISIBLE);
		}
		getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		requestLayout();
	}

	public CharSequence getText() {
		if (contentText == null) {
			// An empty string is returned before inflation finishes.
			return "";
		}
		return contentText.getText();
	}

	/**
	 * Attaches or detaches this view as the text's click listener and stores the flag that onClick
	 * checks.
	 */
	public void setIsClickAll(boolean isClickAll) {
		if (contentText != null) {
			if (isClickAll) {
				contentText.setOnClickListener(this);
			} else {
				contentText.setOnClickListener(null);
			}
		}
		clickAll = isClickAll;
	}

	public void setIsClickListener(View.OnClickListener listener) {
		if (contentText != null) {
			if (listener != null) {
				// Text clicks then reach this listener instead of toggling the view.
				contentText.setOnClickListener(listener);
			} else {
				contentText.setOnClickListener(null);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		// The inflated layout must contain children with these ids and types, or the casts and
		// later calls fail.
		contentText = (LanTingXiHeiTextView) findViewById(R.id.expandable_text);
		toggleButton = (ImageButton) findViewById(R.id.expand_collapse);

		toggleButton.setImageDrawable(collapsed ? expandIcon : collapseIcon);

		toggleButton.setOnClickListener(this);
		contentText.setOnClickListener(this);
	}

	protected final class HeightAnimation extends Animation {

		private final int startHeight;
		private final int endHeight;
		private final View target;

		public HeightAnimation(View v, int startHeight, int endHeight) {
			this.target = v;
			this.startHeight = startHeight;
			this.endHeight = endHeight;
			setDuration(animDuration);
		}

		@Override
		protected final void applyTransformation(float interpolatedTime, Transformation t) {
			// Linear between start and end, e.g. 120 to 240 at t = 0.5 gives 180, so the text max
			// height is 180 - textOffset.
			final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
			contentText.setMaxHeight(newHeight - textOffset);
			// Fading is skipped when fadeAlpha is exactly 1; otherwise 0.7 at t = 0.5 gives 0.85.
			if (Float.compare(fadeAlpha, 1f) != 0) {
				float alpha = fadeAlpha + (interpolatedTime * (1f - fadeAlpha));
				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
					contentText.setAlpha(alpha);
				} else {
					AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
					alphaAnimation.setDuration(0);
					alphaAnimation.setFillAfter(true);
					contentText.startAnimation(alphaAnimation);
				}
			}
			// Sets the layout height directly in pixels, which is why the setters reset it to
			// WRAP_CONTENT.
			target.getLayoutParams().height = newHeight;
			target.requestLayout();
		}

		@Override
		public final void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public final boolean willChangeBounds() {
			return true;
		}
	}
}
