/*
 * Plan holds a travel plan as Gson-exposed fields plus an ordered list of OneDay entries that the
 * derived methods read. Status, date texts and per-day dates all come from start_time, which
 * switchPlanStatus treats as seconds, and total_day, a numeric string. The city helpers flatten
 * every day's city list, then filter or deduplicate it. The two refreshOneDayList methods stamp
 * each day with start_time plus whole days and a 1-based number. The day list is written and read
 * as JSON text on its own through getListOneDayStr4Array and setListOneDayFromStrJson.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DebugLog;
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

public class Plan implements Serializable{
	@Expose
	public String id="";
	@Expose
	public String planner_name="";
	@Expose
	public String end_time="";
	@Expose
	public String start_time_format="";
	@Expose
	public String cover="";
	@Expose
	public String total_day="";
	@Expose
	public int is_shared=0;//1:表示是当前用户自己创建；0:和自己分享，其它用户创建

	@Expose
	public int is_other_shared = 0;
	@Expose
	public int is_opened=0;
	@Expose
	public long start_time=0;
	@Expose
	public String ctime="";
	@Expose
	public int utime=0;
	@Expose
	public int auth_type=0;//1:表示查看权限，2：表示可编辑权限
	@Expose
	public PlanUser shared_authorinfo;

	@Expose
    public List<PlanUser> shared_memberlist;


	public String countryids;

	/**
	 * Non-null by default, but either setter can replace it with whatever it is given.
	 * getListOneDay hands out this same list, so a caller's edits change the plan.
	 */
	private List<OneDay> oneday_list = new ArrayList<OneDay>();

	/**插入数据库后返回的_id*/
	private int db_id = -1 ;

	private static final long serialVersionUID = 1L;


	//多去保存方案、假删除时判断是否已经插入数据库
	public boolean isHaveDbId() {
		return db_id > 0;
	}

	public int getDb_id() {
		return db_id;
	}

	public void setDb_id(int db_id) {
		this.db_id = db_id;
	}

	public Plan(){}

	/**
	 * Only the id is set; every other field keeps its default.
	 */
	public Plan(String planId){
		this.id=planId;
	}

	public void setPlanner_name(String planner_name) {
		this.planner_name = planner_name;
	}

	public void setUtime(int utime) {
		this.utime = utime;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setShared_authorinfo(PlanUser shared_authorinfo) {
		this.shared_authorinfo = shared_authorinfo;
	}

	public void setStart_time_format(String start_time_format) {
		this.start_time_format = start_time_format;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setShared_memberlist(List<PlanUser> shared_memberlist) {
		this.shared_memberlist = shared_memberlist;
	}

	public void setIs_shared(int is_shared) {
		this.is_shared = is_shared;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTotal_day(String total_day) {
		this.total_day = total_day;
	}


	public void setIs_other_shared(int is_other_shared) {
		this.is_other_shared = is_other_shared;
	}

	public String getPlanner_name() {
		return planner_name;
	}

	/**主页列表item显示用，太长截断*/
	public String getPlanName(){
		// Cuts at 15 chars (UTF-16 units): a 20-char name becomes its first 15 plus "...", 18
		// chars in all, while a 15-char name comes back whole.
		if (planner_name.length() > 15) {
			return planner_name.substring(0, 15)+"...";
		}else {
			return planner_name;
		}
	}

	public int getUtime() {
		return utime;
	}

	public String getEnd_time() {
		return end_time;
	}

	public PlanUser getShared_authorinfo() {
		return shared_authorinfo;
	}

	public String getStart_time_format() {
		return start_time_format;
	}

	public String getCover() {
		return cover;
	}

	public Uri getCoverUri() {
		return Uri.parse(cover);
	}

	public long getStart_time() {
		return start_time;
	}


	public List<PlanUser> getShared_memberlist() {
		return shared_memberlist;
	}

	public int getIs_shared() {
		return is_shared;
	}

	public String getCtime() {
		return ctime;
	}

	public String getId() {
		return id;
	}

	public String getTotal_day() {
		return total_day;
	}

	public String getTotal_day2() {
		// Pads to two characters: "5" becomes "05", "12" stays as it is, and the empty default
		// gives "0".
		if (total_day.length() < 2) {
			return "0" + total_day;
		}
		return total_day;
	}


	public int getIs_other_shared() {
		return is_other_shared;
	}

	public int getIs_opened() {
		return is_opened;
	}

	public List<OneDay> getListOneDay() {
		return oneday_list;
	}

	public void setListOneDay(List<OneDay> listOneDay) {
		this.oneday_list = listOneDay;
	}

	public int getAuth_type() {
		return auth_type;
	}

	public void setAuth_type(int auth_type) {
		this.auth_type = auth_type;
	}

	/**是否是别人分享给我的行程*/
	public boolean isOtherShared(){
		return 1==is_other_shared;
	}

	/**
	 * Tests is_shared only; isCanEditPlan does not consult it.
	 */
	public boolean isShared(){
		return 1==is_shared;
	}

	/**能否编辑行程(取决于其他用户创建的行程权限),添加景点要判断*/
	public boolean isCanEditPlan(){
		// Only plans flagged by is_other_shared are limited by auth_type; any other plan is
		// editable, whatever is_shared holds.
		if (isOtherShared()) {
			return getAuth_type()==2;
		}else {
			return true;//自己创建的行程可编辑行程
		}
	}

	/** 判断这个方案的状态，是未出发，旅行中还是已结束 0:未出发 1:旅行中 2:已结束 3:距离出发还有2周 -1:没有出发时间*/
	public int switchPlanStatus() {
		long startDate = start_time;
		// total_day must parse as an int even when there is no start time, because this parse runs
		// before the -1 check; the empty default throws NumberFormatException. Example: start
		// 1,000,000 and total_day "3" give an end of 1,000,000 + 259,200 = 1,259,200.
		long endDate = startDate + Integer.parseInt(getTotal_day()) * 24 * 60 * 60;
		// Seconds, to match start_time. With the values above, a now of 1,100,000 falls inside the
		// range and yields 1.
		long currentTime = new java.util.Date().getTime() / 1000;

		DebugLog.log("name:"+planner_name+";total_day:"+total_day+";startDate:"+startDate+";endDate:"+endDate+";currentTime:"+currentTime);
		if (startDate <= 0) return -1;
		if (currentTime < startDate) {
			// Tested before returning 0, so a start within 1,209,600 seconds (14 days) gives 3 and
			// 0 means further away. Example: now 900,000 against start 1,000,000 is 100,000
			// seconds early, giving 3.
			if (startDate - currentTime <= 24 * 60 * 60 * 14) {return 3;}//距离开始时间还有2周
			return 0;
		}
		// endDate is inclusive, so the exact end second still counts as travelling.
		if (currentTime >= startDate && currentTime <= endDate) return 1;
		if (currentTime > endDate) return 2;
		return 0;
	}

	public String getStartDtateStr() {
		if (haveStartTime()) {
			return TimeUtils.format(ResourceUtil.getString(R.string.txt_time_format_yyyy_MM_dd),start_time)+ResourceUtil.getString(R.string.txt_departure);
		}else {
			return ResourceUtil.getString(R.string.txt_no_departure_date);
		}
	}
	public String getStartDtateStr2() {
		if (haveStartTime()) {
			return TimeUtils.format("yyyy年MM月dd日",start_time)+ResourceUtil.getString(R.string.txt_departure);
		}else {
			return ResourceUtil.getString(R.string.txt_no_departure_date);
		}
	}
	/**使用start_time_format的出发日期*/
	public String getStartDtateStr3() {
		// Uses start_time_format text as it stands, yet chooses by start_time, so a filled
		// start_time_format with start_time 0 still shows the no-date text.
		if (haveStartTime()) {
			return start_time_format+ResourceUtil.getString(R.string.txt_departure);
		}else {
			return ResourceUtil.getString(R.string.txt_no_departure_date);
		}
	}

	public boolean haveStartTime(){
		// Same as start_time != 0, so a negative start_time counts as having a start time here,
		// while switchPlanStatus returns -1 for it.
		return !((""+start_time).equals("0"));
	}


	/** 获取一起去的人名*/
	public String getTogetherNames() {
		// Returns null, not an empty string, when there are no members. Otherwise names are joined
		// with "、" and no trailing separator, so A, B, C give "A、B、C".
		if (shared_memberlist != null && shared_memberlist.size() > 0) {
			StringBuilder allNameStr=new StringBuilder();
			PlanUser user;
			for (int i=0; i < shared_memberlist.size(); i++) {
				user = shared_memberlist.get(i);
				if (i!=shared_memberlist.size()-1) {
					allNameStr.append(user.getUsername()).append("、");
				}else {
					allNameStr.append(user.getUsername());
				}
			}
			return allNameStr.toString();
		}else {
			return null;
		}
	}

	public String getCountryids() {
		return countryids;
	}

	/**
	 * Keeps the first city of each name, in day order, by comparing its name with every city kept
	 * so far, so cost grows with the square of the city count. A null city never matches and is
	 * added. Any exception during the scan is printed and the list built so far is returned.
	 */
	public ArrayList<City> getNoRepeatCityList() {
		ArrayList<City> noRepeatPeresentList=new ArrayList<City>();
		try {
			if (CollectionUtils.isNotEmpty(oneday_list)) {
				for (int i = 0, size = oneday_list.size(); i < size; i++) {
					OneDay eachOneDay = oneday_list.get(i);
					List<City> citysList = eachOneDay.getCitysList();
					if (CollectionUtils.isNotEmpty(citysList)) {
						for (City eachCity : citysList) {
							boolean isFind=false;
							for (City recordCity : noRepeatPeresentList) {
								if (eachCity!=null && recordCity!=null && eachCity.getName().equals(recordCity.getName())) {
									isFind=true;
								}
							}
							if (!isFind) {
								noRepeatPeresentList.add(eachCity);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noRepeatPeresentList;
	}
	/**去自定义的城市后（包括custom_d,custom_c）*/
	public ArrayList<City> getNoCustomCityList() {
		// Keeps duplicates and order. A null city makes isCustomCity throw; as above, the
		// exception is printed and the partial list is returned.
		ArrayList<City> noCustomList=new ArrayList<City>();
		try {
			if (CollectionUtils.isNotEmpty(oneday_list)) {
				for (int i = 0, size = oneday_list.size(); i < size; i++) {
					OneDay eachOneDay = oneday_list.get(i);
					List<City> citysList = eachOneDay.getCitysList();
					if (CollectionUtils.isNotEmpty(citysList)) {
						for (City eachCity : citysList) {
							if (!eachCity.isCustomCity()) {
								noCustomList.add(eachCity);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noCustomList;
	}

	/**去自定义的城市后（包括custom_d,custom_c），去重
	 */
	public ArrayList<City> getNoCustomAndNoRepeatCityList() {
		ArrayList<City> allCitiesList=new ArrayList<City>();
		ArrayList<City> noCustomList=new ArrayList<City>();
		ArrayList<City> noCustomAndNoRepeatList=new ArrayList<City>();
		if (CollectionUtils.isNotEmpty(oneday_list)) {
			for (int i = 0, size = oneday_list.size(); i < size; i++) {
				OneDay oneDay = oneday_list.get(i);
				// Unlike the two methods above, nothing is caught here, so a day whose city list
				// is null makes addAll throw.
				allCitiesList.addAll(oneDay.getCitysList());
			}

			// Needs at least three cities across all days, and drops the first and last of the
			// flattened list before filtering. Example: A,B,C,B,D becomes B,C,B, and with none
			// custom the id check below reduces it to B,C. Two or fewer cities give an empty list.
			if (allCitiesList.size() > 2) {
				allCitiesList.remove(0);
				allCitiesList.remove(allCitiesList.size()-1);
				if (CollectionUtils.isNotEmpty(allCitiesList)) {
					for (City eachCity : allCitiesList) {
						if (!eachCity.isCustomCity()) {
							noCustomList.add(eachCity);
						}
					}
				}
			}else {
				return noCustomAndNoRepeatList;
			}
		}

		if (CollectionUtils.isNotEmpty(noCustomList)) {
			for (City eachCity : noCustomList) {
				boolean isFind=false;
				for (City recordCity : noCustomAndNoRepeatList) {
					// Deduplication here is by id, not by name as in getNoRepeatCityList.
					if (eachCity!=null && recordCity!=null && eachCity.getId().equals(recordCity.getId())) {
						isFind=true;
					}
				}
				if (!isFind) {
					noCustomAndNoRepeatList.add(eachCity);
				}
			}
		}
		return noCustomAndNoRepeatList;
	}


	public List<String> getCityList() {
		List<String> citysNameList=new ArrayList<String>();
		// Names come from the name-deduplicated list, so each name appears once.
		List<City> noRepeatCityList = getNoRepeatCityList();
		if (CollectionUtils.isNotEmpty(noRepeatCityList)) {
			for (City city : noRepeatCityList) {
				citysNameList.add(city.getName());
			}
		}
		return citysNameList;
	}

	public List<TitleCategoryItem> getNoCustomAndNoRepeatCitysSpTitle() {
		List<TitleCategoryItem> citysSpTitleCategoryList=new ArrayList<TitleCategoryItem>();
		// The filtered list is computed twice, once for this check and once for the loop. Each
		// city id must parse as an int, or NumberFormatException escapes.
		if (CollectionUtils.isNotEmpty(getNoCustomAndNoRepeatCityList())) {
			for (City eachCity : getNoCustomAndNoRepeatCityList()) {
				citysSpTitleCategoryList.add(new TitleCategoryItem(eachCity.getName(),Integer.parseInt(eachCity.getId())));
			}
		}
		return citysSpTitleCategoryList;
	}

	/** 获取行程列表的城市名，去重并且最多显示9个*/
	public String getCityListStr() {
		String cityListStr = "";
		ArrayList<City> noRepeatCityList = getNoRepeatCityList();
		if (noRepeatCityList != null && noRepeatCityList.size() > 0) {
			// Looks at only the first nine deduplicated cities. A city with an empty getName is
			// skipped, while the text added for the others is getCn_name.
			for (int i = 0; i < noRepeatCityList.size() & i < 9; i++) {
				if(!StringUtils.isEmpty(noRepeatCityList.get(i).getName())){
					cityListStr += noRepeatCityList.get(i).getCn_name()+",";
				}
			}
		}
		if(!StringUtils.isEmpty(cityListStr)){
			// Drops the trailing comma, so cities X and Y give "X,Y"; with no cities the result
			// stays "".
			cityListStr = cityListStr.substring(0, cityListStr.length()-1);
		}
		return cityListStr;
	}
	public ArrayList<String> getListOneDayIds() {
		ArrayList<String> idsList=new ArrayList<String>();
		// Uses getId, whereas the position and delete lookups below match on getOneday_id.
		for (int i = 0; i < oneday_list.size(); i++) {
			 idsList.add(oneday_list.get(i).getId());
		}
		return idsList;
	}

	public String getOneDayIds() {
		String ids="";
		if (oneday_list != null && oneday_list.size() > 0) {
			for (int i = 0; i < oneday_list.size(); i++) {
				// Every id is followed by a comma, the last one included: ids 1 and 2 give "1,2,".
				// An empty or null list gives "".
				ids+=oneday_list.get(i).getId()+",";
			}
		}
		return ids;
	}

	public boolean isHasPoiDetail(PoiDetail poiDeatil) {
		boolean isExist = false;
		List<OneDay> listOneDay = getListOneDay();
		List<EventInfo> eventInfo;
		// poiDeatil's id is matched against each event's pid. The break leaves only the inner
		// loop, so later days are still scanned, but a found match stays true.
		for (OneDay oneDay : listOneDay) {
			eventInfo = oneDay.getEventInfoList();
			for (EventInfo eventInfor : eventInfo) {
				if (poiDeatil.getId().equals(eventInfor.getPid())) {
					isExist = true;
					break;
				}else {
					continue;
				}
			}
		}
		return isExist;
	}

	public String getFormateDate(int positon,long time){
		// Adds whole days in seconds to time, so position 2 moves it 172,800 forward. Without a
		// positive time the label is the 1-based day, position 0 giving "D1".
		if (time > 0) {
			return TimeUtils.format("yyyy-MM-dd", time+positon*24*60*60);
		}
		return "D"+(positon+1);
	}

	/**根据id获取删除数组ONEDAY的position*/
	public int getPosition4OneDayId(String oneDayId){
		// Returns the first index whose getOneday_id equals oneDayId, or -1. A null oneDayId
		// throws on equals when the list is not empty.
		for (int i = 0; i < oneday_list.size(); i++) {
			if (oneDayId.equals(oneday_list.get(i).getOneday_id())) {
				return i;
			}
		}
		return -1;
	}

	public void deleteOneDayById(String oneDayId){
		// A null or empty id leaves the list unchanged.
		if (!TextUtils.isEmpty(oneDayId)) {
			for (int i = 0; i < oneday_list.size(); i++) {
				if (oneDayId.equals(oneday_list.get(i).getOneday_id())) {
					getListOneDay().remove(i);
				}
			}
		}
	}

	public String toJsonData(Plan plan){
		// Serializes the argument, not this instance, so plan.toJsonData(other) gives other's
		// JSON.
		String json = JsonUtils.toJson(plan);
		if (StringUtils.isEmpty(json)) {
			return "";
		}else{
			return json;
		}
	}


	public void setListOneDayFromStrJson(String json){
		// Replaces the whole day list with the parsed one. It pairs with getListOneDayStr4Array,
		// which writes the same list as JSON array text.
		oneday_list = JsonUtils.parseList(json, OneDay.class);
	}

	public String getListOneDayStr4Array(){
		return JsonUtils.toJson(oneday_list);
	}

	@Deprecated
	public SimplePlan toSimplePlan(){
			// auth_type, the sharing info, is_opened and countryids are not carried over.
			SimplePlan oldSimplePlan=new SimplePlan();
			oldSimplePlan.setUtime(getUtime());
			oldSimplePlan.setCover(getCover());
			oldSimplePlan.setPlanner_name(getPlanner_name());
			oldSimplePlan.setId(getId());
			oldSimplePlan.setIs_other_shared(getIs_other_shared());
			oldSimplePlan.setIs_shared(getIs_shared());
			oldSimplePlan.setStart_time(getStart_time());
			oldSimplePlan.setStart_time_format(getStart_time_format());
			oldSimplePlan.setTotal_day(getTotal_day());


			// Passes this plan's own list object to the setter.
			oldSimplePlan.setListOneDay(getListOneDay());

			// ctime and end_time are strings here but longs in SimplePlan. Non-numeric values are
			// skipped, which leaves SimplePlan's own value.
			if (StringUtils.isNumeric(getCtime())) {
				oldSimplePlan.setCtime(Long.parseLong(getCtime()));
			}
			if (StringUtils.isNumeric(getEnd_time())) {
				oldSimplePlan.setEnd_time(Long.parseLong(getEnd_time()));
			}
			return oldSimplePlan;
	}

	/**以设置的开始时间往上面加，给每天设置日期和标号*/
	public void refreshOneDayList(){
		if (CollectionUtils.isEmpty(oneday_list)) return;
		long time = getStart_time();
		long tmpTime = 0;
		for (int i = 0; i < oneday_list.size(); i++) {
			OneDay simpleOneDay = oneday_list.get(i);
			if (time > 0) {
				simpleOneDay.setHasStartTime(true);
				// Day i is start_time plus i days in seconds: start 1,000,000 at i = 2 gives
				// 1,172,800, labelled day "3".
				tmpTime = (long)(time + 24 * 60 * 60* i );
				simpleOneDay.setStartTime(tmpTime);
				simpleOneDay.setStrDay(""+(i+1));
				simpleOneDay.setWeekDay(DateUtil.getChineseWeekNameOfDate(tmpTime));
				simpleOneDay.setFormat_date(DateUtil.formatDate("MM-dd", tmpTime));
			}else {
				// Without a start time only the number is reset; dates set earlier stay on the day
				// objects.
				simpleOneDay.setHasStartTime(false);
				simpleOneDay.setStrDay(""+(i+1));
			}
		}
	}

	/**往最前面或者其他位置添加OneDay的时候调用
	 *	调整前面日期的
	 * @param positionIndex 开始修改的position
	 */
	public List<OneDay> refreshOneDayList(List<OneDay> newOneDayList, int positionIndex) {
		// positionIndex only offsets dates and numbers: with positionIndex 3 the first new day
		// gets start_time plus 3 days and number "4".
		long time = getStart_time();
		long tmpTime = 0;
		for (int i = 0, size = newOneDayList.size(); i < size; i++) {
			OneDay simpleOneDay = newOneDayList.get(i);
			if (time > 0) {
				simpleOneDay.setHasStartTime(true);
				tmpTime = (long)(time + 24 * 60 * 60* (i+positionIndex));
				simpleOneDay.setStartTime(tmpTime);
				simpleOneDay.setStrDay(""+(i+positionIndex+1));
				simpleOneDay.setWeekDay(DateUtil.getChineseWeekNameOfDate(tmpTime));
				simpleOneDay.setFormat_date(DateUtil.formatDate("MM-dd", tmpTime));
			}else {
				simpleOneDay.setHasStartTime(false);
				simpleOneDay.setStrDay(""+(i+positionIndex+1));
			}
		}
		// Appends at the end of oneday_list whatever positionIndex is, then returns the same list
		// it was given.
		this.oneday_list.addAll(newOneDayList);
		return newOneDayList;
	}

}
