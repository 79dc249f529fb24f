/*
 * Builds the offline detail page for one theme, whose id arrives as the "theme_id" extra of the
 * launching intent. onCreate first requests a title-less window, sets the layout, loads two
 * bundled fonts, binds the header views and wires the back and network-settings controls. It then
 * calls initDraw. initDraw fetches the theme data through CommOpenApi and appends one inflated row
 * per thumbnail and one collapsible row per place. It then fills in the date and the header texts.
 * The value of SystemConst.language decides which data field and which fixed label each view
 * receives: 0 selects the "_simp" getters and any other value selects the "_orig" getters.
 */
package com.welbero.places.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbero.places.R;
import com.welbero.places.demo.ScrapDetailDemo;
import com.welbero.places.demo.ScrapDetailThumbDemo;
import com.welbero.places.demo.ScrapPlaceDemo;
import com.welbero.places.util.CommOpenApi;
import com.welbero.places.util.SystemConst;
import com.welbero.places.util.Util;

import java.util.ArrayList;

public class OfflineScrapDetailActivity extends Activity {

	/**
	 * Stays null until onCreate reads the intent extra; initDraw passes it unchanged to
	 * CommOpenApi.getTHEME_SCRAP_DETAIL, so it must be assigned before initDraw runs.
	 */
	String theme_id = null;
	TextView tv_title;
	TextView tv_theme_title;
	TextView tv_theme_date;
	TextView tv_menu_title;
	TextView tv_connect_str;
	LinearLayout ll_thumb_box;
	LinearLayout ll_item_box;
	ImageView iv_back;
	RelativeLayout rl_conn_net;
	
	//加入字体
	Typeface face;
	/**
	 * Both typefaces stay null until onCreate creates them from the asset files; initDraw applies
	 * them to every inflated row, so they must be loaded before it is called.
	 */
	Typeface faceBold;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The title-less feature has to be requested before setContentView, because Android
        // rejects window features requested after content has been set.
        setContentView(R.layout.layout_scrap_detail);
        
        //加入字体
        face = Typeface.createFromAsset(getAssets(), "FZ_FONT_NORMAL.TTF");
    	faceBold = Typeface.createFromAsset(getAssets(), "FZ_FONT_BOLD.TTF");
        
        Intent intent = getIntent();
        // getStringExtra returns null when the caller supplied no "theme_id" extra, so theme_id
        // can remain null here.
        theme_id = intent.getStringExtra("theme_id");
        
        tv_title = (TextView)findViewById(R.id.tv_scrapdetail_title);
        tv_title.setTypeface(faceBold);
        tv_theme_title = (TextView)findViewById(R.id.tv_theme_detail_title);
        tv_theme_title.setTypeface(face);
        tv_theme_date = (TextView)findViewById(R.id.tv_theme_detail_date);
        tv_theme_date.setTypeface(face);
        tv_menu_title = (TextView)findViewById(R.id.tv_theme_detail_menutitle);
        tv_menu_title.setTypeface(faceBold);
        tv_connect_str = (TextView)findViewById(R.id.tv_theme_detail_connect_str);
        tv_connect_str.setTypeface(face);
        
        ll_thumb_box = (LinearLayout)findViewById(R.id.ll_theme_detail_thumb_box);
        ll_item_box = (LinearLayout)findViewById(R.id.ll_theme_detail_item_box);
        rl_conn_net = (RelativeLayout)findViewById(R.id.rl_scrapdetail_conn);
        
        iv_back = (ImageView)findViewById(R.id.iv_scrapdetail_back);
        // The back arrow only closes this activity and returns to whatever screen is beneath it on
        // the back stack.
        iv_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OfflineScrapDetailActivity.this.finish();
			}
        });
        
        // Tapping the connection bar opens the system Settings screen through ACTION_SETTINGS and
        // leaves this activity on the back stack underneath it.
        rl_conn_net.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
		        intent.addCategory(Intent.CATEGORY_DEFAULT);
		        OfflineScrapDetailActivity.this.startActivity(intent);
			}
        	
        });
        
        // Runs last because it reads every view field bound above, along with theme_id, face and
        // faceBold.
        initDraw();
    }
    
    /**
     * Loads the theme once and fills three areas in order: thumbnails go into ll_thumb_box, place
     * rows go into ll_item_box, and the date and titles are set last. Rows are appended with
     * addView and never cleared, so each call adds another full set of rows after any existing
     * ones.
     */
    public void initDraw() {
    	
    	ScrapDetailDemo sdDemo = CommOpenApi.getTHEME_SCRAP_DETAIL(this, theme_id);
    	ArrayList<ScrapDetailThumbDemo> sdtList;
    	// The language flag also picks which thumbnail list is shown: 0 takes the simplified list
    	// and every other value takes the original one.
    	if(SystemConst.language == 0)
    		sdtList = sdDemo.getThumbList_simp();
    	else
    		sdtList = sdDemo.getThumbList_orig();
    	
    	LayoutInflater Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	for (int i = 0; i < sdtList.size(); i++) {
    		ScrapDetailThumbDemo sdtDemo = sdtList.get(i);
    		
    		// The row is inflated with no parent, so any layout_ attributes on its root are
    		// ignored, and addView later gives it the container's default layout params.
    		View convertView = Inflater.inflate(R.layout.scrap_detail_thumb_item, null, false);
    		ImageView iv_item_thumb = (ImageView)convertView.findViewById(R.id.iv_scrap_item_thumb);
    		TextView tv_item_desc = (TextView)convertView.findViewById(R.id.tv_scrap_item_desc);
    		tv_item_desc.setTypeface(face);
    		
    		// A thumbnail is drawn only when its path is non-null and non-empty; otherwise the
    		// image view is GONE and the row shows only its description.
    		if(sdtDemo.getThumbUrl() != null && sdtDemo.getThumbUrl().length() > 0) {
    			//加入图片
                Drawable d = Util.getLocalDrawable(sdtDemo.getThumbUrl());
                
                BitmapDrawable bitDrawable = (BitmapDrawable)d;
                Bitmap bitmap = bitDrawable.getBitmap();
                
                //按图片原始尺寸设置显示大小
                ViewGroup.LayoutParams param = iv_item_thumb.getLayoutParams();
                
                // The view is sized to the bitmap's own pixel dimensions with no scaling, so a 300
                // by 200 bitmap occupies a 300 by 200 pixel box whatever the screen density.
                param.width = bitmap.getWidth();
                param.height = bitmap.getHeight();
                
                iv_item_thumb.setLayoutParams(param);
                
                iv_item_thumb.setVisibility(View.VISIBLE);
                iv_item_thumb.setBackgroundDrawable(d);
    		} else {
    			iv_item_thumb.setVisibility(View.GONE);
    		}
    		
    		//加入图片解释文字
    		if(sdtDemo.getThumbDesc() != null && sdtDemo.getThumbDesc().length() > 0) {
    			tv_item_desc.setVisibility(View.VISIBLE);
    			tv_item_desc.setText(sdtDemo.getThumbDesc());
    		} else {
    			// An empty or missing description still leaves the row in place, with blank text
    			// under its image.
    			tv_item_desc.setText("");
    		}
    		
    		// Thumbnails appear in ll_thumb_box in the same order as the list returned for the
    		// chosen language.
    		ll_thumb_box.addView(convertView);
    	}
    	
    	// The place list is shared by both languages; only the text read from each place depends
    	// on the language flag.
    	ArrayList<ScrapPlaceDemo> placeList = sdDemo.getScrapPlaceList();
    	for (int i = 0; i < placeList.size(); i++) {
    		ScrapPlaceDemo spDemo = placeList.get(i);
    		
    		View convertView = Inflater.inflate(R.layout.item_child_theme, null, false);
    		// These three are final because the anonymous click listener below captures them to
    		// toggle this particular row.
    		final RelativeLayout rl_group_box = (RelativeLayout)convertView.findViewById(R.id.rl_item_theme_group_box);
    		final LinearLayout ll_child_box = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_child_box);
    		final ImageView iv_group_arrow = (ImageView)convertView.findViewById(R.id.iv_group_theme_arrow);
    		// Every place row starts collapsed and shows only its group header; the first tap on
    		// the header expands it.
    		ll_child_box.setVisibility(View.GONE);
    		//是否显示子对象
    		rl_group_box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//子对象显示的时候，设置为隐藏状态
					if(ll_child_box.getVisibility() == android.view.View.VISIBLE)
					{
						ll_child_box.setVisibility(android.view.View.GONE);
						iv_group_arrow.setImageResource(R.drawable.btn_down_nor);
					}
					else
					{
						ll_child_box.setVisibility(android.view.View.VISIBLE);
						iv_group_arrow.setImageResource(R.drawable.btn_up_tou);
					}
				}
    		});
    		
    		// Each ll_ container wraps one label/value pair, and the code below shows or hides the
    		// whole container, so an empty field never leaves an orphaned label.
    		LinearLayout ll_report = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_report);
    		LinearLayout ll_bestmenu = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_bestmenu);
			LinearLayout ll_avepay = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_avepay);
			LinearLayout ll_btime = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_btime);
			LinearLayout ll_holiday = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_holiday);
			LinearLayout ll_tracking = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_tracking);
			LinearLayout ll_tel = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_tel);
			LinearLayout ll_homepage = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_homepage);
			LinearLayout ll_addr = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_addr);
			LinearLayout ll_support = (LinearLayout)convertView.findViewById(R.id.ll_item_theme_support);
			
			TextView tv_group_name = (TextView)convertView.findViewById(R.id.tv_group_theme_name);
			tv_group_name.setTypeface(face);
			TextView tv_group_kor = (TextView)convertView.findViewById(R.id.tv_group_theme_kor);
			tv_group_kor.setTypeface(face);
			TextView tv_report_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_report);
			tv_report_desc.setTypeface(face);
			TextView tv_bestmenu_str = (TextView)convertView.findViewById(R.id.tv_item_theme_bestmenu_str);
			tv_bestmenu_str.setTypeface(faceBold);
			TextView tv_bestmenu_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_bestmenu_desc);
			tv_bestmenu_desc.setTypeface(face);
			TextView tv_korean_str = (TextView)convertView.findViewById(R.id.tv_item_theme_korean_str);
			tv_korean_str.setTypeface(face);
			TextView tv_korean_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_korean_desc);
			tv_korean_desc.setTypeface(face);
			
			TextView tv_average_str = (TextView)convertView.findViewById(R.id.tv_item_theme_avepay_str);
			tv_average_str.setTypeface(face);
			TextView tv_average_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_avepay_desc);
			tv_average_desc.setTypeface(face);
			TextView tv_btime_str = (TextView)convertView.findViewById(R.id.tv_item_theme_btime_str);
			tv_btime_str.setTypeface(face);
			TextView tv_btime_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_btime_desc);
			tv_btime_desc.setTypeface(face);
			TextView tv_hoiliday_str = (TextView)convertView.findViewById(R.id.tv_item_theme_holiday_str);
			tv_hoiliday_str.setTypeface(face);
			TextView tv_hoiliday_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_holiday_desc);
			tv_hoiliday_desc.setTypeface(face);
			TextView tv_tracking_str = (TextView)convertView.findViewById(R.id.tv_item_theme_tracking_str);
			tv_tracking_str.setTypeface(face);
			TextView tv_tracking_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_tracking_desc);
			tv_tracking_desc.setTypeface(face);
			TextView tv_telnum_str = (TextView)convertView.findViewById(R.id.tv_item_theme_tel_str);
			tv_telnum_str.setTypeface(face);
			TextView tv_telnum_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_tel_desc);
			tv_telnum_desc.setTypeface(face);
			TextView tv_homepage_str = (TextView)convertView.findViewById(R.id.tv_item_theme_homepage_str);
			tv_homepage_str.setTypeface(face);
			TextView tv_homepage_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_homepage_desc);
			tv_homepage_desc.setTypeface(face);
			TextView tv_address_str = (TextView)convertView.findViewById(R.id.tv_item_theme_addr_str);
			tv_address_str.setTypeface(face);
			TextView tv_address_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_addr_desc);
			tv_address_desc.setTypeface(face);
			TextView tv_support_str = (TextView)convertView.findViewById(R.id.tv_item_theme_support_str);
			tv_support_str.setTypeface(face);
			TextView tv_support_desc = (TextView)convertView.findViewById(R.id.tv_item_theme_support_desc);
			tv_support_desc.setTypeface(face);
			
			// Both views receive getGroupName() whatever the language flag, whereas tv_group_name
			// below takes the language-specific name.
			tv_group_kor.setText(spDemo.getGroupName());
			tv_korean_desc.setText(spDemo.getGroupName());
			
			//根据语言的不同，设置不同的详细信息
			if(SystemConst.language == 0) {
				// Every section in this branch follows one rule: it is shown and filled only when
				// its simplified text is non-null and non-empty, and otherwise its whole container
				// is GONE.
				tv_group_name.setText(spDemo.getGroupName_simp());
				
				//设置介绍文字
				if(spDemo.getReport_simp() != null && spDemo.getReport_simp().length() > 0) {
					ll_report.setVisibility(View.VISIBLE);
					tv_report_desc.setText(spDemo.getReport_simp());
				} else {
					ll_report.setVisibility(View.GONE);
				}
				
				if(spDemo.getBestMenu_simp() != null && spDemo.getBestMenu_simp().length() > 0) {
					ll_bestmenu.setVisibility(View.VISIBLE);
					tv_bestmenu_str.setText("\u4eba\u6c14\u83dc\u5355");
					tv_bestmenu_desc.setText(spDemo.getBestMenu_simp());
				} else {
					ll_bestmenu.setVisibility(View.GONE);
				}
				
				// The label of the Korean-name line is set unconditionally, because that line has
				// no visibility check and always shows getGroupName().
				tv_korean_str.setText("\u97e9\u6587\u540d");
				// Average pay uses a single getter with no language variant, so both branches show
				// the same value and differ only in the label.
				if(spDemo.getAveragePay() != null && spDemo.getAveragePay().length() > 0) {
					ll_avepay.setVisibility(View.VISIBLE);
					tv_average_str.setText("\u4eba\u5747\u6d88\u8d39");
					tv_average_desc.setText(spDemo.getAveragePay());
				} else {
					ll_avepay.setVisibility(View.GONE);
				}

				if(spDemo.getBusiHours_simp() != null && spDemo.getBusiHours_simp().length() > 0) {
					ll_btime.setVisibility(View.VISIBLE);
					tv_btime_str.setText("\u8425\u4e1a\u65f6\u95f4");
					tv_btime_desc.setText(spDemo.getBusiHours_simp());
				} else {
					ll_btime.setVisibility(View.GONE);
				}
				
				if(spDemo.getHolidays_simp() != null && spDemo.getHolidays_simp().length() > 0) {
					ll_holiday.setVisibility(View.VISIBLE);
					tv_hoiliday_str.setText("\u4f11\u606f\u65e5");
					tv_hoiliday_desc.setText(spDemo.getHolidays_simp());
				}else {
					ll_holiday.setVisibility(View.GONE);
				}
				
				if(spDemo.getTracking_simp() != null && spDemo.getTracking_simp().length() > 0) {
					ll_tracking.setVisibility(View.VISIBLE);
					tv_tracking_str.setText("\u4ea4\u901a");
					tv_tracking_desc.setText(spDemo.getTracking_simp());
				}else{
					ll_tracking.setVisibility(View.GONE);
				}
				
				if(spDemo.getTelNum() != null && spDemo.getTelNum().length() > 0) {
					ll_tel.setVisibility(View.VISIBLE);
					tv_telnum_str.setText("\u7535\u8bdd");
					
					// The span runs from 0 to the full length with flags 0, so the entire number
					// is underlined; the code only underlines it and adds no click handling.
					SpannableString contentSp = new SpannableString(spDemo.getTelNum());
					contentSp.setSpan(new UnderlineSpan(),0,spDemo.getTelNum().length(),0);
					tv_telnum_desc.setText(contentSp);
				}else{
					ll_tel.setVisibility(View.GONE);
				}
				
				if(spDemo.getHomePage() != null && spDemo.getHomePage().length() > 0) {
					ll_homepage.setVisibility(View.VISIBLE);
					tv_homepage_str.setText("\u7f51\u5740");
					
					// The home page text is underlined over its full length in the same way as the
					// phone number, again with no click handling.
					SpannableString contentSp = new SpannableString(spDemo.getHomePage());
					contentSp.setSpan(new UnderlineSpan(),0,spDemo.getHomePage().length(),0);
					tv_homepage_desc.setText(contentSp);
				}else{
					ll_homepage.setVisibility(View.GONE);
				}
				
				if(spDemo.getAddress_simp() != null && spDemo.getAddress_simp().length() > 0) {
					ll_addr.setVisibility(View.VISIBLE);
					tv_address_str.setText("\u5730\u5740");
					tv_address_desc.setText(spDemo.getAddress_simp());
				}else{
					ll_addr.setVisibility(View.GONE);
				}
				
				// The support line is always hidden when the language flag is 0; only the other
				// branch builds it.
				ll_support.setVisibility(View.GONE);
				
			} else {
				// Mirrors the simplified branch section by section, but reads the "_orig" getters
				// and uses its own fixed labels for business hours, holidays, directions, phone
				// and home page.
				tv_group_name.setText(spDemo.getGroupName_orig());
				
				//设置介绍文字
				if(spDemo.getReport_orig() != null && spDemo.getReport_orig().length() > 0) {
					ll_report.setVisibility(View.VISIBLE);
					tv_report_desc.setText(spDemo.getReport_orig());
				} else {
					ll_report.setVisibility(View.GONE);
				}
				
				if(spDemo.getBestMenu_orig() != null && spDemo.getBestMenu_orig().length() > 0) {
					ll_bestmenu.setVisibility(View.VISIBLE);
					tv_bestmenu_str.setText("\u4eba\u6c14\u83dc\u5355");
					tv_bestmenu_desc.setText(spDemo.getBestMenu_orig());
				} else {
					ll_bestmenu.setVisibility(View.GONE);
				}
				
				// The Korean-name label here is a different fixed string from the one in the
				// simplified branch, although the value shown is still getGroupName().
				tv_korean_str.setText("\u97e9\u6587");
				if(spDemo.getAveragePay() != null && spDemo.getAveragePay().length() > 0) {
					ll_avepay.setVisibility(View.VISIBLE);
					tv_average_str.setText("\u4eba\u5747\u6d88\u8d39");
					tv_average_desc.setText(spDemo.getAveragePay());
				} else {
					ll_avepay.setVisibility(View.GONE);
				}
				
				if(spDemo.getBusiHours_orig() != null && spDemo.getBusiHours_orig().length() > 0) {
					ll_btime.setVisibility(View.VISIBLE);
					tv_btime_str.setText("\u71df\u696d\u6642\u9593");
					tv_btime_desc.setText(spDemo.getBusiHours_orig());
				} else {
					ll_btime.setVisibility(View.GONE);
				}
				
				if(spDemo.getHolidays_orig() != null && spDemo.getHolidays_orig().length() > 0) {
					ll_holiday.setVisibility(View.VISIBLE);
					tv_hoiliday_str.setText("\u4f11\u5047\u65e5");
					tv_hoiliday_desc.setText(spDemo.getHolidays_orig());
				}else {
					ll_holiday.setVisibility(View.GONE);
				}
				
				if(spDemo.getTracking_orig() != null && spDemo.getTracking_orig().length() > 0) {
					ll_tracking.setVisibility(View.VISIBLE);
					tv_tracking_str.setText("\u53bb\u627e");
					tv_tracking_desc.setText(spDemo.getTracking_orig());
				}else{
					ll_tracking.setVisibility(View.GONE);
				}
				
				if(spDemo.getTelNum() != null && spDemo.getTelNum().length() > 0) {
					ll_tel.setVisibility(View.VISIBLE);
					tv_telnum_str.setText("\u806f\u7e6b\u8655");
					SpannableString contentSp = new SpannableString(spDemo.getTelNum());
					contentSp.setSpan(new UnderlineSpan(),0,spDemo.getTelNum().length(),0);
					tv_telnum_desc.setText(contentSp);
				}else{
					ll_tel.setVisibility(View.GONE);
				}
				
				if(spDemo.getHomePage() != null && spDemo.getHomePage().length() > 0) {
					ll_homepage.setVisibility(View.VISIBLE);
					tv_homepage_str.setText("\u7db2\u9801");
					SpannableString contentSp = new SpannableString(spDemo.getHomePage());
					contentSp.setSpan(new UnderlineSpan(),0,spDemo.getHomePage().length(),0);
					tv_homepage_desc.setText(contentSp);
				}else{
					ll_homepage.setVisibility(View.GONE);
				}
				
				if(spDemo.getAddress_orig() != null && spDemo.getAddress_orig().length() > 0) {
					ll_addr.setVisibility(View.VISIBLE);
					tv_address_str.setText("\u5730\u5740");
					tv_address_desc.setText(spDemo.getAddress_orig());
				}else{
					ll_addr.setVisibility(View.GONE);
				}
				
				// The three flags each add a label only when they equal "Y", and each later one
				// adds a leading space. For example, with only card and Chinese set to "Y" the
				// result is " card chinese", which trim reduces to "card chinese".
				String strSupport = "";
				if(spDemo.getSupportWifi().equals("Y")) {
					strSupport = "\u514d\u8cbbWIFI";
				}
				if(spDemo.getSupportCard().equals("Y")) {
					strSupport += " \u4f7f\u7528\u9280\u806f\u5361\u7d50\u7b97";
				}
				if(spDemo.getSupportChinese().equals("Y")) {
					strSupport += " \u4e2d\u6587\u670d\u52d9";
				}
				
				// When none of the three flags equals "Y" the string is still empty and the
				// support line is hidden.
				if(strSupport.length() > 0) {
					ll_support.setVisibility(android.view.View.VISIBLE);
					tv_support_str.setText("\u76f8\u5173\u4fe1\u606f");
					tv_support_desc.setText(strSupport.trim());
				}else {
					ll_support.setVisibility(android.view.View.GONE);
				}
			}
			
			// Place rows appear in ll_item_box in the order of getScrapPlaceList().
			ll_item_box.addView(convertView);
    	}
    	
    	// 显示日期，格式为 yyyy-MM-dd
		String date = sdDemo.getDate();
		// The date is expected as at least eight compact characters: characters 0 to 3, 4 to 5 and
		// 6 to 7 are joined with dashes, so "abcdefgh" becomes "abcd-ef-gh". Anything past the
		// eighth character is dropped, and a null or shorter value blanks the field.
		if (date != null && date.length() > 7) {
			date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
			tv_theme_date.setText(date);
		}else{
			tv_theme_date.setText("");
		}
		
		// The title and menu title use the same calls in both branches. The theme name and the
		// connection label follow the language.
		if(SystemConst.language == 0) {
			tv_title.setText("\u7f8e\u98df\u8bb0\u8be6\u60c5");
			tv_menu_title.setText("\u7f8e\u98df\u63a8\u8350");
			// The theme title follows the same language split as the rows, showing getName_simp()
			// when the flag is 0 and getName_orig() otherwise.
			tv_theme_title.setText(sdDemo.getName_simp());
			tv_connect_str.setText("\u8fde\u63a5\u7f51\u7edc");
		} else {
			tv_title.setText("\u7f8e\u98df\u8bb0\u8be6\u60c5");
			tv_menu_title.setText("\u7f8e\u98df\u63a8\u8350");
			tv_theme_title.setText(sdDemo.getName_orig());
			tv_connect_str.setText("\u9023\u63a5\u7db2\u7d61");
		}
    }
}
