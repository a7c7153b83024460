package app.net;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Shops near a point, nearest first by default: one page of the given size, in the given sort
 * order (0 distance, 1 service, 2 environment, 3 cheapest, 4 dearest, 5 most orders).
 */
public class ShopListTask extends BaseTask {

    public static final String PATH = "/shop/nearby";

    public ShopListTask(Context context, TaskListener listener, String latitude, String longitude,
                        int page, int pageSize, int sort) {
        // No user_id or token is added and no dialog shows, so this list can be asked for before
        // sign-in.
        super(context, PATH, form(latitude, longitude, page, pageSize, sort), listener, false);
    }

    private static LinkedHashMap<String, String> form(String latitude, String longitude, int page,
                                                      int pageSize, int sort) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Coordinates are sent as the caller's text, and sort codes outside 0 to 5 as given;
        // nothing checks them here.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        params.put("sort", String.valueOf(sort));
        return params;
    }
}
