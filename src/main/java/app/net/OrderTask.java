package app.net;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * The requests on one order (paying the deposit or the balance answers the pay string, reviewing)
 * and the picture upload token: the signed-in user plus the given fields, written name, value...
 */
public class OrderTask extends BaseTask {

    public static final String PAY = "/order/pay";
    public static final String EVALUATE = "/order/evaluate";
    public static final String UPLOAD_TOKEN = "/upload/token";

    public OrderTask(Context context, String path, TaskListener listener, String... fields) {
        super(context, path, form(fields), listener, true);
    }

    private static LinkedHashMap<String, String> form(String... fields) {
        LinkedHashMap<String, String> params = withUser(new LinkedHashMap<String, String>());
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        return params;
    }
}
