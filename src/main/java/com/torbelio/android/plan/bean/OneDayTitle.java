/*
 * Carries the display texts for one itinerary day header (a formatted date line, a second date
 * line and the city path) plus a flag marking a day with nothing planned.
 */
package com.torbelio.android.plan.bean;

import java.io.Serializable;

/***
 * 单天行程标题类
 */
public class OneDayTitle implements Serializable {
	private static final long	serialVersionUID	= 1L;
	/**
	 * These strings start as null until their setters are called.
	 */
	private String				dateStr;
	private String				dateStr2;
	private String				cityStr;

	/*** 当天无安排标识 **/
	private boolean				noThingToDo			= false;

	public OneDayTitle() {
		super();
	}

	/**
	 * 需显示的"星期日, 7月1日 第1天"
	 * @param dateStr
	 */
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public void setDateStr2(String dateStr2) {
		this.dateStr2 = dateStr2;
	}

	/**
	 * 需显示的"新加坡 > 马来西亚"
	 * @param cityStr
	 */
	public void setCityStr(String cityStr) {
		this.cityStr = cityStr;
	}

	public String getCityStr() {
		return cityStr;
	}

	public String getDateStr() {
		return dateStr;
	}

	public String getDateStr2() {
		return dateStr2;
	}

	public boolean isNoThingToDo() {
		return noThingToDo;
	}

	public void setNoThingToDo(boolean noThingToDo) {
		this.noThingToDo = noThingToDo;
	}
}
