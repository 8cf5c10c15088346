/*
 * Describes one phone country code entry (name, pinyin and code) and derives a sort initial and
 * two display forms of the code the first time each is requested.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.StringUtils;

import java.io.Serializable;

public class MobileCode implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 地区名
	 */
	private String				name				= "";

	/**
	 * 拼音
	 */
	private String				pinyin				= "";

	/**
	 * 手机号码前缀码
	 */
	private String				code				= "";

	/**
	 * 显示的手机号码,加上＋号
	 */
	private String				codeDisplay			= "";

	/**
	 * 去掉00的区号
	 */
	private String				codeUpdate			= "";

	/**
	 * 首字母排序
	 */
	private String				initial				= "";

	/**
	 * 是不是第一个出现的起始首字母
	 */
	private boolean				isFirst				= false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getInitial() {
		// Derived lazily: an empty initial is filled from the first character of pinyin and
		// cached, e.g. "zhongguo" gives "z". With no pinyin it stays empty.
		if (StringUtils.isEmpty(initial)) {
			if (StringUtils.isEmpty(pinyin)) {
				initial = "";
			} else {
				initial = pinyin.substring(0, 1);
			}
		}
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	/**
	 * 不带+号，但去除了00
	 */
	public String getCodeUpdate() {
		if (StringUtils.isEmpty(codeUpdate)) {
			// Removes only the first "00", e.g. "0086" gives "86". The value is cached, so a later
			// setCode does not change it while codeUpdate is non-empty.
			codeUpdate = code.replaceFirst("00", "");
		}
		return codeUpdate;
	}

	public void setCodeUpdate(String codeUpdate) {
		this.codeUpdate = codeUpdate;
	}

	/**
	 * 00替换为+号
	 */
	public String getCodeDisplay() {
		if (StringUtils.isEmpty(codeDisplay)) {
			// Uses the same caching and replaces the first "00" with a plus sign, e.g. "0086"
			// gives "+86".
			codeDisplay = code.replaceFirst("00", "+");
		}
		return codeDisplay;
	}

	public void setCodeDisplay(String codeDisplay) {
		this.codeDisplay = codeDisplay;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setIsFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

}
