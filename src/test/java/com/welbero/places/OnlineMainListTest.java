/*
 * Calls CommOpenApi.getONLINE_MAIN_LIST against the test server and reads the OnMainListDemo
 * handed to a main-looper Handler. The tests check that a market is chosen by code or else by
 * position, that the lists are split by category, that image URLs are absolute, and that the
 * chosen market code is saved.
 */
package com.welbero.places;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welbero.places.demo.OnMainListDemo;
import com.welbero.places.util.CommOpenApi;
import com.welbero.places.util.DataUtil;
import com.welbero.places.util.SystemConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The online main list from the server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMainListTest extends PlacesHarness {

    /**
     * The Handler copies the message because the looper recycles the original after handleMessage
     * returns. got[0] stays null if no message was handled before idle() returned.
     */
    private static Message ask(String marketCode, String lat, String lng) {
        Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        };
        CommOpenApi.getONLINE_MAIN_LIST(app(), handler, "1", marketCode, lat, lng);
        idle();
        return got[0];
    }

    @Test
    public void handsTheHandlerTheNearestMarketsListsAndSavesItsCode() {
        // With no market code, the server picks the market whose latitude and longitude are
        // nearest to the position by squared difference. Here that is BUS01.
        Message msg = ask("", "35.16", "129.16");
        assertEquals(SystemConst.NET_ONLINE_MAIN_LIST, msg.what);
        OnMainListDemo lists = (OnMainListDemo) msg.obj;
        assertEquals("BUS01", lists.getMarketCode());
        assertEquals(1, lists.getMealList().size());
        assertEquals(1, lists.getCafeList().size());
        assertEquals(0, lists.getAlcoholList().size());
        assertEquals("大海生鱼片店", lists.getMealList().get(0).getName_simp());
        // The server rewrites image file names as base URL + "/img/" + name.
        assertEquals(server.getBaseUrl() + "/img/m_bus_1.png", lists.getMealList().get(0).getThumbUrl());
        // The chosen market code is also saved as the device's location data.
        assertEquals("BUS01", DataUtil.getLocationData(app()));
    }

    @Test
    public void anAskedMarketWinsOverThePosition() {
        // The same position as above, but the given code SEL01 wins over the nearer BUS01.
        OnMainListDemo lists = (OnMainListDemo) ask("SEL01", "35.16", "129.16").obj;
        assertEquals("SEL01", lists.getMarketCode());
        assertEquals("石墙咖啡", lists.getCafeList().get(0).getName_simp());
        assertEquals(1, lists.getAlcoholList().size());
    }
}
