/*
 * Holds the traffic leg to a place in two independent sets of fields: the exposed poi and
 * start/end fields filled from JSON, and private distance, time and mode values set through
 * setters. getTrafficTypeStr and getTrafficPicResId read only the private set, while
 * getTrafficTypeStr2 and getTrafficPicResId2 read only the exposed set. Each pair turns its data
 * into a summary string and a drawable id, with a fixed fallback when no data is present.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;

public class PoiTrafficType implements Serializable {
	private static final long	serialVersionUID	= 1L;

	@Expose
	public String				poitripmode			= "";
	@Expose
	public int					poiduration			= 0;
	@Expose
	public double				poidistance			= 0;
	@Expose
	public double				start_lat			= 0;
	@Expose
	public double				start_lng			= 0;
	@Expose
	public double				end_lat				= 0;
	@Expose
	public double				end_lng				= 0;

	private float				distance			= 0;
	private int					time				= 0;
	private String				traffic_mode		= "";
	private String				traffic_mode_desc;

	public float getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		// The double is narrowed to float, so very precise values lose digits.
		this.distance = (float) distance;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setTraffic_mode(String traffic_mode) {
		this.traffic_mode = traffic_mode;
	}

	public void setTraffic_mode_desc(String traffic_mode_desc) {
		this.traffic_mode_desc = traffic_mode_desc;
	}

	public boolean isStartZero() {
		// A coordinate of exactly 0 on either axis counts as unset.
		return start_lat == 0 || start_lng == 0 ? true : false;
	}

	public boolean isEndZero() {
		return end_lat == 0 || end_lng == 0 ? true : false;
	}

	public String getTrafficTypeStr() {
		String mRequestStr = "";
		// With distance 0 but time set, the result starts with ";".
		if (distance != 0) {
			mRequestStr = ResourceUtil.getFormattedString(R.string.txt_distance_format, distance + "");
		}
		if (time != 0) {
			mRequestStr += (";" + traffic_mode_desc + time + ResourceUtil.getString(R.string.txt_suffix_minutes));
		}
		if (StringUtils.isEmpty(mRequestStr)) {
			mRequestStr = ResourceUtil.getString(R.string.txt_no_traffic);
		}
		return mRequestStr;
	}

	public int getTrafficPicResId() {
		int mIvResId = 0;
		// Matches the literal "plan" for the plane icon.
		switch (traffic_mode) {
			case "plan":
				mIvResId = R.drawable.ic_otherplan_poitraffic_plane;
				break;
			case "bus":
				mIvResId = R.drawable.ic_otherplan_poitraffic_bus;
				break;
			case "walk":
				mIvResId = R.drawable.ic_otherplan_poitraffic_walk;
				break;
			case "drive":
			case "other":
				// drive or other with time 0 falls through into default and gets the qita icon.
				if (time != 0) {
					mIvResId = R.drawable.ic_otherplan_poitraffic_car;
					break;
				}
			default:
				mIvResId = R.drawable.ic_otherplan_poitraffic_qita;
				break;

		}
		return mIvResId;
	}

	public String getTrafficTypeStr2() {
		String mRequestStr = "";
		// The distance part needs both endpoints to have non-zero coordinates; poidistance 1200
		// prints as "1200.0".
		if (!isStartZero() && !isEndZero()) {
			mRequestStr = ResourceUtil.getFormattedString(R.string.txt_distance_pre_hotel_format, poidistance + "");
		}
		if (poiduration != 0) {
			mRequestStr += (";" + getTrafficTypeStrBymode() + poiduration + ResourceUtil.getString(R.string.txt_suffix_minutes));
		}
		if (StringUtils.isEmpty(mRequestStr)) {
			mRequestStr = ResourceUtil.getString(R.string.txt_no_traffic_to_setting);
		}
		return mRequestStr;
	}

	private String getTrafficTypeStrBymode() {
		String trafficStr = "";
		// Any mode not listed, including "", gives the txt_other string.
		switch (poitripmode) {
			case "walk":
				trafficStr = ResourceUtil.getString(R.string.txt_walk);
				break;
			case "bus":
				trafficStr = ResourceUtil.getString(R.string.txt_bus);
				break;
			case "drive":
				trafficStr = ResourceUtil.getString(R.string.txt_drive);
				break;
			case "other":
			default:
				trafficStr = ResourceUtil.getString(R.string.txt_other);
				break;
		}
		return trafficStr;
	}

	public int getTrafficPicResId2() {
		int mIvResId = 0;
		// An empty mode skips the switch and gets the same qita icon as an unmatched mode.
		if (!StringUtils.isEmpty(poitripmode)) {
			switch (poitripmode) {
				case "walk":
					mIvResId = R.drawable.ic_otherplan_poitraffic_walk;
					break;
				case "bus":
					mIvResId = R.drawable.ic_otherplan_poitraffic_bus;
					break;
				case "drive":
					mIvResId = R.drawable.ic_otherplan_poitraffic_car;
					break;
				case "other":
				default:
					mIvResId = R.drawable.ic_otherplan_poitraffic_qita;
					break;

			}
		} else {
			mIvResId = R.drawable.ic_otherplan_poitraffic_qita;
		}

		return mIvResId;
	}
}
