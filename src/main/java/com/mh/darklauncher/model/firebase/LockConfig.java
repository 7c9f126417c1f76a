package com.mh.darklauncher.model.firebase;

import com.mh.darklauncher.model.AdEntry;

import java.util.ArrayList;

/**
 * Same shape as ThemesConfig: an entry list, the base URL of its images and the ad count (a
 * string, parsed by the caller).
 */
public class LockConfig
{
	private String adsCount;
	private String baseUrl;
	private ArrayList<AdEntry> lock = new ArrayList<>();

	public String getAdsCount()
	{
		return adsCount;
	}

	public String getBaseUrl()
	{
		return baseUrl;
	}

	public ArrayList<AdEntry> getLock()
	{
		return lock;
	}
}
