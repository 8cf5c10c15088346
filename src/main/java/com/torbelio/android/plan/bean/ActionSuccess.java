/*
 * Carries two string fields, id and ids, both starting as empty strings.
 */
package com.torbelio.android.plan.bean;

public class ActionSuccess {

    public String id = "";
    public String ids = "";
}
