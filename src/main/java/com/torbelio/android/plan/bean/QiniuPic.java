/*
 * Public fields describing an uploaded picture's bucket, domain, url and key, with loosely typed
 * Object fields.
 */
package com.torbelio.android.plan.bean;

/**
 * 绑定七牛上传api提供的json信息
 */
public class QiniuPic {
	public String	bucket;
	public String	domain;
	public String	url;
	public String	key;
	public String	origin_url;
	public int		w;
	public int		h;
	public Object	jsonexif;
	public Object	Orientation;
	public Object	DateTimeOriginal;
}
