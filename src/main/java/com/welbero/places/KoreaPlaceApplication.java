/*
 * Initializes analytics with logging turned off when the application process starts, after the
 * base application's own setup runs.
 */
package com.welbero.places;

import com.baidu.frontia.FrontiaApplication;
import com.flurry.android.FlurryAgent;

public class KoreaPlaceApplication extends FrontiaApplication {

    private final String MY_FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, MY_FLURRY_APIKEY);
    }
}
