/*
 * Serializable listing record whose fields are marked with Gson's @Expose annotation. Getters
 * either return the raw fields or build display strings from them. The room, bed and guest counts
 * get Chinese unit suffixes, and getPriceCur builds a currency-per-night suffix meant to follow
 * the price.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;

import com.rentalor.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;

public class AirBnbDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose public String id = "";
    @Expose public String cn_name = "";// 中文名
    @Expose public String pic = "";// 封面图
    @Expose public double lat = 0;
    @Expose public double lng = 0;
    @Expose public int room_type;
    @Expose public String room_type_format = "";
    @Expose public int room_num;// 间
    @Expose public int bed_num;// 床
    @Expose public int person_num;// 人
    @Expose public String address = "";
    @Expose public int star;
    @Expose public int price;
    @Expose public String currency_code = "";// 货币
    @Expose public int source;
    @Expose public String href = "";// 跳转url
    @Expose public String asking = "I'm looking for";
    @Expose public int pid;

    public Uri getPicUri() {
        return Uri.parse(pic);
    }

    public String getAddress() {
        return address;
    }

    /**
     * For example, a room_num of 2 yields "2间卧室"; getBedNum and getPersionNum append their own
     * units in the same way.
     */
    public String getRoomNum() {
        return room_num + "间卧室";
    }

    public String getBedNum() {
        return bed_num + "张床";
    }

    public String getPersionNum() {
        return person_num + "位房客";
    }

    public String getRoomType() {
        return room_type_format;
    }

    public String getId() {
        return id;
    }

    public String getAsking() {
        return asking;
    }

    /**
     * An empty currency_code falls back to CNY, giving " CNY/" plus the localized night suffix;
     * any other code is used as given, so "USD" gives " USD/" plus that suffix.
     */
    public String getPriceCur() {
        if (StringUtils.isEmpty(currency_code)) {
            return " CNY/" + ResourceUtil.getString(R.string.txt_suffix_night);
        }
        return " " + currency_code + "/" + ResourceUtil.getString(R.string.txt_suffix_night);
    }

    public String getName() {
        return cn_name;
    }

    public String getPic() {
        return pic;
    }

    public int getStar() {
        return star;
    }

    public int getPrice() {
        return price;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getHref() {
        return href;
    }
}
