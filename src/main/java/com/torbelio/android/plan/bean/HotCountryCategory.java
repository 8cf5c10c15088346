/*
 * Serializable holder of a hot-country list. The list starts empty, so the getter returns a
 * non-null list unless a null is passed to the setter.
 */
package com.torbelio.android.plan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热门国家列表
 **/
public class HotCountryCategory implements Serializable {


    private static final long serialVersionUID = -2238498683331777955L;
    private ArrayList<Country> hotCountryList = new ArrayList<>();

    public ArrayList<Country> getHotCountryList() {
        return hotCountryList;
    }

    /**
     * @param hotCountryList the hotCountryList to set
     */
    public void setHotCountryList(ArrayList<Country> hotCountryList) {
        this.hotCountryList = hotCountryList;
    }


}
