package app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Plays a sound once SoundPlayer reports it loaded (what 1, arg1 = the sample id), on the main
 * thread.
 */
class SoundLoadHandler extends Handler {

    /**
     * The only message code handled; handleMessage ignores all others.
     */
    static final int MSG_LOADED = 1;

    private final SoundPlayer player;

    SoundLoadHandler(SoundPlayer player) {
        // SoundPlayer is created when its class loads, which may be on a thread without a looper.
        super(Looper.getMainLooper());
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOADED) {
            // Played once, not looped.
            player.playSound(msg.arg1, 0);
        }
    }
}
