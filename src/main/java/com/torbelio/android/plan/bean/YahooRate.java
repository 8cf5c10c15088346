/*
 * Holds a parsed rate response whose list wraps resource entries, each holding a DB_Rate in its
 * fields. getListRate flattens these into a list of DB_Rate, skipping entries that are null or
 * have no resource.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.CollectionUtils;
import com.torbelio.android.plan.manager.database.models.DB_Rate;

import java.util.ArrayList;
import java.util.List;

/**
 * Rate
 */


public class YahooRate {
    public ListEntity list;

    public List<DB_Rate> getListRate() {
        // A fresh list is always returned, empty when list or resources is missing, so callers
        // need no null check.
        List<DB_Rate> listRate = new ArrayList<>();
        try {
            if (list != null) {
                if (CollectionUtils.isNotEmpty(list.resources)) {
                    for (ListEntity.RateResourcesEntity RateResources : list.resources) {
                        if (RateResources != null && RateResources.resource != null) {
                            // Only the entry and its resource are null-checked; a null fields
                            // value is added to the result as is.
                            listRate.add(RateResources.resource.fields);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and whatever was collected so far is returned.
            e.printStackTrace();
        }

        return listRate;
    }


    public static class ListEntity {
        public MetaEntity meta;
        public List<RateResourcesEntity> resources;

        public static class MetaEntity {
            public String type;
            public int start;
            public int count;
        }

        /**
         * Rate
         */
        public static class RateResourcesEntity {
            /**
             * RateResource below is a non-static inner class, so each instance is tied to an
             * enclosing RateResourcesEntity.
             */
            public RateResource resource;

            /**
             * Rate
             */
            public class RateResource {
                public DB_Rate fields;
            }
        }
    }
}
