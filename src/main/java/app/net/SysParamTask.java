package app.net;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;

import app.helper.SignedPrefs;

/**
 * Refreshes the system parameters: each value of the reply's data is kept in SignedPrefs under
 * its own name. Nothing is shown and nobody is told.
 */
public class SysParamTask extends BaseTask {

    public static final String PATH = "/sys/param";

    public SysParamTask(Context context) {
        // There is no listener and no dialog, so the onPostExecute below is the only consumer of
        // the reply.
        super(context, PATH, null, null, false);
    }

    @Override
    protected void onPostExecute(String body) {
        if (body == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            // Only statusCode 1 is stored; any other reply leaves the saved values as they were.
            if (json.getInt("statusCode") != 1) {
                return;
            }
            JSONObject data = json.getJSONObject("data");
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys are saved one at a time, so an exception partway keeps the values saved
                // before it.
                SignedPrefs.saveString(key, data.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
