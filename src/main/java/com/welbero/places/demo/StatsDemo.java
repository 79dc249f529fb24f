/*
 * Holds one statistics row: menu and sub-menu names, a date string, a cid value and an int count,
 * each behind a plain setter and getter.
 */
package com.welbero.places.demo;

public class StatsDemo {
	String menu;
	String subMenu;
	String date;
	String cid;
	/**
	 * count is a primitive int, so it reads 0 rather than null before setCount is called, unlike
	 * the string fields.
	 */
	int count;

	public void setMenu(String value) {
		menu = value;
	}

	public String getMenu() {
		return menu;
	}

	public void setSubMenu(String value) {
		subMenu = value;
	}

	public String getSubMenu() {
		return subMenu;
	}

	public void setDate(String value) {
		date = value;
	}

	public String getDate() {
		return date;
	}

	public void setCid(String value) {
		cid = value;
	}

	public String getCid() {
		return cid;
	}

	public void setCount(int cnt) {
		count = cnt;
	}

	public int getCount() {
		return count;
	}

}
