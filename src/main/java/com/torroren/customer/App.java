package com.torroren.customer;

import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application object: holds the process-wide values the screens and adapters read (screen
 * width, last known position, preferences) and starts the image loader once.
 */
public class App extends Application {

    /** File name of the preferences that SignedPrefs reads and writes. */
    private static final String PREFS_NAME = "customer";

    /** Screen width in pixels; headers are this wide and 9/16 of it high. */
    public static int screenWidth;

    /** Last known position of the user; distances to shops and technicians start here. */
    public static double currentLatitude;
    public static double currentLongitude;

    /** Backing store of SignedPrefs. */
    public static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once at start and not refreshed here, for example on rotation.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Set in Application.onCreate, which runs before any activity, so SignedPrefs has its
        // store before a screen reads it.
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // displayImage throws until the loader is initialised, and a second init is refused, so
        // it is initialised here once for the whole process.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /**
     * The badge of a VIP level. Levels run 0, 1, 2 like the card styles; 0 (also what a missing
     * level defaults to) gets the first badge and anything above 1 gets the third.
     */
    public static int getLevelIcon(int level) {
        // Negative levels also get the first badge. Examples: -1 and 0 give level_1, 1 gives
        // level_2, 5 gives level_3.
        if (level <= 0) {
            return R.drawable.level_1;
        } else if (level == 1) {
            return R.drawable.level_2;
        } else {
            return R.drawable.level_3;
        }
    }
}
