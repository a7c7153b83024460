package app.net;

import android.content.Context;

/**
 * The requests on one order (paying the deposit or the balance answers the pay string, reviewing)
 * and the picture upload token: the signed-in user plus the given fields, written name, value...
 */
public class OrderTask extends BaseTask {

    public static final String PAY = "/order/pay";
    public static final String EVALUATE = "/order/evaluate";
    public static final String UPLOAD_TOKEN = "/upload/token";

    public OrderTask(Context context, String path, TaskListener listener, String... fields) {
        // Always shows the loading dialog, unlike CardTask. The user is read from SignedPrefs when
        // the task is built.
        super(context, path, withUser(form(fields)), listener, true);
    }
}
