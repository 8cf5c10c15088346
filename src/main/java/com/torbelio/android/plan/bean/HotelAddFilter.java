/*
 * Holds the hotel filter choices as mutable state: integer amenity flags and a single star value,
 * a price range, a grade range, a sort value, and three string lists built from integer codes.
 * Callers toggle list entries one code at a time and read each list back as one comma-joined
 * string. isEqual compares two filters field by field, deepClone gives a separate copy to edit,
 * and clear puts most fields back to their starting values.
 */
package com.torbelio.android.plan.bean;

import com.torbelio.android.plan.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加酒店
 */
public class HotelAddFilter implements Serializable{

    /**
     * isEqual does not compare this field and clear leaves it unchanged.
     */
    private int is_big_area;

    private int	qyerStar = 0;
    private int	isHasInternet = 0;
    private int	isHasShuttle = 0;
    private int	isHasParking = 0;
    private int	isHasSwimmingPoor = 0;

    /**
     * These are the starting price bounds, and clear writes the same 50 and 3001 back, so a change
     * here must also be made there.
     */
    private int	minPrice = 50;
    private int	maxPrice = 3001;

    private double minGrade = 0.0;
    private double maxGrade = 10.0;

    /**
     * isEqual compares this field, but clear does not reset it.
     */
    private int orderBy = 0;

    /**
     * Each list holds the decimal string form of int codes added by the toggle methods below. The
     * getters return the live list, so a caller's edits change this filter.
     */
    private List<String> qyerStars = new ArrayList<String>();
    private List<String> houseType = new ArrayList<String>();
    private List<String> hotelAreas = new ArrayList<String>();
    
    public int getOrderBy() {
        return orderBy;
    }
    
    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getQyerStar() {
        return qyerStar;
    }

    public void setQyerStar(int qyerStar) {
        this.qyerStar = qyerStar;
    }

    public int getIsHasInternet() {
        return isHasInternet;
    }

    public void setIsHasInternet(int isHasInternet) {
        this.isHasInternet = isHasInternet;
    }

    public int getIsHasShuttle() {
        return isHasShuttle;
    }

    public void setIsHasShuttle(int isHasShuttle) {
        this.isHasShuttle = isHasShuttle;
    }

    public int getIsHasParking() {
        return isHasParking;
    }

    public void setIsHasParking(int isHasParking) {
        this.isHasParking = isHasParking;
    }

    public int getIsHasSwimmingPoor() {
        return isHasSwimmingPoor;
    }

    public void setIsHasSwimmingPoor(int isHasSwimmingPoor) {
        this.isHasSwimmingPoor = isHasSwimmingPoor;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * Returns true only when every scalar field except is_big_area matches and all three lists
     * pass CommonUtils.sameElementsIgnoringOrder. Doubles are compared with ==, so 8.0 and
     * 8.000001 differ. A null argument throws NullPointerException.
     */
    public boolean isEqual(HotelAddFilter hotelFilter){
        return getIsHasInternet() == hotelFilter.getIsHasInternet() && getIsHasShuttle() == hotelFilter.getIsHasShuttle()
                && getIsHasParking() == hotelFilter.getIsHasParking() && getIsHasSwimmingPoor() == hotelFilter.getIsHasSwimmingPoor()
                && getQyerStar() == hotelFilter.getQyerStar() && getMaxPrice() == hotelFilter.getMaxPrice()
                && getMinPrice() == hotelFilter.getMinPrice() && getMinGrade() == hotelFilter.getMinGrade()
                && getMaxGrade() == hotelFilter.getMaxGrade() && getOrderBy() == hotelFilter.getOrderBy()
                && CommonUtils.sameElementsIgnoringOrder(qyerStars, hotelFilter.getQyerStars())
                && CommonUtils.sameElementsIgnoringOrder(houseType, hotelFilter.getHouseType())
                && CommonUtils.sameElementsIgnoringOrder(hotelAreas, hotelFilter.getHotelAreas());
    }

    public double getMinGrade() {
        return minGrade;
    }

    public void setMinGrade(double minGrade) {
        this.minGrade = minGrade;
    }

    public double getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(double maxGrade) {
        this.maxGrade = maxGrade;
    }

    public List<String> getQyerStars() {
        return qyerStars;
    }

    /**
     * Replaces the list reference. A null list makes the toggle, join and clear methods throw
     * NullPointerException.
     */
    public void setQyerStars(List<String> qyerStars) {
        this.qyerStars = qyerStars;
    }

    public List<String> getHouseType() {
        return houseType;
    }
    
    public void setHouseType(List<String> houseType) {
        this.houseType = houseType;
    }

    public List<String> getHotelAreas() {
        return hotelAreas;
    }
    
    public void setHotelAreas(List<String> hotelAreas) {
        this.hotelAreas = hotelAreas;
    }

    public int getIs_big_area() {
        return is_big_area;
    }
    
    public void setIs_big_area(int is_big_area) {
        this.is_big_area = is_big_area;
    }
    
    /**
     * Writes back the field initializer values and empties the three lists in place, so list
     * references held elsewhere see the change.
     */
    public void clear(){
        qyerStar = 0;
        isHasInternet = 0;
        isHasParking = 0;
        isHasShuttle = 0;
        isHasSwimmingPoor = 0;

        minPrice = 50;
        maxPrice = 3001;

        minGrade = 0.0;
        maxGrade = 10.0;
        qyerStars.clear();
        houseType.clear();
        hotelAreas.clear();
    }

    /**
     * The cast requires CommonUtils.deepCopy to return a HotelAddFilter; any other type throws
     * ClassCastException here.
     */
    public HotelAddFilter deepClone(){
        return (HotelAddFilter) CommonUtils.deepCopy(this);
    }
    
    /**
     * Toggles one code in qyerStars. With isToAdd true, star 4 adds "4" unless it is already
     * present; with false, it removes "4". The contains check keeps the list free of duplicates
     * while entries come only through here. remove gets a String, so it removes by value, not by
     * index.
     */
    public void setQyerStar(boolean isToAdd, int star){
        String starStr = String.valueOf(star);
        if (isToAdd) {
            if (!qyerStars.contains(starStr)) {
                qyerStars.add(starStr);
            }
        } else {
            if (qyerStars.contains(starStr)) {
                qyerStars.remove(starStr);
            }
        }
    }

    public String getAllQyerStar(){
        // 5,4,3,1
        String allStars = "";

        // Joins entries in insertion order: ["5","4"] builds "5,4," and the substring drops the
        // last comma to give "5,4". An empty list skips this and returns "".
        if (qyerStars.size() > 0) {
            StringBuilder tempStar = new StringBuilder();
            for (String star : qyerStars) {
                tempStar.append(star);
                tempStar.append(",");
            }
            allStars = tempStar.substring(0, tempStar.length() - 1);
        }
        return allStars;
    }

    /**
     * Uses the same add-or-remove toggle as setQyerStar(boolean, int), applied to houseType.
     */
    public void setHotelType(boolean isToAdd, int type){
        String typeStr = String.valueOf(type);
        if (isToAdd) {
            if (!houseType.contains(typeStr)) {
                houseType.add(typeStr);
            }
        } else {
            if (houseType.contains(typeStr)) {
                houseType.remove(typeStr);
            }
        }
    }

    public String getAllHotelType(){
        // 1,2,3
        String allTypes = "";

        // Joins the codes with commas the same way as getAllQyerStar; an empty list gives "".
        if (houseType.size() > 0) {
            StringBuilder temptype = new StringBuilder();
            for (String type : houseType) {
                temptype.append(type);
                temptype.append(",");
            }
            allTypes = temptype.substring(0, temptype.length() - 1);
        }
        return allTypes;
    }

    /**
     * Uses the same add-or-remove toggle, applied to hotelAreas.
     */
    public void setHotelArea(boolean isToAdd, int area){
        String areaStr = String.valueOf(area);
        if (isToAdd) {
            if (!hotelAreas.contains(areaStr)) {
                hotelAreas.add(areaStr);
            }
        } else {
            if (hotelAreas.contains(areaStr)) {
                hotelAreas.remove(areaStr);
            }
        }
    }

    public String getAllHotelArea(){
        // 1,2,3
        String areas = "";
        // Joins the codes with commas the same way as getAllQyerStar; an empty list gives "".
        if (hotelAreas.size() > 0) {
            StringBuilder areaBuilder = new StringBuilder();
            for (String area : hotelAreas) {
                areaBuilder.append(area);
                areaBuilder.append(",");
            }
            areas = areaBuilder.substring(0, areaBuilder.length() - 1);
        }
        return areas;
    }
}
