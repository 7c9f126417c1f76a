/*
 * Holds three static arrays of package-name strings and no logic, one array per folder that the
 * first start fills. Because the arrays are public, static and not final, every part of the
 * process shares the same instances, and a write to any element is seen by every later reader.
 */
package com.mh.darklauncher.util;

/**
 * Package names of well-known apps that the first start gathers into the Games, Google and Social
 * folders (only those installed, at most 20 a folder).
 */
public class Const {

    /**
     * Twenty entries, exactly the per-folder limit of 20, so the Games folder is full when all of
     * them are installed; adding one makes this list longer than that limit.
     */
    public static String[] games = {
            "com.king.candycrushsaga",
            "com.supercell.clashofclans",
            "com.supercell.clashroyale",
            "com.supercell.brawlstars",
            "com.mojang.minecraftpe",
            "com.roblox.client",
            "com.tencent.ig",
            "com.dts.freefireth",
            "com.activision.callofduty.shooter",
            "com.kiloo.subwaysurf",
            "com.imangi.templerun2",
            "com.miniclip.eightballpool",
            "com.innersloth.spacemafia",
            "com.outfit7.mytalkingtom2",
            "com.ea.game.pvzfree_row",
            "com.rovio.baba",
            "com.halfbrick.fruitninjafree",
            "com.ketchapp.stack",
            "com.nianticlabs.pokemongo",
            "com.mobile.legends"
    };

    /**
     * Eighteen entries, two under the limit. Each string is a whole package name, so the three
     * docs editors entries are separate packages from com.google.android.apps.docs.
     */
    public static String[] google_apps = {
            "com.google.android.gm",
            "com.google.android.apps.maps",
            "com.google.android.apps.photos",
            "com.google.android.apps.docs",
            "com.google.android.calendar",
            "com.google.android.keep",
            "com.google.android.apps.translate",
            "com.google.android.apps.youtube.music",
            "com.google.android.apps.tachyon",
            "com.google.android.apps.docs.editors.docs",
            "com.google.android.apps.docs.editors.sheets",
            "com.google.android.apps.docs.editors.slides",
            "com.google.android.apps.messaging",
            "com.google.android.apps.nbu.files",
            "com.google.android.apps.fitness",
            "com.google.android.apps.podcasts",
            "com.google.android.apps.walletnfcrel",
            "com.google.android.apps.googleassistant"
    };

    /**
     * Nineteen entries, one under the limit. Entries sharing a vendor prefix, such as the three
     * under com.facebook, are still separate packages and each counts on its own.
     */
    public static String[] social_media = {
            "com.facebook.katana",
            "com.facebook.orca",
            "com.facebook.lite",
            "com.instagram.android",
            "com.twitter.android",
            "com.snapchat.android",
            "org.telegram.messenger",
            "com.zhiliaoapp.musically",
            "com.linkedin.android",
            "com.pinterest",
            "com.reddit.frontpage",
            "com.discord",
            "com.viber.voip",
            "jp.naver.line.android",
            "com.skype.raider",
            "com.tencent.mm",
            "com.tumblr",
            "org.thoughtcrime.securesms",
            "com.imo.android.imoim"
    };
}
