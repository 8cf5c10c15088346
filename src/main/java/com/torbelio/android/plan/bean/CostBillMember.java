/*
 * Groups the CostBill relationships of one person (Biller) with that person's total spend and a
 * display flag, for showing who pays or receives what.
 */
package com.torbelio.android.plan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CostBillMember implements Serializable{

    private PlanUser Biller;
    private double spend;
    private boolean isShow;

    //需要显示的收付款关系
    private List<CostBill> costBills = new ArrayList<CostBill>();

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public PlanUser getBiller() {
        return Biller;
    }

    public void setBiller(PlanUser biller) {
        Biller = biller;
    }

    public double getSpend() {
        return spend;
    }

    public void setSpend(double spend) {
        this.spend = spend;
    }

    /**
     * The list starts empty, so this returns null only if setCostBills was given null.
     */
    public List<CostBill> getCostBills() {
        return costBills;
    }

    /**
     * Replaces the whole list reference rather than copying entries into it.
     */
    public void setCostBills(List<CostBill> costBills) {
        this.costBills = costBills;
    }
}
