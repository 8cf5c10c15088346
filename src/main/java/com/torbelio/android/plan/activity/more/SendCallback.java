/*
 * Callback for the feedback request. onStart builds one progress dialog, keeps it on the activity
 * and shows it if it is hidden. onError and onSuccess dismiss it if it is showing. On success it
 * also empties the text box and the stored draft and finishes the activity, so the onPause that
 * follows finds empty text and clears the draft again instead of saving it.
 */
package com.torbelio.android.plan.activity.more;

import android.app.ProgressDialog;

import com.rentalor.util.ToastUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.torbelio.android.plan.QyerApplication;
import com.tianxy.hjk.R;

final class SendCallback extends JsonListener {

	SendCallback(FeedbackActivity activity, Class responseClass)
	{
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public final void onError(int i, String s)
	{
		if(activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		try
		{
            // A failing toast is swallowed; the dialog was already dismissed.
            ToastUtils.showToast(R.string.send_failed);
		}
		catch(Throwable throwable)
		{
			return;
		}
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		// Built once and reused, so repeated sends from the same activity share one dialog.
		if(activity.progressDialog == null)
		{
			android.app.ProgressDialog progressdialog = new android.app.ProgressDialog(activity);
			progressdialog.setMessage(activity.getString(R.string.loading_sending));
			progressdialog.setCanceledOnTouchOutside(false);
			// Neither back nor an outside touch can close it, so only the callbacks end it.
			progressdialog.setCancelable(false);
			activity.progressDialog = progressdialog;
		}
		if(!activity.progressDialog.isShowing())
			activity.progressDialog.show();
	}

	@Override
	public final void onSuccess(Object obj)
	{
		if(activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		try
		{
            ToastUtils.showToast(R.string.send_succeed);
		}
		catch(Throwable throwable)
		{
		}
        // Emptied before finish so onPause does not store the sent text as a new draft.
        activity.feedbackText.setText("");
        QyerApplication.getLocationManager().clearFeedback();
		activity.finish();
	}

	final FeedbackActivity activity;
}
