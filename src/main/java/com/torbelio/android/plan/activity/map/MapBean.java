/*
 * Holds one map marker's data (id, category code, coordinates, Chinese and English names, address,
 * picture, price, grade and hotel star) and turns it into display values. The category drives most
 * of the output: getCategoryStr picks a label, getResIcon and getResIconFocus pick the normal and
 * focused drawables, and isHotel, isCity and isPoi classify the marker. The name getters shorten
 * long names for markers, while getStarType combines the star text, grade and address into one
 * subtitle line. Being Serializable, instances can be passed as Intent extras.
 */
package com.torbelio.android.plan.activity.map;

import android.net.Uri;

import com.rentalor.util.StringUtils;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 地图标Poi对象
 * 
 */
public class MapBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Category codes compared against category; any code not listed in a switch below falls into
	 * that switch's default branch.
	 */
	public static final int POI_TYPE_CITY = 1;
	public static final int POI_TYPE_SCENIC = 32;
	public static final int POI_TYPE_FOOD = 78;
	public static final int POI_TYPE_SHOPPING = 147;
	public static final int POI_TYPE_ACTION = 148;
	public static final int POI_TYPE_HOTEL = 149;

	public static final int POI_TYPE_TRAFFIC = 77;
	/**
	 * The switches below have no case for this value, so it gets the fallback label and icon.
	 */
	public static final int POI_MY_LOCATION = -1;

	private String id = "";
	/**
	 * Defaults to -1, the same value as POI_MY_LOCATION, so an unset bean counts as neither hotel,
	 * city nor POI.
	 */
	private int category = -1;// poi分类
	private double lat = 0;// 纬度
	private double lng = 0;// 经度
	private String en_name = "";// 英文名称
	private String cn_name = "";// 中文名称
	private String address = "";// 地址
	private String pic = "";
	private float price = 0;// 酒店价格
	/**
	 * No initializer, so it starts at 0, which getStarType treats as "no grade".
	 */
	private float grade;// 综合评分
	private int star = 0;// 酒店星级

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getPic() {
		return pic;
	}

	public Uri getPicUri() {
		return Uri.parse(pic);
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getEn_name() {
		return en_name;
	}

	/**
	 * When the trimmed name is over 24 characters, keeps the first 23 characters of the untrimmed
	 * name and appends "..."; for example, a 30-character name becomes 23 characters plus "...".
	 * Shorter names are returned whole.
	 */
	public String getEnNameLimit() {
		if (en_name.trim().length() > 24) {
			return en_name.substring(0, 23) + "...";
		}
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getCn_name() {
		return cn_name;
	}

	/**
	 * Same idea with a tighter limit: a trimmed length over 9 keeps the first 9 characters plus
	 * "...", so a 12-character name becomes 9 characters and "...".
	 */
	public String getCnNameLimit() {
		if (cn_name.trim().length() > 9) {
			return cn_name.substring(0, 9) + "...";
		}
		return cn_name;
	}

	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getGrade() {
		return grade;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}

	/**
	 * Maps category to a localized label through ResourceUtil; any unlisted code, including the
	 * default -1, gets the "other" string.
	 */
	public String getCategoryStr() {
		String categoryStr = "";
		switch (category) {
			case POI_TYPE_CITY:
				categoryStr = ResourceUtil.getString(R.string.txt_city);
				break;
			case POI_TYPE_SCENIC:
				categoryStr = ResourceUtil.getString(R.string.txt_poi);
				break;
			case POI_TYPE_HOTEL:
				categoryStr = ResourceUtil.getString(R.string.txt_hotel);
				break;
			case POI_TYPE_FOOD:
				categoryStr = ResourceUtil.getString(R.string.txt_food);
				break;
			case POI_TYPE_SHOPPING:
				categoryStr = ResourceUtil.getString(R.string.txt_shopping);
				break;
			case POI_TYPE_ACTION:
				categoryStr = ResourceUtil.getString(R.string.txt_act);
				break;
			case POI_TYPE_TRAFFIC:
				categoryStr = ResourceUtil.getString(R.string.txt_traffic);
				break;
			default:
				categoryStr = ResourceUtil.getString(R.string.txt_other);
				break;
		}
		return categoryStr;
	}

	public boolean isHotel() {
		return category == POI_TYPE_HOTEL;
	}

	/**
	 * True when either coordinate is exactly 0, the logical opposite of isLegal.
	 */
	public boolean isZero() {
		return getLat() == 0 || getLng() == 0;
	}

	public boolean isCity() {
		return category == POI_TYPE_CITY;
	}

	/**
	 * Uses the shortened English name when the Chinese name is empty or just repeats the English
	 * one, otherwise the shortened Chinese name.
	 */
	public String getName() {
		if (StringUtils.isEmpty(cn_name) || cn_name.equals(en_name)) {
			return getEnNameLimit();
		}
		return getCnNameLimit();
	}

	/**
	 * Requires both coordinates to be non-zero; a bean still at its default 0/0 fails.
	 */
	public boolean isLegal() {
		return lat != 0 && lng != 0;
	}

	/**
	 * Untruncated counterpart of getName: returns the Chinese name first, and the English name
	 * only when the Chinese one is empty, with no equality check.
	 */
	public String getNameStr() {
		if (!StringUtils.isEmpty(cn_name)) {
			return cn_name;
		}
		return en_name;
	}


	/**
	 * The cast truncates toward zero, so a price of 199.9 becomes 199.
	 */
	public int getPriceInt() {
		return (int) price;
	}

	public String getPriceStr() {
		return String.valueOf(getPriceInt());
	}

	/**
	 * True for the scenic, traffic, food, shopping and action codes; city, hotel, -1 and unlisted
	 * codes give false.
	 */
	public boolean isPoi() {
		return category == POI_TYPE_SCENIC || category == POI_TYPE_TRAFFIC
						|| category == POI_TYPE_FOOD || category == POI_TYPE_SHOPPING
						|| category == POI_TYPE_ACTION;
	}

	/**
	 * getResIconFocus mirrors these cases with the focused drawables, so a new category needs a
	 * case in both methods.
	 */
	public int getResIcon() {
		int icon = 0;
		switch (category) {
			case POI_TYPE_CITY:
				icon = R.drawable.bg_map_city_selected;
				break;
			case POI_TYPE_HOTEL:
				icon = R.drawable.bg_map_hotel_star;
				break;
			case POI_TYPE_SCENIC:
				icon = R.drawable.bg_map_scenic_star;
				break;
			case POI_TYPE_FOOD:
				icon = R.drawable.bg_map_food_star;
				break;
			case POI_TYPE_SHOPPING:
				icon = R.drawable.bg_map_shop_star;
				break;
			case POI_TYPE_ACTION:
				icon = R.drawable.bg_map_action_star;
				break;
			case POI_TYPE_TRAFFIC:
				icon = R.drawable.bg_map_traffic_star;
				break;
			default:
				// 其他分类按景点样式显示
				icon = R.drawable.bg_map_scenic_star;
				break;
		}
		return icon;
	}

	public int getResIconFocus() {
		int icon = 0;
		switch (category) {
			case POI_TYPE_CITY:
				icon = R.drawable.bg_map_city_selected_focus;
				break;
			case POI_TYPE_HOTEL:
				icon = R.drawable.bg_map_hotel_star_focus;
				break;
			case POI_TYPE_SCENIC:
				icon = R.drawable.bg_map_scenic_star_focus;
				break;
			case POI_TYPE_FOOD:
				icon = R.drawable.bg_map_food_star_focus;
				break;
			case POI_TYPE_SHOPPING:
				icon = R.drawable.bg_map_shop_star_focus;
				break;
			case POI_TYPE_ACTION:
				icon = R.drawable.bg_map_action_star_focus;
				break;
			case POI_TYPE_TRAFFIC:
				icon = R.drawable.bg_map_traffic_star_focus;
				break;
			default:
				// 其他分类按景点样式显示
				icon = R.drawable.bg_map_scenic_star_focus;
				break;
		}
		return icon;
	}

	/**
	 * Translates stars 1 to 7 into their labels; 0 and any value outside 1 to 7 get the "no star"
	 * text.
	 */
	public String getHotelStarStr() {
		String starStr = "";
		switch (star) {
			case 0:
				starStr = ResourceUtil.getString(R.string.txt_no_star);
				break;
			case 3:
				starStr = ResourceUtil.getString(R.string.txt_star3);
				break;
			case 7:
				starStr = ResourceUtil.getString(R.string.txt_star7);
				break;
			case 5:
				starStr = ResourceUtil.getString(R.string.txt_star5);
				break;
			case 4:
				starStr = ResourceUtil.getString(R.string.txt_star4);
				break;
			case 2:
				starStr = ResourceUtil.getString(R.string.txt_star2);
				break;
			case 1:
				starStr = ResourceUtil.getString(R.string.txt_star1);
				break;
			case 6:
				starStr = ResourceUtil.getString(R.string.txt_star6);
				break;
			default:
				starStr = ResourceUtil.getString(R.string.txt_no_star);
				break;
		}
		return starStr;
	}

	/**
	 * Builds the subtitle line by category: hotels get the star label plus the grade or the
	 * no-grade text, cities show their address, and all others show the composite-grade label with
	 * the score or the no-grade text. A grade of 0 means ungraded.
	 */
	public String getStarType() {
		if (isHotel()) {
			if (grade == 0) {
				return getHotelStarStr() + "  " + ResourceUtil.getString(R.string.txt_no_grade);
			}
			// The "##.#" pattern keeps at most one decimal and drops a zero fraction, so 4.0
			// prints as "4" and 4.5 as "4.5", followed by "分".
			return getHotelStarStr() + "   " + new DecimalFormat("##.#").format(grade) + "分";
		} else if (isCity()) {
			return address;
		} else {
			if (grade == 0) {
				return ResourceUtil.getString(R.string.txt_no_grade);
			}
			return ResourceUtil.getString(R.string.txt_composite_grade) + "：" + new DecimalFormat("##.#").format(grade)
							+ "分";
		}
	}
}
