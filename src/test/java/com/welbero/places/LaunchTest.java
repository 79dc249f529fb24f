/*
 * Tests of the app's launch. Each test starts the launcher intent through PlacesHarness and then
 * checks three things: process-wide SystemConst values, what the test server recorded
 * (registration, activation counts, deletions), and the files cached under cacheDir(). It also
 * checks which activity the intro starts next. The harness's @Before gives each test a new server
 * and resets SystemConst, so every count here starts at zero. A test that changes
 * CommOpenApi.StatServerURL restores it itself, and startServer also sets it again before the next
 * test.
 */
package com.welbero.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbero.places.activity.Define;
import com.welbero.places.activity.IntroActivity;
import com.welbero.places.activity.OfflineMainActivity;
import com.welbero.places.activity.RSplashActivity;
import com.welbero.places.util.CommOpenApi;
import com.welbero.places.util.DataUtil;
import com.welbero.places.util.PlacesSQLOperator;
import com.welbero.places.util.SystemConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Set;

/** The app's start, the intro's sync and its hand-off. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends PlacesHarness {

    /**
     * Activation records still held in the app's local database. The tests expect 0 once the stats
     * server has taken them and 1 after a send that failed.
     */
    private static int stats() {
        return new PlacesSQLOperator(app()).getStatsDemoList(Define.STATS_APP_ACTIVATE, true, true).size();
    }

    @Test
    public void launchSyncsServerAndCacheThenHandsOffOnline() throws Exception {
        // launch() waits for the intro's sync thread to finish and then advances the clock 2000
        // ms, so the hand-off has happened by the time it returns.
        IntroActivity intro = launch();

        assertTrue(SystemConst.isAppActive);
        // The server counted exactly one activation for today and the local queue below is empty,
        // so the record was both sent and cleared.
        assertEquals(1, server.getActivations(deviceId(), SystemConst.getToday()));
        assertEquals(0, stats());
        // The server keeps the fields of the device's last SAVE_TOKN, and "start" is the
        // regst_token the app sent.
        assertEquals("start", server.getRegistration(deviceId()).get("regst_token"));
        // 0 is also the reset value, so this only shows that the default server setting did not
        // switch the language. The traditional-language test below sees 1.
        assertEquals(0, SystemConst.language);
        // Every file of the sync must be in the cache: the list and detail XML of each place and
        // theme, their images, and .nomedia.
        for (String name : new String[]{".nomedia", "want_place_list.xml", "want_place_detail_101.xml",
                "want_place_detail_102.xml", "map_img_101.png", "map_img_102.png", "p101.png", "p101_1.png",
                "p101_2.png", "p102_1.png", "theme_scrap_list.xml", "theme_scrap_detail_11.xml",
                "theme_scrap_detail_12.xml", "t11.png", "t11_a.png", "t12_a.png"}) {
            // The file name is the failure message, so a failed run names the missing file.
            assertTrue(name, new File(cacheDir(), name).exists());
        }
        // The push calls only log through ShadowLog, so the logs show that the app started push
        // work with its key and turned on location.
        assertTrue(ShadowLog.getLogsForTag("PushManager").stream().anyMatch(l -> l.msg.contains("apiKey=YOUR_PUSH_API_KEY")));
        assertTrue(ShadowLog.getLogsForTag("PushManager").stream().anyMatch(l -> l.msg.equals("enableLbs")));
        // With the network up, the intro hands off to RSplashActivity and finishes itself.
        assertEquals(RSplashActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void withoutNetworkHandsOffToOfflineMain() throws Exception {
        // goOffline clears the active network info, so the app sees no connection.
        goOffline();
        // The clock is read before the intro starts, so time spent in start-up counts toward its
        // 2000 ms.
        long start = SystemClock.uptimeMillis();
        IntroActivity intro = startIntro();
        // This brings the clock to start + 1999. For example, with start 100 the clock ends at
        // 2099, one millisecond short of the hand-off.
        idleFor(start + 1999 - SystemClock.uptimeMillis());
        assertNull(shadowOf(intro).getNextStartedActivity());
        // This adds one more millisecond plus a frame delay, because the posted hand-off may wait
        // for the next vsync.
        idleFor(1 + ShadowChoreographer.getFrameDelay().toMillis());
        assertEquals(OfflineMainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    /**
     * Frames 300, 570, 170, 270 and 170 ms apart. Each frame's redraw holds the next message until
     * the following vsync, so a gap may run up to one frame delay long, here as on a phone.
     */
    @Test
    public void loadingBarFillsOnTime() throws Exception {
        // The clock is taken before startIntro, so the first 300 ms gap counts from launch.
        long last = SystemClock.uptimeMillis();
        IntroActivity intro = startIntro();
        ImageView bar = intro.findViewById(R.id.iv_intro_loding);
        int[] frames = {R.drawable.loadingbar_0, R.drawable.loadingbar_25, R.drawable.loadingbar_50,
                R.drawable.loadingbar_75, R.drawable.loadingbar_100};
        // Added up, the frames fall at 300, 870, 1040, 1310 and 1480 ms. All of them come before
        // the 2000 ms hand-off that the last assertion rules out.
        int[] gaps = {300, 570, 170, 270, 170};
        long slack = ShadowChoreographer.getFrameDelay().toMillis();
        for (int i = 0; i < frames.length; i++) {
            // Step 1 ms at a time until the bar shows frame i. The test fails if more than the gap
            // plus one frame delay has passed.
            while (bar.getDrawable() == null || shadowOf(bar.getDrawable()).getCreatedFromResId() != frames[i]) {
                assertTrue("frame " + i, SystemClock.uptimeMillis() - last <= gaps[i] + slack);
                idleFor(1);
            }
            // The frame must also not come before its gap has passed.
            assertTrue("frame " + i, SystemClock.uptimeMillis() - last >= gaps[i]);
            last = SystemClock.uptimeMillis();
        }
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void activationsStayUntilTheStatsServerAcceptsThem() throws Exception {
        String statsUrl = CommOpenApi.StatServerURL;
        // Both server handlers answer 404 to this path, so the send fails.
        CommOpenApi.StatServerURL = server.getBaseUrl() + "/OpenApiStats/elsewhere";
        launch();
        // The failed send leaves the record queued and nothing counted.
        assertEquals(1, stats());
        assertEquals(0, server.getActivations(deviceId(), SystemConst.getToday()));

        CommOpenApi.StatServerURL = statsUrl;
        // With the URL restored, the next launch sends the held record and the new one, so the
        // server counts 2 for today.
        launch();
        assertEquals(0, stats());
        assertEquals(2, server.getActivations(deviceId(), SystemConst.getToday()));
    }

    @Test
    public void pendingDeletionsAreClearedOnlyWhenTheServerTakesThem() throws Exception {
        // These deletions are queued before launch, so the launch's sync sends them first.
        DataUtil.saveDelWantPlace(app(), "101");
        DataUtil.saveDelScrapTheme(app(), "99");
        launch();
        // The server took place 101, the pending list is empty, and the place's cached detail file
        // is gone.
        assertEquals(Set.of("101"), server.getDeletedPlaces(deviceId()));
        assertEquals("", DataUtil.getDelWantPlace(app()));
        assertFalse(new File(cacheDir(), "want_place_detail_101.xml").exists());
        // The server knows no theme 99 and refuses, so it stays to be sent again.
        assertEquals("99", DataUtil.getDelScrapTheme(app()));
    }

    @Test
    public void traditionalLanguageSettingSwitchesTheApp() throws Exception {
        // The server hands out lang_select "orig" at SAVE_TOKN, and the app switches
        // SystemConst.language to 1.
        server.setLanguage("orig");
        launch();
        assertEquals(1, SystemConst.language);
    }

    @Test
    public void splashOpensTheOnlineMainPageForThisDevice() throws Exception {
        RSplashActivity splash = (RSplashActivity) openNext(launch());
        // The splash's content is a single TextView that shows the app name.
        TextView shown = (TextView) ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), shown.getText().toString());
        // After 1000 ms the splash opens the web main page (strWebMainUrl, which the harness
        // points at the server) with this device's id appended, and finishes.
        idleFor(1000);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(server.getBaseUrl() + "/mobile/main/main?deviceId=" + deviceId(), web.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void applicationStartsTheAnalyticsAgentWithLoggingOff() {
        assertTrue(app() instanceof KoreaPlaceApplication);
        // The agent's init logs only while its logging is on, so an empty log under this tag means
        // no init was logged.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").isEmpty());
    }
}
