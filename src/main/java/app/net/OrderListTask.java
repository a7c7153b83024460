/*
 * Builds the order-list request: user_id and token of the signed-in user come first, then type,
 * page and page_size as decimal strings, posted to /order/list through BaseTask, with the caller
 * choosing the loading dialog.
 */
package app.net;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * One page of the signed-in user's orders of one kind (OrderListFragment.STATUS_ALL 0,
 * STATUS_PENDING 1, STATUS_FINISHED 2); pages start at 1.
 */
public class OrderListTask extends BaseTask {

    public static final String PATH = "/order/list";

    public OrderListTask(Context context, TaskListener listener, int type, int page, int pageSize,
                         boolean showDialog) {
        super(context, PATH, form(type, page, pageSize), listener, showDialog);
    }

    /**
     * LinkedHashMap keeps insertion order, so the form reads user_id, token, type, page,
     * page_size.
     */
    private static LinkedHashMap<String, String> form(int type, int page, int pageSize) {
        LinkedHashMap<String, String> params = withUser(new LinkedHashMap<String, String>());
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        return params;
    }
}
