/*
 * Carries the destination lists, hot countries and countries grouped by continent, across Android
 * components as a Parcelable.
 */
package com.torbelio.android.plan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Dest implements Parcelable {
    public List<Country> hot;
    public List<Continent> continent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the reads in Dest(Parcel): hot first, then continent.
        // Otherwise the lists come back swapped or fail to read.
        dest.writeList(this.hot);
        dest.writeList(this.continent);
    }

    public Dest() {
    }

    /**
     * Fresh lists are created before readList fills them, using each element class's loader so
     * Country and Continent entries can be rebuilt.
     */
    protected Dest(Parcel in) {
        this.hot = new ArrayList<Country>();
        in.readList(this.hot, Country.class.getClassLoader());
        this.continent = new ArrayList<Continent>();
        in.readList(this.continent, Continent.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild a Dest from a Parcel.
     */
    public static final Parcelable.Creator<Dest> CREATOR = new Parcelable.Creator<Dest>() {
        public Dest createFromParcel(Parcel source) {
            return new Dest(source);
        }

        public Dest[] newArray(int size) {
            return new Dest[size];
        }
    };
}
