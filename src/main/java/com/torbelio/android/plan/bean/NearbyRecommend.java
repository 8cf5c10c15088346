/*
 * Holds one nearby point-of-interest recommendation: identity, names, picture, coordinates,
 * ratings, the top reviewer, distance and tags, all filled through setters. Beyond plain
 * accessors, it converts the entry into a PoiDetail, joins its tags into one string and formats
 * its distance with a metre or kilometre unit. Image and icon strings are turned into Uri objects
 * on each call rather than stored.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;

import com.rentalor.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/*** 附近推荐条目 ***/
public class NearbyRecommend {
	/*** Poi id **/
	private int id;
	/*** Poi 中文名称 **/
	private String cn_name;
	/*** Poi 英文名称 **/
	private String en_name;
	/*** Poi 图片 **/
	private String pic;
	/*** Poi 游玩时间 **/
	private String duration;
	/**
	 * 价格
	 */
	private String price;
	/*** Poi 靠谱人数 **/
	private int useful;
	/*** Poi 游玩数 **/
	private int beentocounts;
	/*** 最大靠谱用户名 **/
	private String username;
	/**
	 * 内容
	 */
	private String usefulcontent;
	/*** 最大靠谱用户图标 **/
	private String usericon;
	/*** Poi grade值 **/
	private int grade;
	/*** Poi 经度 **/
	private double lng;
	/*** Poi 纬度 **/
	private double lat;
	/*** Poi 描述 **/
	private String introduction;
	/*** 距离 **/
	private double distance;
	/*** 推荐指数 **/
	private String proportion;
	/*** Poi catid **/
	private int cateid;
	/*** 图片地址 **/
	private String poiimg = "";
	/*** 是否有折扣 **/
	private int haslastminute;
	/**
	 * 标签名称
	 */
	private List<String> tagnames = new ArrayList<String>();

	public int getHaslastminute() {
		return haslastminute;
	}

	public void setHaslastminute(int haslastminute) {
		this.haslastminute = haslastminute;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Returns the live list, so changes made by the caller alter this entry's tags.
	 */
	public List<String> getTagnames() {
		return tagnames;
	}

	/**
	 * Replaces the list reference. getTagName calls size() on it directly, so it is expected to be
	 * non-null.
	 */
	public void setTagnames(List<String> tagnames) {
		this.tagnames = tagnames;
	}

	public int getBeentocounts() {
		return beentocounts;
	}

	public void setBeentocounts(int beentocounts) {
		this.beentocounts = beentocounts;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	public void setUsefulcontent(String usefulcontent) {
		this.usefulcontent = usefulcontent;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}

	public void setPoiimg(String url) {
		this.poiimg = url;
	}

	public void setCateid(int cateid) {
		this.cateid = cateid;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUseful(int useful) {
		this.useful = useful;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsericon() {
		return usericon;
	}

	/**
	 * Parses usericon afresh on every call; nothing is cached.
	 */
	public Uri getUserIconUri() {
		return Uri.parse(usericon);
	}

	public double getLng() {
		return lng;
	}

	public double getDistance() {
		return distance;
	}

	public String getProportion() {
		return proportion;
	}

	public String getUsefulcontent() {
		return usefulcontent;
	}

	public String getPic() {
		return pic;
	}

	public String getDuration() {
		return duration;
	}

	public String getCn_name() {
		return cn_name;
	}

	public String getPoiimg() {
		return poiimg;
	}

	/**
	 * Parses poiimg on demand in the same way; poiimg starts as an empty string rather than null.
	 */
	public Uri getPoiimgUri() {
		return Uri.parse(poiimg);
	}

	public int getCateid() {
		return cateid;
	}

	public int getGrade() {
		return grade;
	}

	public String getEn_name() {
		return en_name;
	}

	public int getId() {
		return id;
	}

	public int getUseful() {
		return useful;
	}

	public double getLat() {
		return lat;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Copies only the id, grade, coordinates, both names and pic; price, duration, tags, distance
	 * and reviewer fields are not carried over. The int id becomes a string, e.g. 42 becomes "42".
	 */
	public PoiDetail toPoiDetail() {
		PoiDetail poiDetail = new PoiDetail();
		poiDetail.setId(getId() + "");
		poiDetail.setGrade(getGrade());
		poiDetail.setLat(getLat());
		poiDetail.setLng(getLng());
		poiDetail.setCn_name(getCn_name());
		poiDetail.setEn_name(getEn_name());
		poiDetail.setPic(getPic());
		return poiDetail;
	}

	/**
	 * @return 景点标签
	 */
	public String getTagName() {
		// Returns null, not an empty string, when there are no tags, so callers must check before
		// displaying the result.
		if (getTagnames().size() == 0) {
			return null;
		}
		StringBuilder tag = new StringBuilder();
		for (int i = 0; i < getTagnames().size(); i++) {
			tag.append(getTagnames().get(i));
			// Adds a comma after every tag except the last: ["museum", "park"] yields
			// "museum,park".
			if (i != getTagnames().size()-1) {
				tag.append(",");
			}
		}
		return tag.toString();
	}

	/**
	 * 
	 * @return 返回距离的String
	 */
	public String getDistanceDisplay() {
		// Distance is treated as metres. Below 1000 it is shown as a whole number with an m
		// suffix, e.g. 850 gives "850m".
		if (getDistance() < 1000) {
			return NumberFormatUtils.format(getDistance(), "0") + "m";
		} else {
			// From 1000 upward it is divided by 1000 and shown with one decimal place, e.g. 1530
			// gives "1.5km".
			return NumberFormatUtils.format(getDistance() / 1000, "0.0") + "km";
		}
	}
}
