/*
 * Holds one deal: its id, title, views, prices, pictures, links, sales count, reservation days and
 * tags. It builds display strings, picture URIs and a PoiDetail from these fields.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;

import com.rentalor.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private int views;
	@Expose
	private int list_price;
	@Expose
	private int buy_price;
	/**
	 * These string fields start as empty strings, so their getters do not return null unless a
	 * setter is given null.
	 */
	private String price = "";
	private String pic = "";
	private String pic_big = "";
	@Expose
	private String href = "";
	private String url = "";
	private String sale_count = "";
	/**
	 * Starts at -1 and keeps that value until setReservation_day is called.
	 */
	private int reservation_day = -1;
	private List<String> tags = new ArrayList<String>();

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPic_big() {
		return pic_big;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * When pic is empty this returns a URI parsed from an empty string rather than null, so
	 * callers can pass the result on without a null check.
	 */
	public Uri getPicUri() {
		if (StringUtils.isEmpty(pic)) {
			return Uri.parse("");
		}
		return Uri.parse(getPic());
	}

	public Uri getPicBigUri() {
		if (StringUtils.isEmpty(pic_big)) {
			return Uri.parse("");
		}
		return Uri.parse(getPic_big());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getList_price() {
		return list_price;
	}

	public int getBuy_price() {
		return buy_price;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getHref() {
		return href;
	}

	public String getSale_count() {
		return sale_count;
	}
	
	/**
	 * Joins the raw sale_count to a localized suffix text with no space between them.
	 */
	public String getSaleCount() {
		return getSale_count() + ResourceUtil.getString(R.string.txt_suffix_sales);
	}

	public int getReservation_day() {
		return reservation_day;
	}

	public void setReservation_day(int reservation_day) {
		this.reservation_day = reservation_day;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * When price ends with the localized suffix, everything from the first place that suffix
	 * appears is cut off before "￥ " is put in front. With price "120" followed by the suffix, the
	 * result is "￥ 120". If the suffix also appears earlier in the price, the cut happens at that
	 * earlier place.
	 */
	public String getPriceStr() {
		if (getPrice().endsWith(ResourceUtil.getString(R.string.txt_suffix_qi))) {
			return "￥ " + getPrice().substring(0, getPrice().indexOf(ResourceUtil.getString(R.string.txt_suffix_qi)));
		}
		return "￥ " + getPrice();
	}

	/**
	 * Copies id and pic, uses the title as cn_name and sets a fixed category id. All other
	 * PoiDetail fields keep their defaults.
	 */
	public PoiDetail toPoiDetail() {
		PoiDetail poiDetail = new PoiDetail();
		poiDetail.setId(getId());
		poiDetail.setPic(getPic());
		poiDetail.setCn_name(getTitle());
		poiDetail.setCategory_id(1000);
		return poiDetail;
	}
}
