/*
 * Worker thread that clears the data cache off the main thread and always posts exactly one
 * Message to the handler. what is 1 when clearCache returns and -1 when it throws, so the UI gets
 * an answer either way.
 */
package com.torbelio.android.plan.activity.more;

import android.os.Handler;
import android.os.Message;

import com.torbelio.android.plan.QyerApplication;

final class ClearCacheThread extends Thread {


	ClearCacheThread(AppSettingActivity activity, Handler handler)
	{
		super();
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		Message message = new Message();
		try
		{
			QyerApplication.getDataCacheManager().clearCache();
			message.what = 1;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			message.what = -1;
		}
		// Sent after both outcomes; the handler's thread, not this one, updates the views.
		handler.sendMessage(message);
	}

	final Handler handler;
    final AppSettingActivity activity;
}
