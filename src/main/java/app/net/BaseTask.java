package app.net;

import android.content.Context;
import android.os.AsyncTask;

import com.torroren.customer.R;

import java.util.LinkedHashMap;

import app.helper.LoadingDialog;
import app.helper.NetworkUtil;
import app.helper.SignedPrefs;

/**
 * One request to the app's backend: posts its form fields with {@link NetworkUtil#postForm} to
 * {@code <server_url><path>} (server_url is the string resource R.string.server_url) on a
 * background thread, then hands the response body to {@link TaskListener#onSuccess}, or calls
 * {@link TaskListener#onFailed} when there is none (no connection, or a status other than 200).
 * When asked, a {@link LoadingDialog} shows while the request runs.
 */
public class BaseTask extends AsyncTask<Void, Void, String> {

    /** Receives the outcome on the main thread. */
    public interface TaskListener {
        void onSuccess(String result);

        void onFailed();
    }

    protected final Context context;
    protected final LinkedHashMap<String, String> params;
    private final TaskListener listener;
    private final boolean showDialog;
    private final String url;

    protected BaseTask(Context context, String path, LinkedHashMap<String, String> params,
                       TaskListener listener, boolean showDialog) {
        this.context = context;
        // A null form is posted as an empty one, so doInBackground always has a map.
        this.params = params != null ? params : new LinkedHashMap<String, String>();
        this.listener = listener;
        this.showDialog = showDialog;
        // The path is appended as is; every path constant in this package starts with "/".
        this.url = context.getString(R.string.server_url) + path;
    }

    /** A form of the given fields, written name, value, name, value... */
    protected static LinkedHashMap<String, String> form(String... fields) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Stopping at i + 1 < length drops a trailing name that has no value: ("a", "1", "b")
        // gives {a=1}. A repeated name keeps its last value in its first position.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        return params;
    }

    /** Adds the signed-in user, as the signed order requests carry it. */
    protected static LinkedHashMap<String, String> withUser(LinkedHashMap<String, String> params) {
        // Overwrites any user_id or token already in the form. SignedPrefs is read when the task
        // is built, not when it runs.
        params.put("user_id", SignedPrefs.getString("user_id"));
        params.put("token", SignedPrefs.getString("token"));
        return params;
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            // The dialog is not kept; onPostExecute and onCancelled close it through
            // LoadingDialog.dismiss().
            new LoadingDialog(context, "正在加载…");
        }
    }

    @Override
    protected String doInBackground(Void... unused) {
        return NetworkUtil.postForm(url, params);
    }

    @Override
    protected void onPostExecute(String body) {
        if (showDialog) {
            LoadingDialog.dismiss();
        }
        // Without a listener the body is dropped, after the dialog has been closed.
        if (listener == null) {
            return;
        }
        if (body == null) {
            listener.onFailed();
        } else {
            listener.onSuccess(body);
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled AsyncTask never reaches onPostExecute, so the dialog has to be closed here
        // as well.
        if (showDialog) {
            LoadingDialog.dismiss();
        }
    }
}
