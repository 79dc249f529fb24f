/*
 * Shows the saved list of wanted places, lets the user open one, and lets them delete some or all
 * entries. The activity, its list adapter and the network reply handler all share
 * SystemConst.favDemoList (aliased as fdList), the selection list delList and the isEditMode flag.
 * A delete appends product ids to a stored comma-separated string through DataUtil, then asks
 * CommOpenApi for the list again. The reply arrives at net_return_handler, which swaps in the new
 * list, clears the selection and leaves edit mode if nothing remains. getView reads isEditMode and
 * delList on every bind, so each change to them is followed by notifyDataSetChanged.
 */
package com.welbero.places.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbero.places.R;
import com.welbero.places.demo.FavoriteDemo;
import com.welbero.places.util.CommOpenApi;
import com.welbero.places.util.DataUtil;
import com.welbero.places.util.SystemConst;
import com.welbero.places.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Its UI runs in one of two modes, browsing or editing. Edit mode hides the network-connect bar,
 * shows the delete bar and row checkboxes, and turns the background white.
 */
public class OfflineFavListActivity extends Activity {

	LinearLayout ll_main;
	LinearLayout ll_net_conn;
	LinearLayout ll_edit;
	LinearLayout ll_sel_del;
	LinearLayout ll_all_del;
	
	TextView tv_title;
	TextView tv_connect_str;
	TextView tv_sel_str;
	TextView tv_all_str;
	TextView tv_sel_cnt;
	TextView tv_empty;
	
	ImageView iv_back;
	ImageView iv_edit;
	ImageView iv_cancel;
	
	View footerView;
	
	Typeface face;
	Typeface faceBold;
    
    /**
     * Read by the adapter on every bind to decide whether row checkboxes are shown.
     */
    boolean isEditMode = false;

    /**
     * Replaced in onCreate by SystemConst.favDemoList itself, so clearing or reassigning that
     * shared list changes what this field refers to.
     */
    ArrayList<FavoriteDemo> fdList = new ArrayList<FavoriteDemo>();
    /**
     * Product ids the user has ticked in edit mode, kept in the order they were ticked. Its size
     * is what tv_sel_cnt shows.
     */
    ArrayList<String> delList = new ArrayList<String>();
    
    FavoriteListAdapter adapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_fav_list);
		
		ll_main = (LinearLayout)findViewById(R.id.ll_favlist_main);
		ll_main.setBackgroundColor(Color.parseColor("#f2eeeb"));
		
		ll_net_conn = (LinearLayout)findViewById(R.id.ll_favlist_netconn);
		ll_net_conn.setVisibility(View.VISIBLE);
		
		ll_edit = (LinearLayout)findViewById(R.id.ll_favlist_edit);
		ll_edit.setVisibility(View.GONE);
		ll_sel_del = (LinearLayout)findViewById(R.id.ll_favlist_edit_seldel);
		ll_all_del = (LinearLayout)findViewById(R.id.ll_favlist_edit_alldel);
		
		iv_back = (ImageView)findViewById(R.id.iv_favlist_back);
		iv_edit  = (ImageView)findViewById(R.id.iv_favlist_edit);
		iv_cancel  = (ImageView)findViewById(R.id.iv_favlist_cancel);
		
		ListView lvFavList = (ListView)findViewById(R.id.lv_off_favlist);
		
		// An empty footer row is added below the list. It takes the last list position, which the
		// item click handler has to skip.
		footerView = getLayoutInflater().inflate(R.layout.empty_footer, null, false);
		footerView.setBackgroundColor(Color.parseColor("#f2eeeb"));
		lvFavList.addFooterView(footerView);
		
		// Both typefaces are loaded once here and reused by the header texts and by every list row
		// the adapter binds.
		face  = Typeface.createFromAsset(getAssets(), "FZ_FONT_NORMAL.TTF");
		faceBold  = Typeface.createFromAsset(getAssets(), "FZ_FONT_BOLD.TTF");
		
		tv_sel_cnt = (TextView)findViewById(R.id.tv_favlist_eidt_selcnt);
		tv_sel_cnt.setTypeface(face);
		tv_sel_cnt.setText("(0)");
		
		tv_title = (TextView)findViewById(R.id.tv_favlist_title);
		tv_title.setTypeface(faceBold);
		
		tv_connect_str = (TextView)findViewById(R.id.tv_favlist_connect_str);
		tv_connect_str.setTypeface(face);
		tv_sel_str = (TextView)findViewById(R.id.tv_favlist_edit_seldel);
		tv_sel_str.setTypeface(face);
		tv_all_str = (TextView)findViewById(R.id.tv_favlist_edit_alldel);
		tv_all_str.setTypeface(face);
		tv_empty = (TextView)findViewById(R.id.tv_favlist_empty);
		tv_empty.setTypeface(face);
		
		// A language value of 0 picks one set of labels; any other value picks the second set. The
		// adapter uses the same test to choose which name and description fields to show.
		if(SystemConst.language == 0){
			tv_title.setText("我想去的美食店");
			tv_sel_str.setText("选择删除");
			tv_all_str.setText("全部删除");
			tv_connect_str.setText("连接网络");
			tv_empty.setText("未登录我想去的美食店");
		}
		else{
			tv_title.setText("我想去的美食店");
			tv_sel_str.setText("選擇刪除");
			tv_all_str.setText("全部刪除");
			tv_connect_str.setText("連接網絡");
			tv_empty.setText("未登录我想去的美食店");
		}
		
		// The adapter gets this same list object, not a copy, so the screen and SystemConst stay
		// in step until the handler replaces the list.
		fdList = SystemConst.favDemoList;
		
			adapter = new FavoriteListAdapter(this, R.layout.item_favlist, fdList);
			lvFavList.setAdapter(adapter);
			
			// The empty-list hint is shown only when there are no entries. The handler updates it
			// again after each reload.
			if(fdList != null && fdList.size() > 0){
				tv_empty.setVisibility(View.GONE);
			}
			else{
				tv_empty.setVisibility(View.VISIBLE);
			}
			
		
		ll_net_conn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// This is the standard action string for the system Settings screen, so tapping
				// the bar sends the user there to switch on a network.
				Intent intent = new Intent("android.settings.SETTINGS"); 
				intent.addCategory(Intent.CATEGORY_DEFAULT); 
				startActivity(intent);
				
			}
		});
		
		lvFavList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// the footer row has no place behind it
				if(position >= SystemConst.favDemoList.size())
					return;
				
				// Only the product id is passed on; the detail screen works from that id alone.
				Intent intent = new Intent();
				intent.putExtra("product_id", SystemConst.favDemoList.get(position).getProductId());
				intent.setClass(OfflineFavListActivity.this, OfflineFavDetailActivity.class);
				startActivity(intent);
				
			}
		});
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
		
		iv_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Edit mode can only be entered when the list has entries, and a second tap while
				// already editing does nothing.
				if(fdList != null && fdList.size() > 0){
					
					if(!isEditMode){
						
						isEditMode = true;
						
						// The selection is cleared before rows are redrawn, so every checkbox
						// comes up unchecked and the counter starts at (0).
						delList.clear();
						tv_sel_cnt.setText("(0)");
						
						ll_main.setBackgroundColor(Color.parseColor("#ffffff"));
						footerView.setBackgroundColor(Color.parseColor("#ffffff"));
						ll_edit.setVisibility(View.VISIBLE);
						ll_net_conn.setVisibility(View.GONE);
						iv_edit.setVisibility(View.GONE);
						iv_cancel.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}
					
				}
				
			}
		});
		
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Leaving edit mode keeps delList as it is, but the hidden checkboxes can no
				// longer change it, and the next entry into edit mode clears it.
				isEditMode = false;
				
				ll_main.setBackgroundColor(Color.parseColor("#f2eeeb"));
				footerView.setBackgroundColor(Color.parseColor("#f2eeeb"));
				ll_edit.setVisibility(View.GONE);
				ll_net_conn.setVisibility(View.VISIBLE);
				iv_edit.setVisibility(View.VISIBLE);
				iv_cancel.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				
			}
		});
		
		ll_sel_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// With nothing selected, only a dismiss-only notice is shown and nothing is
				// deleted.
				if(delList == null || delList.size() == 0){
					
					AlertDialog.Builder builder = new AlertDialog.Builder(OfflineFavListActivity.this);
		       		if(SystemConst.language == 0)
		       			builder.setMessage("选择要删除的选项.");
		       		else					
		       			builder.setMessage("选择要下载的选项.");
		       		builder.setCancelable(false);
		           	String strOk = "确认";
		           	if(SystemConst.language != 0)
		           		strOk = "確認";
		           	builder.setPositiveButton(strOk, new DialogInterface.OnClickListener() {
		           		
		           		@Override
		           		public void onClick(DialogInterface dialog, int which) {
		           				
		           			dialog.dismiss();

		           		}

		           	});
		           	AlertDialog dispAlert = builder.create();  
		           	dispAlert.show();
				}
				else{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(OfflineFavListActivity.this);
		       		if(SystemConst.language == 0)
		       			builder.setMessage("确认是否删除所选内容.");
		       		else					
		       			builder.setMessage("确认是否删除所选内容.");
		       		builder.setCancelable(false);
		           	// Here the positive button only closes the dialog. The deletion runs from the
		           	// negative button set below.
		           	builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
		           		
		           		@Override
		           		public void onClick(DialogInterface dialog, int which) {
		           				
		           			dialog.dismiss();

		           		}

		           	});
		           String strOk = "确认";
		           if(SystemConst.language != 0)
		           strOk = "確認";
		           builder.setNegativeButton(strOk, new DialogInterface.OnClickListener() {
		           		
		           		@Override
		           		public void onClick(DialogInterface dialog, int which) {
		           		
		           			// append the selected ids to the stored comma-separated list of deleted places
		           			String strDel = DataUtil.getDelWantPlace(OfflineFavListActivity.this);
		        			
		        			// A comma goes between the old ids and the new ones only when ids are
		        			// already stored. For example, stored "a,b" with selection [c,d]
		        			// becomes "a,b,c,d", while empty stored text with [c] becomes "c".
		        			if(strDel != null && strDel.length() > 0)
		        				strDel += ",";
		        			
		        			for(int i=0; i<delList.size(); i++){
		        				if(i > 0)
		        					strDel += ",";
		        				
		        				strDel += delList.get(i);
		        			}
		        			
		        			// The ids are saved before the reload is requested.
		        			DataUtil.saveDelWantPlace(OfflineFavListActivity.this, strDel);
		        			
		        			// The reply comes back to net_return_handler on the main thread, which
		        			// rebuilds the list and the selection from the returned data.
		        			CommOpenApi.getWANT_PLACE_LIST(OfflineFavListActivity.this, net_return_handler);

		           		}

		           	});
		           AlertDialog dispAlert = builder.create();  
		           dispAlert.show();
				}
				
			}
		});
		
		// Deleting everything needs no selection and works even outside edit mode, because it
		// takes every product id from fdList.
		ll_all_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(OfflineFavListActivity.this);
	       		if(SystemConst.language == 0)
	       			builder.setMessage("确认是否要删除全部内容.");
	       		else					
	       			builder.setMessage("确认是否要删除全部内容.");
	       		builder.setCancelable(false);
	           	builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
	           		
	           		@Override
	           		public void onClick(DialogInterface dialog, int which) {
	           				
	           			dialog.dismiss();

	           		}

	           	});
	           String strOk = "确认";
	           if(SystemConst.language != 0)
	           strOk = "確認";
	           builder.setNegativeButton(strOk, new DialogInterface.OnClickListener() {
	           		
	           		@Override
	           		public void onClick(DialogInterface dialog, int which) {
	           		
	           			// append every listed id to the stored comma-separated list of deleted places
	           			String strDel = DataUtil.getDelWantPlace(OfflineFavListActivity.this);
	        			
	        			// Same joining rule as the selected-delete path: stored "x" plus entries
	        			// with ids p and q becomes "x,p,q".
	        			if(strDel != null && strDel.length() > 0)
	        				strDel += ",";
	        			
	        			for(int i=0; i<fdList.size(); i++){
	        				if(i > 0)
	        					strDel += ",";
	        				
	        				strDel += fdList.get(i).getProductId();
	        			}
	        			
	        			DataUtil.saveDelWantPlace(OfflineFavListActivity.this, strDel);
	        			
	        			CommOpenApi.getWANT_PLACE_LIST(OfflineFavListActivity.this, net_return_handler);

	           		}

	           	});
	           AlertDialog dispAlert = builder.create();  
	           dispAlert.show();
				
			}
		});
		
	}
	
	/**
	 * A Handler built with no Looper binds to the thread that creates it. That is the activity's
	 * main thread here, so the view updates below run on the UI thread.
	 */
	private Handler net_return_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Messages without an object are ignored. Only the wanted-place list refreshes.
			if (msg.obj != null) {

				// Other message codes are ignored, even when they carry an object.
				if(msg.what == SystemConst.NET_WANT_PLACE_LIST){
					
					delList.clear();
					tv_sel_cnt.setText("(0)");
					
					// The old list is emptied before the reference is replaced. Because the
					// adapter still points at that old object, it briefly shows no rows until
					// updateData hands it the new list.
					SystemConst.favDemoList.clear();
					SystemConst.favDemoList = (ArrayList<FavoriteDemo>)msg.obj;
					
					fdList = SystemConst.favDemoList;
					
					// A non-empty reply is rebound to the adapter. In the other branch updateData
					// is skipped, so the adapter keeps the cleared old list and shows zero rows.
					if(fdList != null && fdList.size() > 0){
						
						tv_empty.setVisibility(View.GONE);
						adapter.updateData(fdList);
						adapter.notifyDataSetChanged();
						
					}
					else{
						
						// When the list is empty, the screen returns to browsing mode, restoring
						// the same backgrounds and bar visibility as the cancel button.
						isEditMode = false;
						
						tv_empty.setVisibility(View.VISIBLE);
						
						ll_main.setBackgroundColor(Color.parseColor("#f2eeeb"));
						footerView.setBackgroundColor(Color.parseColor("#f2eeeb"));
						ll_edit.setVisibility(View.GONE);
						ll_net_conn.setVisibility(View.VISIBLE);
						iv_edit.setVisibility(View.VISIBLE);
						iv_cancel.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}
					
				}

			}
		}
	};
	
	/**
	 * Binds each FavoriteDemo to one row of the given layout. Rows are reused through convertView,
	 * so every bind resets all of its fields and checkbox state.
	 */
	public class FavoriteListAdapter extends BaseAdapter{
		
		Context mContext;
		int layout;
		List<FavoriteDemo> favItems;
		LayoutInflater Inflater;
		
		public FavoriteListAdapter(Context context, int layoutId, List<FavoriteDemo> fItems){
			
			mContext = context;
			layout = layoutId;
			favItems = fItems;
			Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}
		
		/**
		 * Only swaps the list reference. The caller must call notifyDataSetChanged afterwards for
		 * the rows to redraw.
		 */
		public void updateData(List<FavoriteDemo> items){
			favItems = items;
		}

		@Override
		public int getCount() {
			
			// The footer is not counted here; ListView adds it after these rows.
			return favItems.size();
		}

		@Override
		public Object getItem(int position) {
			
			return favItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			// The row position is used as the id, because no stable id is taken from the item.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row view is inflated only when there is no recycled view to reuse.
			if(convertView == null)
				convertView = Inflater.inflate(layout, parent, false);
			
			FavoriteDemo fDemo = favItems.get(position);
			
			CheckBox cbDel = (CheckBox)convertView.findViewById(R.id.cb_item_favlist);
			// A recycled row still holds the listener of the row it showed before; it is dropped
			// first, so that no state change of this bind reports under this row's product id.
			cbDel.setOnCheckedChangeListener(null);
			// The product id is kept on the checkbox, and the checked-change listener reads it
			// back from there to know which entry to add or remove.
			cbDel.setTag(fDemo.getProductId());
			
			TextView tv_name_cn = (TextView)convertView.findViewById(R.id.tv_item_favlist_name_cn);
			tv_name_cn.setTypeface(faceBold);
			
			TextView tv_name_kor = (TextView)convertView.findViewById(R.id.tv_item_favlist_name_kor);
			
			TextView tv_desc = (TextView)convertView.findViewById(R.id.tv_item_favlist_desc);
			tv_desc.setTypeface(face);
			
			TextView tv_good_cnt = (TextView)convertView.findViewById(R.id.tv_item_favlist_good_cnt);
			tv_good_cnt.setTypeface(face);
			
			TextView tv_scrap_cnt = (TextView)convertView.findViewById(R.id.tv_item_favlist_scrap_cnt);
			tv_scrap_cnt.setTypeface(face);
			
			ImageView iv_thumb = (ImageView)convertView.findViewById(R.id.iv_item_favlist_thumb);			
		
			iv_thumb.setBackgroundDrawable(Util.getRoundedCornerDrawable(fDemo.getThumbUrl()));
			
			tv_name_kor.setText(fDemo.getName());
			tv_good_cnt.setText(fDemo.getGoodCnt());
			tv_scrap_cnt.setText(fDemo.getReviewCnt());
			// A language value of 0 shows the _simp name and description; any other value shows
			// the _orig ones. The name from getName stays the same for every language.
			if(SystemConst.language == 0){
				tv_name_cn.setText(fDemo.getName_simp());
				tv_desc.setText(fDemo.getDesc_simp());
			}
			else{
				tv_name_cn.setText(fDemo.getName_orig());
				tv_desc.setText(fDemo.getDesc_orig());
			}
			
			if(isEditMode){
				
				// The checkbox shows whether this row is selected. Entering edit mode clears the
				// selection, so every row starts unchecked.
				cbDel.setChecked(delList.contains(fDemo.getProductId()));
				cbDel.setVisibility(View.VISIBLE);
			}
			else{
				
				cbDel.setVisibility(View.GONE);
			}
			
			// The listener is attached only after the checked state has been restored above.
			// Restoring the state therefore never adds to or removes from delList.
			cbDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					// The selection is stored as String ids, so removing an id takes out its first
					// matching entry.
					if(isChecked)
						delList.add((String)buttonView.getTag());
					else
						delList.remove((String)buttonView.getTag());
					
					// The counter is rewritten after each toggle, so it always shows the current
					// size of delList, for example "(2)" after two rows are ticked.
					tv_sel_cnt.setText("(" + delList.size() + ")");
					
				}
			});
			
			return convertView;
		}
		
	}

}
