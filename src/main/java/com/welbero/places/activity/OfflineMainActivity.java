/*
 * Runs the offline home screen, which shows a thumbnail flipper that advances every three seconds,
 * the sizes of the favourite and scrap lists, and a row of buttons. The list sizes come from
 * CommOpenApi requests made in onCreate and onResume. Their results arrive as messages on
 * net_return_handler, which stores the lists in SystemConst and writes the counts. Taps on the
 * quick buttons and thumbnails show a dialog that can open the system settings screen, while the
 * two list panels open offline list activities. The back key asks for confirmation, then finishes
 * the screen, clears the cache directory and ends the process through requestKillProcess.
 */
package com.welbero.places.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welbero.places.R;
import com.welbero.places.util.CommOpenApi;
import com.welbero.places.util.SystemConst;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineMainActivity extends Activity implements View.OnClickListener {

	private LinearLayout ll_favorite, ll_scrap;

	private ViewFlipper vs_thumb;
	private Animation anim_right_in = null;
	private Animation anim_left_out = null;
	private Handler handler = null;
	/**
	 * Set true in onCreate and false in onDestroy. changeThumb reposts itself only while this is
	 * true, so a run that is already queued still flips once but does not schedule another.
	 */
	boolean isAnimationGo = false;

	private ImageView iv_quick_best, iv_quick_near, iv_quick_my, iv_quick_theme, iv_quick_more, iv_conn_net, iv_offmain_thumb1, iv_offmain_thumb2, iv_offmain_thumb3, iv_offmain_thumb4;

	private TextView tv_fav_cnt, tv_scrap_cnt, tv_fav_str, tv_scrap_str, tv_connect_str;
	
	/**
	 * Each run shows the next flipper child and, while isAnimationGo holds, posts itself again
	 * 3000 ms later, so the thumbnails cycle every three seconds. A null handler is replaced first
	 * so that the repost has a target.
	 */
	Runnable changeThumb = new Runnable() {
		public void run() {
			if (handler == null) {
				handler = new Handler();
			}
			if (vs_thumb != null) {
				vs_thumb.showNext();
			}
			if (isAnimationGo) {
				handler.postDelayed(changeThumb, 3000);
			}
		}
	};

	private final class OffMainAnimationListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
		}
		public void onAnimationRepeat(Animation animation) {
		}
		public void onAnimationStart(Animation animation) {
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_offline_main);

		ll_favorite = (LinearLayout) findViewById(R.id.ll_offmain_fav);
		ll_favorite.setOnClickListener(this);

		ll_scrap = (LinearLayout) findViewById(R.id.ll_offmain_scrap);
		ll_scrap.setOnClickListener(this);

		vs_thumb = (ViewFlipper) findViewById(R.id.vf_offmain);
		// On each showNext the incoming child slides in with push_right_in and the outgoing one
		// leaves with push_left_out.
		anim_right_in = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		anim_right_in.setAnimationListener(new OffMainAnimationListener());
		anim_left_out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);

		vs_thumb.setInAnimation(anim_right_in);
		vs_thumb.setOutAnimation(anim_left_out);

		iv_quick_best = (ImageView) findViewById(R.id.iv_quickbtn_1);
		iv_quick_best.setOnClickListener(this);
		
		iv_quick_near = (ImageView) findViewById(R.id.iv_quickbtn_2);
		iv_quick_near.setOnClickListener(this);
		
		iv_quick_my = (ImageView) findViewById(R.id.iv_quickbtn_3);
		iv_quick_my.setOnClickListener(this);
		
		iv_quick_theme = (ImageView) findViewById(R.id.iv_quickbtn_4);
		iv_quick_theme.setOnClickListener(this);
		
		iv_quick_more = (ImageView) findViewById(R.id.iv_quickbtn_5);
		iv_quick_more.setOnClickListener(this);
		
		iv_conn_net = (ImageView) findViewById(R.id.iv_offmain_connect);
		iv_conn_net.setOnClickListener(this);
		
		iv_offmain_thumb1 = (ImageView) findViewById(R.id.iv_offmain_thumb1);
		iv_offmain_thumb1.setOnClickListener(this);
		
		iv_offmain_thumb2 = (ImageView) findViewById(R.id.iv_offmain_thumb2);
		iv_offmain_thumb2.setOnClickListener(this);
		
		iv_offmain_thumb3 = (ImageView) findViewById(R.id.iv_offmain_thumb3);
		iv_offmain_thumb3.setOnClickListener(this);
		
		iv_offmain_thumb4 = (ImageView) findViewById(R.id.iv_offmain_thumb4);
		iv_offmain_thumb4.setOnClickListener(this);
		
		// One typeface loaded from the app assets is shared by the five text views below.
		Typeface font = Typeface.createFromAsset(OfflineMainActivity.this.getAssets(), "FZ_FONT_NORMAL.TTF");
		
		tv_fav_cnt = (TextView) findViewById(R.id.tv_offmain_fav_cnt);
		tv_fav_cnt.setTypeface(font);
		
		tv_scrap_cnt = (TextView) findViewById(R.id.tv_offmain_scrap_cnt);
		tv_scrap_cnt.setTypeface(font);
		
		tv_fav_str = (TextView) findViewById(R.id.tv_offmain_fav);
		tv_fav_str.setTypeface(font);
		
		tv_scrap_str = (TextView) findViewById(R.id.tv_offmain_scrap);
		tv_scrap_str.setTypeface(font);
		
		tv_connect_str = (TextView) findViewById(R.id.tv_offmain_connnect_str);
		tv_connect_str.setTypeface(font);
		
		// A SystemConst.language value of 0 selects the first set of texts, and every other value
		// selects the second set.
		if(SystemConst.language == 0){
			tv_connect_str.setText("如想转换网络模式, 请将APP关闭后重新开启!");
			tv_fav_str.setText("我想去的美食店");
			tv_scrap_str.setText("我收藏的美食记");
		} else{
			tv_connect_str.setText("如想轉換網絡模式, 請將APP關閉後重新開啟!");
			tv_fav_str.setText("我想去的美食店");
			tv_scrap_str.setText("我收藏的美食記");
		}

		// The handler must exist and isAnimationGo must be true before the first post. Otherwise
		// changeThumb would flip once, not repost, and the cycle would stop.
		handler = new Handler();
		isAnimationGo = true;

		// Results return through net_return_handler. That field is initialised with the instance,
		// before onCreate runs, so it is already set here.
		CommOpenApi.getWANT_PLACE_LIST(OfflineMainActivity.this,net_return_handler);
		CommOpenApi.getSCRAP_THEME_LIST(OfflineMainActivity.this,net_return_handler);
		handler.postDelayed(changeThumb, 3000);
	}

	@Override
	public void onResume() {
		
		// Refreshes both counts each time the screen comes back to the front. On first start this
		// repeats the two requests just made in onCreate.
		CommOpenApi.getWANT_PLACE_LIST(OfflineMainActivity.this,net_return_handler);
		CommOpenApi.getSCRAP_THEME_LIST(OfflineMainActivity.this,net_return_handler);

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The flip cycle ends with the screen, so it neither keeps nor flips a destroyed one.
		isAnimationGo = false;
		handler.removeCallbacks(changeThumb);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		
        // Nine views share the dialog branch. The two panels open list activities, and the connect
        // icon goes straight to settings without a dialog.
        switch (v.getId()) {
		case R.id.iv_quickbtn_1:
		case R.id.iv_quickbtn_2:	
		case R.id.iv_quickbtn_3:
		case R.id.iv_quickbtn_4:
		case R.id.iv_quickbtn_5:
		case R.id.iv_offmain_thumb1:
		case R.id.iv_offmain_thumb2:
		case R.id.iv_offmain_thumb3:
		case R.id.iv_offmain_thumb4:
			AlertDialog.Builder builder = new AlertDialog.Builder(OfflineMainActivity.this);
			
			if(SystemConst.language == 0){
				builder.setMessage("需要连接网络.");
				// The negative button carries the confirm label and opens the system settings
				// screen through the generic settings action. The positive button set below
				// carries the cancel label and only dismisses the dialog.
				builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 닫기
						dialog.dismiss();
						
						Intent intent = new Intent("android.settings.SETTINGS");
				        intent.addCategory(Intent.CATEGORY_DEFAULT);
				        startActivity(intent); 
					}
				});
			} else{
				builder.setMessage("需要連接網絡.");
				builder.setNegativeButton("確認", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 닫기
						dialog.dismiss();
						
						Intent intent = new Intent("android.settings.SETTINGS");
				        intent.addCategory(Intent.CATEGORY_DEFAULT);
				        startActivity(intent);
					}
				});
			}
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 닫기
					dialog.dismiss();
				}
			});
			
			AlertDialog dialog = builder.create();
	        dialog.show();
			break;
		case R.id.ll_offmain_fav:
			Intent intentFav = new Intent();
			intentFav.setClass(this, OfflineFavListActivity.class);
			startActivity(intentFav);
			break;
		case R.id.ll_offmain_scrap:
			Intent intentScrap = new Intent();
			intentScrap.setClass(this, OfflineScrapListActivity.class);
			startActivity(intentScrap);
			break;
		case R.id.iv_offmain_connect:
			Intent intent = new Intent("android.settings.SETTINGS");
	        intent.addCategory(Intent.CATEGORY_DEFAULT);
	        startActivity(intent); 
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean resultFlag = false;

		// Back is consumed by returning true, so the default back handling does not run and the
		// screen stays until the dialog is confirmed. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(OfflineMainActivity.this);

			if(SystemConst.language == 0){
				builder.setMessage("确定要退出吗?");
				builder.setTitle("종료");
				builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 닫기
						dialog.dismiss();
						// Sends the task to the background, finishes the screen and then ends the
						// process. requestKillProcess calls finish a second time before it clears
						// the cache.
						moveTaskToBack(true);
						finish();
						requestKillProcess(getApplicationContext());
					}
				});
			} else {
				builder.setMessage("確定要退出嗎?");
				builder.setTitle("종료");
				builder.setNegativeButton("確認", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 닫기
						dialog.dismiss();
						moveTaskToBack(true);
						finish();
						requestKillProcess(getApplicationContext());
					}
				});
			}

			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 닫기
					dialog.dismiss();
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();
			resultFlag = true;
		} else {
			resultFlag = super.onKeyDown(keyCode, event);
		}
		return resultFlag;
	}

	/**
	 * Walks dir recursively and deletes each file, emptying subdirectories but leaving them in
	 * place. A null dir means the app cache directory. Any exception, such as one from a null
	 * listing, ends the walk silently and leaves the files not yet reached.
	 */
	protected void clearApplicationCache(File dir) {
	    if(dir==null)
	        dir = getCacheDir();
	    if(dir==null) {
	        return;
	    }
	    else {
	        File[] children = dir.listFiles();
	        try{
	            for(int i=0;i<children.length;i++) {
	                if(children[i].isDirectory()) {
	                    clearApplicationCache(children[i]);
	                }
	                else {
	                    children[i].delete();
	                }
	            }
	        }
	        catch(Exception e) {
	        }
	    }
	}
	
	/**
	 * Finishes the screen and empties the cache directory before ending the process. The branch
	 * taken depends on the platform level.
	 */
	public void requestKillProcess(Context context) {
		finish();

		clearApplicationCache(null);

		// Build.VERSION.SDK is a string, so it is parsed before comparing; below FROYO only the
		// package restart is used and no thread starts.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		    am.restartPackage(getPackageName());
		} else {
		    // Keeps killing this process until it is gone
		    new Thread(new Runnable() {
		        public void run() {
		            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		            String Packname = getApplicationInfo().processName;
		            // Each pass looks up this process by the name taken from getApplicationInfo
		            // and requests a package restart when it is found. It then kills the current
		            // pid and waits 200 ms before the next pass.
		            while (true) {
		                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		                for (ActivityManager.RunningAppProcessInfo i : list) {
		                    if (i.processName.equals(Packname)) {
		                        // Because importance is set to EMPTY just above, the BACKGROUND test
		                        // always holds, so restartPackage runs on every pass that finds this
		                        // process.
		                        i.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;

		                        if (i.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
		                            am.restartPackage(getPackageName());
		                        }
		                        Thread.yield();
		                        break;
		                    }
		                }

		                android.os.Process.killProcess(android.os.Process.myPid());
		                try {
		                    Thread.sleep(200);
		                } catch (InterruptedException e) {
		                    e.printStackTrace();
		                }
		            }
		        }
		    }, "Process Killer").start();
		}
		
	}
	
	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread and may update
	 * the count views directly. NET_WANT_PLACE_LIST carries the favourite list and
	 * NET_SCRAP_THEME_LIST the scrap list; a null obj is ignored.
	 */
	private Handler net_return_handler = new Handler(){
	    public void handleMessage(Message msg) {
	            if(msg.obj != null){
	            	if(msg.what == SystemConst.NET_WANT_PLACE_LIST){
	            		SystemConst.favDemoList.clear();
	            		// The old list object is emptied before the field is switched to the list
	            		// from the message, so any other holder of the old list sees it empty. A
	            		// list of 3 entries shows as (3).
	            		SystemConst.favDemoList = (ArrayList)msg.obj;
	            		
	            		int cnt = 0;
	            		if(SystemConst.favDemoList != null){
	            			cnt = SystemConst.favDemoList.size();
	            		}

	            		tv_fav_cnt.setText("("+ cnt +")");
	            	} else if(msg.what == SystemConst.NET_SCRAP_THEME_LIST){
	            		SystemConst.scrapDemoList.clear();
	            		SystemConst.scrapDemoList = (ArrayList)msg.obj;
	            		
	            		int cnt = 0;
	            		if(SystemConst.scrapDemoList != null){
	            			cnt = SystemConst.scrapDemoList.size();
	            		}

	            		tv_scrap_cnt.setText("("+ cnt +")");
	            	}
	            }
	    }   
	};
}
