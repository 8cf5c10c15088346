package com.torbelio.android.plan.util;

import android.support.v4.content.ContextCompat;

import com.rentalor.app.AppContext;

/**
 * The application's strings and colours, for code that has no Context at hand.
 */
public final class ResourceUtil {

	private ResourceUtil() {}

	public static String getString(int resId) {
		return AppContext.getContext().getString(resId);
	}

	public static String getFormattedString(int resId, Object... args) {
		return AppContext.getContext().getString(resId, args);
	}

	/** The colour value of a colour resource. */
	public static int getColor(int resId) {
		return ContextCompat.getColor(AppContext.getContext(), resId);
	}
}
