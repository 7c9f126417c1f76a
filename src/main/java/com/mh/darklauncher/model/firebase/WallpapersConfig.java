package com.mh.darklauncher.model.firebase;

/**
 * The "wallpapers" section of the remote config; nothing of it is read yet.
 */
public class WallpapersConfig
{
}
