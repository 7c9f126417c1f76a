package com.mh.darklauncher.model.firebase;

import java.util.ArrayList;

/**
 * Keys handed to the weather lookup.
 */
public class KeysConfig
{
	private ArrayList<String> weather_keys;

	public ArrayList<String> getWeather_keys()
	{
		return weather_keys;
	}
}
