/*
 * Records whether a place is open on a given weekday, as stored in the is_open and weekday fields.
 */
package com.torbelio.android.plan.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OpenDay implements Serializable {
	private static final long	serialVersionUID	= 1L;
	/** 是否开放 */
	@Expose
	private int					is_open;
	/** 营业日周几 */
	@Expose
	private int					weekday;

	public int getIs_open() {
		return is_open;
	}

	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}

	public int getWeekday() {
		return weekday;
	}

	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}

	/**
	 * Only 1 counts as open and only 0 counts as closed; any other value makes both isOpen and
	 * isNotOpen return false.
	 */
	public boolean isOpen() {
		if (is_open == 1) {
			return true;
		}
		return false;
	}

	public boolean isNotOpen() {
		if (is_open == 0) {
			return true;
		}
		return false;
	}
}
