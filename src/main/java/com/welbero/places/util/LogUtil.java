/*
 * Forwards messages to Android's Log or to System.out only while the static isShow flag is true.
 * Because the flag starts false, every call is silent until some code sets it.
 */
package com.welbero.places.util;

import android.util.Log;

public class LogUtil {
	public static boolean isShow = false;
	
	public static void loge(String strTitle, String strValue) {
		if(isShow) Log.e(strTitle, strValue);
	}
	
	public static void logw(String strTitle, String strValue) {
		if(isShow) Log.w(strTitle, strValue);
	}
	
	public static void Logd(String strTitle, String strValue) {
		if(isShow) Log.d(strTitle, strValue);
	}
	
	public static void logi(String strTitle, String strValue) {
		if(isShow) Log.i(strTitle, strValue);		
	}
	
	public static void sysout(String strTitle, String strValue) {
		if(isShow) System.out.println("[" + strTitle + "]  " + strValue);
	}
}
