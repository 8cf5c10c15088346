/*
 * Describes one inventory category by id and name, with its child items and a hidden flag, and
 * maps the id to a drawable for display. The id and name start as empty strings, and their setters
 * pass values through StringUtils.nullToEmpty. The icon lookup exists both as an instance method
 * on the stored id and as a static method on any id, using the same table.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.StringUtils;
import com.tianxy.hjk.R;

import java.io.Serializable;
import java.util.List;

public class InventoryCate implements Serializable {
    /**
     * Java serialization compares this value; changing it breaks reading instances serialized
     * before.
     */
    private static final long serialVersionUID = 2L;
    
    private String id = "";
    private String name = "";
    private List<InventoryItem> child;
    private boolean isHidden;
    
    public boolean isHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public List<InventoryItem> getChild() {
        return child;
    }

    public void setChild(List<InventoryItem> child) {
        this.child = child;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = StringUtils.nullToEmpty(id);
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = StringUtils.nullToEmpty(name);
    }
    
    /**
     * Switches on the id string: each known id gets its own drawable, while "12" and any unknown
     * id, including "", get the custom drawable. Every branch assigns res, so the initial -1 is
     * never returned. A null id throws NullPointerException at the switch.
     */
    public int getResForId() {
        
        int res = -1;
        
        switch (id) {
        case "1":
        	res = R.drawable.ic_kit_list_choose_matter;
        	break;
        case "8":
        	res = R.drawable.ic_kit_list_choose_digital;
        	break;
        case "2":
        	res = R.drawable.ic_kit_list_choose_shopping;
        	break;
        case "7":
        	res = R.drawable.ic_kit_list_choose_health;
        	break;
        case "3":
        	res = R.drawable.ic_kit_list_choose_folder;
        	break;
        case "5":
        	res = R.drawable.ic_kit_list_choose_clothing;
        	break;
        case "6":
        	res = R.drawable.ic_kit_list_choose_makeup;
        	break;
        case "11":
        	res = R.drawable.ic_kit_list_choose_memo;
        	break;
        case "10":
        	res = R.drawable.ic_kit_list_choose_sundry;
        	break;
        case "12":
        	res = R.drawable.ic_kit_list_choose_custom;
        	break;
        case "9":
            res = R.drawable.ic_kit_list_choose_dive;
            break;
        case "4":
        	res = R.drawable.ic_kit_list_choose_money;
        	break;
        default:
        	res = R.drawable.ic_kit_list_choose_custom;
        	break;
        }
        return res;
    }
    
    /**
     * Uses the same id-to-drawable table as the instance method, so an edit to one table must be
     * repeated in the other. A null argument throws NullPointerException at the switch.
     */
    public static int getResForId(String id) {
        
        int res = -1;
        
        switch (id) {
        case "1":
        	res = R.drawable.ic_kit_list_choose_matter;
        	break;
        case "8":
        	res = R.drawable.ic_kit_list_choose_digital;
        	break;
        case "2":
        	res = R.drawable.ic_kit_list_choose_shopping;
        	break;
        case "7":
        	res = R.drawable.ic_kit_list_choose_health;
        	break;
        case "3":
        	res = R.drawable.ic_kit_list_choose_folder;
        	break;
        case "5":
        	res = R.drawable.ic_kit_list_choose_clothing;
        	break;
        case "6":
        	res = R.drawable.ic_kit_list_choose_makeup;
        	break;
        case "11":
        	res = R.drawable.ic_kit_list_choose_memo;
        	break;
        case "10":
        	res = R.drawable.ic_kit_list_choose_sundry;
        	break;
        case "12":
        	res = R.drawable.ic_kit_list_choose_custom;
            break;
        case "9":
            res = R.drawable.ic_kit_list_choose_dive;
            break;
        case "4":
        	res = R.drawable.ic_kit_list_choose_money;
        	break;
        default:
            res = R.drawable.ic_kit_list_choose_custom;
            break;
        }
        return res;
    }
}
