/*
 * Tests of the offline main screen. The screen is reached either by a launch with no network
 * (offlineMain) or, through openMain, by building the activity directly without the intro. The
 * tests check the cached favourite and scrap counts, the thumbnail flipper's timing, the prompts
 * that send the user to network settings, opening the two lists, and the back-key exit, which
 * finishes the activity and kills the process.
 */
package com.welbero.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import com.welbero.places.activity.OfflineFavListActivity;
import com.welbero.places.activity.OfflineMainActivity;
import com.welbero.places.activity.OfflineScrapListActivity;
import com.welbero.places.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The offline main screen. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMainTest extends PlacesHarness {

    /**
     * This skips the intro and its sync. setup() takes the activity through create, start and
     * resume, and idle() runs what those steps posted.
     */
    private static ActivityController<OfflineMainActivity> openMain() {
        ActivityController<OfflineMainActivity> main = Robolectric.buildActivity(OfflineMainActivity.class).setup();
        idle();
        return main;
    }

    @Test
    public void showsCachedCountsAgainOnResume() throws Exception {
        OfflineMainActivity main = offlineMain();
        // Two cached favourites and two cached themes.
        assertEquals("(2)", text(main, R.id.tv_offmain_fav_cnt));
        assertEquals("(2)", text(main, R.id.tv_offmain_scrap_cnt));

        // Theme 12 is marked as a pending deletion, and onResume is called directly. The scrap
        // count falls to 1, so counts are read again on each resume and leave out pending
        // deletions.
        DataUtil.saveDelScrapTheme(main, "12");
        main.onResume();
        idle();
        assertEquals("(1)", text(main, R.id.tv_offmain_scrap_cnt));
    }

    @Test
    public void thumbnailsFlipEveryThreeSeconds() {
        ActivityController<OfflineMainActivity> main = openMain();
        ViewFlipper flipper = main.get().findViewById(R.id.vf_offmain);
        assertEquals(0, flipper.getDisplayedChild());
        // Each 3000 ms advance shows the next child.
        idleFor(3000);
        assertEquals(1, flipper.getDisplayedChild());
        idleFor(3000);
        assertEquals(2, flipper.getDisplayedChild());
        // Once the activity is destroyed, the flipper no longer advances, so another 3000 ms
        // leaves child 2 showing.
        main.pause().stop().destroy();
        idleFor(3000);
        assertEquals(2, flipper.getDisplayedChild());
    }

    @Test
    public void quickButtonsAndThumbnailsAskForTheNetwork() {
        OfflineMainActivity main = openMain().get();
        // Each of these views raises the same network prompt. confirm() taps its negative button,
        // which opens the system settings screen.
        for (int id : new int[]{R.id.iv_quickbtn_1, R.id.iv_quickbtn_5, R.id.iv_offmain_thumb1}) {
            main.findViewById(id).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("需要连接网络.", shadowOf(dialog).getMessage().toString());
            confirm();
            assertEquals("android.settings.SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        }
        // The connect button opens settings directly, with no prompt.
        main.findViewById(R.id.iv_offmain_connect).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void boxesOpenTheLists() {
        OfflineMainActivity main = openMain().get();
        main.findViewById(R.id.ll_offmain_fav).performClick();
        assertEquals(OfflineFavListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_offmain_scrap).performClick();
        assertEquals(OfflineScrapListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksThenEndsTheApp() throws Exception {
        OfflineMainActivity main = openMain().get();
        // true means the key was consumed. The app asks first and does not finish yet.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗?", shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());
        confirm();
        assertTrue(main.isFinishing());
        // The kill is polled for up to 100 × 20 ms, about 2 s of real time, since it may not have
        // happened by the time confirm() returns.
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
