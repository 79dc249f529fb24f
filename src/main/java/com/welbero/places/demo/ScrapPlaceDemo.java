/*
 * Holds the details of one place inside a scrap theme under a group name. It has the same report,
 * menu, support-flag, price, holiday, phone, address, tracking, hours and homepage fields as
 * FavDetailDemo. Most text fields exist as base, _simp and _orig variants, each stored separately.
 * All fields start null and are read and written through plain accessors that do no validation or
 * conversion, so each getter returns null until its setter runs.
 */
package com.welbero.places.demo;

public class ScrapPlaceDemo {
	/**
	 * The groupName setters take a parameter called name, but write only the matching groupName
	 * field. Setting groupName leaves the _simp and _orig forms untouched.
	 */
	String groupName = null;
	String groupName_simp = null;
	String groupName_orig = null;
	
	String report = null;
	String report_simp = null;
	String report_orig = null;
	String best_menu = null;
	String best_menu_simp = null;
	String best_menu_orig = null;
	/**
	 * The _yn flags are stored as the strings passed. Nothing limits them to particular values, so
	 * readers should handle null and unexpected text.
	 */
	String support_chinese_yn = null;
	String support_card_yn = null;
	String support_wifi_yn = null;
	/**
	 * average_pay is text, so any numeric comparison or sorting needs parsing by the caller.
	 */
	String average_pay = null;
	String holiday = null;
	String holiday_simp = null;
	String holiday_orig = null;
	/**
	 * tel_num is a plain string, so no digit or format rule is applied.
	 */
	String tel_num = null; 
	String address = null;
	String address_simp = null;
	String address_orig = null;
	String tracking_location = null;
	String tracking_location_simp = null;
	String tracking_location_orig = null;
	String business_hours = null;
	String business_hours_simp = null;
	String business_hours_orig = null;
	String homepage = null;
	String map_img_url = null;

	public void setGroupName(String name) {
		groupName = name;
	}
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName_simp(String name) {
		groupName_simp = name;
	}
	public String getGroupName_simp() {
		return groupName_simp;
	}

	public void setGroupName_orig(String name) {
		groupName_orig = name;
	}
	public String getGroupName_orig() {
		return groupName_orig;
	}
	
	public void setReport(String value) {
		report = value;
	}	
	public String getReport() {
		return report;
	}

	public void setReport_simp(String value) {
		report_simp = value;
	}	
	public String getReport_simp() {
		return report_simp;
	}

	public void setReport_orig(String value) {
		report_orig = value;
	}	
	public String getReport_orig() {
		return report_orig;
	}

	public void setBestMenu(String value) {
		best_menu = value;
	}	
	public String getBestMenu() {
		return best_menu;
	}

	public void setBestMenu_simp(String value) {
		best_menu_simp = value;
	}	
	public String getBestMenu_simp() {
		return best_menu_simp;
	}

	public void setBestMenu_orig(String value) {
		best_menu_orig = value;
	}	
	public String getBestMenu_orig() {
		return best_menu_orig;
	}
	
	public void setSupportChinese(String value) {
		support_chinese_yn = value;
	}	
	public String getSupportChinese() {
		return support_chinese_yn;
	}

	public void setSupportCard(String value) {
		support_card_yn = value;
	}	
	public String getSupportCard() {
		return support_card_yn;
	}
	
	public void setSupportWifi(String value) {
		support_wifi_yn = value;
	}	
	public String getSupportWifi() {
		return support_wifi_yn;
	}

	public void setAveragePay(String value) {
		average_pay = value;
	}	
	public String getAveragePay() {
		return average_pay;
	}

	/**
	 * The Holidays accessors read and write the holiday fields, and the three forms stay
	 * independent of one another.
	 */
	public void setHolidays(String value) {
		holiday = value;
	}	
	public String getHolidays() {
		return holiday;
	}
	public void setHolidays_simp(String value) {
		holiday_simp = value;
	}	
	public String getHolidays_simp() {
		return holiday_simp;
	}
	public void setHolidays_orig(String value) {
		holiday_orig = value;
	}	
	public String getHolidays_orig() {
		return holiday_orig;
	}
	
	public void setTelNum(String value) {
		tel_num = value;
	}	
	public String getTelNum() {
		return tel_num;
	}

	public void setAddress(String value) {
		address = value;
	}	
	public String getAddress() {
		return address;
	}
	public void setAddress_simp(String value) {
		address_simp = value;
	}	
	public String getAddress_simp() {
		return address_simp;
	}
	public void setAddress_orig(String value) {
		address_orig = value;
	}	
	public String getAddress_orig() {
		return address_orig;
	}

	/**
	 * The Tracking accessors and their variants map to the tracking_location fields.
	 */
	public void setTracking(String value) {
		tracking_location = value;
	}	
	public String getTracking() {
		return tracking_location;
	}	

	public void setTracking_simp(String value) {
		tracking_location_simp = value;
	}	
	public String getTracking_simp() {
		return tracking_location_simp;
	}	

	public void setTracking_orig(String value) {
		tracking_location_orig = value;
	}	
	public String getTracking_orig() {
		return tracking_location_orig;
	}	

	/**
	 * The BusiHours accessors and their variants map to the business_hours fields.
	 */
	public void setBusiHours(String value) {
		business_hours = value;
	}	
	public String getBusiHours() {
		return business_hours;
	}

	public void setBusiHours_simp(String value) {
		business_hours_simp = value;
	}	
	public String getBusiHours_simp() {
		return business_hours_simp;
	}

	public void setBusiHours_orig(String value) {
		business_hours_orig = value;
	}	
	public String getBusiHours_orig() {
		return business_hours_orig;
	}

	/**
	 * Stored as given, with no URL format check.
	 */
	public void setHomePage(String value) {
		homepage = value;
	}	
	public String getHomePage() {
		return homepage;
	}
}
