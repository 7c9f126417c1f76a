/*
 * Holds one app's identity (user, package, activity), its display names and the launcher's per-app
 * flags, and serialises all of them as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them: five strings, five booleans as bytes, then mID and
 * pageNo.
 */
package com.mh.darklauncher.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One launchable app (or task bar slot). Parcelable because AppsListActivity hands the chosen
 * apps back to MainActivity as an Intent extra.
 */
public class AppInfo implements Parcelable {
    /**
     * rename is set only by the seven-argument constructor; the nine-argument one leaves it null.
     */
    public String userId, label, pkg, activityInfoName, rename;
    public boolean isSorted, isCurrentUser, isHidden, isLocked, isSelected;
    public long mID;
    public int pageNo;

    public AppInfo() {
    }

    /**
     * Task bar shortcut entry: label is the slot key (call, message, chrome, store, camera) and
     * rename the name shown for it.
     */
    public AppInfo(String userId, String label, String pkg, String activityInfoName, boolean isCurrentUser, boolean isLocked, String rename) {
        this.userId = userId;
        this.label = label;
        this.pkg = pkg;
        this.activityInfoName = activityInfoName;
        this.isCurrentUser = isCurrentUser;
        this.isLocked = isLocked;
        this.rename = rename;
    }

    /**
     * Full record form: sets mID and pageNo, leaves rename null and isSorted and isSelected false.
     */
    public AppInfo(long mID, String userId, String label, String pkg, String activityInfoName, boolean isHidden, boolean isLocked, boolean isCurrentUser, int pageNo) {
        this.mID = mID;
        this.userId = userId;
        this.label = label;
        this.pkg = pkg;
        this.activityInfoName = activityInfoName;
        this.isHidden = isHidden;
        this.isLocked = isLocked;
        this.isCurrentUser = isCurrentUser;
        this.pageNo = pageNo;
    }

    /**
     * Must mirror writeToParcel field for field; changing the order or adding a field on one side
     * only shifts every later read.
     */
    protected AppInfo(Parcel in) {
        userId = in.readString();
        label = in.readString();
        pkg = in.readString();
        activityInfoName = in.readString();
        rename = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isSorted = in.readByte() != 0;
        isCurrentUser = in.readByte() != 0;
        isHidden = in.readByte() != 0;
        isLocked = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        mID = in.readLong();
        pageNo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(label);
        dest.writeString(pkg);
        dest.writeString(activityInfoName);
        dest.writeString(rename);
        dest.writeByte((byte) (isSorted ? 1 : 0));
        dest.writeByte((byte) (isCurrentUser ? 1 : 0));
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeLong(mID);
        dest.writeInt(pageNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static field the Android runtime looks up by name to rebuild AppInfo objects and arrays from
     * a Parcel.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
