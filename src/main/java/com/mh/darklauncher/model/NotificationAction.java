/*
 * Carries one notification action's title, PendingIntent, remote inputs and icon id across
 * Parcels. writeToParcel and the Parcel constructor handle the four fields in the same order: the
 * title through TextUtils, then the PendingIntent, the typed RemoteInput array and the icon int.
 */
package com.mh.darklauncher.model;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One action button of a posted notification, copied out of Notification.Action so the list can
 * travel as an Intent extra. Only the parts the cards use are kept: title, intent, reply inputs
 * and icon.
 */
public class NotificationAction implements Parcelable {
    public CharSequence charSequence;
    public PendingIntent pendingIntent;
    public RemoteInput[] remoteInputs;
    public int actionIcon;

    /**
     * extras, allowGeneratedReplies, semanticAction and contextual are ignored, so a copy rebuilt
     * from a Parcel lacks them as well.
     */
    public NotificationAction(CharSequence title, PendingIntent pendingIntent, Bundle extras, RemoteInput[] remoteInputs, boolean allowGeneratedReplies, int semanticAction, boolean contextual, int icon) {
        this.charSequence = title;
        this.pendingIntent = pendingIntent;
        this.remoteInputs = remoteInputs;
        this.actionIcon = icon;
    }

    protected NotificationAction(Parcel in) {
        // TextUtils is used instead of readString so styled title text keeps its spans through the
        // round trip.
        charSequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        // Pairs with writeTypedArray; a null array is written as a marker and reads back as null
        // rather than an empty array.
        remoteInputs = in.createTypedArray(RemoteInput.CREATOR);
        actionIcon = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(charSequence, dest, flags);
        dest.writeParcelable(pendingIntent, flags);
        dest.writeTypedArray(remoteInputs, flags);
        dest.writeInt(actionIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationAction> CREATOR = new Creator<NotificationAction>() {
        @Override
        public NotificationAction createFromParcel(Parcel in) {
            return new NotificationAction(in);
        }

        @Override
        public NotificationAction[] newArray(int size) {
            return new NotificationAction[size];
        }
    };
}
