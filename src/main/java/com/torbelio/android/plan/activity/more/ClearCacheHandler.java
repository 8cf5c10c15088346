/*
 * Main-thread end of a cache clear. When message.what is 1, it asks for the cache size again,
 * shows it in the activity's tvCacheCount and shows a success toast. Any other value, such as the
 * -1 ClearCacheThread sends on failure, shows the error toast and leaves the shown size unchanged.
 */
package com.torbelio.android.plan.activity.more;

import android.os.Handler;
import android.os.Message;

import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.tianxy.hjk.R;

final class ClearCacheHandler extends Handler {

	ClearCacheHandler(AppSettingActivity activity)
	{
		// The no-argument Handler binds to the looper of the thread that constructs it, which is
		// why it must be created on the main thread.
		super();
		this.activity = activity;
	}

	// what == 1: the cache was cleared, otherwise clearing failed
	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 1)
		{
			String s = QyerApplication.getDataCacheManager().getCacheSize();
			activity.tvCacheCount.setText(s);
			ToastUtils.showToast(R.string.success_clear);
		} else
		{
			ToastUtils.showToast(R.string.error_clear);
		}
	}

	final AppSettingActivity activity;
}
