/*
 * Wraps a list of inventory categories together with a long listutime value, and can fill that
 * list from a JSON string.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class Inventory implements Serializable {
    private static final long serialVersionUID = 1L;
    
    List<InventoryCate> list;
    long listutime;
    
    public long getListutime() {
        return listutime;
    }

    public void setListutime(long listutime) {
        this.listutime = listutime;
    }
    
    public List<InventoryCate> getList() {
        return list;
    }

    public void setList(List<InventoryCate> list) {
        this.list = list;
    }
    
    /**
     * Replaces the current list with whatever JsonUtils.parseList returns for the string.
     */
    public void setListInventoryCateFromStrJson(String strJson) {
    	list = JsonUtils.parseList(strJson, InventoryCate.class);
    }
}
