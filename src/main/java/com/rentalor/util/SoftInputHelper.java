package com.rentalor.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft-keyboard helper of one activity. The one-argument members hide the keyboard and then
 * finish the activity; the ones with flags only hide it.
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

	public void toggleInput(EditText editText, int flags) {
		hideSoftInput(editText, flags);
	}

	public void hideInputAndFinish(View view) {
		hideSoftInput(view, 0);
		activity.finish();
	}

	public void hideSoftInput(View view) {
		hideInputAndFinish(view);
	}

	public void hideSoftInputFrom(View view) {
		hideInputAndFinish(view);
	}

	public void close(View view) {
		hideInputAndFinish(view);
	}

	public void closeInput(View view) {
		hideInputAndFinish(view);
	}

	public void share(View view) {
		hideInputAndFinish(view);
	}

	public void wrapContent(View view) {
		hideInputAndFinish(view);
	}
}
