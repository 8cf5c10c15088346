/*
 * Holds a captcha string; setCaptcha runs the incoming value through StringUtils.filterNull before
 * storing it.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.StringUtils;

public class AccountImageCode {

    private String captcha = "";

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = StringUtils.filterNull(captcha);
    }

}
