/*
 * Groups OnMainDemo items under a market code in three separate lists, named cafe, meal and
 * alcohol. Each list starts empty, and each setter replaces a list by reference rather than
 * copying it.
 */
package com.welbero.places.demo;

import java.util.ArrayList;

public class OnMainListDemo {
	String market_code;
	/**
	 * Getters return the live list, so callers can add items to it directly. If a setter is given
	 * null, the matching getter returns null from then on.
	 */
	ArrayList<OnMainDemo> cafeList = new ArrayList<OnMainDemo>();
	ArrayList<OnMainDemo> mealList = new ArrayList<OnMainDemo>();
	ArrayList<OnMainDemo> alcoholList = new ArrayList<OnMainDemo>();
	
	public void setMarketCode(String value) {
		market_code = value;
	}	
	public String getMarketCode() {
		return market_code;
	}

	public void setCafeList(ArrayList<OnMainDemo> list) {
		cafeList = list;
	}	
	public ArrayList<OnMainDemo> getCafeList() {
		return cafeList;
	}

	public void setMealList(ArrayList<OnMainDemo> list) {
		mealList = list;
	}	
	public ArrayList<OnMainDemo> getMealList() {
		return mealList;
	}
	
	public void setAlcoholList(ArrayList<OnMainDemo> list) {
		alcoholList = list;
	}	
	public ArrayList<OnMainDemo> getAlcoholList() {
		return alcoholList;
	}
}
