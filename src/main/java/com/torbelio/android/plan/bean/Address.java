/*
 * Serializable location record that pairs a lat/lon point and formatted address with a start city
 * and an end city, each kept as a Chinese name, an English name and an id. The name getters prefer
 * the Chinese name and fall back to the English one. The emptiness checks treat a city as missing
 * only when both of its names are empty. Distance and "lat,lng" string helpers work from the
 * stored coordinates.
 */
package com.torbelio.android.plan.bean;

import android.location.Location;

import com.rentalor.util.StringUtils;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;

public class Address implements Serializable {

    private static final long serialVersionUID = 1L;

    public String formatted_address; // 详细地址
    public double lat = 0; // 纬度
    public double lon = 0; // 经度

    public String startCityCn_Name = ""; // 开始 中文 城市名
    public String startCityEn_Name = ""; // 开始 英文 城市名
    public String startCity_id = ""; // 开始 城市的id
    public String endCityCn_Name = ""; // 结束 中文 城市名
    public String endCityEn_Name = ""; // 结束 英文 城市名
    public String endCity_id = ""; // 结束 城市的id
    public String id;
    public String name;
    public String type;
    public String country = "";

    public Address() {
    }

    public Address(double lat, double lng) {
        super();
        this.lat = lat;
        this.lon = lng;
    }

    public Address(double lat, double lng, String formatted_address) {
        super();
        this.lat = lat;
        this.lon = lng;
        this.formatted_address = formatted_address;
    }

    public Address(String startCityCn_Name, String startCity_id, String endCityCn_Name, String endCity_id) {
        super();
        this.startCityCn_Name = startCityCn_Name;
        this.startCity_id = startCity_id;
        this.endCityCn_Name = endCityCn_Name;
        this.endCity_id = endCity_id;
    }

    public void setStartCityCn_Name(String startCity_name, String startCity_id) {
        this.startCityCn_Name = startCity_name;
        this.startCity_id = startCity_id;
    }

    public void setStartCityEn_Name(String startCity_en_name) {
        this.startCityEn_Name = startCity_en_name;
    }

    public void setEndCityCn_Name(String endCity_name, String endCity_id) {
        this.endCityCn_Name = endCity_name;
        this.endCity_id = endCity_id;
    }

    public void setEndCityEn_Name(String endCity_en_name) {
        this.endCityEn_Name = endCity_en_name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Second getter for the same field: lon backs both getLon and getLng.
     */
    public double getLng() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Returns the Chinese start name unless StringUtils.isEmpty reports it empty, and then the
     * English name, which may itself be empty; getEndCityName follows the same rule for the end
     * city.
     */
    public String getStartCityName() {
        if (StringUtils.isEmpty(startCityCn_Name)) {
            return startCityEn_Name;
        }
        return startCityCn_Name;
    }

    public String getEndCityName() {
        if (StringUtils.isEmpty(endCityCn_Name)) {
            return endCityEn_Name;
        }
        return endCityCn_Name;
    }

    public String getStartCityId() {
        return startCity_id;
    }

    public String getEndCityId() {
        return endCity_id;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    /**
     * True when either coordinate is exactly 0, so a point on the equator or the prime meridian
     * also counts as empty, and an Address built with the no-argument constructor starts out
     * empty.
     */
    public boolean isEmptyLonLat() {
        return lat == 0 || lon == 0;
    }

    public boolean isEmptyStartCity() {
        return StringUtils.isEmpty(startCityCn_Name) && StringUtils.isEmpty(startCityEn_Name);
    }

    public boolean isEmptyEndCity() {
        return StringUtils.isEmpty(endCityCn_Name) && StringUtils.isEmpty(endCityEn_Name);
    }

    /**
     * Compares country with the localized country string from resources; country starts as an
     * empty string, so the result is false until it is set, and country must be non-null.
     */
    public boolean isChinaMainland() {
        if (country.equals(ResourceUtil.getString(R.string.txt_country_china))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取两个点之间的距离，单位：千米
     */
    public float getDistance(double startLatitude, double startLongitude) {
        // Location.distanceBetween writes the distance in metres into results[0]; dividing by 1000
        // gives kilometres, so 2500 m becomes 2.5.
        float[] results = new float[1];
        Location.distanceBetween(lat, lon, startLatitude, startLongitude, results);
        return results[0] / 1000;
    }

    /**
     * 获取lat lng 组合值 //此处经纬度的格式为 *,*
     */
    public String getLatLngStr() {
        // Concatenates the two doubles directly, so lat 31.2 and lon 121.5 give "31.2,121.5".
        return lat + "," + getLng();
    }

}
