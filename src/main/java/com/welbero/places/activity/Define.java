package com.welbero.places.activity;

/**
 * This class defines global constants.
 */
public class Define {

    // statistics code
    public static final String STATS_APP_ACTIVATE = "01";
}
