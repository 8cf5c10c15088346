/*
 * Holds a name and a code as strings. Both setters pass their value through TextUtil.filterNull
 * before storing it.
 */
package com.torbelio.android.auth.bean;

import com.ixletro.utils.TextUtil;

public class CountryCode {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setN(String name) {
        this.name = TextUtil.filterNull(name);
    }

    public String getCode() {
        return code;
    }

    public void setC(String code) {
        this.code = TextUtil.filterNull(code);
    }

}
