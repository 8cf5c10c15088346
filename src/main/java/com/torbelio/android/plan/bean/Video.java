/*
 * Serializable video item with its URL, cover, title, position, like count and owning user;
 * isliked stores 1 for liked.
 */
package com.torbelio.android.plan.bean;

import java.io.Serializable;

public class Video implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String url;
    public String cover;
    public String title;
    public String position;
    public int like_num;
    public int isliked = 0;
    public PlanUser user;

    /**
     * Only 1 means liked; 0 and any other value mean not liked.
     */
    public boolean isLiked() {
        return 1 == isliked;
    }
}
