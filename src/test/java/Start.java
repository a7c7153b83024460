/*
 * Drives the app end to end under Robolectric against the replacement server. Each loop builds the
 * activity the previous screen started, advances the main looper until it starts another or about
 * three virtual seconds pass, prints its texts and any new dialog, then follows its next intent.
 * Standard output is wrapped so the server's printed lines can be searched, which is how the login
 * code is read back. The run stops after ten screens or when a screen starts nothing.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.torroren.customer.R;
import com.torroren.customer.activity.Login;
import com.torroren.customer.activity.Main;

import server.ReplacementServer;
import testutil.UiWait;

/**
 * The start of the program (README, "Start"): starts the replacement server, launches the
 * manifest's launcher activity as Android would, lets each screen run for a while and prints the
 * screens reached, the texts they show and any dialog, following the activities each one starts.
 * Run by name: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dstart.phone=<phone> it also logs in on the Login screen with the code the server prints,
 * and shows Main's order and me tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Defaults are set only when no value was given on the command line, so
        // -Dlocation.latitude and -Dlocation.longitude still take effect.
        if (System.getProperty("location.latitude") == null) System.setProperty("location.latitude", "31.2304");
        if (System.getProperty("location.longitude") == null) System.setProperty("location.longitude", "121.4737");
        ReplacementServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        // A null launch intent ends the loop below before any screen is built.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String phone = System.getProperty("start.phone");
        // StringBuffer's methods are synchronized, so a line being appended is never read
        // half-written by the wait condition.
        StringBuffer console = new StringBuffer();
        PrintStream stdout = System.out;
        // Only println(String) is copied into the buffer; each line still reaches the real stream.
        System.setOut(new PrintStream(stdout, true) {
            @Override
            public void println(String line) {
                console.append(line).append('\n');
                stdout.println(line);
            }
        });
        // Kept because getLatestDialog goes on returning the same dialog on later screens, which
        // would otherwise be printed again.
        Dialog seen = null;
        for (int screens = 0; next != null && screens < 10; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Each pass advances virtual time by 100 ms and sleeps 30 ms of real time so replies
            // from other threads can be posted. There are at most 30 passes, ending early once an
            // activity has been started; peek leaves that intent in place for the read below.
            for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            System.out.println("== " + activity.getLocalClassName() + ": " + texts(activity.getWindow().getDecorView()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != seen && dialog.isShowing()) {
                seen = dialog;
                System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
            }
            // getNextStartedActivity removes the intent, so the same start is never followed
            // twice.
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null && phone != null && activity instanceof Login) {
                ((TextView) activity.findViewById(R.id.login_phone)).setText(phone);
                activity.findViewById(R.id.login_get_code).performClick();
                UiWait.until(() -> console.indexOf(phone + ": 验证码 ") >= 0);
                String log = console.toString();
                // The code comes after the phone number and a six-character marker (colon, space,
                // three characters, space). The last match is used, in case several codes were
                // printed, and the six characters after it are taken as the code.
                int at = log.lastIndexOf(phone + ": 验证码 ") + phone.length() + 6;
                ((TextView) activity.findViewById(R.id.login_code)).setText(log.substring(at, at + 6));
                activity.findViewById(R.id.login_submit).performClick();
                UiWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
                next = shadowOf(activity).getNextStartedActivity();
            } else if (next == null && activity instanceof Main) {
                // Each tab click gets 2 s of virtual time, half a second of real time for
                // background replies and one more second to show them before the content's texts
                // are printed.
                for (int tab : new int[] {R.id.main_tab_order, R.id.main_tab_me}) {
                    activity.findViewById(tab).performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                    Thread.sleep(500);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    System.out.println("   tab " + ((TextView) activity.findViewById(tab)).getText() + ": " + texts(activity.findViewById(R.id.main_content)));
                }
            }
        }
    }

    private static List<String> texts(android.view.View root) {
        List<String> out = new ArrayList<String>();
        UiWait.texts(root, out);
        return out;
    }
}
