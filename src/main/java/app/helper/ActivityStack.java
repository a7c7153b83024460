package app.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages now open, oldest first. BaseActivity adds each page when it is created and removes it
 * when it is destroyed, so finishAll can close them all.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        // An activity is kept only once, however often it is added.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes every open page, newest first, which exits the app. The pages leave the stack as
     * they are destroyed, so it is walked on a copy.
     */
    public void finishAll() {
        List<Activity> open = new ArrayList<Activity>(activities);
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            // A page that is already closing is skipped rather than finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is emptied at once instead of waiting for each page's remove on destroy.
        activities.clear();
    }
}
