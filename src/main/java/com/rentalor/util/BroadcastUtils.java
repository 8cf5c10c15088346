package com.rentalor.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.rentalor.app.AppContext;

import java.util.Calendar;

public final class BroadcastUtils {

	private BroadcastUtils() {
	}

	/** Sends the broadcast every day at "HH:mm", starting at its next occurrence. */
	public static void schedule(Intent intent, String time) {
		String[] parts = time.split(":");
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
		at.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		if (at.getTimeInMillis() <= System.currentTimeMillis()) {
			at.add(Calendar.DAY_OF_MONTH, 1);
		}
		Context context = AppContext.getContext();
		// to the app's own receiver: a broadcast without a package reaches no manifest receiver
		intent.setPackage(context.getPackageName());
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
	}

	public static void putExtra(Intent intent, String time) {
		schedule(intent, time);
	}
}
