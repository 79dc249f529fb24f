package com.welbero.places;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbero.places.activity.IntroActivity;
import com.welbero.places.activity.OfflineMainActivity;
import com.welbero.places.util.CommOpenApi;
import com.welbero.places.util.SystemConst;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

import stub.openapi.OpenApiServer;

/**
 * Runs the app as a phone does, against the server replacement in stubs/. Each test gets a new
 * server, and the app's process-wide state as a new process has it.
 */
public abstract class PlacesHarness {

    protected OpenApiServer server;

    @Before
    public void startServerReplacement() throws Exception {
        server = startServer();
    }

    @After
    public void stopServerReplacement() {
        server.stop();
    }

    public static File cacheDir() {
        return new File(Environment.getExternalStorageDirectory(), "korplace");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list after the screen's pending layout, so that its rows are views. */
    public static ListView rows(Activity activity, int id) {
        idle();
        return activity.findViewById(id);
    }

    /** Taps the button of the last alert that the app labels confirm (its negative button). */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** The activity that the app last asked to start from the given one, opened. */
    public static Activity openNext(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Launches the app without a network and opens the offline main screen it hands over to. */
    public static OfflineMainActivity offlineMain() throws Exception {
        goOffline();
        return (OfflineMainActivity) openNext(launch());
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static String deviceId() {
        return CommOpenApi.getAndroidID(app());
    }

    /** Starts the server replacement and points the app's server settings at it. */
    public static OpenApiServer startServer() throws Exception {
        OpenApiServer server = new OpenApiServer(new File("stubs/server/data"));
        server.start();
        CommOpenApi.strHost = "127.0.0.1";
        CommOpenApi.strPort = String.valueOf(server.getPort());
        CommOpenApi.StatServerURL = server.getBaseUrl() + "/OpenApiStats/appActivateStats";
        CommOpenApi.strWebMainUrl = server.getBaseUrl() + "/mobile/main/main?deviceId=";
        // A new process starts with these.
        SystemConst.isAppActive = false;
        SystemConst.language = 0;
        SystemConst.favDemoList = new ArrayList<>();
        SystemConst.scrapDemoList = new ArrayList<>();
        return server;
    }

    public static void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Starts the app from its launcher intent, waits for the intro's sync thread and runs the
     * intro's 2000 ms. Returns the intro.
     */
    public static IntroActivity launch() throws Exception {
        IntroActivity intro = startIntro();
        idleFor(2000);
        return intro;
    }

    /** Starts the app from its launcher intent and waits for the intro's sync thread; no time passes. */
    public static IntroActivity startIntro() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        IntroActivity intro = (IntroActivity) start(launcher);
        awaitThreadsOf(IntroActivity.class, before);
        return intro;
    }

    /** Opens the activity that the intent names, as the system would. */
    public static Activity open(Intent intent) throws Exception {
        Activity activity = start(intent);
        idle();
        return activity;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Joins the threads started since before that run code of the given class. */
    static void awaitThreadsOf(Class<?> owner, Set<Thread> before) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (before.contains(t)) {
                continue;
            }
            long deadline = System.currentTimeMillis() + 1000;
            while (t.isAlive() && t.getStackTrace().length == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(5);
            }
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().startsWith(owner.getName())) {
                    t.join(60000);
                    break;
                }
            }
        }
    }
}
