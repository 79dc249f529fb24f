/*
 * Holds one item placed in the lists of OnMainListDemo. It carries names in base, _simp and _orig
 * forms, thumbnail and link URLs, coordinates and a category id, all as strings behind plain
 * setters and getters.
 */
package com.welbero.places.demo;

public class OnMainDemo {
	String name;
	String name_simp;
	String name_orig;
	String thumb_url;
	String link_url;
	/**
	 * Latitude and longitude are strings, so no range is enforced here. Callers must parse them to
	 * numbers before doing any distance or map math, and handle null.
	 */
	String latitude;
	String longitude;
	String cate_id;
	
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
	
	public void setThumbUrl(String value) {
		thumb_url = value;
	}	
	public String getThumbUrl() {
		return thumb_url;
	}

	public void setLinkUrl(String value) {
		link_url = value;
	}	
	public String getLinkUrl() {
		return link_url;
	}	
	
	public void setLatitude(String value) {
		latitude = value;
	}	
	public String getLatitude() {
		return latitude;
	}
	
	public void setLongitude(String value) {
		longitude = value;
	}	
	public String getLongitude() {
		return longitude;
	}
	/**
	 * cate_id is stored as given. OnMainListDemo does not read it, so it places an item in a list
	 * without regard to this value.
	 */
	public void setCateId(String value) {
		cate_id = value;
	}	
	public String getCateId() {
		return cate_id;
	}
	
}
