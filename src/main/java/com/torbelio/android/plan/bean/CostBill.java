/*
 * Holds one payment relationship: a payer, a debtor, the amount between them (spend), a display
 * flag, the CostBillMember it is grouped under and the member entities involved. A CostBillMember
 * keeps its CostBill objects in its own list, and this class points back to one member through
 * costMember.
 */
package com.torbelio.android.plan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CostBill implements Serializable, Cloneable{

    private PlanUser payer;
    private PlanUser debtor;
    private double spend;
    private boolean isShow;

    //收/付账人
    private CostBillMember costMember;
    //涉及人员
    private List<CostMembersEntity> membersEntities = new ArrayList<CostMembersEntity>();

    public CostBillMember getCostMember() {
        return costMember;
    }

    public void setCostMember(CostBillMember costMember) {
        this.costMember = costMember;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Returns the live list, and there is no setter, so callers add or remove entries on this list
     * in place.
     */
    public List<CostMembersEntity> getMembersEntities() {
        return membersEntities;
    }

    public PlanUser getPayer() {
        return payer;
    }

    public void setPayer(PlanUser payer) {
        this.payer = payer;
    }

    public PlanUser getDebtor() {
        return debtor;
    }

    public void setDebtor(PlanUser debtor) {
        this.debtor = debtor;
    }

    public double getSpend() {
        return spend;
    }

    public void setSpend(double spend) {
        this.spend = spend;
    }

    @Override
    public CostBill clone() {
        try {
            // Object.clone gives a shallow copy, so the copy shares payer, debtor, costMember and
            // the same membersEntities list with the original.
            CostBill cloneObject = (CostBill) super.clone();

            return cloneObject;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; the checked
            // exception is only wrapped to keep the signature free of it.
            throw new RuntimeException(e);
        }
    }
}
