package testutil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.helper.SignedPrefs;
import server.ReplacementServer;

/** Runs the main looper (and its clock) until a condition holds, for the screens' tasks. */
public final class UiWait {

    public static void until(BooleanSupplier condition) {
        // Ten seconds of real time; the condition is checked first, so one that already holds
        // returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            // Advancing the paused clock 100 ms lets delayed posts run as well as ready ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short sleep gives other threads time to reply.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the replacement server and signs in one of its data.json users. */
    public static ReplacementServer signIn(String userId, String token) {
        ReplacementServer server = ReplacementServer.startOnce();
        SignedPrefs.saveString("user_id", userId);
        SignedPrefs.saveString("token", token);
        SignedPrefs.saveBoolean("isLogined", true);
        return server;
    }

    /** The texts of the shown TextViews under the view, in tree order. */
    public static void texts(View v, List<String> out) {
        // A hidden view is skipped with all its children; empty texts are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
