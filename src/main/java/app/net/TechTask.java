package app.net;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * A request about technicians and booking them: the given form plus user_id and token (the paths
 * that need no sign-in ignore them), posted to one of the paths below.
 */
public class TechTask extends BaseTask {

    public static final String DETAIL = "/tech/detail";
    public static final String NEARBY = "/tech/nearby";
    public static final String ORDER_CREATE = "/order/create";

    public TechTask(Context context, String path, LinkedHashMap<String, String> form, TaskListener listener, boolean showDialog) {
        // The form must not be null, because withUser writes into it before BaseTask could replace
        // a null one.
        super(context, path, withUser(form), listener, showDialog);
    }
}
