/*
 * Lists the saved food-diary themes kept in SystemConst.scrapDemoList and offers an edit mode for
 * choosing which ones to delete. The activity, its inner ScrapListAdapter and net_return_handler
 * share three pieces of state: sdList, isEditMode and delList. The adapter reads isEditMode and
 * delList to draw the checkboxes, and the checkbox listeners add to or remove from delList.
 * Confirming a delete appends theme ids to the comma-separated string stored through DataUtil,
 * then asks CommOpenApi for the list again. net_return_handler receives that list, replaces the
 * shared list and clears the selection.
 */
package com.welbero.places.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbero.places.R;
import com.welbero.places.demo.ScrapDemo;
import com.welbero.places.util.CommOpenApi;
import com.welbero.places.util.DataUtil;
import com.welbero.places.util.SystemConst;
import com.welbero.places.util.Util;

import java.util.ArrayList;
import java.util.List;

public class OfflineScrapListActivity extends Activity {

	/** The back, edit and cancel buttons. */
	ImageView iv_back, iv_edit, iv_cancel;
	
	/** The edit and network layouts. */
	LinearLayout ll_sel_del, ll_all_del, ll_edit, ll_net_conn;
	
	/** The text views. */
	TextView tv_title, tv_sel_str, tv_all_str, tv_sel_cnt, tv_connect_str, tv_empty;
	
	/** The is edit mode. */
	boolean isEditMode = false;
	
	/** The sd list. */
	ArrayList<ScrapDemo> sdList = new ArrayList<ScrapDemo>();
	
	/** The adapter. */
	ScrapListAdapter adapter;
	
	/** The del list. */
	ArrayList<String> delList = new ArrayList<String>();
	
	/** The normal and bold faces. */
	Typeface face, faceBold;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The title bar is removed before setContentView because Android requires window features
		// to be requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_scrap_list);
		
		ll_net_conn 		= (LinearLayout)findViewById(R.id.ll_scraplist_netconn);
		// The network link and the edit bar swap places: the link shows outside edit mode and the
		// edit bar shows inside it.
		ll_net_conn.setVisibility(View.VISIBLE);
		
		ll_edit 			= (LinearLayout)findViewById(R.id.ll_scraplist_edit);
		ll_edit.setVisibility(View.GONE);
		ll_sel_del 			= (LinearLayout)findViewById(R.id.ll_scraplist_edit_seldel);
		ll_all_del 			= (LinearLayout)findViewById(R.id.ll_scraplist_edit_alldel);
		
		iv_back 			= (ImageView)findViewById(R.id.iv_scraplist_back);
		iv_edit 			= (ImageView)findViewById(R.id.iv_scraplist_edit);
		iv_cancel 			= (ImageView)findViewById(R.id.iv_scraplist_cancel);
		
		ListView lvScrapList   = (ListView)findViewById(R.id.lv_off_scraplist);
		// The footer is added before setAdapter below, since older Android versions reject
		// addFooterView after an adapter is set; the footer takes the row position equal to the
		// list size, which the item click handler skips.
		View vEmpty = getLayoutInflater().inflate(R.layout.empty_footer, null, false);
		lvScrapList.addFooterView(vEmpty);
		
		// Both faces are loaded once here and reused by the labels and by every list row in
		// getView.
		face		= Typeface.createFromAsset(getAssets(), "FZ_FONT_NORMAL.TTF");
		faceBold	= Typeface.createFromAsset(getAssets(), "FZ_FONT_BOLD.TTF");

		tv_sel_cnt 	= (TextView)findViewById(R.id.tv_scraplist_eidt_selcnt);
		// The selection count is shown as "(n)" and goes back to "(0)" each time delList is
		// cleared.
		tv_sel_cnt.setText("(0)");
		tv_sel_cnt.setTypeface(face);
		
		tv_title 	= (TextView)findViewById(R.id.tv_scraplist_title);
		tv_title.setTypeface(faceBold);
		
		tv_connect_str = (TextView)findViewById(R.id.tv_scraplist_connect_str);
		tv_connect_str.setTypeface(face);
		
		tv_sel_str 	= (TextView)findViewById(R.id.tv_scraplist_edit_seldel);
		tv_sel_str.setTypeface(face);
		
		tv_all_str 	= (TextView)findViewById(R.id.tv_scraplist_edit_alldel);
		tv_all_str.setTypeface(face);
		
		tv_empty 	= (TextView)findViewById(R.id.tv_scraplist_empty);
		tv_empty.setTypeface(face);
		
		// SystemConst.language 0 picks the simplified-character labels, and any other value picks
		// the traditional-character ones.
		if (SystemConst.language == 0) {
			tv_title.setText("我收藏的美食记");
			tv_sel_str.setText("选择删除");
			tv_all_str.setText("全部删除");
			tv_connect_str.setText("连接网络");
			tv_empty.setText("您尚未收藏美食记");
		} else {
			tv_title.setText("我收藏的美食记");
			tv_sel_str.setText("選擇刪除");
			tv_all_str.setText("全部刪除");
			tv_connect_str.setText("連接網絡");
			tv_empty.setText("您尚未收藏美食记");
		}
		
		// sdList is assigned the same list object as SystemConst.scrapDemoList, so the adapter,
		// the row click handler and both delete actions all work on one list.
		sdList 	= SystemConst.scrapDemoList;
		adapter = new ScrapListAdapter(this, R.layout.item_scraplist, sdList);
		lvScrapList.setAdapter(adapter);

		if (sdList != null && sdList.size() > 0)
			tv_empty.setVisibility(View.GONE);
		else
			tv_empty.setVisibility(View.VISIBLE);
		
		ll_net_conn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the system Settings screen so the user can turn on a network connection.
				Intent dialogIntent = new Intent(Settings.ACTION_SETTINGS); 
				dialogIntent.addCategory(Intent.CATEGORY_DEFAULT); 
				startActivity(dialogIntent); 
			}
		});
		
		lvScrapList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// the footer row has no theme behind it
				if (arg2 >= SystemConst.scrapDemoList.size())
					return;
				Intent intent = new Intent();
				// Any other row position indexes the shared list directly, because the adapter
				// shows that same list in the same order.
				intent.putExtra("theme_id", SystemConst.scrapDemoList.get(arg2).getThemeId());
		        intent.setClass(OfflineScrapListActivity.this, OfflineScrapDetailActivity.class);
		        startActivity(intent);
			}
		});
		
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OfflineScrapListActivity.this.finish();
			}
		});
		
		iv_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Edit mode starts only when there is at least one theme and it is not already on,
				// and entering it clears any earlier selection.
				if (sdList != null && sdList.size() > 0 && isEditMode != true) {
					isEditMode = true;
					delList.clear();
					tv_sel_cnt.setText("(0)");
					ll_edit.setVisibility(View.VISIBLE);
					ll_net_conn.setVisibility(View.GONE);
					
					iv_edit.setVisibility(View.GONE);
					iv_cancel.setVisibility(View.VISIBLE);
					
					// Redrawing the rows makes getView show the checkboxes and the edit-mode
					// background.
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		iv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel leaves delList untouched; the list is cleared the next time edit mode
				// starts or when a refreshed list arrives.
				isEditMode = false;
				ll_edit.setVisibility(View.GONE);
				ll_net_conn.setVisibility(View.VISIBLE);
				
				iv_edit.setVisibility(View.VISIBLE);
				iv_cancel.setVisibility(View.GONE);
				
				adapter.notifyDataSetChanged();
			}
		});
		
		ll_sel_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing selected, only an information dialog is shown, and the stored data
				// is left unchanged.
				if (delList == null || delList.size() == 0) {
					Builder builder = new Builder(OfflineScrapListActivity.this);
					if (SystemConst.language == 0) {
						builder.setMessage("选择要删除的选项.");
					} else {
						builder.setMessage("选择要下载的选项.");
					}
					builder.setCancelable(false);
					String strOk = "确认";
					if (SystemConst.language != 0)
						strOk = "確認";
					builder.setPositiveButton(strOk, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					return;
				}
				
				Builder builder = new Builder(OfflineScrapListActivity.this);
				if (SystemConst.language == 0) {
					builder.setMessage("确认是否删除所选内容.");
				} else {
					builder.setMessage("确认是否删除所选内容.");
				}
				builder.setCancelable(false);
				// The positive button only dismisses the dialog; the deletion runs from the
				// negative button, which carries the confirm label.
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				String strOk = "确认";
				if (SystemConst.language != 0)
					strOk = "確認";
				builder.setNegativeButton(strOk, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The new string is the stored string plus a comma, then the selected ids
						// joined by commas: stored "3,5" with selection 7 and 9 gives "3,5,7,9",
						// and an empty stored string gives "7,9".
						String strDel = DataUtil.getDelScrapTheme(OfflineScrapListActivity.this);
						if (strDel != null && strDel.length() > 0)
							strDel += ",";
						
						for (int i=0; i<delList.size(); i++) {
							if (i > 0)
								strDel +=",";
							
							strDel += delList.get(i);
						}
						DataUtil.saveDelScrapTheme(OfflineScrapListActivity.this, strDel);
						
						// The list is requested again after saving, and the reply arrives in
						// net_return_handler, which replaces the shared list.
						CommOpenApi.getSCRAP_THEME_LIST(OfflineScrapListActivity.this, net_return_handler);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		ll_all_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Builder builder = new Builder(OfflineScrapListActivity.this);
				if (SystemConst.language == 0) {
					builder.setMessage("确认是否要删除全部内容.");
				} else {
					builder.setMessage("确认是否要删除全部内容.");
				}
				builder.setCancelable(false);
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				String strOk = "确认";
				if (SystemConst.language != 0)
					strOk = "確認";
				builder.setNegativeButton(strOk, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Works like the selected delete but takes every theme id in sdList
						// instead of only the checked ones.
						String strDel = DataUtil.getDelScrapTheme(OfflineScrapListActivity.this);
						if (strDel != null && strDel.length() > 0)
							strDel += ",";
						
						for (int i=0; i<sdList.size(); i++) {
							if (i > 0)
								strDel +=",";
							
							strDel += sdList.get(i).getThemeId();
						}
						DataUtil.saveDelScrapTheme(OfflineScrapListActivity.this, strDel);
						
						CommOpenApi.getSCRAP_THEME_LIST(OfflineScrapListActivity.this, net_return_handler);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();				
			}
		});
	}
	
	/**
	 * The Class ScrapListAdapter.
	 */
	public class ScrapListAdapter extends BaseAdapter {
		
		/** The context. */
		Context 				mContext;
		
		/** The layout. */
		int 					layout;
		
		/** The scrap items. */
		List<ScrapDemo> 		scrapItems;
		
		/** The Inflater. */
		LayoutInflater 			Inflater;

		/**
		 * Instantiates a new scrap list adapter.
		 *
		 * @param context the context
		 * @param layoutId the layout id
		 * @param sItems the s items
		 */
		public ScrapListAdapter(Context context, int layoutId, List<ScrapDemo> sItems) {
			// The adapter keeps the caller's list reference and, as an inner class, also reads
			// isEditMode, delList and face from the activity.
			mContext 		= context;
			layout 			= layoutId;
			scrapItems 		= sItems;

			Inflater 		= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		/**
		 * Update data.
		 *
		 * @param items the items
		 */
		public void updateData(List<ScrapDemo> items) {
			// Only the reference changes here, so the caller must call notifyDataSetChanged
			// afterwards, as net_return_handler does.
			scrapItems 		= items;
		}
		
		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			// The count covers the themes only; ListView adds the footer row itself.
			return scrapItems.size();
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return scrapItems.get(position);
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, so every view in it is set again below to
			// overwrite the previous theme's contents.
			if (convertView == null) {
				convertView = Inflater.inflate(layout, parent, false);
			}
			
			final ScrapDemo sDemo 			= scrapItems.get(position);

			LinearLayout ll_item_bg 		= (LinearLayout)convertView.findViewById(R.id.ll_scraplist_item_bg);
			
			CheckBox cbDel 					= (CheckBox)convertView.findViewById(R.id.cb_scraplist_item_del);
			// The theme id travels on the view, so the listener reads it from the checkbox instead
			// of capturing a position. A recycled row still holds the listener of the row it
			// showed before; it is dropped first, so that no state change of this bind reports.
			cbDel.setOnCheckedChangeListener(null);
			cbDel.setTag(sDemo.getThemeId());
			
			ImageView iv_thumb 				= (ImageView)convertView.findViewById(R.id.iv_scraplist_item_thumb);
			
			TextView tv_name 				= (TextView)convertView.findViewById(R.id.tv_scraplist_item_name);
			tv_name.setTypeface(face);
			
			TextView tv_desc 				= (TextView)convertView.findViewById(R.id.tv_scraplist_item_desc);
			tv_desc.setTypeface(face);
			

			// The thumbnail comes from Util.getLocalDrawable, looked up by the theme's thumb URL.
			iv_thumb.setBackgroundDrawable(Util.getLocalDrawable(sDemo.getThumbUrl()));
			
			// Uses the same language rule as the labels: simplified-script name and description
			// for 0, the original ones otherwise.
			if (SystemConst.language == 0) {
				tv_name.setText(sDemo.getName_simp());
				tv_desc.setText(sDemo.getDesc_simp());				
			} else {
				tv_name.setText(sDemo.getName_orig());
				tv_desc.setText(sDemo.getDesc_orig());
			}
			
			// In edit mode the checkbox shows whether this theme is selected.
			if (isEditMode) {
				// Rows get a tinted background in edit mode and a white one otherwise, so the mode
				// is visible without the checkboxes.
				ll_item_bg.setBackgroundColor(Color.parseColor("#f2eeeb"));
				cbDel.setChecked(delList.contains(sDemo.getThemeId()));
				cbDel.setVisibility(View.VISIBLE);
			} else {
				ll_item_bg.setBackgroundColor(Color.parseColor("#ffffff"));
				cbDel.setVisibility(View.GONE);
			}
			
			// The listener is set after setChecked, so it does not fire for this bind's state.
			cbDel.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// A check adds the theme id read from the tag, an uncheck removes it, and the
					// count label then shows the new size of delList.
					if (isChecked == true)
						delList.add((String) buttonView.getTag());
					else
						delList.remove((String) buttonView.getTag());
					tv_sel_cnt.setText("("+delList.size()+")");
				}
			});
			
			return convertView;
		}
	}

	/** The net_return_handler. */
	private Handler net_return_handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Only the scrap list with a non-null result is handled; any other message is ignored.
			if (msg.obj != null && msg.what == SystemConst.NET_SCRAP_THEME_LIST) {
				delList.clear();
				tv_sel_cnt.setText("(0)");
				
				// The old list is emptied before the reference is replaced, and sdList and the
				// adapter are then pointed at the new list so that all three refer to the same
				// object.
				SystemConst.scrapDemoList.clear();
				SystemConst.scrapDemoList = (ArrayList<ScrapDemo>) msg.obj;
				sdList = SystemConst.scrapDemoList;
				
				if (sdList != null && sdList.size() > 0) {
					tv_empty.setVisibility(View.GONE);
					adapter.updateData(sdList);
					adapter.notifyDataSetChanged();
				} else {
					// For an empty result, edit mode is turned off and the empty message shown, in
					// the same way as Cancel, but only if edit mode was on.
					if (isEditMode) {
						isEditMode = false;
						
						tv_empty.setVisibility(View.VISIBLE);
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
}
