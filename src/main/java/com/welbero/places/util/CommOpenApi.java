/*
 * Talks to a remote XML API by posting a parameter map through NetworkUtil, with the operation
 * named in a method parameter. It reads each reply with dom4j XPath queries and turns it into demo
 * objects or files in a cache folder on external storage. The save methods fetch a list, write the
 * raw reply to disk, fetch a detail for each entry and download the images those replies name. The
 * get methods later read those cached files back, so a matching save must have run first, or the
 * reader finds no file and yields null. List readers deliver results to a Handler under a
 * SystemConst message code, while detail readers return an object or null. Delete lists kept by
 * DataUtil filter the cached lists, are sent to the server, and are cleared once the server
 * answers 0000; a separate path posts activation statistics as JSON.
 */
package com.welbero.places.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.welbero.places.activity.Define;
import com.welbero.places.demo.FavDetailDemo;
import com.welbero.places.demo.FavDetailThumbDemo;
import com.welbero.places.demo.FavoriteDemo;
import com.welbero.places.demo.OnMainDemo;
import com.welbero.places.demo.OnMainListDemo;
import com.welbero.places.demo.ScrapDemo;
import com.welbero.places.demo.ScrapDetailDemo;
import com.welbero.places.demo.ScrapDetailThumbDemo;
import com.welbero.places.demo.ScrapPlaceDemo;
import com.welbero.places.demo.StatsDemo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Holds only static members and no instance state; the public connection fields are not final, so
 * a change to them affects every later request made through this class.
 */
public class CommOpenApi 
{
	/**
	 * Combined with strHost, strPort and strPage to form the target of every XML request passed to
	 * NetworkUtil.HttpReuest_POST.
	 */
	private static String strProtocol	= "http";	// protocol
	public static String strHost		= "www.placesvc.example";	// host
	public static String strPort		= "80";		// port number
	/**
	 * getWebMainUrl appends the device ID right after this text, so the string has to end with the
	 * deviceId parameter and its equals sign.
	 */
	public static String strWebMainUrl	= "http://www.placesvc.example:80/mobile/main/main?deviceId=";
	/**
	 * Only sendStatsData posts here, and it sends JSON rather than the form map used by the other
	 * requests.
	 */
	public static String StatServerURL	= "http://203.0.113.10:8080/OpenApiStats/appActivateStats";
	/**
	 * Path used by every XML request; the server tells operations apart by the method entry in the
	 * map, not by this path.
	 */
	public static String strPage		= "/OpenApi";	// page path
	
	public static String getWebMainUrl(Context context)
	{
		// Example: if the platform ID is abc, the URL ends in deviceId=abc-place, because
		// getAndroidID always appends the suffix.
		return strWebMainUrl + getAndroidID(context);
	}
	
    /**
     *  Returns the device ID with a "-place" suffix.
     */
    public static String getAndroidID(Context context)
    {
    	// A null platform ID is replaced by a fixed value, so callers always get a non-null ID
    	// that carries the suffix.
    	String strDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    	if(strDeviceId == null){
    		strDeviceId = "1111-TEST-ANDROID";
    	}
    	// Every device_id sent by this class passes through here, so the server always sees the
    	// suffixed form, e.g. abc becomes abc-place.
    	return strDeviceId + "-place";
    }
    
    /**
     *  Returns the installed app version name.
     */
	public static String getAppVersionNum(Context con){		
		String version ="";
		PackageInfo pi = null;
		try {
			// Flag 0 requests no optional package details; only versionName is read from the
			// result.
			pi = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);				
			version = pi.versionName;			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Used when the package lookup throws, so the app_ver parameter still gets a version
			// string.
			version = "1.0.0";
		}
		return version;
	}
    
    /**
     *  Registers the push token (SAVE_TOKN) and returns the result code and message.
     */
    public static String[] getSAVE_TOKEN(Context con, String isUse, String token, String user_id, String channel_id){
    	// Slot 0 receives ret_code and slot 1 ret_mesg; the whole array is replaced by null when
    	// building the map, the request or parsing fails.
    	String[] strReturn= new String[2];
    	final HashMap<String, String> map 	= new HashMap<String, String>();
    	try {
    		// Every request in this class sends method, app_dstin_cd and device_id; the remaining
    		// keys depend on the operation.
    		map.put("method", 	"SAVE_TOKN");
    		map.put("app_dstin_cd", "02");//aos
    		map.put("passCredential", "Y");
    		map.put("device_id", 	getAndroidID(con));
    		map.put("is_use", 	isUse);
    		map.put("is_phone", "1");
    		map.put("device_type", "1");
    		map.put("regst_token", 	token);
    		map.put("user_id", 	user_id);
    		map.put("channel_id", 	channel_id);
    		map.put("app_ver", 	getAppVersionNum(con));
    		// Built only for the log line below; the request itself sends the map, not this
    		// string.
    		String paramStr = "device_id="+getAndroidID(con)+"&is_use="+isUse+"&user_id="+user_id+"&channel_id="+channel_id;
    		Log.w("", "paramStr : "+ paramStr);
    	}catch(Exception e){
    		// A failure while filling the map returns null before any network call is made.
    		return null;
    	}
    	// The reply text is parsed as XML below; a null reply makes the method return null.
    	String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map); 
    	Log.w("NetworkUtil", "strResult - > "+ strResult);
    	try {
    		if(strResult != null){
    			Document document = parseXml(strResult);
    			// If ret_code or ret_mesg is absent, selectSingleNode gives null, getText then
    			// throws, and the catch below turns that into a null return.
    			Node    nd_code = document.selectSingleNode("/response/common/ret_code");
    			Node    nd_msg = document.selectSingleNode("/response/common/ret_mesg");
    			String  strRet_code = nd_code.getText();
    			String  strRet_msg  = nd_msg.getText();
    			// Only a 0000 code reads the data block; any other code still returns its code and
    			// message to the caller.
    			if(strRet_code.equals("0000")){ 
    				// //data matches data elements at any depth; only the children of the first
    				// one are examined.
    				ArrayList list = getNodeList(document, "//data");
    				if( list.size() > 0)
    				{
    					String strPath = "//data[1]/*";
    					ArrayList elList  = getNodeList(document, strPath);
    					if(elList.size() > 0)
    					{
    						Element el = null;
    						String lang = "";
    						for(int j = 0 ; j <elList.size(); j ++) 
    						{
    							el  = (Element)elList.get(j);

    							if(el.getName().equals("lang_select"))
    							{
    								lang = strGetElementText(el);
    								// Only the value orig sets the shared SystemConst.language to
    								// 1; any other value, or no lang_select element, leaves the
    								// previous setting as it was.
    								if(lang.equals("orig")) {
    									SystemConst.language = 1;
    								}
    							}
    						}
    					}
    				}

    			}
    			strReturn[0] = strRet_code;
    			strReturn[1] = strRet_msg;
    		}else{ 
    			strReturn = null; 
    		} 
    	}catch(Exception ee) { ee.printStackTrace(); strReturn = null; }
    	return strReturn;
    }
    
    /** Requests the main list and passes it to the handler. */
    public static void getONLINE_MAIN_LIST(Context con, Handler handler, String requestType, String mCode, String lat, String lng)
    {
    	// The caller's strings go into the map unchanged; request_type, market_code and the
    	// coordinates are not checked here.
    	final HashMap<String, String> map 	= new HashMap<String, String>();
    	map.put("method", 		"ONLINE_MAIN_LIST");
    	map.put("app_dstin_cd", "02");//aos
    	map.put("device_id", 	getAndroidID(con));
    	map.put("request_type", requestType);
    	map.put("market_code", 	mCode);
    	map.put("latitude", 	lat);
    	map.put("longitude", 	lng);
    	Log.w("", "lat : "+ lat);
    	Log.w("", "lng : "+ lng);
    	
    	String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map); 
		LogUtil.Logd("NetworkUtil", "strResult - > "+ strResult);
		try{
			// The cache folder is the korplace directory under the external storage root; every
			// save and read method in this class builds the same path.
			String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/korplace";
			File f = new File(cachedir+"/TEST.xml");
			// The raw reply replaces any earlier TEST.xml; a failed write is only logged and does
			// not stop the parsing below.
			if(f.exists()) f.delete();
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(strResult.getBytes());
			fos.close();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// The message is sent in every case; obj stays null when the reply is null, the code is
		// not 0000, or parsing throws, so the receiver has to check obj before casting it to
		// OnMainListDemo.
		Message msg = handler.obtainMessage();
		msg.what = SystemConst.NET_ONLINE_MAIN_LIST;
		msg.obj = null;
		if(strResult != null)
		{
			try {
				Document document = parseXml(strResult);
				Node    nd_code = document.selectSingleNode("/response/common/ret_code");
				String  strRet_code = nd_code.getText();
				if(strRet_code.equals("0000")){
					// Only market_code in the first data element is used, and besides filling the
					// result it updates the stored location through DataUtil.
					ArrayList list = getNodeList(document, "//data");					
					OnMainListDemo omlDemo = new OnMainListDemo();

					if( list.size() > 0)
					{	
						String strPath = "//data[1]/*";
						ArrayList elList  = getNodeList(document, strPath);
						if(elList.size() > 0)
						{
							Element el = null;

							for(int j = 0 ; j <elList.size(); j ++) 
							{
								el  = (Element)elList.get(j);
								if(el.getName().equals("market_code"))
								{
									omlDemo.setMarketCode(strGetElementText(el));
									/* prefs에 현재 위치  */
									DataUtil.saveLocationData(con, strGetElementText(el));
								}
							}
						}
					}
					
					list.clear();
					// getNodeList returns null when the XPath query throws, so this second result
					// is checked for null before size is read.
					list = getNodeList(document, "/response/data/thumb_info");
					
					if(list != null&& list.size() > 0)
					{
						ArrayList<OnMainDemo> cafeList = new ArrayList<OnMainDemo>();
						ArrayList<OnMainDemo> mealList = new ArrayList<OnMainDemo>();
						ArrayList<OnMainDemo> alcoholList = new ArrayList<OnMainDemo>();
						for(int i = 0 ; i <list.size(); i ++)
						{
							// XPath positions start at 1, so loop index i reads thumb_info[i+1];
							// the first pass reads thumb_info[1].
							String strPath = "/response/data/thumb_info["+(i+1)+"]/*";
							ArrayList elList  = getNodeList(document, strPath);
							OnMainDemo omDemo = new OnMainDemo();
							if(elList.size() > 0)
							{
								Element el = null;
								// Reset for each thumb, so an entry without cate_id is not filed
								// under the category of the entry before it.
								String cate_id = null;
								
								for(int j = 0 ; j <elList.size(); j ++) 
								{
									el  = (Element)elList.get(j);
									
									if(el.getName().equals("cate_id"))
									{
										cate_id = strGetElementText(el);
										omDemo.setCateId(cate_id);
									}else if(el.getName().equals("img_url"))	{
										omDemo.setThumbUrl(strGetElementText(el));
									}else if(el.getName().equals("link_url"))	{
										omDemo.setLinkUrl(strGetElementText(el));
									}else if(el.getName().equals("thumb_name"))	{
										omDemo.setName(strGetElementText(el));
									}else if(el.getName().equals("thumb_name_simp"))	{
										omDemo.setName_simp(strGetElementText(el));
									}else if(el.getName().equals("thumb_name_orig"))	{
										omDemo.setName_orig(strGetElementText(el));
									}else if(el.getName().equals("thumb_latitude"))	{
										omDemo.setLatitude(strGetElementText(el));
									}else if(el.getName().equals("thumb_longitude"))	{
										omDemo.setLongitude(strGetElementText(el));
									}
								}
								
								// cate_id 1 goes to the meal list, 2 to cafe and 3 to alcohol; any
								// other or missing value drops the entry. Calling equals on the
								// literal keeps a missing cate_id from throwing.
								if("1".equals(cate_id))
								{
									mealList.add(omDemo);
								}else if("2".equals(cate_id))
								{
									cafeList.add(omDemo);
								}else if("3".equals(cate_id))
								{
									alcoholList.add(omDemo);
								}
							}
						}
						
						omlDemo.setAlcoholList(alcoholList);
						omlDemo.setCafeList(cafeList);
						omlDemo.setMealList(mealList);
						
						msg.obj = omlDemo;
					}else{
						// With no thumb_info, the result still carries three empty lists, so a
						// 0000 reply always yields non-null lists.
						ArrayList<OnMainDemo> cafeList = new ArrayList<OnMainDemo>();
						ArrayList<OnMainDemo> mealList = new ArrayList<OnMainDemo>();
						ArrayList<OnMainDemo> alcoholList = new ArrayList<OnMainDemo>();
						
						omlDemo.setAlcoholList(alcoholList);
						omlDemo.setCafeList(cafeList);
						omlDemo.setMealList(mealList);
						
						msg.obj = omlDemo;
					}

				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
    }
    
    /**
     * An existing file is never overwritten, so a changed image whose URL ends in the same name
     * keeps the older cached copy.
     */
    public static void saveImageFile(String savePath, String imgUrl)
    {
    	File saveFile = new File(savePath);
    	InputStream is = null;
    	FileOutputStream fos = null;
    	try{
	    	// files that are already saved are skipped
	    	if(saveFile.exists() == false){
				URL url = new URL(imgUrl);			
				is = url.openStream();
	
	        	// Each pass writes only the n bytes that read returned; read gives -1 at end of
	        	// stream, which ends the loop.
	        	byte[] buf = new byte[4096];
	    	    	    	
		    	fos = new FileOutputStream(saveFile);
		    	
		        int n = -1;
		    	while( (n=is.read(buf)) != -1 ) fos.write(buf,0,n);
		    	
		    	is.close();
		    	fos.close();
	    	}
    	}catch(Exception ex){
    		ex.printStackTrace();
    		// a part of a file would be skipped as saved, so it goes
    		try{ if(is != null) is.close(); }catch(Exception e){}
    		// fos is non-null only once this call has created the output file, so a failure before
    		// that point leaves any file already at savePath in place.
    		if(fos != null){
    			try{ fos.close(); }catch(Exception e){}
    			saveFile.delete();
    		}
    	}
    }
	
	/** Caches the wanted-place list, its details and thumbnails. */
	public static void saveWantPlace(Context con)
	{
		String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/korplace";
		final HashMap<String, String> map 	= new HashMap<String, String>();
    	map.put("method", 		"WANT_PLACE_LIST");
    	map.put("app_dstin_cd", "02");//aos
    	map.put("device_id", 	getAndroidID(con));
    	map.put("app_ver", 	getAppVersionNum(con));
    	Log.w("", "getAndroidID(con) : "+ getAndroidID(con));
		
		// The reply is written to want_place_list.xml before any parsing, so getWANT_PLACE_LIST
		// later reads exactly this text, whatever its ret_code.
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map); 
		try{
			File f = new File(cachedir +"/want_place_list.xml");
			if(f.exists()) f.delete();
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(strResult.getBytes());
			fos.close();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.Logd("NetworkUtil", "strResult - > "+ strResult);
		if(strResult != null)
		{
			try{
				Document document = parseXml(strResult);
				Node    nd_code = document.selectSingleNode("/response/common/ret_code");
				String  strRet_code = nd_code.getText();
				// No details or images are fetched unless ret_code is 0000, although the list file
				// has already been written.
				if(strRet_code.equals("0000")){
					ArrayList list = getNodeList(document, "/response/data/place_info");

					if( list.size() > 0)
					{
						for(int i = 0 ; i <list.size(); i ++)
						{
							String strPath = "/response/data/place_info["+(i+1)+"]/*";
							ArrayList elList  = getNodeList(document, strPath);
							if( elList.size() > 0)
							{
								String product_id = "";
								String thumb_url = "";

								for(int j = 0 ; j <elList.size(); j ++) 
								{
									Element el  = (Element)elList.get(j);
									if(el.getName().equals("product_id"))
									{
										product_id = strGetElementText(el);
										// Each product_id starts a full detail request with its
										// own image downloads inside this loop, so there is one
										// extra round trip per place, in document order.
										saveWantPlaceDetail(con, product_id);
									}else if(el.getName().equals("thumb_url"))
									{
										thumb_url = strGetElementText(el);
										// The file name is the text after the last slash, e.g. a
										// URL ending in /img/a1.jpg is saved as a1.jpg; a URL
										// without a slash gives index 0 and keeps the whole
										// string. Two URLs ending in the same name share one file,
										// and the second download is skipped.
										String strSaveFileName = cachedir +"/"+thumb_url.substring(thumb_url.lastIndexOf("/")+1, thumb_url.length());
										saveImageFile(strSaveFileName, thumb_url);
									}
								}
							}
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/** Caches the details, map image and thumbnails of a wanted place. */
	public static void saveWantPlaceDetail(Context con, String product_id)
	{
		String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/korplace";
		final HashMap<String, String> map 	= new HashMap<String, String>();
    	map.put("method", 		"WANT_PLACE_DETAIL");
    	map.put("app_dstin_cd", "02");//aos
    	map.put("product_id", 	product_id);
    	map.put("device_id", 	getAndroidID(con));
    	map.put("app_ver", 	getAppVersionNum(con));
		
		// The detail file name contains product_id, so it is written only when isInCacheDir
		// confirms that the resolved file sits directly in the cache folder; an ID with path parts
		// such as ../ leaves nothing written.
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map); 
		try{
			File f = new File(cachedir +"/want_place_detail_"+product_id+".xml");
			if(isInCacheDir(cachedir, f)) {
				if(f.exists()) f.delete();
				FileOutputStream fos = new FileOutputStream(f);
				fos.write(strResult.getBytes());
				fos.close();
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.Logd("NetworkUtil", "strResult - > "+ strResult);
		if(strResult != null)
		{
			try{
				Document document = parseXml(strResult);
				Node    nd_code = document.selectSingleNode("/response/common/ret_code");
				String  strRet_code = nd_code.getText();
				if(strRet_code.equals("0000")){
					// The first data element supplies map_img_url; the image is stored as
					// map_img_<product_id>.png, the name getWANT_PLACE_DETAIL later reports.
					ArrayList list = getNodeList(document, "//data");					
					if( list.size() > 0)
					{	
						String strPath = "//data[1]/*";
						ArrayList elList  = getNodeList(document, strPath);
						if(elList.size() > 0)
						{
							Element el  = null;
							String map_img_url = ""; 
							for(int j = 0 ; j <elList.size(); j ++) 
							{
								el  = (Element)elList.get(j);
								if(el.getName().equals("map_img_url"))
								{
									map_img_url = strGetElementText(el);
									String strSaveFileName = cachedir+"/map_img_"+product_id+".png";
									if(isInCacheDir(cachedir, new File(strSaveFileName))) saveImageFile(strSaveFileName, map_img_url);
								}
							}
						}
					}
					
					list.clear();
					// Only the thumb_url children of each thumb_info are downloaded; the other
					// thumb fields stay in the cached XML for the reader.
					list = getNodeList(document, "/response/data/thumb_info");

					if(list.size() > 0)
					{
						for(int i = 0 ; i <list.size(); i ++)
						{
							String strPath = "/response/data/thumb_info["+(i+1)+"]/*";
							ArrayList elList  = getNodeList(document, strPath);
							if(elList.size() > 0)
							{
								Element el  = null;
								String img_url = ""; 
								for(int j = 0 ; j <elList.size(); j ++) 
								{
									el  = (Element)elList.get(j);
									if(el.getName().equals("thumb_url"))
									{
										img_url = strGetElementText(el);
										String strSaveFileName = cachedir +"/"+img_url.substring(img_url.lastIndexOf("/")+1, img_url.length());
										saveImageFile(strSaveFileName, img_url);
									}
								}
							}
						}
					}

				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/** Caches the scrapped theme list, its details and thumbnails. */
	public static void saveScrapTheme(Context con)
	{
		String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/korplace";
		final HashMap<String, String> map 	= new HashMap<String, String>();
    	map.put("method", 		"THEME_SCRAP_LIST");
    	map.put("app_dstin_cd", "02");//aos
    	map.put("device_id", 	getAndroidID(con));
    	map.put("app_ver", 	getAppVersionNum(con));
		
		// Follows the same steps as saveWantPlace: the raw reply goes to theme_scrap_list.xml,
		// then each theme_id pulls its detail and each thumb_url its image.
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map); 
		try{
			File f = new File(cachedir +"/theme_scrap_list.xml");
			if(f.exists()) f.delete();
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(strResult.getBytes());
			fos.close();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.Logd("NetworkUtil", "strResult - > "+ strResult);
		if(strResult != null)
		{
			try{
				Document document = parseXml(strResult);
				Node    nd_code = document.selectSingleNode("/response/common/ret_code");
				String  strRet_code = nd_code.getText();
				if(strRet_code.equals("0000")){
					ArrayList list = getNodeList(document, "/response/data/scrap_info");

					if( list.size() > 0)
					{
						for(int i = 0 ; i <list.size(); i ++)
						{
							String strPath = "/response/data/scrap_info["+(i+1)+"]/*";
							ArrayList elList  = getNodeList(document, strPath);
							if(elList.size() > 0)
							{
								Element el = null;
								
								String theme_id = "";
								String thumb_url = "";

								for(int j = 0 ; j <elList.size(); j ++) 
								{
									el  = (Element)elList.get(j);
									if(el.getName().equals("theme_id"))
									{
										theme_id = strGetElementText(el);
										// One detail request per theme_id, run inside this loop
										// before the next element is looked at.
										saveThemeScrapDetail(con, theme_id);
									}else if(el.getName().equals("thumb_url"))
									{
										thumb_url = strGetElementText(el);
										
										String strSaveFileName = cachedir +"/"+thumb_url.substring(thumb_url.lastIndexOf("/")+1, thumb_url.length());
										saveImageFile(strSaveFileName, thumb_url);
									}
								}
							}
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/** Caches the details and thumbnails of a scrapped theme. */
	public static void saveThemeScrapDetail(Context con, String theme_id)
	{
		String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/korplace";
		final HashMap<String, String> map 	= new HashMap<String, String>();
    	map.put("method", 		"THEME_SCRAP_DETAIL");
    	map.put("app_dstin_cd", "02");//aos
    	map.put("theme_id", 	theme_id);
    	map.put("device_id", 	getAndroidID(con));
    	map.put("app_ver", 	getAppVersionNum(con));
		
		String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map); 
		try{
			// Same containment check as the want-place detail, keyed on theme_id; a file name that
			// resolves outside the cache folder is not written.
			File f = new File(cachedir +"/theme_scrap_detail_"+theme_id+".xml");
			if(isInCacheDir(cachedir, f)) {
				if(f.exists()) f.delete();
				FileOutputStream fos = new FileOutputStream(f);
				fos.write(strResult.getBytes());
				fos.close();
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.Logd("NetworkUtil", "strResult - > "+ strResult);
		if(strResult != null)
		{
			try{
				Document document = parseXml(strResult);
				Node    nd_code = document.selectSingleNode("/response/common/ret_code");
				String  strRet_code = nd_code.getText();
				if(strRet_code.equals("0000")){
					// Three thumbnail lists are fetched the same way, from thumb_info,
					// thumb_info_simp and thumb_info_orig; all of their images go into the one
					// cache folder by file name.
					ArrayList list = getNodeList(document, "/response/data/thumb_info");
					
					if(list.size() > 0)
					{
						for(int i = 0 ; i <list.size(); i ++)
						{
							String strPath = "/response/data/thumb_info["+(i+1)+"]/*";
							ArrayList elList  = getNodeList(document, strPath);
							if(elList.size() > 0)
							{
								Element el = null;
								String img_url = ""; 
								for(int j = 0 ; j <elList.size(); j ++) 
								{
									el  = (Element)elList.get(j);
									if(el.getName().equals("thumb_url"))
									{
										img_url = strGetElementText(el);
										String strSaveFileName = cachedir +"/"+img_url.substring(img_url.lastIndexOf("/")+1, img_url.length());
										saveImageFile(strSaveFileName, img_url);
									}
								}
							}
						}
					}
					if(list != null) list.clear();
					list = getNodeList(document, "/response/data/thumb_info_simp");

					if(list.size() > 0)
					{
						for(int i = 0 ; i <list.size(); i ++)
						{
							String strPath = "/response/data/thumb_info_simp["+(i+1)+"]/*";
							ArrayList elList  = getNodeList(document, strPath);
							if(elList.size() > 0)
							{
								Element el = null;
								String img_url = ""; 
								for(int j = 0 ; j <elList.size(); j ++) 
								{
									el  = (Element)elList.get(j);
									if(el.getName().equals("thumb_url"))
									{
										img_url = strGetElementText(el);
										String strSaveFileName = cachedir +"/"+img_url.substring(img_url.lastIndexOf("/")+1, img_url.length());
										saveImageFile(strSaveFileName, img_url);
									}
								}
							}
						}
					}
					if(list != null) list.clear();
					list = getNodeList(document, "/response/data/thumb_info_orig");

					if(list.size() > 0)
					{
						for(int i = 0 ; i <list.size(); i ++)
						{
							String strPath = "/response/data/thumb_info_orig["+(i+1)+"]/*";
							ArrayList elList  = getNodeList(document, strPath);
							if(elList.size() > 0)
							{
								Element el  = null;
								String img_url = ""; 
								for(int j = 0 ; j <elList.size(); j ++) 
								{
									el  = (Element)elList.get(j);
									if(el.getName().equals("thumb_url"))
									{
										img_url = strGetElementText(el);
										String strSaveFileName = cachedir +"/"+img_url.substring(img_url.lastIndexOf("/")+1, img_url.length());
										saveImageFile(strSaveFileName, img_url);
									}
								}
							}
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
    
    
    /** Reads the cached wanted-place list and passes it to the handler. */
    public static void getWANT_PLACE_LIST(Context con, Handler handler)
    {
    	// read the cached response file
    	String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/korplace";
		// strResult stays null when the cache file is missing or unreadable, and then the message
		// goes out with a null obj.
		String strResult = null;
		try{
			String path = cachedir + "/want_place_list.xml";
			FileInputStream fis = new FileInputStream(path);
			// The buffer is sized by available(), and the bytes are decoded with the platform
			// default charset, the same one getBytes used when the file was saved.
			byte[] buffer = new byte[fis.available()];
	    	fis.read(buffer); 
	    	strResult = new String(buffer);
	    	fis.close();
		}catch(Exception e){
			e.printStackTrace();
		}
    	
		LogUtil.Logd("NetworkUtil", "strResult - > "+ strResult);
		// obj becomes an ArrayList of FavoriteDemo only when the cached code is 0000 and at least
		// one place_info exists; otherwise it stays null.
		Message msg = handler.obtainMessage();
		msg.what = SystemConst.NET_WANT_PLACE_LIST;
		msg.obj = null;
		if(strResult != null)
		{
			try{
				Document document = parseXml(strResult);
				Node    nd_code = document.selectSingleNode("/response/common/ret_code");
				String  strRet_code = nd_code.getText();

				if(strRet_code.equals("0000")){
					ArrayList list = getNodeList(document, "/response/data/place_info");

					if( list.size() > 0)
					{
						ArrayList<FavoriteDemo> alList = new ArrayList<FavoriteDemo>();
						for(int i = 0 ; i <list.size(); i ++)
						{
							String strPath = "/response/data/place_info["+(i+1)+"]/*";
							ArrayList elList  = getNodeList(document, strPath);
							if(elList.size() > 0)
							{
								FavoriteDemo fDemo = new FavoriteDemo();
								
								Element el = null;
								
								String pId = "";
								
								for(int j = 0 ; j <elList.size(); j ++) 
								{
									el  = (Element)elList.get(j);
									if(el.getName().equals("product_id"))
									{
										pId = strGetElementText(el);
										fDemo.setProductId(pId);
									}else if(el.getName().equals("name"))
									{
										fDemo.setName(strGetElementText(el));
									}else if(el.getName().equals("name_simp"))
									{
										fDemo.setName_simp(strGetElementText(el));
									}else if(el.getName().equals("name_orig"))
									{
										fDemo.setName_orig(strGetElementText(el));
									}else if(el.getName().equals("desc"))
									{
										fDemo.setDesc(strGetElementText(el));
									}else if(el.getName().equals("desc_simp"))
									{
										fDemo.setDesc_simp(strGetElementText(el));
									}else if(el.getName().equals("desc_orig"))
									{
										fDemo.setDesc_orig(strGetElementText(el));
									}else if(el.getName().equals("good_count"))
									{
										fDemo.setGoodCnt(strGetElementText(el));
									}else if(el.getName().equals("review_count"))
									{
										fDemo.setReviewCnt(strGetElementText(el));
									}else if(el.getName().equals("thumb_url"))
									{
										fDemo.setThumbUrl(strGetElementText(el));
									}
								}
								
								// The delete list is read again for each place; it is one string
								// of product IDs separated by commas, and a single ID with no
								// comma becomes a one-element array.
								String del_places = DataUtil.getDelWantPlace(con);
								
								// places marked as deleted are left out
								if(del_places != null&& del_places.length() > 0)
								{
									String[] product_ids;
									// Example: stored 12,34 splits into 12 and 34, so a place with
									// product_id 34 is left out; stored 12 alone leaves out only
									// product 12.
									if(del_places.indexOf(",") > -1){
										product_ids = del_places.split(",");
									}else{
										product_ids = new String[1];
										product_ids[0] = del_places;
									}
									
									boolean isDel = false;
									for(int k = 0; k < product_ids.length; k++)
									{
										// Matching is exact string equality, so an ID surrounded
										// by spaces in the stored list does not match.
										if(product_ids[k].equals(pId))
										{
											isDel = true;
											break;
										}
									}
									if(!isDel)
									{
										alList.add(fDemo);
	 								}
								}else
								{
									alList.add(fDemo);
								}
							}
						}
						msg.obj = alList;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
    }
    
    /** Reads the cached details of a wanted place. */
    public static FavDetailDemo getWANT_PLACE_DETAIL(Context con, String pid)
    {
    	// read the cached response file
    	String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/korplace";
		String strResult = null;
		try{
			// The file is read only if the path built from pid resolves directly in the cache
			// folder; otherwise strResult stays null and the method returns null.
			String path = cachedir + "/want_place_detail_"+pid+".xml";
			Log.e("PlaceDetail", "path : "+path);
			if(isInCacheDir(cachedir, new File(path))) {
				FileInputStream fis = new FileInputStream(path);
				byte[] buffer = new byte[fis.available()];
		    	fis.read(buffer); 
		    	strResult = new String(buffer);
		    	fis.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
    	
		LogUtil.Logd("NetworkUtil", "strResult - > "+ strResult);

    	if(strResult != null)
		{
			try{
				
				// ret_code is not checked here; whatever the cached file holds is parsed as is.
				Document document = parseXml(strResult);

				ArrayList list = getNodeList(document, "/response/data/thumb_info");

				// fdtList stays null when there is no thumb_info, and then the thumb list of the
				// result is left unset.
				ArrayList<FavDetailThumbDemo> fdtList = null;
				if( list.size() > 0)
				{
					fdtList = new ArrayList<FavDetailThumbDemo>();
					for(int i = 0 ; i <list.size(); i ++)
					{
						String strPath = "/response/data/thumb_info["+(i+1)+"]/*";
						ArrayList elList  = getNodeList(document, strPath);
						if(elList.size() > 0)
						{
							Element el = null;

							String url = null;
							String title = null;
							String title_simp = null;
							String title_orig = null;
							String desc = null;
							String desc_simp = null;
							String desc_orig = null;
							for(int j = 0 ; j <elList.size(); j ++) 
							{
								el  = (Element)elList.get(j);
								if(el.getName().equals("thumb_url"))	{
									url = strGetElementText(el);
								}else if(el.getName().equals("thumb_name"))	{
									title = strGetElementText(el);
								}else if(el.getName().equals("thumb_name_simp"))	{
									title_simp = strGetElementText(el);
								}else if(el.getName().equals("thumb_name_orig"))	{
									title_orig = strGetElementText(el);
								}else if(el.getName().equals("thumb_desc"))	{
									desc = strGetElementText(el);
								}else if(el.getName().equals("thumb_desc_simp"))	{
									desc_simp = strGetElementText(el);
								}else if(el.getName().equals("thumb_desc_orig"))	{
									desc_orig = strGetElementText(el);
								}
							}
							
							// Fields missing from a thumb_info entry reach the constructor as
							// null.
							FavDetailThumbDemo fdtDemo = new FavDetailThumbDemo(url, title, title_simp, title_orig, desc, desc_simp, desc_orig);
							fdtList.add(fdtDemo);
						}
					}
				}
				
				FavDetailDemo fdDemo = new FavDetailDemo();
				if(fdtList != null&& fdtList.size() > 0)
				{
					fdDemo.setThumbList(fdtList);
				}
				
				list.clear();
				list = getNodeList(document, "//data");					

				if( list.size() > 0)
				{	
					String strPath = "//data[1]/*";
					ArrayList elList  = getNodeList(document, strPath);
					if(elList.size() > 0)
					{
						Element el = null;

						for(int j = 0 ; j <elList.size(); j ++) 
						{
							el  = (Element)elList.get(j);
							if(el.getName().equals("product_id"))
							{
								fdDemo.setProductId(strGetElementText(el));
							}else if(el.getName().equals("name"))
							{
								fdDemo.setName(strGetElementText(el));
							}else if(el.getName().equals("name_simp"))
							{
								fdDemo.setName_simp(strGetElementText(el));
							}else if(el.getName().equals("name_orig"))
							{
								fdDemo.setName_orig(strGetElementText(el));
							}else if(el.getName().equals("desc"))
							{
								fdDemo.setDesc(strGetElementText(el));
							}else if(el.getName().equals("desc_simp"))
							{
								fdDemo.setDesc_simp(strGetElementText(el));
							}else if(el.getName().equals("desc_orig"))
							{
								fdDemo.setDesc_orig(strGetElementText(el));
							}else if(el.getName().equals("good_count"))
							{
								fdDemo.setGoodCnt(strGetElementText(el));
							}else if(el.getName().equals("normal_count"))
							{
								fdDemo.setNormalCnt(strGetElementText(el));
							}else if(el.getName().equals("bad_count"))
							{
								fdDemo.setBadCnt(strGetElementText(el));
							}else if(el.getName().equals("report"))
							{
								fdDemo.setReport(strGetElementText(el));
							}else if(el.getName().equals("report_simp"))
							{
								fdDemo.setReport_simp(strGetElementText(el));
							}else if(el.getName().equals("report_orig"))
							{
								fdDemo.setReport_orig(strGetElementText(el));
							}else if(el.getName().equals("report_text"))
							{
								// Each report_text is joined to the report gathered so far with a
								// newline, e.g. report A followed by report_text B gives A, a
								// newline, then B; the order of elements in the XML decides the
								// result.
								fdDemo.setReport(fdDemo.getReport() +"\n"+strGetElementText(el));
							}else if(el.getName().equals("report_text_simp"))
							{
								fdDemo.setReport_simp(fdDemo.getReport_simp() +"\n"+strGetElementText(el));
							}else if(el.getName().equals("report_text_orig"))
							{
								fdDemo.setReport_orig(fdDemo.getReport_orig() +"\n"+strGetElementText(el));
							}else if(el.getName().equals("best_menu"))
							{
								fdDemo.setBestMenu(strGetElementText(el));
							}else if(el.getName().equals("best_menu_simp"))
							{
								fdDemo.setBestMenu_simp(strGetElementText(el));
							}else if(el.getName().equals("best_menu_orig"))
							{
								fdDemo.setBestMenu_orig(strGetElementText(el));
							}else if(el.getName().equals("support_chinese_yn"))
							{
								fdDemo.setSupportChinese(strGetElementText(el));
							}else if(el.getName().equals("support_card_yn"))
							{
								fdDemo.setSupportCard(strGetElementText(el));
							}else if(el.getName().equals("support_wifi_yn"))
							{
								fdDemo.setSupportWifi(strGetElementText(el));
							}else if(el.getName().equals("average_pay"))
							{
								fdDemo.setAveragePay(strGetElementText(el));
							}else if(el.getName().equals("holidays"))
							{
								fdDemo.setHolidays(strGetElementText(el));
							}else if(el.getName().equals("holidays_simp"))
							{
								fdDemo.setHolidays_simp(strGetElementText(el));
							}else if(el.getName().equals("holidays_orig"))
							{
								fdDemo.setHolidays_orig(strGetElementText(el));
							}else if(el.getName().equals("tel_num"))
							{
								fdDemo.setTelNum(strGetElementText(el));
							}else if(el.getName().equals("address"))
							{
								fdDemo.setAddress(strGetElementText(el));
							}else if(el.getName().equals("address_simp"))
							{
								fdDemo.setAddress_simp(strGetElementText(el));
							}else if(el.getName().equals("address_orig"))
							{
								fdDemo.setAddress_orig(strGetElementText(el));
							}else if(el.getName().equals("tracking_location"))
							{
								fdDemo.setTracking(strGetElementText(el));
							}else if(el.getName().equals("tracking_location_simp"))
							{
								fdDemo.setTracking_simp(strGetElementText(el));
							}else if(el.getName().equals("tracking_location_orig"))
							{
								fdDemo.setTracking_orig(strGetElementText(el));
							}else if(el.getName().equals("business_hours"))
							{
								fdDemo.setBusiHours(strGetElementText(el));
							}else if(el.getName().equals("business_hours_simp"))
							{
								fdDemo.setBusiHours_simp(strGetElementText(el));
							}else if(el.getName().equals("business_hours_orig"))
							{
								fdDemo.setBusiHours_orig(strGetElementText(el));
							}else if(el.getName().equals("homepage"))
							{
								fdDemo.setHomePage(strGetElementText(el));
							}else if(el.getName().equals("map_img_url"))
							{
								// the map image was cached under this name
								fdDemo.setMapImg("map_img_"+pid+".png");
							}
						}
					}
				}
		        // Returned whenever parsing succeeds, even if the data block is empty, so a
		        // readable file always yields a non-null object.
		        return fdDemo;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// null means the file was absent, outside the cache folder, unreadable, or failed to
		// parse.
		return null;
    }
    
    /** Sends the locally deleted wanted places to the server. */
    public static void getWANT_PLACE_DEL(Context con)
    {
    	final HashMap<String, String> map 	= new HashMap<String, String>();
    	// The IDs come from DataUtil as one comma-separated string and are sent unchanged as
    	// pd_ids.
    	String pd_ids = DataUtil.getDelWantPlace(con);
    	// A request is made only when the stored string has at least two characters, so a lone
    	// one-character ID such as 7 is not sent.
    	if(pd_ids != null && pd_ids.length() >= 2)
    	{
	    	try{
		    	map.put("method", 		"WANT_PLACE_DEL");
		    	map.put("app_dstin_cd", "02");//aos
		    	map.put("device_id", 	getAndroidID(con));
		    	map.put("pd_ids", 	pd_ids);
		    	map.put("app_ver", 	getAppVersionNum(con));
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map); 
	    	Log.w("NetworkUtil", "strResult - > "+ strResult);
	    	try {
	    		if(strResult != null){
	    			Document document = parseXml(strResult);
	    			Node    nd_code = document.selectSingleNode("/response/common/ret_code");
	    			String  strRet_code = nd_code.getText();
	    			// On any other code, or a failed request, the delete list is kept, so it is
	    			// sent again on a later call and keeps filtering the cached list until then.
	    			if(strRet_code.equals("0000")){ 
	    				// clear the locally kept delete list
	    				DataUtil.saveDelWantPlace(con, "");
	    			}

	    		}
	    	}catch(Exception e) {
	    		e.printStackTrace();	
	    	}
    	}
    }
	
	/** Reads the cached scrapped theme list and passes it to the handler. */
	public static void getSCRAP_THEME_LIST(Context con, Handler handler)
	{
    	// read the cached response file
    	String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/korplace";
		String strResult = null;
		try{
			// Reads the file that saveScrapTheme wrote; without it strResult stays null and obj
			// stays null.
			String path = cachedir + "/theme_scrap_list.xml";
			FileInputStream fis = new FileInputStream(path);
			byte[] buffer = new byte[fis.available()];
	    	fis.read(buffer); 
	    	strResult = new String(buffer);
	    	fis.close();
		}catch(Exception e){
			e.printStackTrace();
		}
    	
		LogUtil.Logd("NetworkUtil", "strResult - > "+ strResult);
		// obj becomes an ArrayList of ScrapDemo under NET_SCRAP_THEME_LIST, or stays null in the
		// same cases as the want-place list.
		Message msg = handler.obtainMessage();
		msg.what = SystemConst.NET_SCRAP_THEME_LIST;
		msg.obj = null;
		if(strResult != null)
		{
			try{
				Document document = parseXml(strResult);
				Node    nd_code = document.selectSingleNode("/response/common/ret_code");
				String  strRet_code = nd_code.getText();

				if(strRet_code.equals("0000")){
					ArrayList list = getNodeList(document, "/response/data/scrap_info");
					
					if( list.size() > 0)
					{
						ArrayList<ScrapDemo> alList = new ArrayList<ScrapDemo>();
						for(int i = 0 ; i <list.size(); i ++)
						{
							String strPath = "/response/data/scrap_info["+(i+1)+"]/*";
							ArrayList elList  = getNodeList(document, strPath);
							if(elList.size() > 0)
							{
								ScrapDemo sDemo = new ScrapDemo();
								Element el = null;
								
								String tId = "";
								for(int j = 0 ; j <elList.size(); j ++) 
								{
									el  = (Element)elList.get(j);
									if(el.getName().equals("theme_id"))
									{
										tId = strGetElementText(el);
										sDemo.setThemeId(tId);
									}else if(el.getName().equals("name"))
									{
										sDemo.setName(strGetElementText(el));
									}else if(el.getName().equals("name_simp"))
									{
										sDemo.setName_simp(strGetElementText(el));
									}else if(el.getName().equals("name_orig"))
									{
										sDemo.setName_orig(strGetElementText(el));
									}else if(el.getName().equals("desc"))
									{
										sDemo.setDesc(strGetElementText(el));
									}else if(el.getName().equals("desc_simp"))
									{
										sDemo.setDesc_simp(strGetElementText(el));
									}else if(el.getName().equals("desc_orig"))
									{
										sDemo.setDesc_orig(strGetElementText(el));
									}else if(el.getName().equals("thumb_url"))
									{
										sDemo.setThumbUrl(strGetElementText(el));
									}
								}
								// Filtering works as in getWANT_PLACE_LIST, but uses the scrap
								// delete list and compares theme_id.
								String del_places = DataUtil.getDelScrapTheme(con);
								// themes marked as deleted are left out
								if(del_places != null&& del_places.length() > 0)
								{
									String[] theme_ids;
									if(del_places.indexOf(",") > -1){
										theme_ids = del_places.split(",");
									}else{
										theme_ids = new String[1];
										theme_ids[0] = del_places;
									}
									
									boolean isDel = false;
									for(int k = 0; k < theme_ids.length; k++)
									{
										if(theme_ids[k].equals(tId))
										{
											isDel = true;
											break;
										}
									}
									if(!isDel)
									{
										alList.add(sDemo);
									}
								}else
								{
									alList.add(sDemo);
								}
							}
						}
						msg.obj = alList;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		handler.sendMessage(msg);
	}
    
    /** Reads the cached details of a scrapped theme. */
    public static ScrapDetailDemo getTHEME_SCRAP_DETAIL(Context con, String tid)
	{
    	// read the cached response file
    	String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/korplace";
		String strResult = null;
		try{
			String path = cachedir + "/theme_scrap_detail_"+tid+".xml";
			// Same containment check as the want-place detail reader; a tid whose path resolves
			// elsewhere makes the method return null.
			if(isInCacheDir(cachedir, new File(path))) {
				FileInputStream fis = new FileInputStream(path);
				byte[] buffer = new byte[fis.available()];
		    	fis.read(buffer); 
		    	strResult = new String(buffer);
		    	fis.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
    	
		LogUtil.Logd("NetworkUtil", "strResult - > "+ strResult);
		if(strResult != null)
		{
			try{
				
				Document document = parseXml(strResult);
				String mainUrl = "";
				// An optional top-level thumb_url becomes a lead entry with an empty description
				// at the head of each of the three thumbnail lists.
				Node node = document.selectSingleNode("/response/data/thumb_url");
				if(node!=null){
					mainUrl = node.getText();
				}
				
				ArrayList list = getNodeList(document, "/response/data/thumb_info");

				ArrayList<ScrapDetailThumbDemo> sdtList = new ArrayList<ScrapDetailThumbDemo>();
				if(mainUrl != null&& !mainUrl.equals(""))
				{
					ScrapDetailThumbDemo sdtDemo_master = new ScrapDetailThumbDemo("", mainUrl);
					sdtList.add(sdtDemo_master);
				}
				if( list.size() > 0)
				{
					for(int i = 0 ; i <list.size(); i ++)
					{
						String strPath = "/response/data/thumb_info["+(i+1)+"]/*";
						ArrayList elList  = getNodeList(document, strPath);
						if(elList.size() > 0)
						{
							Element el = null;

							String url = null;
							String desc = null;
							for(int j = 0 ; j <elList.size(); j ++) 
							{
								el  = (Element)elList.get(j);
								if(el.getName().equals("thumb_url"))	{
									url = strGetElementText(el);
								}else if(el.getName().equals("thumb_desc"))	{
									desc = strGetElementText(el);
								}
							}
							
							// Missing thumb_url or thumb_desc fields reach the constructor as
							// null.
							ScrapDetailThumbDemo sdtDemo = new ScrapDetailThumbDemo(desc, url);
							sdtList.add(sdtDemo);
						}
					}
				}
				
				ScrapDetailDemo sdDemo = new ScrapDetailDemo();
				if(sdtList != null&& sdtList.size() > 0)
				{
					sdDemo.setThumbList(sdtList);
				}
				
				// simp
				if(list != null) list.clear();
				// Each list gets its own new lead entry, so the three lists do not share one
				// object.
				ArrayList<ScrapDetailThumbDemo> sdtList_simp = new ArrayList<ScrapDetailThumbDemo>();
				if(mainUrl != null&& !mainUrl.equals(""))
				{
					ScrapDetailThumbDemo sdtDemo_master = new ScrapDetailThumbDemo("", mainUrl);
					sdtList_simp.add(sdtDemo_master);
				}
				list = getNodeList(document, "/response/data/thumb_info_simp");


				if(list.size() > 0)
				{
					for(int i = 0 ; i <list.size(); i ++)
					{
						String strPath = "/response/data/thumb_info_simp["+(i+1)+"]/*";
						ArrayList elList  = getNodeList(document, strPath);
						if(elList.size() > 0)
						{
							Element el = null;

							String url = null;
							String desc = null;
							for(int j = 0 ; j <elList.size(); j ++) 
							{
								el  = (Element)elList.get(j);
								if(el.getName().equals("thumb_url"))	{
									url = strGetElementText(el);
								}else if(el.getName().equals("thumb_desc"))	{
									desc = strGetElementText(el);
								}
							}
							
							ScrapDetailThumbDemo sdtDemo = new ScrapDetailThumbDemo(desc, url);
							sdtList_simp.add(sdtDemo);
						}
					}
				}
				
				if(sdtList_simp != null&& sdtList_simp.size() > 0)
				{
					sdDemo.setThumbList_simp(sdtList_simp);
				}
				
				// orig
				if(list != null) list.clear();
				ArrayList<ScrapDetailThumbDemo> sdtList_orig = new ArrayList<ScrapDetailThumbDemo>();
				if(mainUrl != null&& !mainUrl.equals(""))
				{
					ScrapDetailThumbDemo sdtDemo_master = new ScrapDetailThumbDemo("", mainUrl);
					sdtList_orig.add(sdtDemo_master);
				}
				list = getNodeList(document, "/response/data/thumb_info_orig");

				if(list.size() > 0)
				{
					for(int i = 0 ; i <list.size(); i ++)
					{
						String strPath = "/response/data/thumb_info_orig["+(i+1)+"]/*";
						ArrayList elList  = getNodeList(document, strPath);
						if(elList.size() > 0)
						{
							Element el = null;

							String url = null;
							String desc = null;
							for(int j = 0 ; j <elList.size(); j ++) 
							{
								el  = (Element)elList.get(j);
								if(el.getName().equals("thumb_url"))	{
									url = strGetElementText(el);
								}else if(el.getName().equals("thumb_desc"))	{
									desc = strGetElementText(el);
								}
							}
							
							ScrapDetailThumbDemo sdtDemo = new ScrapDetailThumbDemo(desc, url);
							sdtList_orig.add(sdtDemo);
						}
					}
				}
				if(sdtList_orig != null&& sdtList_orig.size() > 0)
				{
					sdDemo.setThumbList_orig(sdtList_orig);
				}
				
				// place_info
				if(list != null) list.clear();
				list = getNodeList(document, "/response/data/place_info");

				// spList stays null when there is no place_info, and then the place list of the
				// result is left unset.
				ArrayList<ScrapPlaceDemo> spList = null;
				if( list.size() > 0)
				{
					spList = new ArrayList<ScrapPlaceDemo>();
					for(int i = 0 ; i <list.size(); i ++)
					{
						String strPath = "/response/data/place_info["+(i+1)+"]/*";
						ArrayList elList  = getNodeList(document, strPath);
						if(elList.size() > 0)
						{
							ScrapPlaceDemo spDemo = new ScrapPlaceDemo();

							Element el = null;
							
							for(int j = 0 ; j <elList.size(); j ++) 
							{
								el  = (Element)elList.get(j);
								if(el.getName().equals("name"))
								{
									spDemo.setGroupName(strGetElementText(el));
								}else if(el.getName().equals("name_simp"))
								{
									spDemo.setGroupName_simp(strGetElementText(el));
								}else if(el.getName().equals("name_orig"))
								{
									spDemo.setGroupName_orig(strGetElementText(el));
								}else if(el.getName().equals("report"))
								{
									spDemo.setReport(strGetElementText(el));
								}else if(el.getName().equals("report_simp"))
								{
									spDemo.setReport_simp(strGetElementText(el));
								}else if(el.getName().equals("report_orig"))
								{
									spDemo.setReport_orig(strGetElementText(el));
								}else if(el.getName().equals("best_menu"))
								{
									spDemo.setBestMenu(strGetElementText(el));
								}else if(el.getName().equals("best_menu_simp"))
								{
									spDemo.setBestMenu_simp(strGetElementText(el));
								}else if(el.getName().equals("best_menu_orig"))
								{
									spDemo.setBestMenu_orig(strGetElementText(el));
								}else if(el.getName().equals("support_chinese_yn"))
								{
									spDemo.setSupportChinese(strGetElementText(el));
								}else if(el.getName().equals("support_card_yn"))
								{
									spDemo.setSupportCard(strGetElementText(el));
								}else if(el.getName().equals("support_wifi_yn"))
								{
									spDemo.setSupportWifi(strGetElementText(el));
								}else if(el.getName().equals("average_pay"))
								{
									spDemo.setAveragePay(strGetElementText(el));
								}else if(el.getName().equals("holidays"))
								{
									spDemo.setHolidays(strGetElementText(el));
								}else if(el.getName().equals("holidays_simp"))
								{
									spDemo.setHolidays_simp(strGetElementText(el));
								}else if(el.getName().equals("holidays_orig"))
								{
									spDemo.setHolidays_orig(strGetElementText(el));
								}else if(el.getName().equals("tel_num"))
								{
									spDemo.setTelNum(strGetElementText(el));
								}else if(el.getName().equals("address"))
								{
									spDemo.setAddress(strGetElementText(el));
								}else if(el.getName().equals("address_simp"))
								{
									spDemo.setAddress_simp(strGetElementText(el));
								}else if(el.getName().equals("address_orig"))
								{
									spDemo.setAddress_orig(strGetElementText(el));
								}else if(el.getName().equals("tracking_location"))
								{
									spDemo.setTracking(strGetElementText(el));
								}else if(el.getName().equals("tracking_location_simp"))
								{
									spDemo.setTracking_simp(strGetElementText(el));
								}else if(el.getName().equals("tracking_location_orig"))
								{
									spDemo.setTracking_orig(strGetElementText(el));
								}else if(el.getName().equals("business_hours"))
								{
									spDemo.setBusiHours(strGetElementText(el));
								}else if(el.getName().equals("business_hours_simp"))
								{
									spDemo.setBusiHours_simp(strGetElementText(el));
								}else if(el.getName().equals("business_hours_orig"))
								{
									spDemo.setBusiHours_orig(strGetElementText(el));
								}else if(el.getName().equals("homepage"))
								{
									spDemo.setHomePage(strGetElementText(el));
								}
							}
							spList.add(spDemo);
						}
					}
				}
				if(spList != null&& spList.size() > 0)
				{
					sdDemo.setScrapPlaceList(spList);
				}
				
				if(list != null) list.clear();
				// The theme fields come from the first data element and are read after the nested
				// lists have been built.
				list = getNodeList(document, "//data");

				if( list.size() > 0)
				{	
					String strPath = "//data[1]/*";
					ArrayList elList  = getNodeList(document, strPath);
					if(elList.size() > 0)
					{
						Element el = null;
						for(int j = 0 ; j <elList.size(); j ++) 
						{
							el  = (Element)elList.get(j);
							if(el.getName().equals("theme_id"))
							{
								sdDemo.setThemeId(strGetElementText(el));
							}else if(el.getName().equals("theme_name"))
							{
								sdDemo.setName(strGetElementText(el));
							}else if(el.getName().equals("theme_name_simp"))
							{
								sdDemo.setName_simp(strGetElementText(el));
							}else if(el.getName().equals("theme_name_orig"))
							{
								sdDemo.setName_orig(strGetElementText(el));
							}else if(el.getName().equals("theme_date"))
							{
								sdDemo.setDate(strGetElementText(el));
							}
						}
					}
				}
				
		        // Like the want-place reader, a parsed file always yields an object, even when
		        // ret_code is not 0000.
		        return sdDemo;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return null;
	}
    
    /** Sends the locally deleted scrapped themes to the server. */
    public static void getTHEME_SCRAP_DEL(Context con)
    {
    	final HashMap<String, String> map 	= new HashMap<String, String>();
    	String td_ids = DataUtil.getDelScrapTheme(con);
    	// Same two-character minimum and same clearing after 0000 as the want-place delete, here
    	// sending td_ids.
    	if(td_ids != null && td_ids.length() >= 2)
    	{
	    	try{
		    	map.put("method", 		"THEME_SCRAP_DEL");
		    	map.put("app_dstin_cd", "02");//aos
		    	map.put("device_id", 	getAndroidID(con));
		    	map.put("td_ids", 	td_ids);
		    	map.put("app_ver", 	getAppVersionNum(con));
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	String strResult = NetworkUtil.HttpReuest_POST(strProtocol, strHost, strPort, strPage, map); 
	    	Log.w("NetworkUtil", "strResult - > "+ strResult);
	    	try {
	    		if(strResult != null){
	    			Document document = parseXml(strResult);
	    			Node    nd_code = document.selectSingleNode("/response/common/ret_code");
	    			String  strRet_code = nd_code.getText();
	    			if(strRet_code.equals("0000")){
	    				// clear the locally kept delete list
	    				DataUtil.saveDelScrapTheme(con, "");
	    			}

	    		}
	    	}catch(Exception e) {
	    		e.printStackTrace();	
	    	}
    	}
    }

	/** Tells whether the file lies directly in the given cache folder. */
	private static boolean isInCacheDir(String dir, File f)
	{
		// Canonical paths resolve .. and symbolic links, so a name like ../x resolves to a parent
		// other than the cache folder and gives false. A file in a subfolder also gives false,
		// because only the direct parent is compared.
		try {
			String base = new File(dir).getCanonicalPath();
			String parent = f.getCanonicalFile().getParent();
			return base.equals(parent);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside the folder, so callers skip the
			// read or the write.
			return false;
		}
	}

	/** Parses XML text; external entities resolve to nothing. */
	private static Document parseXml(String text) throws DocumentException
	{
		// A new reader is built for each call; the resolver hands back empty input for any
		// external entity or DTD the text refers to, so those are read as empty text instead of
		// being loaded.
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// Parses from a StringReader, so the characters are already decoded and an encoding
		// declaration in the text does not change them.
		return reader.read(new InputSource(new StringReader(text)));
	}

	/**
	 * Returns the text of the first node under el that matches strXpath; no match throws a
	 * NullPointerException that is swallowed, and other failures are logged, both giving an empty
	 * string.
	 */
	public static String strGetNodeText(Element el, String strXpath)
	{
		String s = "";
		try { Node node = el.selectSingleNode(strXpath);	s = node.getText(); }
		catch(NullPointerException npe) { }
		catch(Exception e) { e.printStackTrace(); s = ""; }
		return s;
	}
	
	/**
	 * Casts the result of selectNodes to ArrayList; a query with no matches gives an empty list,
	 * while a failing query or cast gives null.
	 */
	public static ArrayList  getNodeList(Document doc, String strXpath)
	{
		ArrayList list = null;
		try { list = (ArrayList)doc.selectNodes(strXpath); }
		catch(Exception e) { list = null; }
		return list;
	}
	/**
	 * A null element gives an empty string; otherwise the untrimmed text is returned, e.g. an
	 * empty name element gives an empty string.
	 */
	public static String strGetElementText(Element el)
	{
		return el == null? "" : el.getText().length()> 0? el.getText() : "";
	}
	
	/**
	 * Returns result.ret_code from the JSON reply, or an empty string when the reply is null,
	 * empty, or lacks that member.
	 */
	public static String sendStatsData(Context context, boolean isJ, String menuStr, ArrayList<StatsDemo> sdemoList, ArrayList<StatsDemo> sdemoList2){
		String sendMsg = "";
		String deviceId = getAndroidID(context);
		String resultCode = "";
		
		// menuStr must not be null, since equals is called on it; for any value other than
		// STATS_APP_ACTIVATE the empty message is still sent.
		if(menuStr.equals(Define.STATS_APP_ACTIVATE)){
			sendMsg = makeAppActivateJsonMsg(deviceId, sdemoList);
		}
			
		Log.e("TEST", "sendStatsData() : sendMsg : "+ sendMsg);
		String strResult = NetworkUtil.sendJsonDataToServer(sendMsg, StatServerURL, isJ);
		Log.e("TEST", "sendStatsData() : strResult : "+ strResult);

		if(strResult != null && strResult.length() > 0)
		{
			try {
				JSONObject jo = new JSONObject(strResult);
				// Expects a JSON object whose result member holds ret_code; a JSONException from a
				// missing member leaves resultCode empty.
				resultCode = jo.getJSONObject("result").getString("ret_code");
			} catch (JSONException e2) { e2.printStackTrace();	}
		}
		
		Log.e("TEST", "sendStatsData() : resultCode : "+ resultCode);
		
		return resultCode;
	}
	
	/** Builds the JSON message with the app activation counts. */
	private static String makeAppActivateJsonMsg(String device_id, ArrayList<StatsDemo> sdList){
		// Builds an object whose data member holds activate_list, device_id, device_type 1 and
		// app_dstin_cd 02. Each list entry has date and app_count, and the count is sent as a
		// string, e.g. a StatsDemo with count 3 gives app_count "3".
		String retMsg = "";
		try {
			JSONObject joRoot = new JSONObject();
			JSONObject joData = new JSONObject();
			JSONArray jaActivate = new JSONArray();
			for(int i = 0; i < sdList.size(); i++)
			{
				StatsDemo sDemo = sdList.get(i);
				String strCount = String.valueOf(sDemo.getCount());
				Log.e("TEST", "makeAppActivateJsonMsg() : date : "+sDemo.getDate()+" / count : "+sDemo.getCount());
				
				JSONObject joDay = new JSONObject();
				joDay.put("date", sDemo.getDate());
				joDay.put("app_count", strCount);
				jaActivate.put(joDay);
			}
						
			joData.put("activate_list", jaActivate);
			joData.put("device_id", device_id);
			joData.put("device_type", "1");	//aos
			joData.put("app_dstin_cd", "02");	//aos
			joRoot.put("data", joData);
			retMsg = joRoot.toString();
			Log.w("", "send string = "+retMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty string comes back when a JSONException stops the build.
		return retMsg;
	}
}
