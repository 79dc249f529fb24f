package com.welbero.places;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.welbero.places.util.ImageDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Job 12: ImageDownloader puts a URL's image into a view. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest extends PlacesHarness {

    private ImageView viewWanting(String url) {
        ImageView view = new ImageView(app());
        view.setTag(url);
        return view;
    }

    /** Runs the main looper until the download's file is whole and its result is handed back. */
    private static void awaitDownload(File file) throws InterruptedException {
        for (int i = 0; i < 500 && file.length() == 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        idle();
    }

    @Test
    public void downloadsAnUncachedImageIntoTheCacheAndTheView() throws Exception {
        String url = server.getBaseUrl() + "/img/p101_2.png";
        ImageView view = viewWanting(url);
        ImageDownloader.download(url, view, false);
        File cached = new File(cacheDir(), "p101_2.png");
        awaitDownload(cached);
        assertTrue(cached.length() > 0);
        assertEquals(120, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aViewRetaggedMeanwhileDoesNotGetTheImage() throws Exception {
        String url = server.getBaseUrl() + "/img/p102_1.png";
        ImageView view = viewWanting(url);
        ImageDownloader.download(url, view, false);
        view.setTag("another url");
        awaitDownload(new File(cacheDir(), "p102_1.png"));
        assertFalse(view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aCachedFileIsShownWithoutADownload() throws Exception {
        // The server has no image of that name, so only the cache can show it.
        String url = server.getBaseUrl() + "/img/only_cached.png";
        cacheDir().mkdirs();
        Files.copy(new File("stubs/server/data/img/t11.png").toPath(), new File(cacheDir(), "only_cached.png").toPath());
        ImageView view = viewWanting(url);
        ImageDownloader.download(url, view, true);
        assertEquals(200, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void aZeroLengthCacheFileIsDeleted() throws Exception {
        String url = server.getBaseUrl() + "/img/p101.png";
        cacheDir().mkdirs();
        File empty = new File(cacheDir(), "p101.png");
        assertTrue(empty.createNewFile());
        ImageView view = viewWanting(url);
        ImageDownloader.download(url, view, false);
        assertFalse(empty.exists());
        assertNull(view.getDrawable());
    }
}
