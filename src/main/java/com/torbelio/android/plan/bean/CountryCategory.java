/*
 * Holds the two groups of countries, the hot ones and the ones sorted by continent, as one
 * serializable value.
 */
package com.torbelio.android.plan.bean;

import java.io.Serializable;

public class CountryCategory implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored or passed instances readable while the class keeps
     * compatible fields.
     */
    private static final long serialVersionUID = -8576425398448095306L;

    /**
     * Both groups start as empty instances, so the getters return non-null objects unless a setter
     * is given null.
     */
    private HotCountryCategory hotCountryCategory = new HotCountryCategory();;

    private ContinentCategory continentCategory = new ContinentCategory();

    public HotCountryCategory getHotCountryCategory() {
        return hotCountryCategory;
    }

    public void setHotCountryCategory(HotCountryCategory hotCountryCategory) {
        this.hotCountryCategory = hotCountryCategory;
    }

    public ContinentCategory getContinentCategory() {
        return continentCategory;
    }

    public void setContinentCategory(ContinentCategory continentCategory) {
        this.continentCategory = continentCategory;
    }
}
