/*
 * Shows a titled number picker limited to 1 through 99 with cancel and confirm buttons. On confirm
 * it writes the picked value into the inherited tag as a decimal string, e.g. 7 becomes "7",
 * before calling confirmListener. Title, texts, colour and listeners are read once in onCreate,
 * and a button gets no click handler if its listener is still null at that point.
 */
package com.torbelio.android.plan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tianxy.hjk.R;

/**
 * 自定义数字对话框
 *
 */
public final class NumberDialog extends BaseDialog {
	NumberPicker numberPicker;
	public String title = "";
	public String cancelText = "";
	public String confirmText = "";
	public ButtonClickListener cancelListener;
	public ButtonClickListener confirmListener;
	/**
	 * Start value handed to the picker in onCreate.
	 */
	private int initialValue = 0;
	public int textColor;

	public NumberDialog(Context context, int nValue) {
		super(context);
		this.initialValue = nValue;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_num);
		// title
		((TextView) findViewById(R.id.tvTitle)).setText(title);

		numberPicker = (NumberPicker) findViewById(R.id.numberPickerNum);
		numberPicker.setMaxValue(99);
		numberPicker.setMinValue(1);
        numberPicker.setFocusable(true);
        numberPicker.setFocusableInTouchMode(true);
		numberPicker.setValue(initialValue);
		TextView cancelView = (TextView) findViewById(R.id.tvCancel);
		cancelView.setText(cancelText);
		if (cancelListener != null) {
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelListener.onClick(NumberDialog.this);
				}
			});
		}
		TextView confirmView = (TextView) findViewById(R.id.tvConfirm);
		confirmView.setText(confirmText);
		if (confirmListener != null) {
			confirmView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing focus makes the picker commit a value typed into its text field
					// before getValue reads it.
					numberPicker.clearFocus();
					tag = numberPicker != null ? "" + numberPicker.getValue() : null;
					confirmListener.onClick(NumberDialog.this);
				}
			});
		}
		if (textColor > 0) {
			cancelView.setTextColor(getContext().getResources().getColor(textColor));
			confirmView.setTextColor(getContext().getResources().getColor(textColor));
		}
	}

    @Override
    public final void setTitleText(String titleText) {
        this.title = titleText;

    }
}
