/*
 * Holds the detail record for one favorite entry as plain mutable fields, each written and read
 * through a matching setter and getter that do no validation or conversion. Most text fields come
 * in three forms: a base one plus _simp and _orig variants. Each form is stored on its own, so
 * setting one never touches the others. Every field starts null except the thumbnail list, which
 * starts empty, so a getter returns null until its setter has run. Counts, flags and prices are
 * kept as the strings given, and any parsing is left to callers.
 */
package com.welbero.places.demo;

import java.util.ArrayList;

public class FavDetailDemo {

	/**
	 * Starts as an empty list, so getThumbList returns a usable list even if setThumbList is never
	 * called.
	 */
	ArrayList<FavDetailThumbDemo> thumbList = new ArrayList<FavDetailThumbDemo>(); 
	String product_id = null;
	String name = null;
	String name_simp = null;
	String name_orig = null;
	String desc = null;
	String desc_simp = null;
	String desc_orig = null;
	/**
	 * The three count fields hold text, not numbers. Nothing here checks that they parse or are
	 * non-negative, so a caller converting them must handle null and non-numeric values.
	 */
	String good_cnt = null;
	String normal_cnt = null;
	String bad_cnt = null;
	String report = null;
	String report_simp = null;
	String report_orig = null;
	String best_menu = null;
	String best_menu_simp = null;
	String best_menu_orig = null;
	/**
	 * The _yn fields keep whatever string is passed. No value is checked or normalized here, so
	 * readers should expect null or arbitrary text.
	 */
	String support_chinese_yn = null;
	String support_card_yn = null;
	String support_wifi_yn = null;
	/**
	 * average_pay is also text, so comparing or summing it needs parsing by the caller.
	 */
	String average_pay = null;
	String holiday = null;
	String holiday_simp = null;
	String holiday_orig = null;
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

	/**
	 * Keeps the passed list itself, not a copy, so later changes the caller makes to tlist show up
	 * here. Passing null replaces the empty default, and getThumbList then returns null.
	 */
	public void setThumbList(ArrayList<FavDetailThumbDemo> tlist) {
		thumbList = tlist;
	}
	
	/**
	 * Returns the stored list reference, so adding to or clearing the result changes this object's
	 * thumbnails directly.
	 */
	public ArrayList<FavDetailThumbDemo> getThumbList() {
		return thumbList;
	}
	
	public void setProductId(String value) {
		product_id = value;
	}	
	public String getProductId() {
		return product_id;
	}

	public void setName(String value) {
		name = value;
	}	
	public String getName() {
		return name;
	}
	
	public void setName_simp(String value) {
		name_simp = value;
	}	
	public String getName_simp() {
		return name_simp;
	}

	public void setName_orig(String value) {
		name_orig = value;
	}	
	public String getName_orig() {
		return name_orig;
	}

	public void setDesc(String value) {
		desc = value;
	}	
	public String getDesc() {
		return desc;
	}

	public void setDesc_simp(String value) {
		desc_simp = value;
	}	
	public String getDesc_simp() {
		return desc_simp;
	}

	public void setDesc_orig(String value) {
		desc_orig = value;
	}	
	public String getDesc_orig() {
		return desc_orig;
	}
	
	public void setGoodCnt(String value) {
		good_cnt = value;
	}	
	public String getGoodCnt() {
		return good_cnt;
	}	
	
	public void setNormalCnt(String value) {
		normal_cnt = value;
	}	
	public String getNormalCnt() {
		return normal_cnt;
	}
	
	public void setBadCnt(String value) {
		bad_cnt = value;
	}	
	public String getBadCnt() {
		return bad_cnt;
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
	 * setHolidays and getHolidays read and write the holiday field. The _simp and _orig pairs
	 * below map to holiday_simp and holiday_orig in the same way.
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
	 * setTracking and getTracking, with their _simp and _orig forms, map to the tracking_location
	 * fields.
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

	public void setHomePage(String value) {
		homepage = value;
	}	
	public String getHomePage() {
		return homepage;
	}
	
	/**
	 * setMapImg and getMapImg map to map_img_url. The value is stored as given, with no check that
	 * it is a well-formed URL.
	 */
	public void setMapImg(String value) {
		map_img_url = value;
	}
	public String getMapImg() {
		return map_img_url;
	}

}
