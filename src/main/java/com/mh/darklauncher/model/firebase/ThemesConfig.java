/*
 * Bean for theme settings: a base URL, an ad count, and a list of AdEntry themes that starts
 * empty.
 */
package com.mh.darklauncher.model.firebase;

import com.mh.darklauncher.model.AdEntry;

import java.util.ArrayList;

public class ThemesConfig
{
	/**
	 * Held as text, so any caller needing a number must parse it and handle null or non-numeric
	 * values.
	 */
	private String adsCount;
	private String baseUrl;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read or replace the
	 * list directly.
	 */
	ArrayList<AdEntry> theme = new ArrayList<>();

	public String getAdsCount()
	{
		return adsCount;
	}

	public String getBaseUrl()
	{
		return baseUrl;
	}

	public ArrayList<AdEntry> getTheme()
	{
		return theme;
	}

	public void setAdsCount(String adsCount)
	{
		this.adsCount = adsCount;
	}

	public void setBaseUrl(String baseUrl)
	{
		this.baseUrl = baseUrl;
	}

	public void setTheme(ArrayList<AdEntry> theme)
	{
		this.theme = theme;
	}
}
