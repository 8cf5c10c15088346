/*
 * Describes an available app update: version, build number, download link, changelog and a force
 * flag. It implements Parcelable so it can be passed between Android components, and the parcel
 * constructor must read fields in the exact order writeToParcel writes them. Both isNeedDownload
 * overloads compare a caller's build number with this build parsed by StringUtils.toInt.
 */
package com.torbelio.android.plan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentalor.util.StringUtils;

public class UpdateInfor implements Parcelable {

    private String version;
    private String build;
    private String link;
    private String changelog;
    private int force;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    /**
     * Only the value 1 marks a mandatory update; any other value means optional.
     */
    public boolean isForce() {
        return force == 1;
    }

    /**
     * Example: installed build "41" and this build "42" give 41 < 42, so true; equal builds return
     * false.
     */
    public boolean isNeedDownload(String build) {
        int versionCode = StringUtils.toInt(build);
        return versionCode < StringUtils.toInt(this.build);
    }


    public boolean isNeedDownload(int versionCode) {
        return versionCode < StringUtils.toInt(this.build);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is version, build, link, changelog, force; the Parcel constructor reads them
        // back in this same order.
        dest.writeString(this.version);
        dest.writeString(this.build);
        dest.writeString(this.link);
        dest.writeString(this.changelog);
        dest.writeInt(this.force);
    }

    public UpdateInfor() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; reordering either side would
     * assign values to the wrong fields.
     */
    protected UpdateInfor(Parcel in) {
        this.version = in.readString();
        this.build = in.readString();
        this.link = in.readString();
        this.changelog = in.readString();
        this.force = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UpdateInfor> CREATOR = new Parcelable.Creator<UpdateInfor>() {
        @Override
        public UpdateInfor createFromParcel(Parcel source) {
            return new UpdateInfor(source);
        }

        @Override
        public UpdateInfor[] newArray(int size) {
            return new UpdateInfor[size];
        }
    };
}
