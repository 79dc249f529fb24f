package com.welbero.places.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Downloads one image into its cache file (ImageDownloader.getSaveFileName) and shows it on the
 * view, as image or background, only while the view's tag still equals the URL.
 */
public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {

	/** The URL this task loads; ImageDownloader reads it to avoid a second download. */
	String url;
	private final ImageView imageView;
	private final boolean isbackground;

	public ImageDownloaderTask(String url, ImageView imageView, boolean isbackground) {
		this.url = url;
		this.imageView = imageView;
		this.isbackground = isbackground;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String strFile = ImageDownloader.getSaveFileName(params[0]);
		CommOpenApi.saveImageFile(strFile, params[0]);
		return BitmapFactory.decodeFile(strFile);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled() || bitmap == null || !url.equals(imageView.getTag())) {
			return;
		}
		if (isbackground) {
			imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}
}
