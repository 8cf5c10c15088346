/*
 * Holds one packing-list entry with its id, name, check state, display status and a hidden flag,
 * and implements Serializable so it can be written with Java serialization.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.StringUtils;

import java.io.Serializable;

/**
 * 行李清单条目
 */
public class InventoryItem implements Serializable {

	private static final long	serialVersionUID	= 2L;

	/**
	 * item的id
	 */
	private String				id					= "";
	/**
	 * item名字
	 */
	private String				name				= "";
	/**
	 * 是否选中
	 */
	private String				ischeck				= "";
	/**
	 * item是否显示
	 */
	private String				status				= "";

	/**
	 * 是否隐藏的item
	 */
	private boolean				isHidden			= false;

	public boolean isHidden() {
		return isHidden;
	}

	public void setIsHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		// The four string setters pass their values through StringUtils.nullToEmpty, while
		// setIsHidden stores its flag as given.
		this.id = StringUtils.nullToEmpty(id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = StringUtils.nullToEmpty(name);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = StringUtils.nullToEmpty(status);
	}

	public String getIscheck() {
		return ischeck;
	}

	public void setIscheck(String ischeck) {
		// ischeck is kept as a string rather than a boolean, so callers have to compare its text.
		this.ischeck = StringUtils.nullToEmpty(ischeck);
	}

}
