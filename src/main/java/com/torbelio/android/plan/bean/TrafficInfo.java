/*
 * Holds one transport leg of a trip plan as a serializable, Gson-exposed bean: the travel mode,
 * the departure and arrival places with their points of interest and coordinates, start and end
 * times, day indices, flight data and a preformatted duration. Most String setters pass their
 * value through StringUtils.nullToEmpty, so those fields keep a non-null value when set through
 * them. The airline name and airport code setters store values as given. Derived getters turn the
 * raw fields into display values: "--:--" for unset times, coordinates formatted to three decimals
 * and joined as "lat,lng", names that fall back from the point of interest to the place, and mode
 * labels and icons picked by code. getEventInfo copies the destination into a new EventInfo.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.rentalor.util.NumberFormatUtils;
import com.rentalor.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;

/**
 * 交通信息
 */
public class TrafficInfo implements Serializable {

    /**
     * Fixed serialization version; Java serialization checks this value when reading a stored
     * instance back.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    public String airlines_logo;
    @Expose
    public int status;
    @Expose
    public double topoilat;
    @Expose
    public double topoilng;
    @Expose
    public String id = "";
    @Expose
    public String group_id = "";
    @Expose
    public String fromoneday_id = "";
    @Expose
    public int starthours = -1;
    @Expose
    public int startminutes = -1;
    @Expose
    public String tooneday_id = "";
    @Expose
    public int endhours = -1;
    @Expose
    public int endminutes = -1;
    @Expose
    public String fromplace = "";
    @Expose
    public String fromplaceid = "";
    @Expose
    public String toplace = "";
    @Expose
    public String toplaceid = "";
    @Expose
    public String traffic_number = "";
    @Expose
    public int tripmode = 1;
    @Expose
    public String frompoiid = "";
    @Expose
    public String frompoiname = "";
    @Expose
    public double frompoilat = 0;
    @Expose
    public double frompoilng = 0;
    @Expose
    public String toid = "";
    @Expose
    public String topoiid = "";
    @Expose
    public String topoiname = "";
    @Expose
    public String fromdate_format = "";
    @Expose
    public String todate_format = "";
    @Expose
    public int fromday = 0;
    @Expose
    public int today = 0;
    @Expose
    public String airlines_name = "";
    @Expose
    public String fromairport_code = "";
    @Expose
    public String toairport_code = "";
    @Expose
    public int duration_hours = 0;
    @Expose
    public int duration_minutes = 0;
    @Expose
    public String duration_time_format = "";
    @Expose
    public int current = 0;// 1 当天, 2 开始, 3 结束

    public String getDuration_time_format() {
        return duration_time_format;
    }

    public void setDuration_time_format(String duration_time_format) {
        this.duration_time_format = duration_time_format;
    }

    public Uri getAirLineLogo() {
        // A null logo is replaced by an empty string before parsing, so the call never parses a
        // null.
        return Uri.parse(this.airlines_logo != null ? this.airlines_logo : "");
    }

    public String getFromdate_format() {
        return fromdate_format;
    }

    public void setFromdate_format(String fromdate_format) {
        this.fromdate_format = StringUtils.nullToEmpty(fromdate_format);
    }

    public String getTodate_format() {
        return todate_format;
    }

    public void setTodate_format(String todate_format) {
        this.todate_format = StringUtils.nullToEmpty(todate_format);
    }

    public int getFromday() {
        return fromday;
    }

    public void setFromday(int fromday) {
        this.fromday = fromday;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    /**
     * 行程id
     *
     * @param id
     */
    public void setId(String id) {
        // Setters that use nullToEmpty turn a null argument into "", so getters on these fields
        // can be compared or concatenated without a null check.
        this.id = StringUtils.nullToEmpty(id);
    }

    /**
     * 组id
     *
     * @param group_id
     */
    public void setGroup_id(String group_id) {
        this.group_id = StringUtils.nullToEmpty(group_id);
    }

    /**
     * 从第几天
     *
     * @param fromoneday_id
     */
    public void setFromoneday_id(String fromoneday_id) {
        this.fromoneday_id = StringUtils.nullToEmpty(fromoneday_id);
    }

    /**
     * 行程开始时间:小时
     *
     * @param starthours
     */
    public void setStarthours(int starthours) {
        this.starthours = starthours;
    }

    /**
     * 行程开始时间:分钟
     *
     * @param startminutes
     */
    public void setStartminutes(int startminutes) {
        this.startminutes = startminutes;
    }

    /**
     * 到第几天
     *
     * @param tooneday_id
     */
    public void setTooneday_id(String tooneday_id) {
        this.tooneday_id = StringUtils.nullToEmpty(tooneday_id);
    }

    /**
     * 结束时间:小时
     *
     * @param endhours
     */
    public void setEndhours(int endhours) {
        this.endhours = endhours;
    }

    /**
     * 结束时间:分钟
     *
     * @param endminutes
     */
    public void setEndminutes(int endminutes) {
        this.endminutes = endminutes;
    }

    /**
     * 从哪里
     *
     * @param fromplace
     */
    public void setFromplace(String fromplace) {
        this.fromplace = StringUtils.nullToEmpty(fromplace);
    }

    /**
     * 从哪里id
     *
     * @param fromplaceid
     */
    public void setFromplaceid(String fromplaceid) {
        this.fromplaceid = StringUtils.nullToEmpty(fromplaceid);
    }

    /**
     * 到哪里
     *
     * @param toplace
     */
    public void setToplace(String toplace) {
        this.toplace = StringUtils.nullToEmpty(toplace);
    }

    /**
     * 到哪里id
     *
     * @param toplaceid
     */
    public void setToplaceid(String toplaceid) {
        this.toplaceid = StringUtils.nullToEmpty(toplaceid);
    }

    /**
     * 交通编号
     *
     * @param traffic_number
     */
    public void setTraffic_number(String traffic_number) {
        this.traffic_number = StringUtils.nullToEmpty(traffic_number);
    }

    /**
     * 交通方式
     *
     * @param tripmode
     */
    public void setTripmode(int tripmode) {
        this.tripmode = tripmode;
    }

    /**
     * 起点地址id
     *
     * @param frompoiid
     */
    public void setFrompoiid(String frompoiid) {
        this.frompoiid = StringUtils.nullToEmpty(frompoiid);
    }

    /**
     * 起点地址名称
     *
     * @param frompoiname
     */
    public void setFrompoiname(String frompoiname) {
        this.frompoiname = StringUtils.nullToEmpty(frompoiname);
    }

    /**
     * 起点地址纬度
     *
     * @param frompoilat
     */
    public void setFrompoilat(double frompoilat) {
        this.frompoilat = frompoilat;
    }

    /**
     * 起点地址经度
     *
     * @param frompoilng
     */
    public void setFrompoilng(double frompoilng) {
        this.frompoilng = frompoilng;
    }

    /**
     * 终点地址ID
     *
     * @param topoiid
     */
    public void setTopoiid(String topoiid) {
        this.topoiid = StringUtils.nullToEmpty(topoiid);
    }

    /**
     * 终点地址名称
     *
     * @param topoiname
     */
    public void setTopoiname(String topoiname) {
        this.topoiname = StringUtils.nullToEmpty(topoiname);
    }

    /**
     * 终点地址纬度
     *
     * @param topoilat
     */
    public void setTopoilat(double topoilat) {
        this.topoilat = topoilat;
    }

    /**
     * 终点地址经度
     *
     * @param topoilng
     */
    public void setTopoilng(double topoilng) {
        this.topoilng = topoilng;
    }

    /**
     * status
     *
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 行程id
     *
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 组id
     *
     * @return
     */
    public String getGroup_id() {
        return group_id;
    }

    /**
     * 从第几天
     *
     * @return
     */
    public String getFromoneday_id() {
        return fromoneday_id;
    }

    /**
     * 开始时间 小时
     *
     * @return
     */
    public int getStarthours() {
        return starthours;
    }

    /**
     * 开始时间分钟
     *
     * @return
     */
    public int getStartminutes() {
        return startminutes;
    }

    /**
     * 到第几天
     *
     * @return
     */
    public String getTooneday_id() {
        return tooneday_id;
    }

    /**
     * 结束时间 小时
     *
     * @return
     */
    public int getEndhours() {
        return endhours;
    }

    /**
     * 结束时间 分钟
     *
     * @return
     */
    public int getEndminutes() {
        return endminutes;
    }

    /**
     * 从哪里
     *
     * @return
     */
    public String getFromplace() {
        return fromplace;
    }

    /**
     * 从哪里id
     *
     * @return
     */
    public String getFromplaceid() {
        return fromplaceid;
    }

    /**
     * 到哪里
     *
     * @return
     */
    public String getToplace() {
        return toplace;
    }

    /**
     * 到哪里id
     *
     * @return
     */
    public String getToplaceid() {
        return toplaceid;
    }

    /**
     * 交通编号
     *
     * @return
     */
    public String getTraffic_number() {
        return traffic_number;
    }

    /**
     * 交通方式
     *
     * @return
     */
    public int getTripmode() {
        return tripmode;
    }

    /**
     * 起点地址id
     *
     * @return
     */
    public String getFrompoiid() {
        return frompoiid;
    }

    /**
     * 起点地址名称
     *
     * @return
     */
    public String getFrompoiname() {
        return frompoiname;
    }

    /**
     * 起点地址纬度
     *
     * @return
     */
    public double getFrompoilat() {
        // The stored latitude is formatted with the "#.000" pattern, so callers and the zero and
        // string helpers below see a value with at most three fractional digits rather than the
        // raw field.
        return NumberFormatUtils.formatDouble(frompoilat, "#.000");
    }

    /**
     * 起点地址经度
     *
     * @return
     */
    public double getFrompoilng() {
        return NumberFormatUtils.formatDouble(frompoilng, "#.000");
    }

    /**
     * 终点地址id
     *
     * @return
     */
    public String getTopoiid() {
        return topoiid;
    }

    /**
     * 终点地址名称
     *
     * @return
     */
    public String getTopoiname() {
        return topoiname;
    }

    /**
     * 终点地址纬度
     *
     * @return
     */
    public double getTopoilat() {
        return NumberFormatUtils.formatDouble(topoilat, "#.000");
    }

    /**
     * 终点地址经度
     *
     * @return
     */
    public double getTopoilng() {
        return NumberFormatUtils.formatDouble(topoilng, "#.000");
    }

    public String getAirlines_name() {
        return airlines_name;
    }

    public void setAirlines_name(String airlines_name) {
        // Unlike most String setters here, this stores the argument as given, so a null passed in
        // stays null in the field.
        this.airlines_name = airlines_name;
    }

    public String getFromairport_code() {
        return fromairport_code;
    }

    public void setFromairport_code(String fromairport_code) {
        this.fromairport_code = fromairport_code;
    }

    public String getToairport_code() {
        return toairport_code;
    }

    public void setToairport_code(String toairport_code) {
        this.toairport_code = toairport_code;
    }

    public int getDuration_hours() {
        return duration_hours;
    }

    public void setDuration_hours(int duration_hours) {
        this.duration_hours = duration_hours;
    }

    public int getDuration_minutes() {
        return duration_minutes;
    }

    public void setDuration_minutes(int duration_minutes) {
        this.duration_minutes = duration_minutes;
    }

    public int getStatus() {
        return status;
    }

    public boolean isStart() {
        return current == 2;
    }

    public boolean isEnd() {
        return current == 3;
    }

    public boolean isToday() {
        return current == 1;
    }

    /**
     * 自定义from行程
     *
     * @return
     */
    public boolean isCustomFromPoi() {
        // An empty id and the literal id "0" both mean the start was entered by hand rather than
        // picked from a known point of interest.
        return StringUtils.isEmpty(frompoiid) || frompoiid.equals("0");
    }

    public boolean isZeroFromPoi() {
        // Uses the formatted getters and ORs the two checks, so a point counts as missing as soon
        // as either latitude or longitude is 0.0.
        return getFrompoilat() == 0.0 || getFrompoilng() == 0.0;
    }

    /**
     * 自定义to行程
     *
     * @return
     */
    public boolean isCustomToPoi() {
        return StringUtils.isEmpty(topoiid) || topoiid.equals("0");
    }

    public boolean isZeroToPoi() {
        return getTopoilat() == 0.0 || getTopoilng() == 0.0;
    }

    /**
     * 起点地址 "坐标
     *
     * @return y,x
     */
    public String getFromLatLngStr() {
        // Returns "" for a missing point; otherwise latitude first, e.g. 31.235 and 121.474 give
        // "31.235,121.474".
        if (isZeroFromPoi()) {
            return "";
        } else {
            return getFrompoilat() + "," + getFrompoilng();
        }
    }

    /**
     * 终点地址 "坐标
     *
     * @return y,x
     */
    public String getToLatLngStr() {
        // Same rule as getFromLatLngStr, applied to the destination coordinates.
        if (isZeroToPoi()) {
            return "";
        } else {
            return getTopoilat() + "," + getTopoilng();
        }
    }

    public String getTripModeStr() {
        String modeStr;
        // Codes 1 to 6 each have their own label; any other code, including 0 and 7, falls to the
        // "not selected" label.
        switch (tripmode) {
            case 1:
                modeStr = ResourceUtil.getString(R.string.txt_plane);
                break;
            case 2:
                modeStr = ResourceUtil.getString(R.string.txt_train);
                break;
            case 3:
                modeStr = ResourceUtil.getString(R.string.txt_bus);
                break;
            case 4:
                modeStr = ResourceUtil.getString(R.string.txt_rent_car);
                break;
            case 5:
                modeStr = ResourceUtil.getString(R.string.txt_ship);
                break;
            case 6:
                modeStr = ResourceUtil.getString(R.string.txt_other);
                break;

            default:
                modeStr = ResourceUtil.getString(R.string.txt_no_selected);
                break;
        }
        return modeStr;
    }

    /**
     * 返回xx:xx
     *
     * @return
     */
    public String getStartTimeStr() {
        int start_hour = starthours;
        int start_minute = startminutes;
        // The placeholder needs both values negative; if only one is set, e.g. hour 9 and minute
        // -1, both are still passed unchanged to DateUtil.formatTime.
        if (start_hour < 0 && start_minute < 0) {
            return "--:--";
        } else {
            return DateUtil.formatTime(start_hour, start_minute);
        }
    }

    /**
     * 返回xx:xx
     *
     * @return
     */
    public String getEndTimeStr() {
        int end_hour = endhours;
        int end_minute = endminutes;
        // Same rule as the start time: "--:--" only when end hour and end minute are both
        // negative.
        if (end_hour < 0 && end_minute < 0) {
            return "--:--";
        } else {
            return DateUtil.formatTime(end_hour, end_minute);
        }
    }

    /**
     * Example: fromday 2 and today 4 give " +2", a suffix for an arrival two days after departure;
     * same or earlier day gives "".
     */
    private String getDayStr() {
        if (getToday() > getFromday()) {
            return " +" + (getToday() - getFromday());
        } else {
            return "";
        }
    }

    public String getFromNameStr() {
        // Prefers the point-of-interest name and falls back to the free-text place when that name
        // is empty.
        if (StringUtils.isEmpty(frompoiname)) {
            return fromplace;
        } else {
            return frompoiname;
        }
    }

    public String getToNameStr() {
        // Same fallback as getFromNameStr, for the destination.
        if (StringUtils.isEmpty(topoiname)) {
            return toplace;
        } else {
            return topoiname;
        }
    }

    /**
     * 相等没标注的self行程
     */
    public boolean fromPoiIsEqualsToPoi() {
        // True only when both names are non-empty, neither point has a zero coordinate, the names
        // match and the formatted coordinate strings match; since the strings come from the
        // three-decimal getters, points that differ only beyond the third decimal compare as
        // equal.
        return !TextUtils.isEmpty(frompoiname) && !TextUtils.isEmpty(topoiname) && !TextUtils.isEmpty(getFromLatLngStr())
                && !TextUtils.isEmpty(getToLatLngStr()) && frompoiname.equals(topoiname) && getFromLatLngStr().equals
                (getToLatLngStr());
    }

    public String getTrafficNumberStr() {
        // Prefixes the airline name with a space when present, e.g. name "A" and number "123" give
        // "A 123"; otherwise the bare number.
        if (StringUtils.isEmpty(airlines_name))
            return traffic_number;
        else
            return airlines_name + " " + traffic_number;
    }


    /**
     * Copies only the destination side, with toid as id, and reads the raw topoilat and topoilng
     * fields rather than the formatted getters.
     */
    public EventInfo getEventInfo() {

        EventInfo info = new EventInfo();
        info.setId(toid);
        info.setLng(topoilng);
        info.setLat(topoilat);
        info.setCn_name(toplace);
        info.poi_name = topoiname;
        return info;
    }

    public String getTrafficDuration() {
        // Maps both null and empty to "", so callers get a non-null string.
        if (TextUtils.isEmpty(duration_time_format)) {
            return "";
        } else {
            return duration_time_format;
        }
    }

    /**
     * Takes the code as a parameter instead of reading tripmode. Code 7 has its own rental icon
     * here, while 6 and every unknown code share the "other" icon.
     */
    public int getTripTypeBackRes(int type) {
        int sourceid;
        switch (type) {
            case 1:
                sourceid = R.drawable.ic_daily_details_traffic_aircraft;
                break;
            case 3:
                sourceid = R.drawable.ic_daily_details_traffic_bus;
                break;
            case 2:
                sourceid = R.drawable.ic_daily_details_traffic_train;
                break;
            case 5:
                sourceid = R.drawable.ic_daily_details_traffic_cruise;
                break;
            case 4:
                sourceid = R.drawable.ic_daily_details_traffic_car;
                break;
            case 7:
                sourceid = R.drawable.ic_daily_details_traffic_rent;
                break;

            case 6:
            default:
                sourceid = R.drawable.ic_daily_details_traffic_other;
                break;

        }
        return sourceid;
    }
}
