/*
 * Holds the detail for one scrap theme: its id, its name forms, a date string, three thumbnail
 * lists and a list of ScrapPlaceDemo entries. The thumbnail lists are kept apart by form (base,
 * _simp, _orig). Each ScrapDetailThumbDemo holds only a single description and URL, unlike
 * FavDetailThumbDemo, which carries all forms in one object, so the forms are split across lists.
 * Every list starts empty and is replaced by reference through its setter.
 */
package com.welbero.places.demo;

import java.util.ArrayList;

public class ScrapDetailDemo {

	/**
	 * The three thumbnail lists are independent. Nothing keeps their sizes or order aligned, so
	 * code pairing the i-th entries across them must check each size first.
	 */
	ArrayList<ScrapDetailThumbDemo> thumbList = new ArrayList<ScrapDetailThumbDemo>(); 
	ArrayList<ScrapDetailThumbDemo> thumbList_simp = new ArrayList<ScrapDetailThumbDemo>(); 
	ArrayList<ScrapDetailThumbDemo> thumbList_orig = new ArrayList<ScrapDetailThumbDemo>(); 
	
	ArrayList<ScrapPlaceDemo> placeList = new ArrayList<ScrapPlaceDemo>(); 
	
	private String theme_id = null;
	private String name = null;
	private String name_simp = null;
	private String name_orig = null;
	/**
	 * date is an unparsed string; no format is enforced here.
	 */
	private String date = null;

	
	public void setThumbList(ArrayList<ScrapDetailThumbDemo> tlist) {
		thumbList = tlist;
	}
	
	public ArrayList<ScrapDetailThumbDemo> getThumbList() {
		return thumbList;
	}

	public void setThumbList_simp(ArrayList<ScrapDetailThumbDemo> tlist) {
		thumbList_simp = tlist;
	}
	
	public ArrayList<ScrapDetailThumbDemo> getThumbList_simp() {
		return thumbList_simp;
	}

	public void setThumbList_orig(ArrayList<ScrapDetailThumbDemo> tlist) {
		thumbList_orig = tlist;
	}
	
	public ArrayList<ScrapDetailThumbDemo> getThumbList_orig() {
		return thumbList_orig;
	}

	/**
	 * Like the thumbnail setters, this keeps the caller's list rather than a copy.
	 * getScrapPlaceList returns that same list, so edits through either side are shared.
	 */
	public void setScrapPlaceList(ArrayList<ScrapPlaceDemo> splist) {
		placeList = splist;
	}
	
	public ArrayList<ScrapPlaceDemo> getScrapPlaceList() {
		return placeList;
	}
	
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
	
	public void setDate(String value) {
		date = value;
	}
	public String getDate() {
		return date;
	}

}
