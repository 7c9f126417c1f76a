/*
 * Mutable bean holding a base URL and a list of AdEntry items. The list starts empty, and getAds
 * returns that same list, not a copy.
 */
package com.mh.darklauncher.model.firebase;

import com.mh.darklauncher.model.AdEntry;

import java.util.ArrayList;

public class AdsConfig
{
	private String baseUrl;
	private ArrayList<AdEntry> ads = new ArrayList<>();

	public ArrayList<AdEntry> getAds()
	{
		return ads;
	}

	public String getBaseUrl()
	{
		return baseUrl;
	}

	public void setAds(ArrayList<AdEntry> ads)
	{
		this.ads = ads;
	}

	public void setBaseUrl(String baseUrl)
	{
		this.baseUrl = baseUrl;
	}
}
