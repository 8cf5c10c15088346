/*
 * Holds one country's guide list and regroups it into packs of at most three GuideIntro items for
 * display. After the list is set, packGuide must be called before getPack is read, because pack
 * stays null until then and is not rebuilt when the list changes. Both nested classes are inner,
 * not static, so each instance is tied to an enclosing GuideCountry. The isShow flags default to
 * true.
 */
package com.torbelio.android.plan.bean;

import android.text.TextUtils;

import com.rentalor.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideCountry {
    /**
     * 是否展开
     */
    private boolean isShow = true;

    private String country_id;
    private String country_name;
    private int total;
    private List<GuideIntro> list;

    private List<GuidePack> pack;

    public List<GuidePack> getPack() {
        return pack;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GuideIntro> getList() {
        return list;
    }

    public void setList(List<GuideIntro> list) {
        this.list = list;
    }

    /** 每三个攻略打成一组 */
    public void packGuide() {
        // An existing non-empty pack list is reused and cleared rather than replaced.
        if (CollectionUtils.isEmpty(pack))
            pack = new ArrayList<>();
        pack.clear();
        // An empty or null list leaves pack empty rather than null.
        if (CollectionUtils.isEmpty(list))
            return;
        GuidePack first = new GuidePack();
        first.setPackList(new ArrayList<GuideIntro>());
        pack.add(first);
        // Items fill the last pack until it holds 3, then a new pack is started. For example, 7
        // items give packs of 3, 3 and 1.
        for (GuideIntro guideIntro : list) {
            GuidePack guidePack = pack.get(pack.size() - 1);
            if (guidePack.getPackList().size() < 3) {
                guidePack.getPackList().add(guideIntro);
            } else {
                GuidePack pack = new GuidePack();
                pack.setPackList(new ArrayList<GuideIntro>());
                pack.getPackList().add(guideIntro);
                // The local variable shadows the field, so this.pack is needed to reach the outer
                // list.
                this.pack.add(pack);
            }
        }
    }

    public class GuidePack {
        private boolean isShow = true;
        private List<GuideIntro> packList;

        public List<GuideIntro> getPackList() {
            return packList;
        }

        public void setPackList(List<GuideIntro> packList) {
            this.packList = packList;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }

    public class GuideIntro {
        private String id;
        private String en_name;
        private String cn_name;
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * Falls back to en_name when cn_name is null or empty.
         */
        public String getName() {
            if (TextUtils.isEmpty(getCn_name()))
                return getEn_name();
            return getCn_name();
        }
    }
}
