/*
 * Turns plan times given as a day offset into Unix seconds and "D<n>" labels. Every static method
 * measures from the shared static base value, which the constructor computes.
 */
package com.torbelio.android.plan.bean;

import com.torbelio.android.plan.util.DateUtil;

import java.util.Calendar;

public class CreatePlanDefaultTime{

    /**
     * Stays 0 until the first CreatePlanDefaultTime is constructed, and each construction computes
     * it again. formatTime and getDetailTimeByDays read it without constructing anything.
     */
    public static long NO_START_TIME_DEFAULT_UNIX;

    public CreatePlanDefaultTime() {
		Calendar calendar = Calendar.getInstance();
		// Only year, month and day are set, so the hour, minute and second of the current moment
		// and the local time zone stay in the value. The base is then not a whole-day Unix value.
		calendar.set(1970, 0, 1);
		// Milliseconds are divided by 1000 with truncation to get Unix seconds.
		NO_START_TIME_DEFAULT_UNIX = calendar.getTime().getTime() / 1000;
	}
	private long time;//unix 时间戳
	private String timeFormat;//D1
	
	public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTimeFormat() {
        return timeFormat;
    }
    
    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * Integer division counts whole days from the base and adds 1. For example, a start_time of
     * base + 2 * secondsPerDay + 100 gives "D3".
     */
    public static String formatTime(long start_time) {
        return "D" + ((start_time - getDefaultDateUnixTime()) / DateUtil.secondsPerDay + 1);
    }

    /**
     * Constructing an instance here refreshes the static base before it is read. For example, diff
     * 2 gives a time of base + 2 * secondsPerDay with the label "D2".
     */
    public static CreatePlanDefaultTime getFormatByDiffDays(int diff) {
        CreatePlanDefaultTime createPlanDefaultTime = new CreatePlanDefaultTime();
        createPlanDefaultTime.setTime(getDefaultDateUnixTime() + diff * DateUtil.secondsPerDay);
        createPlanDefaultTime.setTimeFormat("D" + diff);
        return createPlanDefaultTime;
    }

    public static long getDetailTimeByDays(int diff) {
        return getDefaultDateUnixTime() + diff * DateUtil.secondsPerDay;
    }

    public static long getDefaultDateUnixTime() {
		return NO_START_TIME_DEFAULT_UNIX;
	}

}
