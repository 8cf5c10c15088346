/*
 * Models one day of a trip itinerary: its cities, its ordered events, a start time, and several
 * identifiers and sync-status fields. Display strings such as day titles, weekday names and city
 * or event paths are built from these fields, using resource strings from ResourceUtil and date
 * helpers from DateUtil and TimeUtils. The filter methods return new lists of events by kind,
 * while isShowMap prunes the stored event list in place. Instances convert to and from JSON
 * through JsonUtils.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.CollectionUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.TimeUtils;
import com.google.gson.annotations.Expose;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 每天行程
 */
public class OneDay implements Serializable {
	private static final long			serialVersionUID	= 1L;

	/**
	 * Starts at -1 until a database id is assigned through setDb_id.
	 */
	private int							db_id				= -1;																															// 数据库中的ID
	private int							poi_status;																																		// 本地0,网络1
	private int							day_status;																																		// 本地0,网络1
	private int							city_status;																																	// 本地0,网络1

	private long						updatetime			= 0;
	private long						addtime				= 0;
	/**
	 * Zero means no start time; getWeekInt then returns -1 and getWeekDayCN returns an empty
	 * string.
	 */
	private long						startTime			= 0;

	/**
	 * 单日id，仅存储使用
	 */
	private String						id					= "";
	/**
	 * getId and getOneday_id each fall back to the other field when their own field is empty, so
	 * both return the same value whenever only one of the two is set.
	 */
	@Expose
	private String						oneday_id			= "";
	private String						weekDay				= "";
	private String						strDay				= "";
	private boolean 					hasStartTime 		= false;

	@Expose
	private List<City>					citys				= new ArrayList<City>();

	@Expose
	private List<EventInfo>				events				= new ArrayList<EventInfo>();

	/*** 接口返回用于格式化日期 **/
	private String						format_date			= "";

	@Expose
	public PoiTrafficType				previous_traffic	= null;

	public boolean						isSelected			= false;

	public boolean						isCacheSuccess		= false;

	/**
	 * @return the db_id
	 */
	public int getDb_id() {
		return db_id;
	}

	/**
	 * @param db_id
	 *            the db_id to set
	 */
	public void setDb_id(int db_id) {
		this.db_id = db_id;
	}

	/**
	 * @return the poi_status
	 */
	public int getPoi_status() {
		return poi_status;
	}

	/**
	 * @param poi_status
	 *            the poi_status to set
	 */
	public void setPoi_status(int poi_status) {
		this.poi_status = poi_status;
	}

	/**
	 * @param day_status
	 *            the day_status to set
	 */
	public void setDay_status(int day_status) {
		this.day_status = day_status;
	}

	/**
	 * @param city_status
	 *            the city_status to set
	 */
	public void setCity_status(int city_status) {
		this.city_status = city_status;
	}

	/**
	 * @param updatetime
	 *            the updatetime to set
	 */
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * @param addtime
	 *            the addtime to set
	 */
	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}

	public String getId() {
		if (StringUtils.isEmpty(id)) {
			return oneday_id;
		} else {
			return id;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public int getWeekInt() {
		// Only positive start times are converted; anything else yields -1, which getWeekDayCN
		// turns into an empty string.
		if (startTime > 0) {
			return DateUtil.getDayOfWeek(startTime);
		} else {
			return -1;
		}
	}

	public String getWeekDayCN() {
		int result = getWeekInt();
		if (result < 0) {
			return "";
		} else {
			return ResourceUtil.getString(R.string.txt_week) + DateUtil.getChineseWeekName(result);
		}
	}

	public void setFormat_date(String format_date) {
		this.format_date = format_date;
	}

	public String getStrDay() {
		return strDay;
	}

	public void setStrDay(String strDay) {
		this.strDay = strDay;
	}

	/**
	 * 是否有开始时间
	 */
	public boolean isHasStartTime() {
		return hasStartTime;
	}

	public void setHasStartTime(boolean hasStartTime) {
		this.hasStartTime = hasStartTime;
	}

	public List<City> getCitysList() {
		return citys;
	}
	
	public City getLastCitys(){
		
		// Returns null rather than throwing when the day has no cities.
		if (CollectionUtils.isNotEmpty(citys)) {
			int tempSize = citys.size();
			City temp = citys.get(tempSize - 1);
			return temp;
		}
		return null;
	}

	public void setCitysList(List<City> citys) {
		this.citys = citys;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * 返回日期展示时间
	 */
	public String getTitleStr4Edit() {
		String txtDate = "";
		if (hasStartTime) {
			// With a start time, the title is the formatted date followed by weekDay in
			// parentheses.
			txtDate = TimeUtils.format(ResourceUtil.getString(R.string.txt_time_format_mmdd), startTime) + "(" + weekDay + ")";
		} else {
			// Without a start time, it uses strDay with every D removed and inserts that into the
			// day template, e.g. "D3" becomes "3".
			txtDate = ResourceUtil.getFormattedString(R.string.txt_day, strDay.replace("D", ""));
		}
		return txtDate;
	}

	/**
	 * 返回日期展示时间
	 */
	public String getTitleStr4OneDay(int position) {
		// position is zero-based. The expression position + 1 is evaluated before it is joined
		// with "", so position 0 gives day "1".
		String result = ResourceUtil.getFormattedString(R.string.txt_day, position + 1 + "");
		return result;
	}

	/**
	 * 
	 * @return 标题 07.01 星期日
	 */
	public String getTitleDate(int day, long dayStartTime) {
		String result = "";
		// A base of zero or less returns an empty string and leaves startTime untouched.
		if (dayStartTime > 0) {
			// Overwrites startTime as a side effect: day times 86400, the seconds in a day, plus
			// the base, e.g. day 2 and base 1000 give 173800.
			startTime = (day * 86400) + dayStartTime;
			result = TimeUtils.format(ResourceUtil.getString(R.string.txt_time_format_mmdd), startTime) + " 星期" + DateUtil.getChineseWeekNameOfDate(startTime);
		}

		return result;
	}

	/**
	 * 格式化输出城市数据
	 */
	public String getStrCitys() {
		String result = "";
		if (citys.size() > 0) {
			for (int i = 0; i < citys.size(); i++) {
				City tempCity = citys.get(i);
				// Every city except the last is followed by " > ", so [A, B, C] gives "A > B > C".
				if (tempCity != null && i != citys.size() - 1) {
					result = result + tempCity.getName() + " > ";
				} else {
					result = result + tempCity.getName();
				}
			}
		}
		// An empty result, whether from no cities or from cities with only empty names, falls back
		// to the no-city resource string.
		if (StringUtils.isEmpty(result)) {
			result = ResourceUtil.getString(R.string.txt_oneday_no_city);
		}
		return result;
	}

	public String getOneday_id() {
		if (StringUtils.isEmpty(oneday_id)) {
			return id;
		} else {
			return oneday_id;
		}
	}

	public void setOneday_id(String oneday_id) {
		this.oneday_id = oneday_id;
	}

	/**
	 * 
	 * @return 字符串>拼接的行程>数据
	 */
	public String getStrPoiInfo() {

		StringBuffer strBuffer = new StringBuffer();

		for (int i = 0; i < events.size(); i++) {
			// Events with an empty Chinese name are skipped, so they leave no empty segment
			// between separators.
			if (!StringUtils.isEmpty(events.get(i).getCn_name())) {
				strBuffer.append(events.get(i).getCn_name());
				strBuffer.append(">");
			}
		}
		if (strBuffer.length() == 0) {
			return strBuffer.toString();
		} else {
			// Drops the trailing ">" added after the last name, e.g. "A>B>" becomes "A>B".
			return strBuffer.substring(0, strBuffer.length() - 1).toString();
		}
	}

	/***
	 * 地图是否显示
	 */
	public boolean isShowMap() {
		if (this.events.size() == 0) {
			return false;
		}
		// This is the same list object as events, not a copy, so the loop permanently removes from
		// the day every event whose latitude is 0.
		List<EventInfo> eventInfos = this.events;
		for (int i = 0; i < eventInfos.size(); i++) {
			if (eventInfos.get(i).getLat() == 0) {
				eventInfos.remove(i);
				// Steps back after each removal so that the element shifted into slot i is also
				// checked.
				i--;
			}
		}
		if (eventInfos.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 是否需要opt
	 */
	public boolean isNeedOpt() {
		boolean isNeed = false;

		// Requires at least four events, and at least four of them with both latitude and
		// longitude non-zero; e.g. five events with only three located give false.
		if (getEventInfoList() != null && getEventInfoList().size() >= 4) {
			int num = 0;
			for (EventInfo entity : getEventInfoList()) {
				if (entity.getLat() != 0 && entity.getLng() != 0) {
					num++;
				}
			}

			if (num >= 4) {
				isNeed = true;
			}
		} else {
			isNeed = false;
		}

		return isNeed;
	}

	/**
	 * 按strDay格式化的日标题
	 */
	public String getTitleDateStr() {
		return ResourceUtil.getFormattedString(R.string.txt_day, strDay);
	}

	/**
	 * 11.07 星期二
	 */
	public String getTitleDateStr2() {
		// Returns an empty string unless format_date is set; the date shown still comes from
		// startTime, not from format_date.
		if (StringUtils.isNotEmpty(format_date)) {
			return DateUtil.formatDate(ResourceUtil.getString(R.string.txt_time_format_mmdd), startTime) + "  " + ResourceUtil.getString(R.string.txt_prefix_week) + DateUtil.getChineseWeekNameOfDate(startTime);
		} else {
			return "";
		}
	}

	public List<EventInfo> getEventInfoList() {
		return events;
	}

	public void setEventInfoList(List<EventInfo> list) {
		this.events = list;
	}

	public ArrayList<City> getNoRepeatCityList() {
		ArrayList<City> cityList = new ArrayList<City>();
		if (citys != null) {
			for (City city : citys) {
				boolean isRepeat = false;
				for (int i = 0; i < cityList.size(); i++) {
					if (cityList.get(i).getName().equals(city.getName())) {
						isRepeat = true;
					}
				}
				// 不要自定义的城市
				if (!isRepeat && !city.isCustomCity()) {
					cityList.add(city);
				}
			}
		}
		return cityList;
	}

	public ArrayList<City> getNoCustomCityList() {
		ArrayList<City> noCustomList = new ArrayList<City>();
		for (City city : getCitysList()) {
			if (!city.isCustomCity()) {
				noCustomList.add(city);
			}
		}
		return noCustomList;
	}

	public boolean isHavePoiDetail(PoiDetail poiDetail) {
		if (getEventInfoList().size() > 0) {
			for (EventInfo entity : getEventInfoList()) {
				// Compares the PoiDetail's id with each event's pid; a day with no events returns
				// false.
				if (poiDetail.getId().equals(entity.getPid())) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	public boolean isOneDayHavePoiDetail(PoiDetail poiDetail) {
		if (getEventInfoList().size() > 0) {
			for (EventInfo entity : getEventInfoList()) {
				if (poiDetail.getId().equals(entity.getPid())) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/** 获得poi信息 **/
	public List<EventInfo> getPoiEvents() {
		// Each filter builds a new list on every call, so adding to or removing from the result
		// does not change events. An empty day gives an empty list.
		List<EventInfo> poiList = new ArrayList<EventInfo>();
		if (CollectionUtils.isNotEmpty(events)) {
			for (EventInfo temp : events) {
				if (temp.isPoi()) {
					poiList.add(temp);
				}
			}
		}
		return poiList;
	}

	public List<EventInfo> getHotelEvents() {
		List<EventInfo> hotelList = new ArrayList<EventInfo>();
		if (CollectionUtils.isNotEmpty(events)) {
			for (EventInfo temp : events) {
				if (temp.isHotelAirBnb()) {
					hotelList.add(temp);
				}
			}
		}
		return hotelList;
	}

	/*** 交通事件列表 ***/
	public List<EventInfo> getTrafficEvents() {
		List<EventInfo> trafficList = new ArrayList<EventInfo>();
		if (CollectionUtils.isNotEmpty(events)) {
			for (EventInfo temp : events) {
				if (temp.isTraffic()) {
					trafficList.add(temp);
				}
			}
		}
		return trafficList;
	}

	/*** 换乘地点事件列表 ***/
	public List<EventInfo> getStartTrafficEvents() {
		List<EventInfo> startTrafficList = new ArrayList<EventInfo>();
		if (CollectionUtils.isNotEmpty(events)) {
			for (EventInfo temp : events) {
				if (temp.isTrafficStart()) {
					startTrafficList.add(temp);
				}
			}
		}
		return startTrafficList;
	}

	/*** Note列表 ***/
	public List<EventInfo> getNoteEvents() {
		List<EventInfo> noteList = new ArrayList<EventInfo>();
		if (CollectionUtils.isNotEmpty(events)) {
			for (EventInfo temp : events) {
				if (temp.isNote()) {
					noteList.add(temp);
				}
			}
		}
		return noteList;
	}

	/****
	 * 将对象转化为Json格式
	 */
	public String toJsonData(OneDay oneDay) {
		// Serializes the argument, not this instance, and returns "" when the serializer gives an
		// empty result.
		String result = "";
		String mString = JsonUtils.toJson(oneDay);
		if (StringUtils.isEmpty(mString)) {
			return result;
		} else {
			return mString;
		}
	}

	/**
	 * 将Json格式字符串转化为对象
	 */
	public static OneDay getOneDayFromStrJson(String jString) {
		// Builds a new OneDay from JSON text through JsonUtils; as a static method, it needs no
		// existing instance.
		OneDay oneDay = JsonUtils.fromJson(jString, OneDay.class);
		return oneDay;
	}

	/**
	 * 获取行程单日事件列表List
	 */
	public List<String> getEventListTitles() {
		List<String> titles = new ArrayList<String>();
		if (CollectionUtils.isNotEmpty(getEventInfoList())) {
			for (EventInfo eventInfo : getEventInfoList()) {
				// Adds every event's name, empty ones included, unlike getStrPoiInfo, which skips
				// them.
				titles.add(eventInfo.getCn_name());
			}
		}
		return titles;
	}
	
}
