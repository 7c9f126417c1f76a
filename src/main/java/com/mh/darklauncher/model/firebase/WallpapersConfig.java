package com.mh.darklauncher.model.firebase;

import com.mh.darklauncher.model.AdEntry;

import java.util.ArrayList;

/**
 * The "wallpapers" section of the remote config: the base URL of the images and the entries, each
 * a category name and an image file.
 */
public class WallpapersConfig
{
	private String baseUrl;
	private ArrayList<AdEntry> wallpapers = new ArrayList<>();

	public String getBaseUrl()
	{
		return baseUrl;
	}

	public ArrayList<AdEntry> getWallpapers()
	{
		return wallpapers;
	}
}
