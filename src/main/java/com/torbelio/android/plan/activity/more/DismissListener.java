/*
 * Dialog button listener whose only effect is to close the dialog; UpdateCheckCallback uses it for
 * the neutral button of the update dialog.
 */
package com.torbelio.android.plan.activity.more;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	DismissListener(UpdateCheckCallback callback)
	{
		super();
		this.callback = callback;
	}

	final UpdateCheckCallback callback;
}
