/*
 * Holds one entry of a favorites list as private string fields with paired setters and getters and
 * no validation. Name and description each have base, _simp and _orig forms stored separately.
 * good_cnt and review_cnt are counts kept as text. Every field starts null, so each getter returns
 * null until its setter has been called.
 */
package com.welbero.places.demo;

public class FavoriteDemo {
	private String product_id;
	private String name;
	private String name_simp;
	private String name_orig;
	private String desc;
	private String desc_simp;
	private String desc_orig;
	/**
	 * Both counts are strings, so callers that compare or add them must parse them first and
	 * handle null.
	 */
	private String good_cnt;
	private String review_cnt;
	private String thumb_url;
	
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
	
	public void setReviewCnt(String value) {
		review_cnt = value;
	}	
	public String getReviewCnt() {
		return review_cnt;
	}
	
	/**
	 * Stored as given; nothing checks that the value is a well-formed URL.
	 */
	public void setThumbUrl(String value) {
		thumb_url = value;
	}
	public String getThumbUrl() {
		return thumb_url;
	}
}
