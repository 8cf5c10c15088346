/*
 * Serializable weather holder with lists of average and recent CityWeatherInfo entries plus a
 * cover string.
 */
package com.torbelio.android.plan.bean;

import java.io.Serializable;
import java.util.List;

public class CityWeather implements Serializable {

    public List<CityWeatherInfo> average;
    public List<CityWeatherInfo> recently;

    public String cover;
}
