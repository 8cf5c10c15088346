/*
 * Serializable city record in which only the id, the names, the type and the coordinates carry
 * Gson's @Expose. The display getters pick between fallbacks: getName prefers the Chinese name,
 * and the photo getters fall back from the big photo to photo and then to pic. Several string
 * getters build localized labels, or return placeholders when a count or ranking is zero or a
 * string is missing. The class also holds selection state, comments and filter areas.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.rentalor.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    public String id = "";
    @Expose
    public String cn_name = "";
    @Expose
    public String en_name = "";
    @Expose
    public int type = 0;
    public String photo = "";
    public String BigPhoto = "";
    public String pic = "";
    @Expose
    public double lat = 0;
    @Expose
    public double lng = 0;
    public double recommend_days = 1;
    public String memo;
    public int beentocounts = 0;
    public String beentocounts_string;
    public String percentnum_string;
    public int comment_total = 0;
    public float fundays;
    //评论相关
    public List<Comment> comments = new ArrayList<Comment>();
    public String intro = "";
    public String tips = "";
    public String country_cn_name = "";
    public int ranking = 0;// 热门城市排名
    private boolean isSelected = false;
    public String mDisabled = "0";
    public int country_id;

    /**
     * Returns photo whenever TextUtils finds BigPhoto empty, even when photo is empty as well.
     */
    public String getBigPhoto() {
        if (TextUtils.isEmpty(BigPhoto)) {
            return photo;
        } else {
            return BigPhoto;
        }
    }

    /**
     * Three-step fallback: BigPhoto, then photo through getBigPhoto, then pic. For example, with
     * BigPhoto and photo both empty, the Uri is parsed from pic.
     */
    public Uri getBigPhotoUri() {
        if (StringUtils.isEmpty(getBigPhoto())) {
            return Uri.parse(pic);
        }
        return Uri.parse(getBigPhoto());
    }

    public void setBigPhoto(String bigPhoto) {
        BigPhoto = bigPhoto;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if (TextUtils.isEmpty(getCn_name())) {
            return getEn_name();
        }
        return getCn_name();
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    /**
     * Ignores the stored type field. An id of exactly "0" gives 0, and any other id, including an
     * empty one, gives 1; id must be non-null.
     */
    public int getType() {
        return (id.equals("0")) ? 0 : 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Falls back to pic when photo is empty; getPhotoUri applies the same rule before parsing.
     */
    public String getPhoto() {
        if (StringUtils.isEmpty(photo)) {
            return pic;
        }
        return photo;
    }

    public Uri getPhotoUri() {
        if (StringUtils.isEmpty(photo)) {
            return Uri.parse(pic);
        }
        return Uri.parse(photo);
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public double getRecommend_days() {
        return recommend_days;
    }

    /**
     * Strips ".0" from the double's text, so 3.0 shows as "建议游玩3天" while 2.5 stays "2.5".
     */
    public String getRecommendDaysStr() {
        return "建议游玩" + String.valueOf(recommend_days).replace(".0", "") + "天";
    }

    public void setRecommend_days(double recommend_days) {
        this.recommend_days = recommend_days;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * The fixed placeholder is returned only for null; an empty string passes through unchanged,
     * and getPercentnumStr behaves the same way.
     */
    public String getBeentocountsStr() {
        if (beentocounts_string == null)
            return "暂无信息";

        return beentocounts_string;
    }

    public String getPercentnumStr() {
        if (percentnum_string == null)
            return "暂无信息";
        return percentnum_string;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getBeentocounts() {
        return beentocounts;
    }

    public void setBeentocounts(int beentocounts) {
        this.beentocounts = beentocounts;
    }

    public int getComment_total() {
        return comment_total;
    }

    public void setComment_total(int comment_total) {
        this.comment_total = comment_total;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCountry_cn_name() {
        return country_cn_name;
    }

    public void setCountry_cn_name(String country_cn_name) {
        this.country_cn_name = country_cn_name;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    /**
     * Empty for a zero count; otherwise the count followed by a localized suffix, for example 120
     * followed by that resource string.
     */
    public String getIsGoneStr() {
        if (beentocounts == 0) {
            return "";
        }

        return beentocounts + ResourceUtil.getString(R.string.txt_suffix_got);
    }

    /**
     * Empty when ranking is 0, the field's default. Otherwise it joins the country name, a
     * localized prefix, the rank number and a localized suffix, in that order.
     */
    public String getHeatStr() {
        if (ranking == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(country_cn_name);
        builder.append(ResourceUtil.getString(R.string.txt_prefix_city_popular));
        builder.append(ranking);
        builder.append(ResourceUtil.getString(R.string.txt_suffix_rank));
        String result = builder.toString();
        return result;
    }

    public float getFundays() {
        return fundays;
    }

    public void setFundays(float fundays) {
        this.fundays = fundays;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String countryname;

    public List<AddHotelFilterArea> getAreas() {
        return areas;
    }

    public void setAreas(List<AddHotelFilterArea> areas) {
        this.areas = areas;
    }

    private List<AddHotelFilterArea> areas = new ArrayList<AddHotelFilterArea>();

    public int getIs_big_area() {
        return is_big_area;
    }

    public void setIs_big_area(int is_big_area) {
        this.is_big_area = is_big_area;
    }

    private int is_big_area;

    /**
     * id为空或为0时是自定义城市
     */
    public boolean isCustomCity() {
        // StringUtils.isEmpty short-circuits before parsing, so an empty id never reaches
        // Integer.parseInt; a non-empty id must be numeric, or NumberFormatException is thrown.
        return StringUtils.isEmpty(getId()) || Integer.parseInt(getId()) == 0;
    }

}
