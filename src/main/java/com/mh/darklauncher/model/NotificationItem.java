/*
 * Data holder for one notification card: text, icons, intent and actions copied from a posted
 * notification, plus flags for grouping, progress and chronometer. keyMap starts empty with each
 * item and is filled by callers; being a LinkedHashMap it keeps insertion order, and putting an
 * existing key replaces the value in place without moving it.
 */
package com.mh.darklauncher.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One notification card as MainActivity builds it from the listener's broadcast. keyMap holds the
 * grouped children of the card by sort key, in the order they arrived.
 */
public class NotificationItem {
    public String id, key, groupKey, pack, app_name, template, tag;
    /**
     * senderIcon is filled from the constructor's largeIcon argument, not from a parameter of the
     * same name.
     */
    public Bitmap icon, senderIcon, picture;
    public CharSequence tv_title, tv_text, bigText, conversation_title;
    public long postTime;
    public PendingIntent pendingIntent;
    public ArrayList<NotificationAction> actions;
    /**
     * Stored exactly as passed; progress is not checked against progressMax, so callers must
     * supply a consistent pair.
     */
    public int color, count, progress, progressMax;
    public boolean progressIndeterminate, showChronometer, isClearable, isGroupConversation, isAppGroup, isGroup, isOngoing;
    /**
     * final, so the map object is fixed for the item's life while its contents can change; the
     * constructor never receives it.
     */
    public final Map<String, NotificationItem> keyMap = new LinkedHashMap<>();

    /**
     * uId, substName, subText, titleBig, infoText and summaryText are taken but not kept: no card
     * shows them.
     */
    public NotificationItem(String id, Bitmap icon, Bitmap largeIcon, CharSequence title, CharSequence text, int count, String pack, long postTime,
                            PendingIntent pendingIntent, ArrayList<NotificationAction> actions, CharSequence bigText, String app_name, boolean isClearable,
                            int color, Bitmap picture, String groupKey, String key, boolean isGroupConversation, boolean isAppGroup, boolean isGroup,
                            boolean isOngoing, String tag, int uId, String template, CharSequence substName, CharSequence subText, CharSequence titleBig,
                            CharSequence infoText, int progressMax, int progress, boolean progressIndeterminate, CharSequence summaryText,
                            boolean showChronometer, CharSequence conversation_title) {
        this.id = id;
        this.icon = icon;
        this.senderIcon = largeIcon;
        this.tv_title = title;
        this.tv_text = text;
        this.count = count;
        this.pack = pack;
        this.postTime = postTime;
        this.pendingIntent = pendingIntent;
        this.actions = actions;
        this.bigText = bigText;
        this.app_name = app_name;
        this.isClearable = isClearable;
        this.color = color;
        this.picture = picture;
        this.groupKey = groupKey;
        this.key = key;
        this.isGroupConversation = isGroupConversation;
        this.isAppGroup = isAppGroup;
        this.isGroup = isGroup;
        this.isOngoing = isOngoing;
        this.tag = tag;
        this.template = template;
        this.progressMax = progressMax;
        this.progress = progress;
        this.progressIndeterminate = progressIndeterminate;
        this.showChronometer = showChronometer;
        this.conversation_title = conversation_title;
    }
}
