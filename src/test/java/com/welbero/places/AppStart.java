package com.welbero.places;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbero.places.activity.RSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, outside the default test run (README): starts the server
 * replacement, launches the app as a phone does, lets the intro's sync and hand-off run, and
 * prints the screen it lands on with its texts. -Doffline=true starts it without a network.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends PlacesHarness {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("offline")) {
            goOffline();
        }
        System.out.println("Server replacement at " + server.getBaseUrl());
        Activity screen = openNext(launch());
        System.out.println("Landed on " + screen.getClass().getSimpleName());
        if (screen instanceof RSplashActivity) {
            idleFor(1000);
            Intent web = shadowOf(screen).getNextStartedActivity();
            System.out.println("Opens " + web.getAction() + " " + web.getDataString());
        }
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
