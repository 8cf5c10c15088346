/*
 * Serializable splash-screen settings: a picture, a display time in seconds that defaults to 2, a
 * title, a jump flag with its URL, and a splash flag.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;

import java.io.Serializable;

public class Boot implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picture = "";// 启动页图片
    private float seconds = 2;// show的时间 单位是秒
    private String title = "";
    private int isjump = 0;// 是否可支持跳转
    private String url = ""; // 跳转的url
    private int showsplash = 0; //是否显示炫图，0为不显示

    public Uri getPictureUri() {
        return Uri.parse(picture);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the value 0 means the splash is not shown; any other value shows it.
     */
    public boolean isNotShowSplash() {
        return showsplash == 0 ? true : false;
    }

    /**
     * Only the value 1 makes the screen clickable; 0 or any other value does not.
     */
    public boolean isClickEable() {
        return isjump == 1 ? true : false;
    }
}
