/*
 * Holds one thumbnail for a favorite detail: an image URL plus a title and a description, each in
 * base, _simp and _orig forms. Values are set once through the constructor and only getters are
 * exposed, although the package-private fields stay writable from the same package.
 */
package com.welbero.places.demo;

public class FavDetailThumbDemo {

	String thumb_url = null;
	String title = null;
	String title_simp = null;
	String title_orig = null;
	String desc = null;
	String desc_simp = null;
	String desc_orig = null;

	/**
	 * Arguments map in order: url to thumb_url, then the three titles, then the three
	 * descriptions. Swapping two of these same-typed strings still compiles, but stores them under
	 * the wrong getters.
	 */
	public FavDetailThumbDemo(String url, String tkor, String tsimp, String torig, String dkor, String dsimp, String dorig) {
		super();
		thumb_url = url;
		title = tkor;
		title_simp = tsimp;
		title_orig = torig;
		desc = dkor;
		desc_simp = dsimp;
		desc_orig = dorig;
	}

	public String getThumbUrl() {
		return thumb_url;
	}	

	public String getTitle() {
		return title;
	}	

	public String getTitle_simp() {
		return title_simp;
	}

	public String getTitle_orig() {
		return title_orig;
	}	

	public String getDesc() {
		return desc;
	}	

	public String getDesc_simp() {
		return desc_simp;
	}

	public String getDesc_orig() {
		return desc_orig;
	}

}
