package com.torbelio.android.plan.activity.search;

/**
 * Passed in fragment arguments as a Serializable under "ex_key_search_type".
 */
public enum SearchType {
    COUNTRY_CITY_LIST,
    START_CITY, //出发地城市
    END_CITY,// 目的地城市
    ADD_CITY, //添加城市
    ADD_HOTEL,//添加酒店
    ADD_POI,	//添加poi
    LIBRARY,   //搜索出行库
    PLACE_CITY, //目的地新搜索
    STATION,//交通站点
    ADD_TOGETHER,//编辑——添加同行人
    TRAFFICE_ADDCITY,//从交通自动添加的城市
    GUIDE,//攻略搜索
    ASK_QUESTION, //搜索问答
    ADD_CITY_FOR_CREATELAST;//添加城市从createlast中转出来
}
