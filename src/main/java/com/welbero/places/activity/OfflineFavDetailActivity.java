/*
 * Renders a read-only detail screen for one place, whose record is fetched through CommOpenApi
 * using the product_id string from the launching intent. onCreate loads that record into fdDemo,
 * finds the thumbnail container and creates two asset typefaces, then calls initDraw, which
 * depends on all three. initDraw inflates one row per thumbnail and binds every other view to a
 * field. It fills text according to SystemConst.language, hides rows whose source string is null
 * or empty, and wires click handlers for back, dialing, system settings and expanding two long
 * text blocks. The two expand flags are the only state that changes after setup.
 */
package com.welbero.places.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbero.places.R;
import com.welbero.places.demo.FavDetailDemo;
import com.welbero.places.demo.FavDetailThumbDemo;
import com.welbero.places.util.CommOpenApi;
import com.welbero.places.util.SystemConst;
import com.welbero.places.util.Util;

import java.util.ArrayList;

public class OfflineFavDetailActivity extends Activity {
	
	/**
	 * Key read from the intent extra of the same name; it is null when the extra is absent and is
	 * passed unchanged to the detail lookup.
	 */
	String product_id = null;
	/**
	 * Detail record that initDraw reads for every text, image and option flag. initDraw
	 * dereferences it without a null check, so the lookup must return an object.
	 */
	FavDetailDemo fdDemo = null;
	
	/**
	 * Container that receives one inflated view per thumbnail; it is assigned in onCreate because
	 * initDraw appends to it before binding anything else.
	 */
	LinearLayout ll_thumb_box = null;
	LinearLayout ll_report = null;
	LinearLayout ll_bestmenu = null;
	LinearLayout ll_tel = null;
	LinearLayout ll_homepage = null;
	LinearLayout ll_tracking = null;
	LinearLayout ll_btime = null;
	LinearLayout ll_holiday = null;
	LinearLayout ll_addr = null;
	LinearLayout ll_avepay = null;
	
	ImageView iv_line1 = null;
	ImageView iv_line2 = null;
	ImageView iv_map = null;
	ImageView iv_back = null;
	RelativeLayout rl_conn_net = null;
	
	ImageView iv_bestmenu_more = null;
	ImageView iv_report_more = null;
	
	/**
	 * Expanded state of the best-menu and report blocks. Both start false to match the two-line
	 * limit set in initDraw, and each click flips one of them.
	 */
	boolean isBestMenuMore = false;
	boolean isReportMore = false; 
	
	TextView tv_main_title = null;
	TextView tv_sub_title = null;
	TextView tv_good_cnt = null;
	TextView tv_normal_cnt = null;
	TextView tv_bad_cnt = null;
	TextView tv_connect_str = null;
	
	TextView tv_bestmenu_str = null;
	TextView tv_bestmenu_desc = null;
	
	TextView tv_report_str = null;
	TextView tv_report_desc = null;
	
	TextView tv_support_str = null;
	TextView tv_support_wifi = null;
	TextView tv_support_chinese = null;
	TextView tv_support_card = null;
	
	TextView tv_korean_str = null;
	TextView tv_korean_desc = null;
	
	TextView tv_average_str = null;
	TextView tv_average_desc = null;
	
	TextView tv_btime_str = null;
	TextView tv_btime_desc = null;
	
	TextView tv_hoiliday_str = null;
	TextView tv_hoiliday_desc = null;
	
	TextView tv_tracking_str = null;
	TextView tv_tracking_desc = null;
	
	TextView tv_telnum_str = null;
	TextView tv_telnum_desc = null;
	
	TextView tv_homepage_str = null;
	TextView tv_homepage_desc =null;
	
	TextView tv_address_str = null;
	TextView tv_address_desc = null;
	
	/**
	 * Normal and bold faces, loaded from assets once per screen and shared by all text views,
	 * including the inflated thumbnail rows.
	 */
	Typeface face = null;
	Typeface faceBold = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.layout_fav_detail);
		
		product_id = getIntent().getStringExtra("product_id");
		
		// The record is fetched before any view is filled; an unknown or null id goes straight
		// into this call.
		fdDemo = CommOpenApi.getWANT_PLACE_DETAIL(OfflineFavDetailActivity.this, product_id);
		
		
		ll_thumb_box = (LinearLayout) findViewById(R.id.ll_favdetail_thumb_box);
		
		face = Typeface.createFromAsset(getAssets() ,"FZ_FONT_NORMAL.TTF"); 
		faceBold = Typeface.createFromAsset(getAssets() ,"FZ_FONT_BOLD.TTF"); 
		
		// Runs last because it needs fdDemo, ll_thumb_box and both typefaces set above.
		initDraw();
			
	}
	
	/**
	 * Builds the whole page in one pass from fdDemo. Calling it again would append a second set of
	 * thumbnail rows and reattach listeners, since nothing is cleared first.
	 */
	public void initDraw(){
		
		ArrayList<FavDetailThumbDemo> fdtList = fdDemo.getThumbList();
		LayoutInflater Inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//썸네일 뷰 구성.
		for(int i=0;i<fdtList.size();i++){
			FavDetailThumbDemo fdtDemo = fdtList.get(i);
			// Inflated without a parent, so each row stays detached until the addView below. Rows
			// appear in list order, and an empty list adds none.
			View convertView = Inflater.inflate(R.layout.fav_detail_thumb_item, null, false);
			
			ImageView iv_item_thumb = (ImageView) convertView.findViewById(R.id.iv_favdetail_item_thumb);
			TextView tv_item_name = (TextView)convertView.findViewById(R.id.tv_favdetail_item_title);
			tv_item_name.setTypeface(face);
			TextView tv_item_desc = (TextView)convertView.findViewById(R.id.tv_favdetail_item_desc);
			tv_item_desc.setTypeface(face);
			
			// The record's thumbnail path is turned into a drawable by Util and set as the view
			// background, not as the image source.
			Drawable d = Util.getLocalDrawable(fdtDemo.getThumbUrl());

			iv_item_thumb.setBackgroundDrawable(d);	
			
			// Language 0 selects the _simp title and description, and any other value uses the
			// _orig pair; the same switch drives the page text further down.
			if(SystemConst.language == 0){
				tv_item_name.setText(fdtDemo.getTitle_simp());
				tv_item_desc.setText(fdtDemo.getDesc_simp());
			}else{
				tv_item_name.setText(fdtDemo.getTitle_orig());
				tv_item_desc.setText(fdtDemo.getDesc_orig());
			}
			
			ll_thumb_box.addView(convertView);
		}
		
		// The remaining views are bound here rather than in onCreate. Each id must exist in
		// layout_fav_detail, because every field is used without a null check.
		ll_bestmenu = (LinearLayout) findViewById(R.id.ll_favdetail_bestmenu);
		ll_report = (LinearLayout) findViewById(R.id.ll_favdetail_report);
		
		ll_avepay = (LinearLayout) findViewById(R.id.ll_favdetail_avepay);
		ll_btime = (LinearLayout) findViewById(R.id.ll_favdetail_btime);
		ll_holiday = (LinearLayout) findViewById(R.id.ll_favdetail_holiday);
		ll_tracking = (LinearLayout) findViewById(R.id.ll_favdetail_tracking);
		ll_tel = (LinearLayout) findViewById(R.id.ll_favdetail_tel);
		ll_homepage = (LinearLayout) findViewById(R.id.ll_favdetail_homepage);
		ll_addr = (LinearLayout) findViewById(R.id.ll_favdetail_addr);
		
		rl_conn_net = (RelativeLayout) findViewById(R.id.rl_favdetail_connet);
		// Tapping the network row opens the device's main system settings screen; the app neither
		// checks nor changes connectivity itself.
		rl_conn_net.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				startActivity(intent);
			}
			
		});
		
		iv_line1 = (ImageView) findViewById(R.id.iv_favdetail_line1);
		iv_line2 = (ImageView) findViewById(R.id.iv_favdetail_line2);
		iv_map = (ImageView) findViewById(R.id.iv_favdetail_map);
		iv_back = (ImageView) findViewById(R.id.iv_favdetail_back);

		iv_bestmenu_more = (ImageView) findViewById(R.id.iv_favdetail_bestmenu_more);
		iv_report_more = (ImageView) findViewById(R.id.iv_favdetail_report_more);
		
		iv_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// Back just finishes this activity, returning to whatever launched it.
				OfflineFavDetailActivity.this.finish();
			}
		});
		
		
        // Section headings (best menu, report, support) use the bold face; every other text view
        // uses the normal one.
        tv_main_title = (TextView)findViewById(R.id.tv_favdetail_title_main);
        tv_main_title.setTypeface(face);
        tv_sub_title = (TextView)findViewById(R.id.tv_favdetail_title_sub);
        tv_sub_title.setTypeface(face);
        tv_good_cnt = (TextView)findViewById(R.id.tv_favdetail_good_cnt);
        tv_good_cnt.setTypeface(face);
        tv_normal_cnt = (TextView)findViewById(R.id.tv_favdetail_normal_cnt);
        tv_normal_cnt.setTypeface(face);
        tv_bad_cnt = (TextView)findViewById(R.id.tv_favdetail_bad_cnt);
        tv_bad_cnt.setTypeface(face);
        
        tv_bestmenu_str = (TextView)findViewById(R.id.tv_favdetail_bestmenu_str);
        tv_bestmenu_str.setTypeface(faceBold);
        tv_bestmenu_desc = (TextView)findViewById(R.id.tv_favdetail_bestmenu_desc);
        tv_bestmenu_desc.setTypeface(face);
        
        tv_report_str = (TextView)findViewById(R.id.tv_favdetail_report_str);
        tv_report_str.setTypeface(faceBold);
        tv_report_desc = (TextView)findViewById(R.id.tv_favdetail_report_desc);
        tv_report_desc.setTypeface(face);
        
        tv_support_str = (TextView)findViewById(R.id.tv_favdetail_support_str);
        tv_support_str.setTypeface(faceBold);
        tv_support_wifi = (TextView)findViewById(R.id.tv_favdetail_support_wifi);
        tv_support_wifi.setTypeface(face);
        tv_support_chinese = (TextView)findViewById(R.id.tv_favdetail_support_chinese);
        tv_support_chinese.setTypeface(face);
        tv_support_card = (TextView)findViewById(R.id.tv_favdetail_support_card);
        tv_support_card.setTypeface(face);
        
        tv_korean_str = (TextView)findViewById(R.id.tv_favdetail_korean_str);
        tv_korean_str.setTypeface(face);
        tv_korean_desc = (TextView)findViewById(R.id.tv_favdetail_korean_desc);
        tv_korean_desc.setTypeface(face);
        
        tv_average_str = (TextView)findViewById(R.id.tv_favdetail_avepay_str);
        tv_average_str.setTypeface(face);
        tv_average_desc = (TextView)findViewById(R.id.tv_favdetail_avepay_desc);
        tv_average_desc.setTypeface(face);
        
        tv_btime_str = (TextView)findViewById(R.id.tv_favdetail_btime_str);
        tv_btime_str.setTypeface(face);
        tv_btime_desc = (TextView)findViewById(R.id.tv_favdetail_btime_desc);
        tv_btime_desc.setTypeface(face);
        
        tv_hoiliday_str = (TextView)findViewById(R.id.tv_favdetail_holiday_str);
        tv_hoiliday_str.setTypeface(face);
        tv_hoiliday_desc = (TextView)findViewById(R.id.tv_favdetail_holiday_desc);
        tv_hoiliday_desc.setTypeface(face);
        
        tv_tracking_str = (TextView)findViewById(R.id.tv_favdetail_tracking_str);
        tv_tracking_str.setTypeface(face);
        tv_tracking_desc = (TextView)findViewById(R.id.tv_favdetail_tracking_desc);
        tv_tracking_desc.setTypeface(face);
        
        tv_telnum_str = (TextView)findViewById(R.id.tv_favdetail_tel_str);
        tv_telnum_str.setTypeface(face);
        tv_telnum_desc = (TextView)findViewById(R.id.tv_favdetail_tel_desc);
        tv_telnum_desc.setTypeface(face);
        // The dial handler reads the displayed text back, so it dials whatever the tel row holds
        // after the setText further down; toString drops the underline span.
        tv_telnum_desc.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				String strNum =  tv_telnum_desc.getText().toString() ;
				if(strNum != null && !strNum.equals("")){
					// trim only strips the ends of the joined string, so the text "12 34 " becomes
					// "tel:12 34". ACTION_DIAL opens the dialer with the number filled in and does
					// not place the call.
					strNum = ("tel:" + strNum).trim();
					Intent telIntent = new Intent( Intent.ACTION_DIAL ,Uri.parse( strNum ) );
					OfflineFavDetailActivity.this.startActivity(telIntent);
				}
			}
			
		});
        
        
        tv_homepage_str = (TextView)findViewById(R.id.tv_favdetail_homepage_str);
        tv_homepage_str.setTypeface(face);
        tv_homepage_desc = (TextView)findViewById(R.id.tv_favdetail_homepage_desc);
        tv_homepage_desc.setTypeface(face);
        
        tv_address_str = (TextView)findViewById(R.id.tv_favdetail_addr_str);
        tv_address_str.setTypeface(face);
        tv_address_desc = (TextView)findViewById(R.id.tv_favdetail_addr_desc);
        tv_address_desc.setTypeface(face);
        
        tv_connect_str = (TextView)findViewById(R.id.tv_favdetail_connect_str);
        tv_connect_str.setTypeface(face);
        
        // Both long text blocks start collapsed to two lines, matching the false expand flags; the
        // click handlers switch between this limit and 256.
        tv_bestmenu_desc.setMaxLines(2);
        tv_report_desc.setMaxLines(2);
        
		// Counts are wrapped in parentheses; for example, a good count of 12 shows as "(12)".
		tv_good_cnt.setText("(" + fdDemo.getGoodCnt() + ")");
		tv_normal_cnt.setText("(" + fdDemo.getNormalCnt() + ")");
		tv_bad_cnt.setText("(" + fdDemo.getBadCnt() + ")");
		// The text beside the Korean-name label comes from getName in both languages, not from a
		// language-specific getter.
		tv_korean_desc.setText(fdDemo.getName());
		
		// Only the exact string "Y" turns an option on, giving it the option_on background and its
		// paired text color. Any other value, including "y" or an empty string, shows it off, and
		// a null value would throw here.
		if(fdDemo.getSupportWifi().equals("Y")){
			tv_support_wifi.setBackgroundResource(R.drawable.option_on);
			tv_support_wifi.setTextColor(Color.parseColor("#ff333333"));
		}else{
			tv_support_wifi.setBackgroundResource(R.drawable.option_off);
			tv_support_wifi.setTextColor(Color.parseColor("#ffcacec7"));
		}
		
		if(fdDemo.getSupportChinese().equals("Y")){
			tv_support_chinese.setBackgroundResource(R.drawable.option_on);
			tv_support_chinese.setTextColor(Color.parseColor("#ff333333"));
		}else{
			tv_support_chinese.setBackgroundResource(R.drawable.option_off);
			tv_support_chinese.setTextColor(Color.parseColor("#ffcacec7"));
		}
		
		if(fdDemo.getSupportCard().equals("Y")){
			tv_support_card.setBackgroundResource(R.drawable.option_on);
			tv_support_card.setTextColor(Color.parseColor("#ff333333"));
		}else{
			tv_support_card.setBackgroundResource(R.drawable.option_off);
			tv_support_card.setTextColor(Color.parseColor("#ffcacec7"));
		}

		
		// The phone and homepage rows appear only when their string is non-null and non-empty;
		// otherwise GONE removes the row from the layout entirely. Visible values are underlined
		// across their full length.
		if(fdDemo.getTelNum()!=null && fdDemo.getTelNum().length()>0){
			ll_tel.setVisibility(View.VISIBLE);
			SpannableString contentSp = new SpannableString( fdDemo.getTelNum() );
			contentSp.setSpan(new UnderlineSpan(), 0, fdDemo.getTelNum().length(), 0) ;
			tv_telnum_desc.setText(contentSp);
		}else ll_tel.setVisibility(View.GONE);
		
		if(fdDemo.getHomePage()!=null && fdDemo.getHomePage().length()>0){
			ll_homepage.setVisibility(View.VISIBLE);
			SpannableString contentSp = new SpannableString( fdDemo.getHomePage());
			contentSp.setSpan(new UnderlineSpan(), 0, fdDemo.getHomePage().length(), 0) ;
			tv_homepage_desc.setText(contentSp);
		}else ll_homepage.setVisibility(View.GONE);
		
		// The map image is loaded through the same Util helper as the thumbnails and is hidden
		// when no path is stored.
		if(fdDemo.getMapImg()!=null && fdDemo.getMapImg().length()>0){
			iv_map.setVisibility(View.VISIBLE);
			iv_map.setBackgroundDrawable(Util.getLocalDrawable(fdDemo.getMapImg()));
		}else iv_map.setVisibility(View.GONE);
		
		// Language 0 fills labels with simplified characters and _simp fields, and the else branch
		// mirrors it with traditional labels and _orig fields. Keep both branches in step when
		// adding a row.
		if(SystemConst.language == 0){
			tv_main_title.setText(fdDemo.getName_simp());
			tv_sub_title.setText(fdDemo.getDesc_simp());
			tv_connect_str.setText("连接网络");
			
			if(fdDemo.getBestMenu_simp()!=null && fdDemo.getBestMenu_simp().length()>0){
				ll_bestmenu.setVisibility(View.VISIBLE);
				iv_line1.setVisibility(View.VISIBLE);
				tv_bestmenu_str.setText("人气菜单");
				tv_bestmenu_desc.setText(fdDemo.getBestMenu_simp());
				// The listener is attached only when the block is shown. The first tap raises the
				// limit to 256 lines and swaps the arrow icon to the up variant; the next tap
				// restores two lines and the original icon.
				ll_bestmenu.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						if(!isBestMenuMore){
							isBestMenuMore = true;
							tv_bestmenu_desc.setMaxLines(256);
							iv_bestmenu_more.setImageResource(R.drawable.btn_detail_more_up);
						} else {
							isBestMenuMore = false;
							tv_bestmenu_desc.setMaxLines(2);
							iv_bestmenu_more.setImageResource(R.drawable.btn_detail_more);
						}
					}
				
				});
				
			}else{
				ll_bestmenu.setVisibility(View.GONE);
				iv_line1.setVisibility(View.GONE);
			}
			
			// The report block follows the same pattern as the best menu, with its own flag and
			// its own separator, iv_line2.
			if(fdDemo.getReport_simp()!=null && fdDemo.getReport_simp().length()>0){
				ll_report.setVisibility(View.VISIBLE);
				iv_line2.setVisibility(View.VISIBLE);
				tv_report_str.setText("简介");
				tv_report_desc.setText(fdDemo.getReport_simp());
				ll_report.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						if(!isReportMore){
							isReportMore = true;
							tv_report_desc.setMaxLines(256);
							iv_report_more.setImageResource(R.drawable.btn_detail_more_up);
						} else {
							isReportMore = false;
							tv_report_desc.setMaxLines(2);
							iv_report_more.setImageResource(R.drawable.btn_detail_more);
						}
					}
				
				});
			}else{
				iv_line2.setVisibility(View.GONE);
				ll_report.setVisibility(View.GONE);
			}
			
			tv_support_str.setText("相关信息");
			tv_support_wifi.setText("免费WIFI");
			tv_support_chinese.setText("中文服务");
		    tv_support_card.setText("使用银联卡结算");
			tv_korean_str.setText("韩文名");
			tv_telnum_str.setText("电话");
			tv_homepage_str.setText("网址");
			
			// Average pay has no language variant, so both branches use the same getter and the
			// same label.
			if(fdDemo.getAveragePay()!=null && fdDemo.getAveragePay().length()>0){
				ll_avepay.setVisibility(View.VISIBLE);
				tv_average_str.setText("人均消费");
				tv_average_desc.setText(fdDemo.getAveragePay());
			}else ll_avepay.setVisibility(View.GONE);
			
			if(fdDemo.getBusiHours_simp()!=null && fdDemo.getBusiHours_simp().length()>0){
				ll_btime.setVisibility(View.VISIBLE);
				tv_btime_str.setText("营业时间");
				tv_btime_desc.setText(fdDemo.getBusiHours_simp());
			}else ll_btime.setVisibility(View.GONE);
			
			if(fdDemo.getHolidays_simp()!=null && fdDemo.getHolidays_simp().length()>0){
				ll_holiday.setVisibility(View.VISIBLE);
				tv_hoiliday_str.setText("休息日");
				tv_hoiliday_desc.setText(fdDemo.getHolidays_simp());
			}else ll_holiday.setVisibility(View.GONE);
			
			if(fdDemo.getTracking_simp()!=null && fdDemo.getTracking_simp().length()>0){
				ll_tracking.setVisibility(View.VISIBLE);
				tv_tracking_str.setText("交通");
				
				Log.e("devlog","fdDemo.getTracking_simp() : " + fdDemo.getTracking_simp());
				
				tv_tracking_desc.setText(fdDemo.getTracking_simp());
			}else ll_tracking.setVisibility(View.GONE);
			
			if(fdDemo.getAddress_simp()!=null && fdDemo.getAddress_simp().length()>0){
				ll_addr.setVisibility(View.VISIBLE);
				tv_address_str.setText("地址");
				tv_address_desc.setText(fdDemo.getAddress_simp());
			}else ll_addr.setVisibility(View.GONE);
			
		} else {
			// Mirror of the branch above for every non-zero language value. The row visibility
			// rules are identical; only the getters and label text change.
			tv_main_title.setText(fdDemo.getName_orig());
			tv_sub_title.setText(fdDemo.getDesc_orig());
			tv_connect_str.setText("連接網絡");
			
			if(fdDemo.getBestMenu_orig()!=null&& fdDemo.getBestMenu_orig().length()>0){
				ll_bestmenu.setVisibility(View.VISIBLE);
				iv_line1.setVisibility(View.VISIBLE);
				tv_bestmenu_str.setText("人气菜单");
				tv_bestmenu_desc.setText(fdDemo.getBestMenu_orig());
				ll_bestmenu.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						if(!isBestMenuMore){
							isBestMenuMore = true;
							tv_bestmenu_desc.setMaxLines(256);
							iv_bestmenu_more.setImageResource(R.drawable.btn_detail_more_up);
						} else {
							isBestMenuMore = false;
							tv_bestmenu_desc.setMaxLines(2);
							iv_bestmenu_more.setImageResource(R.drawable.btn_detail_more);
						}
					}
				
				});
			}else{
				ll_bestmenu.setVisibility(View.GONE);
				iv_line1.setVisibility(View.GONE);
			}
			
			// Same collapse and expand handling as the simplified branch; the isReportMore flag is
			// shared, but only one branch ever runs per screen.
			if(fdDemo.getReport_orig()!=null&& fdDemo.getReport_orig().length()>0){
				ll_report.setVisibility(View.VISIBLE);
				iv_line2.setVisibility(View.VISIBLE);
				tv_report_str.setText("简介");
				tv_report_desc.setText(fdDemo.getReport_orig());
				ll_report.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						if(!isReportMore){
							isReportMore = true;
							tv_report_desc.setMaxLines(256);
							iv_report_more.setImageResource(R.drawable.btn_detail_more_up);
						} else {
							isReportMore = false;
							tv_report_desc.setMaxLines(2);
							iv_report_more.setImageResource(R.drawable.btn_detail_more);
						}
					}
				
				});
			}else{
				iv_line2.setVisibility(View.GONE);
				ll_report.setVisibility(View.GONE);
			}
			
			tv_support_str.setText("相关信息");
			tv_support_wifi.setText("免費WIFI");
			tv_support_chinese.setText("中文服務");
		    tv_support_card.setText("使用銀聯卡結算");
			tv_korean_str.setText("韩文");
			tv_telnum_str.setText("聯繫處");
			tv_homepage_str.setText("網頁");
			
			if(fdDemo.getAveragePay()!=null&& fdDemo.getAveragePay().length()>0){
				ll_avepay.setVisibility(View.VISIBLE);
				tv_average_str.setText("人均消费");
				tv_average_desc.setText(fdDemo.getAveragePay());
			}else ll_avepay.setVisibility(View.GONE);
			
			if(fdDemo.getBusiHours_orig()!=null&& fdDemo.getBusiHours_orig().length()>0){
				ll_btime.setVisibility(View.VISIBLE);
				tv_btime_str.setText("營業時間");
				tv_btime_desc.setText(fdDemo.getBusiHours_orig());
			}else ll_btime.setVisibility(View.GONE);
			
			if(fdDemo.getHolidays_orig()!=null&& fdDemo.getHolidays_orig().length()>0){
				ll_holiday.setVisibility(View.VISIBLE);
				tv_hoiliday_str.setText("休假日");
				tv_hoiliday_desc.setText(fdDemo.getHolidays_orig());
			}else ll_holiday.setVisibility(View.GONE);
			
			
			if(fdDemo.getTracking_orig()!=null&& fdDemo.getTracking_orig().length()>0){
				ll_tracking.setVisibility(View.VISIBLE);
				tv_tracking_str.setText("去找");
				tv_tracking_desc.setText(fdDemo.getTracking_orig());
			}else ll_tracking.setVisibility(View.GONE);
			
			
			// The address is the last row; as everywhere above, an empty string counts as absent
			// and hides the row.
			if(fdDemo.getAddress_orig()!=null&& fdDemo.getAddress_orig().length()>0){
				ll_addr.setVisibility(View.VISIBLE);
				tv_address_str.setText("地址");
				tv_address_desc.setText(fdDemo.getAddress_orig());
			}else ll_addr.setVisibility(View.GONE);
			
		}
	}
	
}
