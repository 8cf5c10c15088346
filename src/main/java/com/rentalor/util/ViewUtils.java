package com.rentalor.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Scroller;

import com.rentalor.app.AppContext;
import com.rentalor.res.R;
import com.rentalor.view.listview.XListView;

import java.lang.reflect.Field;

/**
 * View visibility, inflation and small ready-made views. hide/gone mean GONE; hideView and the
 * invisible forms keep the view's space (INVISIBLE).
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	public static void showView(View v) {
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public static void show(View v) {
		showView(v);
	}

	public static void setVisible(View v) {
		showView(v);
	}

	public static void goneView(View v) {
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	public static void gone(View v) {
		goneView(v);
	}

	public static void setGone(View v) {
		goneView(v);
	}

	public static void hide(View v) {
		goneView(v);
	}

	public static void hideView(View v) {
		if (v != null) {
			v.setVisibility(View.INVISIBLE);
		}
	}

	public static void invisibleView(View v) {
		hideView(v);
	}

	public static void invisible(View v) {
		hideView(v);
	}

	public static void setInvisible(View v) {
		hideView(v);
	}

	public static void showImageView(ImageView v, int resId) {
		v.setImageResource(resId);
		showView(v);
	}

	public static void showView(ImageView v, int resId) {
		showImageView(v, resId);
	}

	public static View inflate(Context context, int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	public static View inflate(int layoutId) {
		return inflate(AppContext.getContext(), layoutId);
	}

	public static View inflateLayout(Context context, int layoutId) {
		return inflate(context, layoutId);
	}

	public static View inflateLayout(int layoutId) {
		return inflate(layoutId);
	}

	/** A new RecyclerView carrying the given id. */
	public static RecyclerView inflateView(Context context, int id) {
		RecyclerView v = new RecyclerView(context);
		v.setId(id);
		return v;
	}

	public static RecyclerView findView(Activity activity, int id) {
		return inflateView(activity, id);
	}

	/** A new ListView with the id R.id.lv. */
	public static ListView createListView(Context context) {
		ListView v = new ListView(context);
		v.setId(R.id.lv);
		return v;
	}

	public static View createContentView(Context context) {
		return createListView(context);
	}

	public static XListView createXListView(Context context) {
		return new XListView(context);
	}

	/** An empty full-width view of the given height in pixels. */
	public static View createSpaceView(int height) {
		View v = new View(AppContext.getContext());
		v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		return v;
	}

	/** An empty full-width view of the given height in dp. */
	public static View createSpace(int height) {
		return createSpaceView(DensityUtils.dip2px(height));
	}

	public static View createSpacer(int height) {
		return createSpaceView(height);
	}

	public static View createBlankView(int height) {
		return createSpaceView(height);
	}

	public static View getSpaceView(int height) {
		return createSpaceView(height);
	}

	public static View getEmptyView(int height) {
		return createSpaceView(height);
	}

	/** A space view of the given height in dp. */
	public static View dpToPx(int dp) {
		return createSpaceView(DensityUtils.dip2px(dp));
	}

	/** Moves the view's content below the status bar. */
	public static void fitStatusBar(View v) {
		v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + NetworkUtils.getStatusBarHeight(), v.getPaddingRight(), v.getPaddingBottom());
	}

	/** Makes each page change of the pager take the given time in milliseconds. */
	public static void setScrollDuration(ViewPager pager, final int duration) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			field.set(pager, new Scroller(pager.getContext(), (Interpolator) interpolator.get(null)) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int d) {
					super.startScroll(startX, startY, dx, dy, duration);
				}
			});
		} catch (Exception e) {
			DebugLog.error("setScrollDuration: " + e);
		}
	}
}
