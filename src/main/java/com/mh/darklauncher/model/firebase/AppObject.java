package com.mh.darklauncher.model.firebase;

import java.util.ArrayList;

/**
 * The "AppObj" of the "app_status_dark" remote-config value: images are file names under
 * baseUrl + "small/" and baseUrl + "big/".
 */
public class AppObject {

	public String baseUrl;
	public ArrayList<App> app = new ArrayList<>();

	public static class App {
		public String title, name, desc, image, banner, pkg;
	}

} // end class AppObject
