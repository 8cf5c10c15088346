/*
 * Serializable ad record with content and target URL strings, a content type and an expiry number;
 * getContent_url turns the stored content string into an android Uri on each call.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;

import java.io.Serializable;

public class AdModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String content_url; // 内容地址
    public String content_type; // 内容类型
    public long expire_at;
    public String target_url; // 跳转地址

    public AdModel() {
    }

    public Uri getContent_url() {
        return Uri.parse(content_url);
    }

    public AdModel(String content_url, String target_url) {
        super();
        this.content_url = content_url;
        this.target_url = target_url;
    }

}
