package app.net;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * A request about the signed-in user's own records (addresses, payout accounts, income, cash
 * withdrawals): the given form plus user_id and token, posted to one of the paths below.
 */
public class MeTask extends BaseTask {

    public static final String ADDRESS_LIST = "/address/list";
    public static final String ADDRESS_ADD = "/address/add";
    public static final String ACCOUNT_BIND = "/account/bind";
    public static final String ACCOUNT_EDIT = "/account/edit";
    public static final String INCOME_LIST = "/income/list";
    public static final String CASH_LIST = "/cash/list";

    public MeTask(Context context, String path, LinkedHashMap<String, String> form, TaskListener listener) {
        // A null form is allowed here, unlike in TechTask, because it is replaced before withUser
        // writes user_id and token into it. This task always shows the dialog.
        super(context, path, withUser(form != null ? form : new LinkedHashMap<String, String>()), listener, true);
    }
}
