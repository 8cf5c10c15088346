/*
 * Serializable holder for an open flag, a HotelBanner, two home URL strings and a list of
 * DB_QyerRate currency rows; only the flag and banner have getters.
 */
package com.torbelio.android.plan.bean;

import com.torbelio.android.plan.manager.database.models.DB_QyerRate;

import java.io.Serializable;
import java.util.List;

public class ActivityDetail implements Serializable {

    private int isopen;
    private HotelBanner banner;
    public String airbnb_home_url;
    public List<DB_QyerRate> currency;
    public String booking_home_url;

    public int getIsopen() {
        return isopen;
    }

    public HotelBanner getBanner() {
        return banner;
    }
}
