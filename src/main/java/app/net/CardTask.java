package app.net;

import android.content.Context;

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
        // Never shows the loading dialog. With an odd number of fields the last name is dropped,
        // and the user is read when the task is built.
        super(context, path, withUser(form(fields)), listener, false);
    }
}
