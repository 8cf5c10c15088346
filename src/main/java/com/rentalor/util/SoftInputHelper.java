package com.rentalor.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft-keyboard helper of one activity. hideInputAndFinish hides the keyboard and then finishes
 * the activity; hideSoftInput only hides it.
 */
public class SoftInputHelper {

	private final Activity activity;

	public SoftInputHelper(Activity activity) {
		this.activity = activity;
	}

	public void hideSoftInput(View view, int flags) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
	}

	public void hideInputAndFinish(View view) {
		hideSoftInput(view, 0);
		activity.finish();
	}
}
