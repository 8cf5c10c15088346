/*
 * Positive-button listener of the update dialog. It starts the APK download from the UpdateInfor
 * link, using the settings activity reached through the callback as the context, then closes the
 * dialog.
 */
package com.torbelio.android.plan.activity.more;

import android.content.DialogInterface;

import com.torbelio.android.plan.activity.more.download.ApkDownloader;
import com.torbelio.android.plan.bean.UpdateInfor;

final class UpdateConfirmListener implements android.content.DialogInterface.OnClickListener {


    final UpdateCheckCallback callback;
	final UpdateInfor infor;

	UpdateConfirmListener(UpdateCheckCallback callback, UpdateInfor infor)
	{
		super();
		this.callback = callback;
		this.infor = infor;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// The download is started before the dismiss, so closing the dialog does not stop it from
		// being requested.
		ApkDownloader.downloadApk(callback.activity, infor.getLink());
		dialoginterface.dismiss();
	}
}
