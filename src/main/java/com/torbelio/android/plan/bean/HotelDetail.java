/*
 * Holds one hotel's data as mapped from JSON and builds display strings from it. Fields marked
 * with Gson's @Expose take part in mapping when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation. The display methods read name, grade, popularity counts,
 * distance entries, star level and price, and build text from Android string resources through
 * ResourceUtil. They fall back to other text for zero, empty or missing values. Instances are
 * Java-serializable, so the nested Comment, PoiDetail and HotelDetailDistance objects must be
 * serializable as well.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.rentalor.util.CollectionUtils;
import com.rentalor.util.SpanUtils;
import com.rentalor.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HotelDetail implements Serializable {

    /**
     * Java serialization checks this value, and changing it makes previously serialized instances
     * fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    @Expose
    private String facility_name;
    private int    type;
    @Expose
    private int    is_has_internet;// 是否有网络
    @Expose
    private int    is_has_parking;// 是否有停车场
    @Expose
    private int    is_has_swimming_pool;// 是否有游泳池
    @Expose
    private int    pic_total;// 共多少张
    @Expose
    private int    is_has_shuttle;// 是否有班车
    @Expose
    private String href;
    
    private String area_name;// 所属区域
    /**
     * Many fields start as "" or 0 rather than null. Gson builds the object through the no-arg
     * constructor, so keys missing from the JSON leave these initial values in place.
     */
    @Expose
    private String id = "";
    @Expose
    private String recommend_reason;// 推荐理由
    @Expose
    private String pic = "";
    private String bigPic = "";
    @Expose
    private String en_name = "";
    @Expose
    private String cn_name = "";
    @Expose
    private String address = "";
    private String city_name;
    private String country_name;
    @Expose
    private String city_id = "";
    @Expose
    private String country_id = "";
    @Expose
    private double lat = 0.0;
    @Expose
    private double lng = 0.0;
    @Expose
    private int star = 0;
    @Expose
    private float ranking = 0.0f;
    /**
     * Starts as null, unlike comments and nearpoiList, so getDistanceStr checks it with
     * CollectionUtils.isNotEmpty before looping.
     */
    @Expose
    private List<HotelDetailDistance> distance_words = null;  // 各个距离信息
    @Expose
    private int thread_num = 0;
    @Expose
    private int plan_num = 0;
    @Expose
    private String description = "";
    @Expose
    private String local_name = "";
    @Expose
    private String local_address = "";
    @Expose
    private float price = 0.0f;
    @Expose
    private double grade = 0.0;
    @Expose
    private String currency;
    private String memo;

    private List<PoiDetail> nearpoiList = new ArrayList<PoiDetail>();
    private int is_has_deposit = 0;
    @Expose
    private String asking = "I'm looking for";
    
    @Expose
    private List<String> piclist = null;
    
    @Expose
    private List<Comment> comments = new ArrayList<Comment>();
    
    @Expose
    private int comments_total;
    
    /**
     * Starts as an empty Comment, so getScore returns an object unless the setter or an explicit
     * JSON null replaces it.
     */
    @Expose
    private Comment score = new Comment();
    
    public List<String> getPiclist() {
        List<String> list = new ArrayList<String>();
        list.add(pic);
        CollectionUtils.isNotEmpty(piclist);
        
        return list;
    }
    
    public void setPiclist(List<String> piclist) {
        this.piclist = piclist;
    }
    
    public String getFacility_name() {
        return facility_name;
    }
    
    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }
    
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public int getIs_has_internet() {
        return is_has_internet;
    }
    
    public void setIs_has_internet(int is_has_internet) {
        this.is_has_internet = is_has_internet;
    }
    
    public int getIs_has_parking() {
        return is_has_parking;
    }
    
    public void setIs_has_parking(int is_has_parking) {
        this.is_has_parking = is_has_parking;
    }
    
    public int getIs_has_swimming_pool() {
        return is_has_swimming_pool;
    }
    
    public void setIs_has_swimming_pool(int is_has_swimming_pool) {
        this.is_has_swimming_pool = is_has_swimming_pool;
    }

    public int getPic_total() {
        return pic_total;
    }

    public void setPic_total(int pic_total) {
        this.pic_total = pic_total;
    }

    public int getIs_has_shuttle() {
        return is_has_shuttle;
    }

    public void setIs_has_shuttle(int is_has_shuttle) {
        this.is_has_shuttle = is_has_shuttle;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getRecommend_reason() {
        return recommend_reason;
    }

    public void setRecommend_reason(String recommend_reason) {
        this.recommend_reason = recommend_reason;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<PoiDetail> getNearpoiList() {
        return nearpoiList;
    }

    public void setNearpoiList(List<PoiDetail> nearpoiList) {
        this.nearpoiList = nearpoiList;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public HotelDetail() {
        super();
    }

    public HotelDetail(String id) {
        super();
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Parses pic on every call, so the Uri follows the latest setPic.
     */
    public Uri getPicUri() {
        return Uri.parse(pic);
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    /**
     * Falls back to en_name only when cn_name is the empty string. A null cn_name throws
     * NullPointerException here. getHotelNameStr makes the same choice through
     * StringUtils.isEmpty.
     */
    public String getName() {
        if (getCn_name().isEmpty()) {
            return getEn_name();
        }
        return getCn_name();
    }

    /**
     * Trims whitespace on read and leaves the stored value as set. A null address throws
     * NullPointerException.
     */
    public String getAddress() {
        return address.trim();
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public float getRanking() {
        return ranking;
    }

    public void setRanking(float ranking) {
        this.ranking = ranking;
    }

    public int getThread_num() {
        return thread_num;
    }

    public void setThread_num(int thread_num) {
        this.thread_num = thread_num;
    }

    public int getPlan_num() {
        return plan_num;
    }

    public void setPlan_num(int plan_num) {
        this.plan_num = plan_num;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public int getComments_total() {
        return comments_total;
    }

    public void setComments_total(int comments_total) {
        this.comments_total = comments_total;
    }

    public List<HotelDetailDistance> getDistance_words() {
        return distance_words;
    }

    public void setDistance_words(List<HotelDetailDistance> distance_words) {
        this.distance_words = distance_words;
    }

    public String getLocalAdress() {
        return local_address;
    }

    public void setLocalAdress(String local_address) {
        this.local_address = local_address;
    }

    public String getLocalName() {
        return local_name;
    }

    public void setLocalName(String local_name) {
        this.local_name = local_name;
    }

    public Comment getScore() {
        return score;
    }
    
    public void setScore(Comment score) {
        this.score = score;
    }
    
    /**
     * A grade of exactly 0 means no grade. Otherwise the text is the label, a space, the grade
     * formatted by "##.#", the suffix, two spaces and a band word. The bands are [0,8), [8,8.5),
     * [8.5,9), [9,9.5) and 9.5 and up. For example, 9.0 prints as "9" because # digits are
     * optional, and it falls in band grade_4; 8.74 prints as "8.7".
     */
    public String getGradeStr() {
        String gradeStr = "";
        if (grade == 0) {
            gradeStr = ResourceUtil.getString(R.string.txt_no_grade);
        } else {
            gradeStr = ResourceUtil.getString(R.string.txt_grade) + " "
                    + new DecimalFormat("##.#").format(grade)
                    + ResourceUtil.getString(R.string.txt_suffix_grade) + "  ";
            double gradeScore = getGrade();
            if (gradeScore >= 0 && gradeScore < 8) {
                gradeStr += ResourceUtil.getString(R.string.grade_1);
            } else if (gradeScore >= 8 && gradeScore < 8.5) {
                gradeStr += ResourceUtil.getString(R.string.grade_2);
            } else if (gradeScore >= 8.5 && gradeScore < 9) {
                gradeStr += ResourceUtil.getString(R.string.grade_3);
            } else if (gradeScore >= 9 && gradeScore < 9.5) {
                gradeStr += ResourceUtil.getString(R.string.grade_4);
            } else if (gradeScore >= 9.5) {
                gradeStr += ResourceUtil.getString(R.string.grade_5);
            } else {
                // Reached only for a negative grade or NaN, which get no band word.
                gradeStr += "";
            }
        }
        return gradeStr;
    }
    
    /**
     * Uses the same zero check and "##.#" format as getGradeStr, without the label and band: 8.74
     * gives "8.7" followed by the suffix string.
     */
    public String getDetailGradeStr() {
        if (grade == 0) {
            return ResourceUtil.getString(R.string.txt_no_grade);
        }
        return new DecimalFormat("##.#").format(grade)
                + ResourceUtil.getString(R.string.txt_suffix_grade);
    }

    /**
     * Builds a count-plus-suffix part for thread_num and another for plan_num, joined by "、" only
     * when both are nonzero. For example, 3 and 5 give 3 with the travel-notes suffix, "、", then 5
     * with the plan suffix. Negative counts count as present. When both are 0, the no-hot-info
     * string replaces the empty text.
     */
    public String getHeatStr() {
        String heatTxt = "";
        if (thread_num != 0) {
            heatTxt = heatTxt + thread_num
                    + ResourceUtil.getString(R.string.txt_suffix_travel_notes);
        }
        if (plan_num != 0) {
            if (heatTxt.length() > 0) {
                heatTxt += "、";
            }
            heatTxt = heatTxt + plan_num
                    + ResourceUtil
                            .getString(R.string.txt_suffix_plan_reminded_num);
        }
        if (thread_num == 0 && plan_num == 0) {
            heatTxt = ResourceUtil.getString(R.string.txt_no_hot_info);
        }
        return heatTxt;
    }

    /**
     * Each entry becomes either the distance label, a space and the Chinese name, or the English
     * name alone when the Chinese name is empty, followed by a space, the distance and "m \n". One
     * English entry "Park" at 300 builds "Park 300m \n", which is cut to "Park 300m". Between
     * several entries the " \n" separators stay. A null or empty list gives "".
     */
    public String getDistanceStr() {
        StringBuilder distance = new StringBuilder();
        if (CollectionUtils.isNotEmpty(distance_words)) {
            for (int i = 0; i < distance_words.size(); i++) {
                HotelDetailDistance distanceLandscape = distance_words.get(i);
                if (!StringUtils.isTextEmpty((CharSequence) distanceLandscape.getChinesename())) {
                    distance.append(ResourceUtil.getString(R.string.txt_distance) + " ");
                    distance.append(distanceLandscape.getChinesename());
                } else {
                    distance.append(distanceLandscape.getEnglishname());
                }
                distance.append(" " + distanceLandscape.getDistance());
                distance.append("m \n");
            }
        }
        // drop the trailing " \n" of the last entry
        String des = distance.length() >= 2 ? distance.substring(0, distance.length() - 2) : "";
        return des;
    }
    
    /**
     * Returns en_name when StringUtils.isEmpty reports cn_name as empty, otherwise cn_name.
     */
    public String getHotelNameStr() {
        if (StringUtils.isEmpty(cn_name)) {
            return en_name;
        } else {
            return cn_name;
        }
    }
    
    /**
     * Star levels 1 through 7 each map to their own string resource; 0, negatives and anything
     * above 7 get the no-star text.
     */
    public String getHotelStarStr() {
        String hotelStar = "";
        switch (star) {
        case 1:
            hotelStar = ResourceUtil.getString(R.string.txt_star1);
            break;
        case 2:
            hotelStar = ResourceUtil.getString(R.string.txt_star2);
            break;
        case 3:
            hotelStar = ResourceUtil.getString(R.string.txt_star3);
            break;
        case 4:
            hotelStar = ResourceUtil.getString(R.string.txt_star4);
            break;
        case 5:
            hotelStar = ResourceUtil.getString(R.string.txt_star5);
            break;
        case 6:
            hotelStar = ResourceUtil.getString(R.string.txt_star6);
            break;
        case 7:
            hotelStar = ResourceUtil.getString(R.string.txt_star7);
            break;
        default:
            hotelStar = ResourceUtil.getString(R.string.txt_no_star);
            break;
        }
        return hotelStar;
    }

    public String getAsking() {
        return asking;
    }
    
    public void setAsking(String asking) {
        this.asking = asking;
    }

    /**
     * Appends two spans: the price cut toward zero by the int cast (399.9 shows as "399") at text
     * size 26, then the per-night currency hint at size 10. An empty currency falls back to "CNY".
     * The hint expression is the same as in getPriceCur, so the two must change together.
     */
    public Spannable getPriceSpannable(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String priceHint = StringUtils.isEmpty(currency) ? " CNY/" + ResourceUtil.getString(R.string.txt_suffix_night) : " " + currency + "/" + ResourceUtil.getString(R.string.txt_suffix_night);
        ssb.append(SpanUtils.withTextSize(String.valueOf((int)price), 26));
        ssb.append(SpanUtils.withTextSize(String.valueOf(priceHint), 10));
        return ssb;
    }
    
    public String getPriceCur(){
        return StringUtils.isEmpty(currency) ? " CNY/" + ResourceUtil.getString(R.string.txt_suffix_night) : " " + currency + "/" + ResourceUtil.getString(R.string.txt_suffix_night);
    }

    /**
     * Puts the fixed "¥ " prefix before the truncated price, whatever currency holds. It returns
     * "" when isHavePrice sees a price of 0 or less.
     */
    public String getPriceStr() {
        if (isHavePrice()) {
            return "¥ " + (int)price;
        } else {
            return "";
        }
    }
    
    public boolean isHavePrice() {
        return price > 0;
    }
    
    public boolean isHaveBookHref() {
    	return !StringUtils.isEmpty(href);
    }
}
