package com.welbero.places;

public final class BuildConfig {

    public final static boolean DEBUG = true;

}
