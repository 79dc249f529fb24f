/*
 * Reads and writes app settings as key/value pairs in one private SharedPreferences file, with a
 * getter and a saver for each key. Getters fall back to a fixed default when a key has never been
 * saved. Savers write synchronously with commit, so a value is on disk before the method returns.
 */
package com.welbero.places.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataUtil {
	/**
	 * Every method opens the same preferences file through this name, so all keys share one store.
	 */
	private static String filename = "data_saved";
	
	public static int readLanguage(Context mContext) {
		SharedPreferences sdata = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// Returns 0 until saveLanguage has stored a value.
		int language = sdata.getInt("language", 0);
		return language;
	}
	public static void saveLanguage(Context mContext, int language) {
		SharedPreferences pref = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("language", language);
		// commit blocks until the write finishes, and its success flag is ignored here.
		edit.commit();
	}
	
	public static boolean getIsFirst(Context mContext) {
		SharedPreferences sdata = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install reads as a first run until saveIsFirst stores
		// false.
		boolean isFirst = sdata.getBoolean("isfirst", true);
		return isFirst;
	}
	public static void saveIsFirst(Context mContext, boolean isFirst) {
		SharedPreferences pref = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("isfirst", isFirst);
		edit.commit();
	}
	
	/**
	 * The string is stored exactly as given, and its format is decided by the caller. A later save
	 * replaces the whole list rather than adding to it.
	 */
	public static void saveDelWantPlace(Context mContext, String strDelList) {
		SharedPreferences pref = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("del_want_place", strDelList);
		edit.commit();
	}
	public static String getDelWantPlace(Context mContext) {
		SharedPreferences sdata = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// Returns an empty string, not null, when nothing has been saved.
		String strDelList = sdata.getString("del_want_place", "");
		return strDelList;
	}
	
	public static void saveDelScrapTheme(Context mContext, String strDelScrap) {
		SharedPreferences pref = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("del_scrap_theme", strDelScrap);
		edit.commit();
	}
	public static String getDelScrapTheme(Context mContext) {
		SharedPreferences sdata = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// As with the other list key, the result is an empty string when the key is absent.
		String strDelScrap = sdata.getString("del_scrap_theme", "");
		return strDelScrap;
	}
	
	public static void saveLocationUseAgree(Context mContext, boolean isAgree) {
		SharedPreferences pref = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("location_use", isAgree);
		edit.commit();
	}
	
	public static boolean getLocationUseAgree(Context mContext) {
		SharedPreferences sdata = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// Defaults to false, so location use counts as not agreed until a true value is saved.
		boolean isAgree = sdata.getBoolean("location_use", false);
		return isAgree;
	}

	public static void saveLocationData(Context mContext, String strLocation) {
		SharedPreferences pref = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("location_data", strLocation);
		edit.commit();
	}
	
	public static String getLocationData(Context mContext) {
		SharedPreferences sdata = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// Returns an empty string when no location has been stored.
		String stLocation = sdata.getString("location_data", "");
		return stLocation;
	}
	
	public static void saveTabIndex(Context mContext, int intTabIndex) {
		SharedPreferences pref = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("tabindex", intTabIndex);
		edit.commit();
	}
	
	public static int getTabIndex(Context mContext) {
		SharedPreferences sdata = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// Returns 0 when no tab index has been saved.
		int tabIndex = sdata.getInt("tabindex", 0);
		return tabIndex;
	}
}
