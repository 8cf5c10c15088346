/*
 * Holds a forced-upgrade flag and its message; only isUpdate equal to 1 means the update is
 * mandatory.
 */
package com.torbelio.android.plan.bean;

/**
 * 硬性升级
 */
public class MustUpdate {
	/*** 1 必须更新 **/
	public int		isUpdate	= 0;
	/*** 更新提示信息 **/
	public String	msg			= "";

	public boolean isMustUpdate() {
		if (isUpdate == 1) {
			return true;
		}
		return false;
	}

}
