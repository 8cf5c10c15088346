/*
 * Groups the Cost entries of one day, with the day number, a formatted date, a total for the
 * group, pay mode and type codes, and a display flag. Unlike the fields above it, the costs list
 * is not initialised.
 */
package com.torbelio.android.plan.bean;

import java.util.List;

public class CostCate {

    private int day;
    private String format_date;
    private double cateSpend;
    private int pay_mode;
    private int type;
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getCateSpend() {
        return cateSpend;
    }

    public void setCateSpend(double cateSpend) {
        this.cateSpend = cateSpend;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getFormat_date() {
        return format_date;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }

    /**
     * Returns null until setCosts has been called, so callers must check before iterating.
     */
    public List<Cost> getCosts() {
        return costs;
    }

    /**
     * Stores the given list itself, so later changes by the caller show up here.
     */
    public void setCosts(List<Cost> costs) {
        this.costs = costs;
    }

    private List<Cost> costs;

}
