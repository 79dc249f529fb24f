/*
 * Holds one entry of a scrap list, keyed by a theme id, with name and description in base, _simp
 * and _orig forms plus a thumbnail URL. All fields are private strings that start null and are
 * read and written only through the paired accessors, with no checks.
 */
package com.welbero.places.demo;

public class ScrapDemo {
	/**
	 * ScrapDetailDemo carries a field of the same name, the only shared field between the two
	 * types.
	 */
	private String theme_id;
	private String name;
	private String name_simp;
	private String name_orig;
	private String desc;
	private String desc_simp;
	private String desc_orig;
	private String thumb_url;
	
	public void setThemeId(String value) {
		theme_id = value;
	}	
	public String getThemeId() {
		return theme_id;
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
	
	/**
	 * Stored as given, with no URL format check.
	 */
	public void setThumbUrl(String value) {
		thumb_url = value;
	}
	public String getThumbUrl() {
		return thumb_url;
	}
	
}
