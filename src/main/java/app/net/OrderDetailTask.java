package app.net;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * One order with its projects, technicians and extra goods. The fields come signed from
 * OrderUtils.postSignedOrder: order_id, user_id, token, time and mac.
 */
public class OrderDetailTask extends BaseTask {

    public static final String PATH = "/order/detail";

    public OrderDetailTask(Context context, LinkedHashMap<String, String> params,
                           TaskListener listener, boolean showDialog) {
        // The params go out unchanged and no user is added, because the signed form already
        // carries user_id and token.
        super(context, PATH, params, listener, showDialog);
    }
}
