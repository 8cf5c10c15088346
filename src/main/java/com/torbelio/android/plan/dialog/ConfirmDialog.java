/*
 * Two-button confirm dialog: onInit fills title, message, cancel and confirm texts, applies
 * optional button colors and routes each button tap to its own listener. Texts and colors are read
 * once at creation, so their setters and fields must be set before the dialog is first shown.
 */
package com.torbelio.android.plan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tianxy.hjk.R;

public final class ConfirmDialog extends BaseDialog {

	private String				cancelText		= "";
	private String				confirmText		= "";
	/**
	 * Color resource ids for the button text; the default -1 fails the positive check in onInit,
	 * so the layout's own color stays.
	 */
	public int					cancelColor		= -1;
	public int					confirmColor	= -1;

	public ButtonClickListener	cancelListener;
	public ButtonClickListener	confirmListener;

	public ConfirmDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setContentView(R.layout.dialog_confirm);

		((TextView) findViewById(R.id.tvTitle)).setText(titleText);
		((TextView) findViewById(R.id.tvContent)).setText(messageText);
		TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
		tvCancel.setText(cancelText);
		if (cancelColor > 0) {
			tvCancel.setTextColor(getContext().getResources().getColorStateList(cancelColor));
		}
		// A handler is attached whether or not a listener is set, and the listener field is read
		// at tap time, so a listener assigned after creation still takes effect.
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(ConfirmDialog.this);
				}
			}
		});
		TextView tvConfirm = (TextView) findViewById(R.id.tvConfirm);
		tvConfirm.setText(confirmText);
		if (confirmColor > 0) {
			tvConfirm.setTextColor(getContext().getResources().getColorStateList(confirmColor));
		}
		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.onClick(ConfirmDialog.this);
				}
			}
		});
	}

	/**
	 * @param cancelText
	 *            不显示时设为空字符串
	 */
	public final void setCancelText(final String cancelText) {
		this.cancelText = cancelText == null ? "" : cancelText;
	}

	/**
	 * @param confirmText
	 *            不显示时设为空字符串
	 */
	public final void setConfirmText(final String confirmText) {
		this.confirmText = confirmText == null ? "" : confirmText;
	}
}
