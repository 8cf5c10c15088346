/*
 * Handles the version-check response for AppSettingActivity. If the parsed UpdateInfor says a
 * download is needed for 65, it shows a dialog with the changelog and two buttons: a neutral one
 * that only closes it, and a positive one that starts the APK download. A null result, no needed
 * update or a request error all end in the same no-new-version toast.
 */
package com.torbelio.android.plan.activity.more;

import android.app.AlertDialog;

import com.rentalor.util.ToastUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.torbelio.android.plan.bean.UpdateInfor;
import com.tianxy.hjk.R;

final class UpdateCheckCallback extends JsonListener {



	UpdateCheckCallback(AppSettingActivity activity, Class responseClass)
	{
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public final void onError(int i, String s)
	{
		try
		{
            ToastUtils.showToast(R.string.tips_no_new_version);
		}
		catch(Throwable throwable)
		{
			return;
		}
	}

	@Override
	public final void onSuccess(Object obj)
	{
		UpdateInfor updateinfor = (UpdateInfor)obj;
		if(updateinfor != null && updateinfor.isNeedDownload(65))
		{
			android.app.AlertDialog alertdialog = (new android.app.AlertDialog.Builder(activity)).create();
			alertdialog.setTitle(R.string.dialog_title_new_version);
			alertdialog.setMessage(updateinfor.getChangelog());
			// -3 and -1 are DialogInterface.BUTTON_NEUTRAL and BUTTON_POSITIVE, so "next check"
			// and "update now" land in those slots.
			alertdialog.setButton(-3, activity.getString(R.string.txt_next_check), new DismissListener(this));
			alertdialog.setButton(-1, activity.getString(R.string.txt_update_now), new UpdateConfirmListener(this, updateinfor));
			alertdialog.show();
		} else
		{
			try
			{
                ToastUtils.showToast(R.string.tips_no_new_version);
			}
			catch(Throwable throwable)
			{
				return;
			}
		}
	}

	final AppSettingActivity activity;
}
