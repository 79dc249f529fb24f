/*
 * Calls ImageDownloader.download against the harness server and a local stalling server, then
 * checks the cache folder and the view. Downloads finish off the main thread, so awaitDownload
 * polls the cache file and then runs the main looper to deliver the result to the view.
 * StallingServer keeps connections open, so a test can see a half-written cache file and then cut
 * the connection.
 */
package com.welbero.places;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.welbero.places.util.ImageDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** ImageDownloader puts a URL's image into a view. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest extends PlacesHarness {

    /**
     * The tag is set to the URL because ImageDownloaderTask shows its bitmap only while the view's
     * tag still equals that URL.
     */
    private ImageView viewWanting(String url) {
        ImageView view = new ImageView(app());
        view.setTag(url);
        return view;
    }

    /** Waits until the download has written into its file, gives it 100 ms more, then runs the main looper. */
    private static void awaitDownload(File file) throws InterruptedException {
        // Polls for up to 500 × 10 ms, about 5 s, while the file is missing or empty (length() is
        // 0 for both).
        for (int i = 0; i < 500 && file.length() == 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        idle();
    }

    /**
     * An image server on this machine whose connections stall: a request gets nothing until
     * answer() sends its headers and the first 10 of 1000 bytes, then nothing more.
     */
    private static class StallingServer implements AutoCloseable {
        /**
         * Port 0 lets the system pick a free port, with a backlog of 50 and bound to loopback
         * only. The list is copy-on-write because the accepting thread adds to it while the test
         * thread reads it.
         */
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final List<Socket> requests = new CopyOnWriteArrayList<>();

        StallingServer() throws IOException {
            Thread accepting = new Thread(() -> {
                try {
                    while (true) {
                        Socket request = socket.accept();
                        InputStream in = request.getInputStream();
                        // Reads byte by byte and keeps the last four bytes in one int, stopping at
                        // CR LF CR LF, the end of the headers, or at end of stream (-1). After
                        // "\r\n\r" last4 ends in 0x0d0a0d; the next 0x0a shifts the oldest byte
                        // out and gives 0x0d0a0d0a.
                        for (int last4 = 0; last4 != 0x0d0a0d0a && last4 != -1; ) {
                            int b = in.read();
                            last4 = b < 0 ? -1 : (last4 << 8) | b;
                        }
                        requests.add(request);
                    }
                } catch (IOException closed) {
                }
            });
            // As a daemon, the thread blocked in accept() does not keep the JVM alive; closing the
            // server socket makes accept() throw, which ends the loop.
            accepting.setDaemon(true);
            accepting.start();
        }

        String url(String name) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/img/" + name;
        }

        /**
         * Waits for up to about 1 s and returns whether or not the count was reached; callers
         * check the size themselves.
         */
        void awaitRequests(int count) throws InterruptedException {
            for (int i = 0; i < 100 && requests.size() < count; i++) {
                Thread.sleep(10);
            }
        }

        /**
         * The headers promise 1000 bytes but only 10 are sent, so the client keeps waiting for the
         * rest while the cache file holds exactly 10 bytes.
         */
        void answer() throws IOException {
            for (Socket request : requests) {
                request.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
            }
        }

        /** Resets every connection, as a network that goes away does. */
        void drop() throws IOException {
            // SO_LINGER with a timeout of 0 makes close() send a reset instead of a normal close,
            // so the client's pending read fails instead of seeing end of stream.
            for (Socket request : requests) {
                if (!request.isClosed()) {
                    request.setSoLinger(true, 0);
                    request.close();
                }
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
            drop();
        }
    }

    /**
     * Two downloads of one URL for one view must open a single connection. After 10 of 1000 bytes
     * the cache file holds 10 bytes, and the reset must lead to the partial file's removal within
     * about 3 s.
     */
    @Test
    public void aDroppedDownloadLeavesNoCacheFileAndWasTheOnlyOneForItsView() throws Exception {
        try (StallingServer stalling = new StallingServer()) {
            String url = stalling.url("dropped.png");
            ImageView view = viewWanting(url);
            ImageDownloader.download(url, view, false);
            ImageDownloader.download(url, view, false);
            stalling.awaitRequests(1);
            stalling.answer();
            File cached = new File(cacheDir(), "dropped.png");
            awaitDownload(cached);
            assertEquals(10, cached.length());
            stalling.drop();
            for (int i = 0; i < 300 && cached.exists(); i++) {
                Thread.sleep(10);
            }
            assertFalse(cached.exists());
            // the tasks run one after another, so a second one would ask now
            stalling.awaitRequests(2);
            assertEquals(1, stalling.requests.size());
        }
    }

    /**
     * An uncached image lands in the cache under the URL's last path segment and becomes the
     * view's image; width 120 identifies the decoded file.
     */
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

    /**
     * Retagging the view before the result arrives makes the task drop the bitmap, even though the
     * download into the cache still completes.
     */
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
        // The cache folder may not exist yet. With the stub image copied under the URL's file
        // name, the background is set at once, without running the looper, since isbackground is
        // true.
        cacheDir().mkdirs();
        Files.copy(new File("stubs/server/data/img/t11.png").toPath(), new File(cacheDir(), "only_cached.png").toPath());
        ImageView view = viewWanting(url);
        ImageDownloader.download(url, view, true);
        assertEquals(200, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
    }

    /**
     * An empty file with the URL's name counts as not cached: download deletes it before
     * returning, and the view has no drawable yet, because any new download reaches the view only
     * through the looper.
     */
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
