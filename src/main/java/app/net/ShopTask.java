package app.net;

import android.content.Context;

/**
 * The shop page's requests: the shop with its projects, technicians, cards and first reviews; the
 * check that a service time can be booked; the technicians free for a project at a time; the
 * shop's reviews. The form is given as name, value pairs.
 */
public class ShopTask extends BaseTask {

    public static final String DETAIL = "/shop/detail";
    public static final String RESERVE_CHECK = "/shop/reserve/check";
    public static final String TECHS = "/shop/techs";
    public static final String EVALUATES = "/shop/evaluates";

    public ShopTask(Context context, String path, TaskListener listener, String... fields) {
        // No user fields are added and no dialog shows. With an odd number of fields the last name
        // is dropped.
        super(context, path, form(fields), listener, false);
    }
}
