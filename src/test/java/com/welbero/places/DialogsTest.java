/*
 * Drives PushDialog, NotificationCheckActivity, MyDialog and MyProgressDialog under Robolectric
 * and checks what each shows, which activity it starts and when it finishes. push() builds
 * PushDialog with a message and runs the main looper, and started() then reads the next intent the
 * activity fired, by class name. Two tests set SystemConst.isAppActive to true halfway through to
 * check that the IntroActivity start is skipped for a running app. The progress tests advance the
 * main looper clock with idleFor to check each frame's timing.
 */
package com.welbero.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.welbero.places.activity.IntroActivity;
import com.welbero.places.activity.MyDialog;
import com.welbero.places.activity.MyProgressDialog;
import com.welbero.places.activity.NotificationCheckActivity;
import com.welbero.places.activity.PushDialog;
import com.welbero.places.util.SystemConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The push message, the notification click and the app's two dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends PlacesHarness {

    /**
     * The message goes in as the "msg" extra and the activity runs through its whole setup; idle()
     * lets any work it posted run before the test looks up the latest dialog.
     */
    private static PushDialog push(String msg) {
        PushDialog push = Robolectric.buildActivity(PushDialog.class, new Intent(app(), PushDialog.class).putExtra("msg", msg)).setup().get();
        idle();
        return push;
    }

    /**
     * Robolectric's shadow removes the intent it hands back, so a second call sees the start after
     * that one, and null means nothing more was started.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * With the app not marked active, OK must start IntroActivity and finish the push screen; once
     * isAppActive is true, OK only finishes. The message fills remind02 while the dialog_ddtx
     * title row stays GONE.
     */
    @Test
    public void pushMessageOkStartsTheAppOnlyWhenItIsNotActive() {
        PushDialog push = push("新美食记上线了");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog);
        assertEquals("新美食记上线了", text(dialog.getWindow().getDecorView(), R.id.remind02));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_ddtx).getVisibility());
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        assertEquals(IntroActivity.class.getName(), started(push));
        assertTrue(push.isFinishing());

        SystemConst.isAppActive = true;
        push = push("再来一条");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
        assertNull(started(push));
        assertTrue(push.isFinishing());
    }

    /**
     * Cancel dismisses the dialog, starts nothing and still finishes the host activity.
     */
    @Test
    public void pushMessageCancelCloses() {
        PushDialog push = push("新美食记上线了");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dailog_button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(started(push));
        assertTrue(push.isFinishing());
    }

    /**
     * Built with no intent extras, so there is no message: the activity must finish during setup
     * without ever showing a dialog.
     */
    @Test
    public void pushWithoutMessageClosesAtOnce() {
        PushDialog push = Robolectric.buildActivity(PushDialog.class).setup().get();
        assertTrue(push.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Same rule as the push OK button, applied to a notification click: IntroActivity starts only
     * while isAppActive is false, and the activity finishes either way.
     */
    @Test
    public void notificationClickStartsTheAppOnlyWhenItIsNotActive() {
        NotificationCheckActivity check = Robolectric.buildActivity(NotificationCheckActivity.class).setup().get();
        assertEquals(IntroActivity.class.getName(), started(check));
        assertTrue(check.isFinishing());

        SystemConst.isAppActive = true;
        check = Robolectric.buildActivity(NotificationCheckActivity.class).setup().get();
        assertNull(started(check));
        assertTrue(check.isFinishing());
    }

    /**
     * The "MAIN_MENU" kind with an empty message takes its title and text from the alarm-empty
     * string resources and hides cancel and the header image. OK closes only the dialog, not its
     * host, and a fresh instance shows that any key, even volume up, dismisses it through
     * onKeyDown.
     */
    @Test
    public void emptyAlarmNoticeShowsOnlyOkAndAnyKeyDismisses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyDialog notice = new MyDialog(host, R.style.MyDialog, "MAIN_MENU", "");
        notice.show();
        assertEquals(host.getString(R.string.alram_empty_title), text(notice.getWindow().getDecorView(), R.id.dialog_ddtx));
        assertEquals(host.getString(R.string.alram_empty_desc), text(notice.getWindow().getDecorView(), R.id.remind02));
        assertEquals(View.GONE, notice.findViewById(R.id.dailog_button_cancel).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.dialog_header_img).getVisibility());
        notice.findViewById(R.id.dialog_button_ok).performClick();
        assertFalse(notice.isShowing());
        assertFalse(host.isFinishing());

        notice = new MyDialog(host, R.style.MyDialog, "MAIN_MENU", "");
        notice.show();
        notice.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(notice.isShowing());
    }

    /**
     * Frames are compared by the resource id each drawable was created from, read through
     * Robolectric's drawable shadow.
     */
    private static int frame(MyProgressDialog progress) {
        return shadowOf(((ImageView) progress.findViewById(R.id.iv_progress_body)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Frames 1 to 4 each last 100 ms and frame 5 lasts 1000 ms before wrapping. After show, four
     * 100 ms steps reach loading_5; 999 ms later it is still loading_5, and 1 ms more gives
     * loading_1.
     */
    @Test
    public void progressDialogCyclesItsFramesUntilDismissed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyProgressDialog progress = new MyProgressDialog(host);
        progress.show();
        idle();
        int[] frames = {R.drawable.loading_1, R.drawable.loading_2, R.drawable.loading_3, R.drawable.loading_4, R.drawable.loading_5};
        for (int i = 0; i < frames.length; i++) {
            assertEquals(frames[i], frame(progress));
            // The last step stops 1 ms short of the long pause, so the next check still sees
            // loading_5.
            idleFor(i < frames.length - 1 ? 100 : 999);
        }
        assertEquals(R.drawable.loading_5, frame(progress));
        idleFor(1);
        assertEquals(R.drawable.loading_1, frame(progress));
        progress.dismiss();
        assertFalse(progress.isShowing());

        // shown again while the last cycle's next frame is still due: one cycle, from the first frame
        progress.show();
        idle();
        assertEquals(R.drawable.loading_1, frame(progress));
        // loading_2 arrives after exactly 100 ms, which shows that a single timer is driving the
        // frames after the second show.
        idleFor(100);
        assertEquals(R.drawable.loading_2, frame(progress));
    }

    /**
     * show(3) starts at the fourth frame, loading_4, so the count is a zero-based frame index; 100
     * ms later the cycle goes on to loading_5.
     */
    @Test
    public void progressDialogShowCountStartsAtThatFrame() {
        MyProgressDialog progress = new MyProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
        progress.show(3);
        idle();
        assertEquals(R.drawable.loading_4, frame(progress));
        idleFor(100);
        assertEquals(R.drawable.loading_5, frame(progress));
    }
}
