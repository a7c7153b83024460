package app.net;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * The card requests: a shop's VIP and times cards, one card, my VIP cards, buying a card and
 * recharging (both answer the pay string). Each carries the signed-in user and the given fields,
 * written name, value, name, value...
 */
public class CardTask extends BaseTask {

    public static final String SHOP = "/card/shop";
    public static final String VIP_INFO = "/card/vip/info";
    public static final String TIMES_INFO = "/card/times/info";
    public static final String VIP_BUY = "/card/vip/buy";
    public static final String TIMES_BUY = "/card/times/buy";
    public static final String RECHARGE = "/card/vip/recharge";
    public static final String MINE = "/card/mine";

    public CardTask(Context context, String path, TaskListener listener, String... fields) {
        super(context, path, form(fields), listener, false);
    }

    private static LinkedHashMap<String, String> form(String... fields) {
        LinkedHashMap<String, String> params = withUser(new LinkedHashMap<String, String>());
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        return params;
    }
}
