/*
 * Holds one itinerary entry, which may be a note, a poi, a hotel or a traffic leg depending on
 * type, together with its times, cost, coordinates, names and images. Getters add fallbacks:
 * cn_name falls back to en_name, and pic_big falls back to pic. Other methods build display text
 * and icon resource ids through ResourceUtil and DateUtil. The to… methods copy the shared fields
 * into the bean for each type, and deepCopy clones the whole object through Java serialization.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;

import com.rentalor.util.CollectionUtils;
import com.rentalor.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.util.UrlUtils;
import com.tianxy.hjk.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class EventInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	/** 自定义的事件id 保存数据用*/
	public String	id				= "";
	@Expose
	/** plan_id*/
	public String	plan_id			= "";
	@Expose
	/** 该事件属于哪个one day id*/
	public String	oneday_id		= "";
	@Expose
	/** poi id 如果是自定义地点 id为0*/
	public String	pid				= "";
	@Expose
	/** poi 品类*/
	public int		catetypeid;
	@Expose
	/**备注*/
	public String	note			= "";
	@Expose
	/** 交通的配对id 游记不用 因为没数据*/
	public int		pair_id;
	@Expose
	public int		group_id;
	@Expose
	/** 哪个类型的 行程poi还是交通还是笔记*/
	public int		type;
	@Expose
	/** 开始小时*/
	public int		starthours		= -1;
	@Expose
	/** 开始分*/
	public int		startminutes	= -1;
	@Expose
	/** 结束小时*/
	public int		endhours		= -1;
	@Expose
	/** 结束分*/
	public int		endminutes		= -1;
	@Expose
	/** 新创建的人为0 从交通过来的为1*/
	public int		isstart;
	@Expose
	/** 花费的价格*/
	public double	spend;
	@Expose
	/** 交通工具的type 1 飞机 以此类推*/
	public int		tripmode		= 1;
	@Expose
	/** 纬度*/
	public double	lat				= 0;
	@Expose
	/** 经度*/
	public double	lng				= 0;
	@Expose
	/** 班次*/
	public String	traffic_number	= "";
	@Expose
	/** 交通才用的detail*/
	public TrafficInfo	detail;	// poi中此项为null

	@Expose
	/** 航班号第一次poi_name返回*/
	public String	poi_name		= "";
	@Expose
	/** poi中文名 交通用它做departure city*/
	public String	cn_name			= "";
	@Expose
	/** poi英文名*/
	public String	en_name			= "";
	@Expose
	public String	pic				= "";
	@Expose
	/** 大图片*/
	public String	pic_big			= "";
	@Expose
	/** ??? 应该是提示短信*/
	public String	message			= "";
	@Expose
	/** 0是没有再减时1是有*/
	public int		haslastminute	= 0;
	@Expose
	public int		hotnum			= -1;
	@Expose
	/** 星级 交通没有*/
	public float	grade			= 0f;
	@Expose
	/** 酒店来源 airbnb的source=3*/
	public int		source			= 0;
	@Expose
	/** 返回选中的poi是哪种交通方式*/
	public String	poitripmode		= "";
	/**返回选中的poi交通时间*/
	@Expose
	public float	poiduration		= 0f;
	@Expose
	/** 返回选中的poi距离*/
	public float	poidistance		= 0f;
	//==========other================
	@Expose
	public List<String>		textsimages;		// 碎碎念图片链接list,用list是因为列表显示要中图,其余位置要大图，服务端都是返回这一个
	public String price;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String comment;

	/** 开放时间*/
	public List<OpenDay> opentimelist;

	/** 是否选中*/
	public boolean	isSelected		= false;


	public EventInfo() {
	}


	public List<String> getTextsimages() {
		return textsimages;
	}
	public List<String> getTextsimages1080() {
		return UrlUtils.addImageSizeSuffix(textsimages);
	}

	/**
	 * @param textsimages
	 *            the textsimages to set
	 */
	public void setTextsimages(List<String> textsimages) {
		this.textsimages = textsimages;
	}



	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}




	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}




	/**
	 * @return the plan_id
	 */
	public String getPlan_id() {
		return plan_id;
	}




	/**
	 * @param plan_id
	 *            the plan_id to set
	 */
	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}




	/**
	 * @return the oneday_id
	 */
	public String getOneday_id() {
		return oneday_id;
	}




	/**
	 * @param oneday_id
	 *            the oneday_id to set
	 */
	public void setOneday_id(String oneday_id) {
		this.oneday_id = oneday_id;
	}




	/**
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}




	/**
	 * @param pid
	 *            the pid to set
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}




	/**
	 * @return the catetypeid
	 */
	public int getCatetypeid() {
		return catetypeid;
	}




	/**
	 * @param catetypeid
	 *            the catetypeid to set
	 */
	public void setCatetypeid(int catetypeid) {
		this.catetypeid = catetypeid;
	}




	/**
	 * @return the pair_id
	 */
	public int getPair_id() {
		return pair_id;
	}


	public int getGroup_id() {
		return group_id;
	}

	/**
	 * Prefers group_id and uses pair_id only when group_id is 0. For example, group_id 0 and
	 * pair_id 42 give 42, while group_id 7 gives 7. toTraffic stores this result as the gp id.
	 */
	public int getGP_id(){
		if(group_id == 0){
			return pair_id;
		}else {
			return group_id;
		}
	}


	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}




	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}




	/**
	 * @return the starthours
	 */
	public int getStarthours() {
		return starthours;
	}




	/**
	 * @param starthours
	 *            the starthours to set
	 */
	public void setStarthours(int starthours) {
		this.starthours = starthours;
	}




	/**
	 * @return the startminutes
	 */
	public int getStartminutes() {
		return startminutes;
	}




	/**
	 * @param startminutes
	 *            the startminutes to set
	 */
	public void setStartminutes(int startminutes) {
		this.startminutes = startminutes;
	}




	/**
	 * @return the endhours
	 */
	public int getEndhours() {
		return endhours;
	}




	/**
	 * @param endhours
	 *            the endhours to set
	 */
	public void setEndhours(int endhours) {
		this.endhours = endhours;
	}




	/**
	 * @return the endminutes
	 */
	public int getEndminutes() {
		return endminutes;
	}




	/**
	 * @param endminutes
	 *            the endminutes to set
	 */
	public void setEndminutes(int endminutes) {
		this.endminutes = endminutes;
	}




	/**
	 * @return the isstart
	 */
	public int getIsstart() {
		return isstart;
	}




	/**
	 * @param isstart
	 *            the isstart to set
	 */
	public void setIsstart(int isstart) {
		this.isstart = isstart;
	}




	/**
	 * @return the spend
	 */
	public double getSpend() {
		return spend;
	}




	/**
	 * @param spend
	 *            the spend to set
	 */
	public void setSpend(double spend) {
		this.spend = spend;
	}




	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}




	/**
	 * @param note
	 *            the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}




	/**
	 * @return the traffic_number
	 */
	public String getTraffic_number() {
		return traffic_number;
	}




	/**
	 * @return 交通工具类型对应航班号  火车就写车次飞机写航班 交通方式 traffic_number
	 */
	public String getTraffic_numberStr() {

		// Any tripmode other than 1 gets the second label. For example, tripmode 2 with
		// traffic_number "G12" gives that label, a space, then "G12".
		if(tripmode == 1){
			return ResourceUtil.getString(R.string.txt_flight_number) + " "+ traffic_number;
		}else {
			return ResourceUtil.getString(R.string.txt_banci) + " "+ traffic_number;
		}

	}

	/**
	 * @return the detail
	 */
	public TrafficInfo getTrafficDetail() {
		// The fresh TrafficInfo built for a null detail is not stored, so changes made to it are
		// lost.
		return detail == null ? new TrafficInfo() : detail;
	}



	/**
	 * @return the poi_name
	 */
	public String getPoi_name() {
		return poi_name;
	}



	/**
	 * @return the cn_name
	 */
	public String getCn_name() {
		return StringUtils.isEmpty(cn_name) ? en_name : cn_name;
	}




	/**
	 * @param cn_name
	 *            the cn_name to set
	 */
	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}




	/**
	 * @return the en_name
	 */
	public String getEn_name() {
		return en_name;
	}




	/**
	 * @param en_name
	 *            the en_name to set
	 */
	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}




	/**
	 * @return the lat
	 */
	public double getLat() {
		return lat;
	}




	/**
	 * @param lat
	 *            the lat to set
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}




	/**
	 * @return the lng
	 */
	public double getLng() {
		return lng;
	}




	/**
	 * @param lng
	 *            the lng to set
	 */
	public void setLng(double lng) {
		this.lng = lng;
	}




	/**
	 * @return the pic
	 */
	public Uri getPicUri() {
		return Uri.parse(pic);
	}




	/**
	 * @param pic
	 *            the pic to set
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}




	/**
	 * @return the pic_big
	 */
	public String getPic_big() {
		// Only the String getter has the fallback; getPic_bigUri parses the raw pic_big.
		return StringUtils.isEmpty(pic_big) ? pic : pic_big;
	}



	/**
	 * @return the pic_big
	 */
	public Uri getPic_bigUri() {
		return Uri.parse(pic_big);
	}

	/**
	 * @param pic_big
	 *            the pic_big to set
	 */
	public void setPic_big(String pic_big) {
		this.pic_big = pic_big;
	}




	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}




	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}




	/**
	 * @return the hotnum
	 */
	public int getHotnum() {
		return hotnum;
	}




	/**
	 * @param hotnum
	 *            the hotnum to set
	 */
	public void setHotnum(int hotnum) {
		this.hotnum = hotnum;
	}




	public void setlastminute(int haslastminute) {
		this.haslastminute = haslastminute;
	}


	/**
	 * @return the grade
	 */
	public float getGrade() {
		return grade;
	}




	public String getGradeStr(){
		if(grade==0)
			return ResourceUtil.getString(R.string.txt_no_grade);
		else
			return ResourceUtil.getString(R.string.txt_composite_grade)+"："+new DecimalFormat("##.#").format(grade)+ ResourceUtil.getString(R.string.txt_suffix_grade);
	}

	/**
	 * @param grade
	 *            the grade to set
	 */
	public void setGrade(float grade) {
		this.grade = grade;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	public String getFormatPriceQi(){
				// Requires price to be non-null. When it ends with the suffix string, everything
				// from the first occurrence of that suffix is cut off, so a price of "200" plus
				// the suffix gives "￥ 200".
				if(getPrice().endsWith(ResourceUtil.getString(R.string.txt_suffix_qi))){
					return "￥ "+getPrice().substring(0,getPrice().indexOf(ResourceUtil.getString(R.string.txt_suffix_qi)));
				}
		return "￥ "+getPrice();
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
	/**
	 * 最后再减数据中cnname ==ennaem
	 * @return
	 */
	public boolean isEqualsName(){
		// Both sides go through the getters, so an empty cn_name compares en_name with itself and
		// yields true.
		return getCn_name().equals(getEn_name());
	}
	
	
	/**
	 * 判断是否有再减价原来0是没有1是有
	 * @return
	 */
	public boolean isHaveLastminute(){
		
		return haslastminute == 1;
	}	

	/**
	 * Clones by writing this object to a byte array and reading it back, so every referenced
	 * object (detail, the lists and their elements) must be Serializable. Any IOException or
	 * ClassNotFoundException is printed and null is returned, so callers must cast the result and
	 * check for null.
	 */
	public Object deepCopy(){
		try {
			// 序列化
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(this);

			// 反序列化
			ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(in);
			return ois.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**是否有弹出提示信息*/
	public boolean isHaveTag(boolean isEvent) {
		// Event mode counts only note, spend and images. The other mode also counts any time part
		// above 0, so an entry starting at 0:00 adds nothing through its time.
		if (isEvent){
			return StringUtils.isNotEmpty(note) || spend > 0 ||  CollectionUtils.isNotEmpty(textsimages);
		}else {
			return StringUtils.isNotEmpty(note) || CollectionUtils.isNotEmpty(textsimages) || spend > 0 || starthours >0  || startminutes >0  || endhours >0  || endminutes >0 ;

		}
	}
	public String getStartTimeStr() {
		try {
			int startHours = starthours;
			int startMinutes = startminutes;


			// Unset parts are replaced by 0 when the other part is positive. For example, -1:30 is
			// formatted as formatTime(0, 30). Any exception from DateUtil falls back to "--:--".
			if (startHours < 0 && startMinutes < 0)
				return "--:--";
			else if (startHours < 0 && startMinutes > 0)
				return DateUtil.formatTime(0, startMinutes);
			else if (startHours > 0 && startMinutes < 0)
				return DateUtil.formatTime(startHours, 0);
			return DateUtil.formatTime(startHours, startMinutes);
		} catch (Exception e) {
			e.printStackTrace();
			return "--:--";
		}

	}

	public String getEndTimeStr() {
		try {

				int endHours = endhours;
				int endMinutes = endminutes;

				// Unlike the start time, only the case where both parts are negative is caught
				// here. Any other value goes straight to DateUtil, with the same "--:--" fallback
				// on an exception.
				if (endHours < 0 && endMinutes < 0)
					return "--:--";
				return DateUtil.formatTime(endHours, endMinutes);

		} catch (Exception e) {
			e.printStackTrace();
			return "--:--";
		}
	}

	public String getTrafficStartTimeStr() {
		return getStartTimeStr() + " " + ResourceUtil.getString(R.string.txt_departure);
	}


	public String getTrafficEndTimeStr() {
		return getEndTimeStr() + " " + ResourceUtil.getString(R.string.txt_arrive);
	}

	/** 品类1000为自定义 */
	public boolean isCustomPoi() {
		// Requires pid to be non-null; the trim lets " 0" match too. The second test is the same
		// category check that isLastminute makes.
		return pid.trim().equals("0") || getCatetypeid() == 1000;
	}

	public boolean isLastminute() {
		return catetypeid == 1000;
	}

	/**
	 * @return 坐标经纬度是否为0 */
	public boolean isZero() {
		return getLat() == 0 || getLng() == 0;
	}

	/* 详情界面里面分为三个 花费三个字段角标，单独文字 */
	public boolean isHaveRemark() {
		// Times count as set unless all four parts are still -1, so a time of 0 counts as set
		// here, unlike in isHaveTag.
		return  getSpend() > 0 || (!StringUtils.isEmpty(note)) || (! (endhours == -1 && endminutes == -1 && starthours == -1&& startminutes == -1))  ;
	}




	/** type: 0 笔记 1 poi 2 酒店 3 交通 */
	public boolean isPoi() {
		return type == 1;
	}

	public boolean isHotelAirBnb() {
		// True for both kinds of hotel. isHotel and isAirbnb split this case on source.
		return type == 2;
	}

	public boolean isHotel() {
		return type == 2 && source != 3;
	}

	public boolean isAirbnb() {
		return type == 2 && source == 3;
	}

	public boolean isTraffic() {
		return  type == 3;
	}

	public boolean isNote() {
		return type == 0;
	}


	/**
	 * 是否是交通出发
	 * @return
	 */
	public boolean isTrafficStart(){
		return isTraffic() && isstart == 1;
	}

	/**
	 * 是否开放
	 * @param poiHeadingType
	 * @return 0未开放 1开放 -1没返回该数据
	 */
	public int isNotOpen(int poiHeadingType) {
		// Returns the is_open value at that index only when the index is within the list. For
		// example, with a 7-item list, index 7 or -1 gives -1, as does a null or empty list.
		if (poiHeadingType >= 0 && CollectionUtils.isNotEmpty(opentimelist) && poiHeadingType < opentimelist.size())
			return opentimelist.get(poiHeadingType).getIs_open();
		return -1;
	}

	/**获取其他计划poi分类对应的资源id*/
	public int getOtherPlanPoiTypeRes(){
		int picTypeRes;
		// Any category not listed, including 0, gets the scenic icon.
		switch (catetypeid){
			case 77: //交通
				picTypeRes=R.drawable.ic_otherplan_traffic;
				break;
			case 78: //美食
				picTypeRes=R.drawable.ic_otherplan_food;
				break;
			case 148: //活动
				picTypeRes=R.drawable.ic_otherplan_action;
				break;
			case 149: //酒店
				picTypeRes=R.drawable.ic_otherplan_hotel;
				break;
			case 147://购物
				picTypeRes=R.drawable.ic_otherplan_shop;
				break;
			case 1000: //自定义
				picTypeRes=R.drawable.ic_otherplan_deal;
				break;
			default://景点 其他
				picTypeRes=R.drawable.ic_otherplan_scenic;
				break;
		}
		return picTypeRes;
	}

	/**获取交通方式对应图标*/
	public int getTripTypeBackRes(){
		int backRes;
		switch (tripmode){
			case 1: //飞机
				backRes=R.drawable.ic_traffic_plane;
				break;
			case 2: //火车
				backRes=R.drawable.ic_traffic_train;
				break;
			case 3: //巴士
				backRes=R.drawable.ic_traffic_bus;
				break;
			// Modes 4 and 7 share the car icon.
			case 4:
			case 7: //自驾
				backRes=R.drawable.ic_traffic_car;
				break;
			case 5: //轮船
				backRes=R.drawable.ic_traffic_boat;
				break;
			default:
				backRes=R.drawable.ic_traffic;
				break;
		}
		return backRes;
	}


	/**获取交通类型文字*/
	public String getTrafficTypeStr(){
		String trafficStr="";
		// Builds up to two parts joined by ";". For example, distance 1.2 and duration 15 give the
		// distance text, then ";", the mode label, "15.0" and the minutes suffix. When both are 0,
		// the no-traffic text is returned.
		if(poidistance!=0)
			trafficStr=ResourceUtil.getFormattedString(R.string.txt_distance_format,poidistance+"");
		if(poiduration!=0)
			trafficStr=trafficStr+";"+getTrafficTypeStrBymode()+poiduration+ResourceUtil.getString(R.string.txt_suffix_minutes);

		if(StringUtils.isEmpty(trafficStr)){
			trafficStr=ResourceUtil.getString(R.string.txt_no_traffic);
		}
		return trafficStr;
	}

	private String getTrafficTypeStrBymode() {
		String trafficTypeStr;
		// A switch on a String throws NullPointerException for null, so poitripmode must stay
		// non-null (it defaults to ""). Unknown modes get the "other" label; getTrafficPicResId
		// picks its icon the same way.
		switch (poitripmode){
			case "bus":
				trafficTypeStr=ResourceUtil.getString(R.string.txt_bus);
				break;
			case "drive":
				trafficTypeStr=ResourceUtil.getString(R.string.txt_drive);
				break;
			case "walk":
				trafficTypeStr=ResourceUtil.getString(R.string.txt_walk);
				break;
			default://other
				trafficTypeStr=ResourceUtil.getString(R.string.txt_other);
				break;
		}
		return trafficTypeStr;
	}

	/**获取交通方式对应图标*/
	public int getTrafficPicResId(){
		int picTypeRes;
		switch (poitripmode){
			case "bus":
				picTypeRes=R.drawable.ic_otherplan_poitraffic_bus;
				break;
			case "drive":
				picTypeRes=R.drawable.ic_otherplan_poitraffic_car;
				break;
			case "walk":
				picTypeRes=R.drawable.ic_otherplan_poitraffic_walk;
				break;
			default://other
				picTypeRes=R.drawable.ic_otherplan_poitraffic_qita;
				break;
		}
		return picTypeRes;
	}

	/**获取来自那个poi名称*/
	public String getFromNameStr() {
		// Falls through two levels: poi_name, then cn_name, then en_name.
		return StringUtils.isEmpty(poi_name) ? getCn_name() : poi_name;
	}


	public PlanPoi toPlanPoi(){
		PlanPoi planPoi = new PlanPoi();
		planPoi.setId(id);
		planPoi.setPid(pid);
		planPoi.setPic(pic_big);
		planPoi.setOneday_id(oneday_id);
		planPoi.setLat(lat);
		planPoi.setLng(lng);
		planPoi.setNote(note);
		planPoi.setPic(pic_big);
		// spend is passed as text, so 12 becomes "12.0".
		planPoi.setSpend(String.valueOf(spend));
		planPoi.setStarthours(starthours);
		planPoi.setStartminutes(startminutes);
		planPoi.setEndhours(endhours);
		planPoi.setEndminutes(endminutes);
		planPoi.setPiclist(getTextsimages());
		planPoi.setTitle(cn_name);


		PoiDetail poiDetail = new PoiDetail();
		// The nested detail takes pid as its id, while toPoiDetail uses the entry's own id.
		poiDetail.setId(pid);
		poiDetail.setCn_name(cn_name);
		poiDetail.setEn_name(en_name);
		poiDetail.setGrade(grade);
		poiDetail.setPic(pic);
		poiDetail.setPic(pic_big);
		poiDetail.setLat(lat);
		poiDetail.setLng(lng);
		poiDetail.setCategory_id(catetypeid);
		poiDetail.setHaslastminute(haslastminute);

		planPoi.setPoiDetail(poiDetail);
		return planPoi;
	}

	public PoiDetail toPoiDetail(){
		PoiDetail poiDetail = new PoiDetail();
		poiDetail.setId(id);
		poiDetail.setCn_name(cn_name);
		poiDetail.setEn_name(en_name);
		poiDetail.setGrade(grade);
		poiDetail.setPic(pic);
		poiDetail.setPic(pic_big);
		poiDetail.setLat(lat);
		poiDetail.setLng(lng);
		poiDetail.setCategory_id(catetypeid);

		return poiDetail;
	}

	/**
	 * 转为 PlanHotel
	 * @return PlanHotel
	 */
	public PlanHotel toPlanHotel(){
		PlanHotel planHotel = new PlanHotel();
		planHotel.setId(id);
		planHotel.setPid(pid);
		planHotel.setSpend(String.valueOf(spend));
		planHotel.setOneday_id(oneday_id);
		planHotel.setLat(lat);
		planHotel.setLng(lng);
		planHotel.setNote(note);
		planHotel.setPic(pic_big);
		planHotel.setSpend(String.valueOf(spend));
		planHotel.setPiclist(getTextsimages());
		planHotel.setTitle(cn_name);

		// The AirBnbDetail branch copies only id, name and the small picture. The hotel branch
		// also copies the big picture, en_name and grade.
		if(source == 3){
			//airbnb
			AirBnbDetail airBnbDetail = new AirBnbDetail();
			airBnbDetail.id = pid;
			airBnbDetail.cn_name = cn_name;
			airBnbDetail.pic = pic;
			planHotel.setAirbnb_detail(airBnbDetail);

		}else {
			HotelDetail hotelDetail = new HotelDetail();
			hotelDetail.setId(pid);
			hotelDetail.setPic(pic);
			hotelDetail.setBigPic(pic_big);
			hotelDetail.setCn_name(cn_name);
			hotelDetail.setEn_name(en_name);
			hotelDetail.setGrade(grade);
			planHotel.setHotel_detail(hotelDetail);
		}
		return planHotel;
	}




	/**
	 * 转为 PlanNote
	 * @return PlanNote
	 */
	public PlanNote toPlanNote(){
		PlanNote planNote = new PlanNote();
		planNote.setId(id);
		planNote.setPid(pid);
		planNote.setMessage(message);
		planNote.setTextsimages(textsimages);
		return planNote;
	}

	/**
	 * 交通转为 PlanTraffic
	 * @return PlanTraffic
	 */
	public PlanTraffic toPlanTraffic(){
		PlanTraffic planTraffic = new PlanTraffic();
		// The traffic beans take pair_id as their id, converted to text, so 42 becomes "42".
		planTraffic.setId(""+pair_id);
		planTraffic.setNote(note);
		planTraffic.setStarthours(starthours);
		planTraffic.setStartminutes(startminutes);
		planTraffic.setEndhours(endhours);
		planTraffic.setEndminutes(endminutes);
		planTraffic.setTraffic_number(traffic_number);
		planTraffic.setTripmode(tripmode);

		return planTraffic;
	}

	/**
	 * 交通转为 Traffic
	 * @return Traffic
	 */
	public Traffic toTraffic(){
		Traffic traffic = new Traffic();
		traffic.setId(""+pair_id);
		traffic.setNote(note);
		traffic.setSpend(spend);
		traffic.setOneday_id(oneday_id);
		traffic.setPlan_id(plan_id);
		traffic.setGp_id(""+getGP_id());
		traffic.setPiclist(getTextsimages());
		// detail is passed as is and may be null, unlike getTrafficDetail, which never returns
		// null.
		traffic.setTrafficInfo(detail);

		return traffic;
	}

}
