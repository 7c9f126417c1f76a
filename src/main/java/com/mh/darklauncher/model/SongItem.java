/*
 * Plain bean for one MediaStore audio row, with getter and setter pairs whose names keep the m
 * prefix of their fields (getmTitle, setmId). Every field starts at zero or null until a setter
 * fills it.
 */
package com.mh.darklauncher.model;

/**
 * One song of the device's MediaStore; listPos is its index in the full song list.
 */
public class SongItem {
    private long mId;
    private String mTitle;
    private String mArtist;
    private long mAlbumId;
    private String mData;
    private String mDisplayName;
    private long mDuration;
    /**
     * Separate from mId: mId identifies the row, listPos only its place in the list; it is set by
     * whoever builds that list and never updated here.
     */
    private int listPos;

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmArtist() {
        return mArtist;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public long getmAlbumId() {
        return mAlbumId;
    }

    public void setmAlbumId(long mAlbumId) {
        this.mAlbumId = mAlbumId;
    }

    public String getmData() {
        return mData;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }

    public String getmDisplayName() {
        return mDisplayName;
    }

    public void setmDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public long getmDuration() {
        return mDuration;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public int getListPos() {
        return listPos;
    }

    public void setListPos(int listPos) {
        this.listPos = listPos;
    }
}
