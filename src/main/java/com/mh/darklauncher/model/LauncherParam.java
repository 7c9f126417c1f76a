package com.mh.darklauncher.model;

/**
 * Icon pack launcher parameters, read with Gson from the JSON an icon pack puts in its appfilter
 * (e.g. {"icon_mask":"mask","front_panel":"front","icon_size_factor":0.8}); the two names are
 * drawables of the pack.
 */
public class LauncherParam {
    public String icon_mask;
    public String front_panel;
    public float icon_size_factor;
}
