/*
 * Wraps one AppObject that Gson maps to and from the JSON key "AppObj".
 */
package com.mh.darklauncher.model.firebase;

import com.google.gson.annotations.SerializedName;

public class AppObjectHolder {

	@SerializedName("AppObj")
	public AppObject appObj;

} // end class AppObjectHolder
