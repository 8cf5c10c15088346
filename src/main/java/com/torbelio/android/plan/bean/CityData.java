/*
 * Serializable itinerary stop holding a city id, a name, coordinates, start and end times, a stay
 * length in days and ordering indexes. Night counts come from DateUtil.countNights over the stored
 * times. The end-time helpers add days multiplied by DateUtil.secondsPerDay to the start time, so
 * they treat times as seconds. Two JSON builders export different sets of fields, and copyCityData
 * copies most state from another instance.
 */
package com.torbelio.android.plan.bean;

import com.torbelio.android.plan.util.DateUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CityData implements Serializable {

    private long startTime;
    private long endTime;
    private int addIndex;
    private String city_id;
    private int index;
    private String name;
    private int type;
    private int stay_days;// 开始时间和结束时间中间所间隔的日期.其实就是 滞留天数
    private long related_time = 0;
    public double lat = 0;
    public double lng = 0;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAddIndex() {
        return addIndex;
    }

    public void setAddIndex(int addIndex) {
        this.addIndex = addIndex;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStay_days() {
        return stay_days;
    }

    public void setStay_days(int stay_days) {
        this.stay_days = stay_days;
    }

    public long getRelated_time() {
        return related_time;
    }

    public void setRelated_time(long related_time) {
        this.related_time = related_time;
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

    public long getStayDasByStartTimeAndEndTime() {
        return DateUtil.countNights(getStartTime(), getEndTime());
    }

    /**
     * Exports only id and name. If a put throws, the exception is swallowed and null is returned,
     * so callers must handle null.
     */
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", getCity_id());
            jsonObj.put("name", getName());

            return jsonObj;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Uses the key city_id instead of toJson's id and adds the coordinates and index. org.json
     * rejects NaN or infinite doubles, so such a coordinate makes put throw; the stack trace is
     * printed and null is returned.
     */
    public JSONObject toOptJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("city_id", getCity_id());
            jsonObj.put("name", getName());
            jsonObj.put("lat", getLat());
            jsonObj.put("lng", getLng());
            jsonObj.put("index", getIndex());

            return jsonObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 据开始时间和停留天数计算结束时间
     */
    public long getEndTimeByStrAndStayDas() {
        // Multiplies the stored stay_days by seconds per day: a start of 1000 with 2 stay days
        // gives 1000 + 2 × secondsPerDay.
        return getStartTime() + (getStay_days() * DateUtil.secondsPerDay);
    }

    /**
     * 根据stayDays进行获取
     */
    public long getEndTimeByStayDays(int stayDays) {
        // Same sum as getEndTimeByStrAndStayDas, but takes the day count from the argument instead
        // of from stay_days.
        return getStartTime() + (stayDays * DateUtil.secondsPerDay);
    }

    /**
     * Copies every field except index, which keeps this object's own value; the argument must be
     * non-null.
     */
    public void copyCityData(CityData cityData) {
        this.setCity_id(cityData.getCity_id());
        this.setAddIndex(cityData.getAddIndex());
        this.setName(cityData.getName());
        this.setRelated_time(cityData.getRelated_time());
        this.setStay_days(cityData.getStay_days());
        this.setType(cityData.getType());
        this.setStartTime(cityData.getStartTime());
        this.setEndTime(cityData.getEndTime());
        this.setLat(cityData.getLat());
        this.setLng(cityData.getLng());
    }
}
