/*
 * Holds the user and login data parsed from JSON: access token, user id, name, expiry, scope,
 * gender, avatar, messaging id, title, cover and map. Each String setter passes its value through
 * StringUtils.nullToEmpty, and every String field starts as "", so through the setters these
 * fields stay non-null. newUserInstance copies all eleven fields into a fresh User.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.StringUtils;

/**
 * json解析用bean
 */

public class UserJsonBean {

    private String access_token = "";// 授权认证token
    private String user_id = "";// 用户id
    private String username = "";// 用户账号
    /**
     * Held as a long here but narrowed to int when copied into User.
     */
    private long expires_in;// 有效时间
    private String scope = "";// 权限 bbs_normal 普通用户
    /**
     * No default, so gender stays 0 unless set; the meaning of each value is not defined here.
     */
    private int gender;// 用户性别
    private String avatar = "";// 用户头像
    private String im_user_id = "";
    private String title = "";
    private String cover = "";
    private String map = "";

    public String getAccess_token() {
        return access_token;
    }

    /**
     * nullToEmpty keeps the token field non-null, so newUserInstance passes "" rather than null to
     * User.
     */
    public void setAccess_token(String access_token) {
        this.access_token = StringUtils.nullToEmpty(access_token);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = StringUtils.nullToEmpty(user_id);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = StringUtils.nullToEmpty(username);
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = StringUtils.nullToEmpty(avatar);
    }

    public String getIm_user_id() {
        return im_user_id;
    }

    public void setIm_user_id(String im_user_id) {
        this.im_user_id = StringUtils.nullToEmpty(im_user_id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = StringUtils.nullToEmpty(title);
    }


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = StringUtils.nullToEmpty(cover);
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = StringUtils.nullToEmpty(map);
    }


    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = StringUtils.nullToEmpty(scope);
    }

    /**
     * Builds a new User on every call; changes to this bean after the call do not reach an
     * already-built User.
     */
    public User newUserInstance() {
        User user = new User();
        user.setAccessToken(access_token);
        // The narrowing cast keeps only the low 32 bits, so an expiry above Integer.MAX_VALUE
        // changes value, possibly to a negative number.
        user.setExpiresIn((int) expires_in);
        user.setUid(user_id);
        user.setUserName(username);
        user.setScope(scope);
        user.setGender(gender);
        user.setAvatar(avatar);
        user.setImUserId(im_user_id);
        user.setTitle(title);
        user.setCover(cover);
        user.setMap(map);


        return user;
    }
}
