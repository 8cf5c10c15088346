/*
 * Holds one menu entry: its title, three int icon values for the normal, pressed and checked
 * states, and a flag for new pushed content. The four-argument constructor leaves that flag false.
 */
package com.torbelio.android.plan.bean;

public class MenuItem {
	public String			title;
	public int				iconNormalRes;
	public int				iconPressedRes;
	public int				iconCheckedRes;
	
	public boolean 			isHaveNewPush =false; 

	public MenuItem(String title, int iconNormalRes, int iconPressedRes, int iconCheckedRes) {
		super();
		this.title = title;
		this.iconNormalRes = iconNormalRes;
		this.iconPressedRes = iconPressedRes;
		this.iconCheckedRes = iconCheckedRes;
	}

	
	public MenuItem(String title, int iconNormalRes, int iconPressedRes, int iconCheckedRes,boolean isHaveNewPush) {
		super();
		this.title = title;
		this.iconNormalRes = iconNormalRes;
		this.iconPressedRes = iconPressedRes;
		this.iconCheckedRes = iconCheckedRes;
		this.isHaveNewPush=isHaveNewPush;
	}
}
