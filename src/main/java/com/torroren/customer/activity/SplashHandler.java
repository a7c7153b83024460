/*
 * Moves on from the splash page. Message what 0 opens Login, what 1 opens Main, and any other
 * value does nothing. Both routes finish the splash page and fade between pages.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 启动页回调
 */
class SplashHandler extends Handler {

    final Splash activity;

    SplashHandler(Splash activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                Intent i = new Intent(activity, Login.class);
                activity.startActivity(i);
                activity.finish();
                // Called right after startActivity and finish, so the fade replaces the default
                // transition.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 1: {

                Intent i = new Intent(activity, Main.class);
                activity.startActivity(i);
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
        }
    }
}
