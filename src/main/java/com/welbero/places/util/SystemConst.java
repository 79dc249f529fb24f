/*
 * Holds network request codes, app-wide mutable static state, and two helpers. The favourite and
 * scrap lists and the flags are plain static fields, so every part of the app reads and changes
 * the same values. The helpers read a string entry from the app's manifest meta-data and format
 * today's date.
 */
package com.welbero.places.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.welbero.places.demo.FavoriteDemo;
import com.welbero.places.demo.ScrapDemo;

import java.util.ArrayList;
import java.util.Date;

public class SystemConst {
	public static final int NET_WANT_PLACE_LIST = 1;
	public static final int NET_SCRAP_THEME_LIST = 2;
	public static final int NET_ONLINE_MAIN_LIST = 3;
	
	public static ArrayList<FavoriteDemo> favDemoList = new ArrayList<FavoriteDemo>();
	public static ArrayList<ScrapDemo> scrapDemoList = new ArrayList<ScrapDemo>();
	public static int language = 0;
	public static boolean isAppActive = false;
	public static int nCount = 0;
	public static boolean isFirst = false;
	
	/**
	 * Returns null when either argument is null, the package is not found, the app has no
	 * meta-data, or the key maps to no string value.
	 */
	public static String getMetaValue(Context context, String strName) {
        String ret = null;
        if (context != null && strName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (applicationInfo != null) {
                    bundle = applicationInfo.metaData;
                }
                if (bundle != null) {
                    ret = bundle.getString(strName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
        }
        return ret;
    }
	
	public static String getToday() {
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		
		// Date.getMonth counts from 0, so one is added to get the calendar month.
		int nMonth = date.getMonth() + 1;
		String strYear = date.getYear() + "";
		String strMonth = nMonth + "";
		String strDate = date.getDate() + "";
		
		// getYear gives the year minus 1900, which has three digits from 2000 on. Keeping its last
		// two digits and prefixing "20" rebuilds the full year for 2000 through 2099.
		if(strYear.length() > 2) {
			strYear = strYear.substring(strYear.length()-2, strYear.length());
			strYear = "20" + strYear;
		}
		// Month and day are padded to two digits, so month 3 becomes "03". The result is an
		// eight-digit yyyyMMdd string in the default time zone.
		if(strMonth.length() < 2) strMonth = "0" + strMonth;
		if(strDate.length() < 2) strDate = "0" + strDate;
		
		Log.e("TEST", "DATE : " + (strYear + strMonth + strDate));
		
		return strYear + strMonth + strDate;
	}
}
