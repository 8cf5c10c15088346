/*
 * Holds one place-of-interest record filled from JSON and turns its raw fields into display text,
 * image lists, drawable ids, rounded stars and distances. Many getters return a fallback instead
 * of the stored field: pic_big before pic, cn_name before en_name, city_name before city_name_en,
 * comments_total before commentcounts, category_id before cateid, and the txt_no_title resource
 * string for an empty site, wayto, phone or price. Display strings are built from
 * ResourceUtil.getString resources joined to field values. Several helpers read fields directly
 * rather than through these fallback getters, so their results can differ from what the getters
 * return.
 */
package com.torbelio.android.plan.bean;

import android.location.Location;
import android.net.Uri;

import com.rentalor.util.CollectionUtils;
import com.rentalor.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PoiDetail implements Serializable {
	private static final long	serialVersionUID	= 1L;

	@Expose
	private String				id					= "";				//poi编号
	@Expose
	private String				pic					= "";				//小图 适合作为列表用的图片
	@Expose
	public int					pic_total			= 0;				//图集总数
	@Expose
	private String				pic_big				= "";				//大图适合用作详情页大图
	@Expose
	private String				url;
	@Expose
	private String				address				= "";				//地址
	@Expose
	private String				local_address		= "";
	@Expose
	private int					commentcounts		= 0;				//评论数
	@Expose
	private String				cost				= "";
	@Expose
	private String				introduction		= "";				//介绍
	@Expose
	private String				wayto				= "";				//交通（前往方式）
	@Expose
	private String				tips				= "";				//小贴士
	@Expose
	private String				phone				= "";				//电话
	@Expose
	private String				opentime			= "";				//开放时间
	@Expose
	private String				opentimetext;
	@Expose
	private List<OpenDay>		opentimelist;
	@Expose
	private String				city_id				= "";				//所属城市
	@Expose
	private String				country_id			= "";				//所属国家
	private String				memo;
	@Expose
	public List<DealDetail>		discounts;
	@Expose
	private double				lat					= 0;				//纬度
	@Expose
	private double				lng					= 0;				//经度
	@Expose
	private String				en_name				= "";				//英文名
	@Expose
	private String				cn_name				= "";				//中文名
	@Expose
	private String				localname			= "";				//当地语言名称
	@Expose
	private String				city_name			= "";				//城市中文名
	@Expose
	private String				city_name_en		= "";				//城市英文名
	@Expose
	private int					star				= 0;				//星级
	@Expose
	private double				grade				= 0.0f;				//评分
	@Expose
	private int					rank				= 0;				//排名
	@Expose
	private String				price				= "";				//价格
	@Expose
	private String				play_time			= "";				//游玩时间
	@Expose
	private int					category_id			= 0;				//分类id
	@Expose
	private String				catename			= "";				//分类名称
	@Expose
	private String				site				= "";				//homepage
	@Expose
	private int					beentocounts		= 0;				//去过人数
	@Expose
	private String				asking				= "I'm looking for";
	@Expose
	public String				contrib_url;
	@Expose
	public String				contribmap_url;
	private int					haslastminute		= 0;				//0没有最后一分钟的单，1有
	private String				country_name;
	private int					comments_total		= 0;				//点评总数 ,如果没有就去commentcounts
	private int					cateid				= 0;
	private int					distance;
	/**
	 * Starts at -1 instead of 0; only setHotnum changes it in this class.
	 */
	private int					hotnum				= -1;
	private String				hotstr;
	private String				percent				= "";
	@Expose
	private List<PoiDetailNext>	stations			= new ArrayList<PoiDetailNext>();
	@Expose
	private List<PoiDetailNext>	foodpoilist			= new ArrayList<PoiDetailNext>();
	@Expose
	private List<String>		tagnames			= new ArrayList<String>();
	@Expose
	private List<String>		piclist				= new ArrayList<String>();
	@Expose
	private List<Comment>		comments			= new ArrayList<Comment>();
	/**
	 * Starts as an empty Comment; isNotEmptyComment looks only at this object's id.
	 */
	@Expose
	private Comment				score				= new Comment();

	public PoiDetail() {
	}

	public PoiDetail(String id) {
		this.id = id;
	}

	public String getBigPic() {
		return pic_big;
	}

	public Uri getBigPicUri() {
		// Falls back to the small picture when pic_big is empty, so a list-sized image is shown
		// rather than none.
		return StringUtils.isEmpty(pic_big) ? Uri.parse(pic) : Uri.parse(pic_big);
	}

	public void setBigPic(String pic_big) {
		this.pic_big = pic_big;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getComments_total() {
		// A stored total of 0 counts as missing, so commentcounts is used instead; e.g.
		// comments_total 0 and commentcounts 7 give 7.
		return comments_total == 0 ? commentcounts : comments_total;
	}

	public String getCommentsTotalStr() {
		// With a total of 12 this gives "12" followed by the txt_suffix_comment string; zero or
		// less gives the txt_no_comment string instead of a count.
		return getComments_total() > 0 ? getComments_total() + ResourceUtil.getString(R.string.txt_suffix_comment) : ResourceUtil.getString(R.string.txt_no_comment);
	}

	/**
	 * 返回poi所在国家
	 */
	public String getCountry_name() {
		return country_name;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	/**
	 * 返回获取poi的标签提示
	 * @return
	 */
	public String getHotstr() {
		return hotstr;
	}

	/**
	 * 设置hotstr的内容
	 * @param hotstr
	 */
	public void setHotstr(String hotstr) {
		this.hotstr = hotstr;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 返回poi的热门度
	 * @return
	 */
	public int getHotnum() {
		return hotnum;
	}

	/**
	 * 设置poi的热门度
	 * @param hotnum
	 */
	public void setHotnum(int hotnum) {
		this.hotnum = hotnum;
	}

	/**
	 * 获取中英文名
	 * @return
	 */
	public String getName() {
		// An empty Chinese name falls back to the English name, which may itself be empty.
		return StringUtils.isEmpty(cn_name) ? en_name : cn_name;
	}

	public int getDistance() {
		return distance;
	}

	public String getDistanceStr() {
		// No unit conversion: a distance of 350 becomes "350m".
		return distance + "m";
	}

	/**
	 * 设置poi距离当前位置的长度
	 * @param distance
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * 获取poi的id
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * 返回景点小贴士
	 * @return
	 */
	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	/**
	 * 设置poi的id
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取poi的图片
	 * @return
	 */
	public String getPic() {
		// Prefers pic_big despite the name, while getPicUri parses only pic, so the two can point
		// at different images.
		return StringUtils.isEmpty(pic_big) ? pic : pic_big;
	}

	public Uri getPicUri() {
		return Uri.parse(pic);
	}

	/**
	 * 设置poi的图片
	 * @param pic
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * 获取poi的地址
	 * @return
	 */
	public String getAddress() {
		// Trims surrounding whitespace on every read; the stored value keeps it.
		return address.trim();
	}

	/**
	 * 设置poi的地址
	 * @param address
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 别人给当前poi评论次数
	 * @return
	 */
	public int getCommentcounts() {
		return commentcounts;
	}

	public double getGrade() {
		return grade;
	}

	public void setGrade(double grade) {
		this.grade = grade;
	}

	public String getSite() {
		// An empty site is replaced by the txt_no_title resource string, so callers never get an
		// empty string back.
		return StringUtils.isEmpty(site) ? ResourceUtil.getString(R.string.txt_no_title) : site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	/**
	 * 获取poi的cost
	 * @return
	 */
	public String getCost() {
		return cost;
	}

	/**
	 * 设置poi的cost
	 * @param cost
	 */
	public void setCost(String cost) {
		this.cost = cost;
	}

	/**
	 * 获取poi的introduction(介绍)
	 * @return
	 */
	public String getIntroduction() {
		return introduction;
	}

	/**
	 * 设置poi的introduction(介绍)
	 * @param introduction
	 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * 获取poi的wayto(前往方式)
	 * @return
	 */
	public String getWayto() {
		return StringUtils.isEmpty(wayto) ? ResourceUtil.getString(R.string.txt_no_title) : wayto;
	}

	/**
	 * 设置poi的wayto(前往方式)
	 * @param wayto
	 */
	public void setWayto(String wayto) {
		this.wayto = wayto;
	}

	/**
	 * 获取poi的电话号
	 * @return
	 */
	public String getPhone() {
		return StringUtils.isEmpty(phone) ? ResourceUtil.getString(R.string.txt_no_title) : phone;
	}

	public String getOriginPhone() {
		return phone;
	}

	/**
	 * 设置poi的电话号
	 * @param phone
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 获取poi的opentime(开放时间)
	 * @return
	 */
	public String getOpentime() {
		// An empty opentime falls back to opentimetext, which has no default and can be null.
		return StringUtils.isEmpty(opentime) ? opentimetext : opentime;
	}

	/**
	 * 设置poi的opentime(开放时间)
	 * @param opentime
	 */
	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	/**
	 * 获取poi所属城市的id
	 * @return
	 */
	public String getCity_id() {
		return city_id;
	}

	/**
	 * 设置poi所属城市的id
	 * @param city_id
	 */
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	/**
	 * 获取poi的纬度
	 * @return
	 */
	public double getLat() {
		return lat;
	}

	/**
	 * 设置poi的纬度
	 * @param lat
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * 获取poi的经度
	 * @return
	 */
	public double getLng() {
		return lng;
	}

	/**
	 * 设置poi的经度
	 * @param lng
	 */
	public void setLng(double lng) {
		this.lng = lng;
	}

	/**
	 * 获取poi的en_name(英文名)
	 * @return
	 */
	public String getEn_name() {
		return en_name;
	}

	/**
	 * 设置poi的en_name(英文名)
	 * @param en_name
	 */
	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	/**
	 * 获取poi的cn_name(中文名)
	 * @return
	 */
	public String getCn_name() {
		return cn_name;
	}

	/**
	 * 设置poi的cn_name(中文名)
	 * @param cn_name
	 */
	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}

	/**
	 * 获取poi的城市名
	 * @return
	 */
	public String getCity_name() {
		// Falls back to the English city name when the Chinese one is empty.
		return StringUtils.isEmpty(city_name) ? city_name_en : city_name;
	}

	/**
	 * 获取poi的城市英文名
	 * @return
	 */
	public String getCity_name_en() {
		return city_name_en;
	}

	/**
	 *  获取询问tag标签,格式为：城市名字+景点名称
	 */
	public String getAskTag() {
		// Joins the two names with no separator; city "Rome" and place "Colosseum" give
		// "RomeColosseum".
		return getCity_name() + getName();
	}

	/**
	 * 获取poi的star(星级)
	 * @return
	 */
	public int getStar() {
		return star;
	}

	public Comment getScore() {
		return score;
	}

	public void setScore(Comment score) {
		this.score = score;
	}

	/**
	 * 获取评分星级
	 * @return
	 */
	public int getStarByGrade() {
		// new BigDecimal(double) keeps the exact binary value of grade before rounding.
		BigDecimal bigDecimal = new BigDecimal(grade);
		// Rounds half up to a whole number: grade 3.5 gives 4, grade 3.49 gives 3.
		BigDecimal num = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
		// With scale 0 the text holds no decimal point, so parseInt can read it.
		return Integer.parseInt(num.toString());
	}

	/**
	 * 设置poi的star(星级)
	 * @param star
	 */
	public void setStar(int star) {
		this.star = star;
	}

	/**
	 * 获取poi的rank(排名)
	 * @return
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * 设置poi的rank(排名)
	 * @param rank
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * 获取poi的price(价格)
	 * @return
	 */
	public String getPrice() {
		return StringUtils.isEmpty(price) ? ResourceUtil.getString(R.string.txt_no_title) : price;
	}

	/**
	 * 设置poi的price(价格)
	 * @param price
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 去掉“起”字后缀的价格
	 */
	public String getFormatPriceQi() {
		String priceStr = getPrice();
		// getPrice can return the txt_no_title string, which passes through unchanged unless it
		// ends with the suffix.
		if (priceStr.endsWith(ResourceUtil.getString(R.string.txt_suffix_qi))) {
			// Cuts at the first place the suffix occurs; e.g. a price of "200" followed by the
			// suffix gives "200".
			return getPrice().substring(0, getPrice().indexOf(ResourceUtil.getString(R.string.txt_suffix_qi)));
		} else {
			return getPrice();
		}
	}

	/**
	 * 获取当地地址名
	 * @return
	 */
	public String getLocal_address() {
		return local_address;
	}

	/**
	 * 获取poi的category_id(分类id)
	 * 优先用category_id，如没有则用cateid
	 * @return
	 */
	public int getCategory_id() {
		// Any category_id of 0 or below defers to cateid.
		return category_id > 0 ? category_id : cateid;
	}

	/**
	 * 设置poi的category_id(分类id)
	 * @param category_id
	 */
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	/**
	 * 获取当地语言名称
	 * @return
	 */
	public String getLocalname() {
		return localname;
	}

	public void setLocalname(String name) {
		localname = name;
	}

	public String getCatenameStr() {
		// Reads the category_id field, not getCategory_id, so cateid is never consulted here.
		String name = catename;
		if (StringUtils.isEmpty(catename)) {
			// 77, 78, 147, 148, 149 and 32 each map to one category string; any other id gives
			// txt_no_title.
			switch (category_id) {
				case 77:
					name = ResourceUtil.getString(R.string.txt_plane);
					break;
				case 78:
					name = ResourceUtil.getString(R.string.txt_food);
					break;
				case 147:
					name = ResourceUtil.getString(R.string.txt_shopping);
					break;
				case 148:
					name = ResourceUtil.getString(R.string.txt_act);
					break;
				case 149:
					name = ResourceUtil.getString(R.string.txt_hotel);
					break;
				case 32:
					name = ResourceUtil.getString(R.string.txt_poi);
					break;
				default:
					name = ResourceUtil.getString(R.string.txt_no_title);
					break;
			}
		} else {
			// A non-empty catename gets the tags appended; catename "Museum" with tags a and b
			// gives "Museum;a,b".
			if (getTagnames().size() > 0) {
				name += ";";
				for (String s : tagnames) {
					name += s + ",";
				}
				// Drops the trailing comma left by the loop.
				name = name.substring(0, name.length() - 1);
			}
		}
		return name;
	}

	/**
	 * 大图在前，后接图片列表
	 * @return
	 */
	public List<String> getListPics() {
		List<String> listPics = new ArrayList<String>();
		// Exactly one cover entry is always added first, so the result has at least one element
		// even when both pic fields are empty.
		if (StringUtils.isEmpty(pic_big)) {
			listPics.add(pic);
		} else {
			listPics.add(pic_big);
		}
		// piclist can be null after setPiclist(null), hence the check before addAll.
		if (piclist != null && piclist.size() > 0) {
			listPics.addAll(piclist);
		}
		return listPics;
	}

	/**
	 * 设置poi的catename(分类名)
	 * @param catename
	 */
	public void setCatename(String catename) {
		this.catename = catename;
	}

	/**
	 * 设置poi的分类标签
	 * @param tagnames
	 */
	public void setTagnames(List<String> tagnames) {
		this.tagnames = tagnames;
	}

	/**
	 * 获取poi的图片列表
	 * @return
	 */
	public List<String> getPiclist() {
		return piclist;
	}

	public void setPiclist(List<String> piclist) {
		this.piclist = piclist;
	}

	/**
	 * 获取poi的分类标签
	 * @return
	 */
	public List<String> getTagnames() {
		return tagnames;
	}

	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}

	/**
	 * 获取去过poi的人数
	 * @return
	 */
	public int getBeentocounts() {
		return beentocounts;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getBeentocountsStr() {
		return beentocounts == 0 ? ResourceUtil.getString(R.string.txt_no_title) : beentocounts + ResourceUtil.getString(R.string.txt_suffix_got);
	}

	/**
	 * 设置去过poi的人数
	 * @param beentocounts
	 */
	public void setBeentocounts(int beentocounts) {
		this.beentocounts = beentocounts;
	}

	/**
	 * 获取poi附近的站点
	 * @return
	 */
	public List<PoiDetailNext> getStations() {
		return stations;
	}

	public void setStations(List<PoiDetailNext> stations) {
		this.stations = stations;
	}

	/**
	 * 获取poi的附近餐厅poi
	 * @return
	 */
	public List<PoiDetailNext> getFoodpoilist() {
		return foodpoilist;
	}

	public void setFoodpoilist(List<PoiDetailNext> foodpoilist) {
		this.foodpoilist = foodpoilist;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	/**
	 * 返回是否有最后一分钟
	 */
	public int getHaslastminute() {
		return haslastminute;
	}

	/**
	 * 设置是否有最后一分钟
	 */
	public void setHaslastminute(int haslastminute) {
		this.haslastminute = haslastminute;
	}

	/**
	 * 	是否有最后一分钟的单（haslastminute为1）
	 *	@return
	 */
	public boolean isHaveLastminute() {
		// Only the exact value 1 counts; any other value is treated as none.
		return haslastminute == 1;
	}

	public boolean isLastminute() {
		// Tests the category_id field for 1000 directly, without the cateid fallback.
		return category_id == 1000;
	}

	/**
	 * 百分比不为空时拼接后缀
	 */
	public String getPercent() {
		// Only a non-empty percent gets the txt_suffix_goto_percent suffix; an empty one is
		// returned as is.
		if (!percent.isEmpty()) {
			return percent + ResourceUtil.getString(R.string.txt_suffix_goto_percent);
		} else {
			return percent;
		}
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getGradeStr() {
		String resultStr = "";
		// A grade of exactly 0 is shown as the txt_no_grade string instead of a number.
		if (grade != 0) {
			// The "##.#" pattern keeps at most one decimal: 4.0 prints as "4" and 4.56 as "4.6".
			resultStr += new DecimalFormat("##.#").format(grade) + ResourceUtil.getString(R.string.txt_suffix_grade);
			// Uses the raw commentcounts, not getComments_total, so comments_total is ignored
			// here.
			if (commentcounts != 0) {
				resultStr += ("," + ResourceUtil.getString(R.string.txt_poidetail_comment_from) + commentcounts + ResourceUtil.getString(R.string.txt_suffix_comment));
			}
		} else {
			resultStr = ResourceUtil.getString(R.string.txt_no_grade);
		}
		return resultStr;
	}

	public String getRankStr() {
		String rankStr = ResourceUtil.getString(R.string.txt_no_title);
		// A rank of 0 leaves the txt_no_title string; other ranks join the raw city_name and
		// catename, not the getCity_name fallback.
		if (rank != 0) {
			rankStr = city_name + catename + ResourceUtil.getString(R.string.txt_composite_rank) + rank + ResourceUtil.getString(R.string.txt_suffix_rank);
		}
		return rankStr;
	}

	/**
	 * 景点游玩时间
	 * @return
	 */
	public String getPlayTimeStr() {
		// An empty play_time gives "" rather than the label with nothing after it.
		return StringUtils.isEmpty(play_time) ? "" : ResourceUtil.getString(R.string.txt_average_play_time) + " " + play_time;
	}

	public String getIntrTitle() {
		String intrTitle = catename.isEmpty() ? "" : (catename + ResourceUtil.getString(R.string.txt_introduction));
		return intrTitle;
	}

	public boolean isNotEmptyComment() {
		// Also returns true when score is null; a non-null score counts only if its id is
		// non-empty.
		return score == null || !StringUtils.isEmpty(score.getId());
	}

	/**
	 * 获取中英文名
	 * @return
	 */
	public String getPoiNameStr() {
		return StringUtils.isEmpty(cn_name) ? en_name : cn_name;
	}

	/**
	 * 与传入的经纬度之间的距离（公里）
	 */
	public float getDistance(double _lat, double _lng) {
		float[] results = new float[1];
		// distanceBetween writes the distance in meters into results[0].
		Location.distanceBetween(lat, lng, _lat, _lng, results);
		// Converts meters to kilometers: 2500 m gives 2.5.
		return results[0] / 1000f;
	}

	public String getAsking() {
		return asking;
	}

	public void setAsking(String asking) {
		this.asking = asking;
	}

	public int getOtherPlanPoiTypeRes() {
		// Same category ids as getCatenameStr except 32; every unlisted id, 32 included, falls to
		// the scenic icon.
		switch (category_id) {
			case 148:
				return R.drawable.ic_otherplan_action;
			case 149:
				return R.drawable.ic_otherplan_hotel;
			case 78:
				return R.drawable.ic_otherplan_food;
			case 147:
				return R.drawable.ic_otherplan_shop;
			case 77:
				return R.drawable.ic_otherplan_traffic;
			default:
				return R.drawable.ic_otherplan_scenic;
		}
	}

	/**
	 * 判断经纬度是否为0
	 */
	public boolean isZero() {
		// Either coordinate being exactly 0 is enough, so a point lying on the equator or the
		// prime meridian also reports true.
		return getLat() == 0 || getLng() == 0 ? true : false;
	}

	public int isNotOpen(int nowKey) {
		// Returns -1 for a negative key, a list that CollectionUtils.isNotEmpty rejects, or a key
		// past the end, so get never goes out of range.
		if (nowKey < 0 || (!CollectionUtils.isNotEmpty(opentimelist)) || (nowKey >= opentimelist.size())) {
			return -1;
		}
		return opentimelist.get(nowKey).getIs_open();
	}
}
