/*
 * Describes a ride product option with a display name, product id and an arrival estimate.
 * getMinTime turns the estimate into a short "in N min" label, and isUberX matches one display
 * name exactly.
 */
package com.torbelio.android.plan.bean;

import java.io.Serializable;

public class UberType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String localized_display_name = "";
    private int estimate = 0;
    private String display_name = "";
    private String product_id = "";

    public void setLocalized_display_name(String localized_display_name) {
        this.localized_display_name = localized_display_name;
    }

    public void setEstimate(int estimate) {
        this.estimate = estimate;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public boolean isUberX() {
        // Case-sensitive exact match; a display name set to null through the setter would throw
        // here.
        return display_name.equals("uberX");
    }

    public String getMinTime() {
        // Divides by 60 and rounds up, so 61 gives 2; a value above 1200, e.g. 1201, gives 21 and
        // the capped "in 20+ min " text.
        int min = (int) Math.ceil(estimate / 60.0);
        if (min > 20) {
            return "in 20+ min ";
        } else {
            return "in " + min + " min";
        }
    }
}
