/*
 * Pairs one description with one image URL, both fixed through the constructor and read through
 * two getters.
 */
package com.welbero.places.demo;

public class ScrapDetailThumbDemo {

	String thumb_desc = null;
	String thumb_url = null;
	
	/**
	 * The description comes first and the URL second.
	 */
	public ScrapDetailThumbDemo(String desc, String url) {
		super();
		thumb_desc = desc;
		thumb_url = url;
	}

	public String getThumbDesc() {
		return thumb_desc;
	}
	
	public String getThumbUrl() {
		return thumb_url;
	}

}
