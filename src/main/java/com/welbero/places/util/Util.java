package com.welbero.places.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {

	/** Corner radius, in pixels, of the rounded list thumbnails. */
	private static final float ROUND_PX = 12f;

	/** Tells whether the phone has a connected network. */
	public static boolean IsAliveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The cached image for a full image URL or a bare file name, both naming a file in the cache
	 * folder by the part after the last "/". A missing file gives a drawable without a bitmap.
	 */
	public static Drawable getLocalDrawable(String strUrl) {
		return new BitmapDrawable(BitmapFactory.decodeFile(ImageDownloader.getSaveFileName(strUrl)));
	}

	/** The same cached image with rounded corners, or null when it is not cached. */
	public static Drawable getRoundedCornerDrawable(String strUrl) {
		Bitmap bitmap = BitmapFactory.decodeFile(ImageDownloader.getSaveFileName(strUrl));
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), ROUND_PX, ROUND_PX, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return new BitmapDrawable(output);
	}
}
