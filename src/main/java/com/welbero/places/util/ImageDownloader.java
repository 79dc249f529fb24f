/*
 * Shows an image for a URL in an ImageView, either as its content or as its background. The image
 * comes from a file cache on external storage when that file exists; otherwise an
 * ImageDownloaderTask is started for the URL. While a task runs, a transparent DownloadedDrawable
 * holding a weak reference to that task sits in the view. A later call on the same view uses it
 * either to skip a repeat of the same URL or to cancel a download for a different one. A result is
 * applied only while the view's tag still equals the URL, so callers must set the tag before
 * calling.
 */
package com.welbero.places.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImageDownloader {
	
	public static void download(String url, ImageView imageView, boolean isbackground){
		// Clear first so a reused view never shows the previous image while this one loads. A
		// running task's transparent placeholder stays, so the check below can find the task.
		if(isbackground) {
			if(!(imageView.getBackground() instanceof DownloadedDrawable))
				imageView.setBackgroundDrawable(null);
		} else if(!(imageView.getDrawable() instanceof DownloadedDrawable))
			imageView.setImageDrawable(null);
		
		// A null URL, one shorter than 5 characters, or a view without a tag leaves the view
		// cleared and starts nothing.
		if(url!=null &&  url.length() >= 5 && imageView.getTag() != null) {
			// A false result means this view is already downloading the same URL, so nothing more
			// is done.
			if (cancelPotentialDownload(url, imageView)) {
				String strFile = getSaveFileName(url);
				File f = new File(strFile);
				if (! f.exists() || ! f.isFile()) {
					if(isbackground)
						imageView.setBackgroundDrawable(null);
					else imageView.setImageDrawable(null);
					
					ImageDownloaderTask task = new ImageDownloaderTask(url, imageView, isbackground);
					DownloadedDrawable downloadedDrawable = 
							new DownloadedDrawable(task);
					// The placeholder is attached only if the tag still matches, but the task is
					// started either way.
					if(url.equals(imageView.getTag())){
						if(isbackground)
							imageView.setBackgroundDrawable(downloadedDrawable);
						else imageView.setImageDrawable(downloadedDrawable);
					}
					task.execute(url);
				} else {
					// An empty cache file is deleted and no download is started on this call, so
					// the next call for this URL downloads it again.
					if(f.length() < 1) {
						f.delete();
						if(isbackground)
							imageView.setBackgroundDrawable(null);
						else imageView.setImageDrawable(null);
					} else {
						// decodeFile returns null for a file it cannot decode, and the view is
						// then cleared.
						Bitmap bitmap = BitmapFactory.decodeFile(strFile);
						if(url.equals(imageView.getTag())){
							if(isbackground){
								Drawable drawable = new BitmapDrawable(bitmap);
			                	imageView.setBackgroundDrawable(drawable);
			                }else imageView.setImageBitmap(bitmap);
						}
					}
				}
			}
		}
    }
	
	public static String getSaveFileName(String strUrl) {
		String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath();
		int pos = strUrl.lastIndexOf("/");
		String strSaveFileName = strUrl.substring(pos + 1, strUrl.length());

		cachedir += "/korplace";
		File mkfolder = new File(cachedir);
		if(!mkfolder.exists()){
			mkfolder.mkdirs();
		}
		
	    File nomediaFile = new File(mkfolder,".nomedia");
	    try{
	        if(!nomediaFile.exists()){
	        	nomediaFile.createNewFile();
	        }
	    }
	    catch(IOException ie){
	        ie.printStackTrace();
	    }
		return cachedir + "/" + strSaveFileName;
	}
	
    /**
     * Returns true when loading should go ahead: either no task is attached, or the attached task
     * was for another URL and has just been cancelled.
     */
    static private boolean cancelPotentialDownload(String url, ImageView imageView) {
        ImageDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
        
        if (bitmapDownloaderTask != null) {
            String bitmapUrl = bitmapDownloaderTask.url;
            if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
            	bitmapDownloaderTask.cancel(true);
            } else {
                // The same URL is already being downloaded.
                return false;
            }
        }
        return true;
    }
    
    static private ImageDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
    	if (imageView != null) {
    		// A background download keeps its placeholder as the background.
    		Drawable drawable = imageView.getDrawable();
    		// A content placeholder is checked first; when there is none, the background is
    		// checked, because background downloads keep their placeholder there.
    		if (!(drawable instanceof DownloadedDrawable))
    			drawable = imageView.getBackground();
    		
    		if (drawable instanceof DownloadedDrawable) {
    			DownloadedDrawable downloadedDrawable = (DownloadedDrawable)drawable;
    			return downloadedDrawable.getBitmapDownloaderTask();

    		}
    	}
    	return null;
    }
    
    /**
     * A transparent placeholder that also acts as a handle to its download task. The weak
     * reference lets the task be collected, after which the getter returns null and the view
     * counts as idle.
     */
    static class DownloadedDrawable extends ColorDrawable {
    	private final WeakReference<ImageDownloaderTask> bitmapDownloaderTaskReference;
    	
    	public DownloadedDrawable(ImageDownloaderTask bitmapDownloaderTask) {
    		super(Color.TRANSPARENT);
    		bitmapDownloaderTaskReference = new WeakReference<ImageDownloaderTask>(bitmapDownloaderTask);
    	}
    	
    	public ImageDownloaderTask getBitmapDownloaderTask() {
    		return bitmapDownloaderTaskReference.get();
    	}
    }
}
