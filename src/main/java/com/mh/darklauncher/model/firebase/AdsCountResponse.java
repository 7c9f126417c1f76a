package com.mh.darklauncher.model.firebase;

/**
 * The "app_ads" remote-config value, e.g. {"adsCount":{"value":10}}: how many app-type taps pass
 * between two interstitial ads.
 */
public class AdsCountResponse
{
	private AdsCount adsCount;

	public AdsCount getAdsCount()
	{
		return adsCount;
	}

	public static class AdsCount
	{
		private int value;

		public int getValue()
		{
			return value;
		}
	}
}
