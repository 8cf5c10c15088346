/*
 * One-button alert: when the dialog is created, onInit fills title, message and confirm text from
 * fields set beforehand and wires the listener to the confirm view.
 */
package com.torbelio.android.plan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tianxy.hjk.R;

public final class AlertDialog2 extends BaseDialog {

	public String				confirmText	= "";
	public ButtonClickListener	listener;

	public AlertDialog2(Context context) {
		super(context);
	}

	@Override
	protected final void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setContentView(R.layout.dialog_alert);

		((TextView) findViewById(R.id.tvTitle)).setText(titleText);
		((TextView) findViewById(R.id.tvContent)).setText(messageText);
		TextView tvConfirm = (TextView) findViewById(R.id.tvConfirm);
		tvConfirm.setText(confirmText);
		// With no listener set before creation, the confirm view gets no handler and a tap does
		// nothing.
		if (listener != null) {
			tvConfirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onClick(AlertDialog2.this);
				}
			});
		}
	}
}
