/*
 * Base of the card list pages: initList sets the layout and title, then sends one CardTask
 * answered on this page's onSuccess. A statusCode other than 1 goes to ErrorHandler with the
 * server message, and only a good answer reaches showCards.
 */
package com.torroren.customer.activity;

import android.widget.ListView;

import com.torroren.customer.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.ErrorHandler;
import app.net.BaseTask;
import app.net.CardTask;

/** A list of cards (activity_card_list) loaded by one card request and shown by showCards. */
abstract class CardListActivity extends BaseActivity implements BaseTask.TaskListener {

    ListView listView;

    void initList(String title, String path, String... fields) {
        setContentView(R.layout.activity_card_list);
        initTitleBar();
        titleView.setText(title);
        // listView is found before the request starts, so it is ready by the time the answer
        // reaches showCards.
        listView = findViewById(R.id.card_list);
        new CardTask(this, path, this, fields).execute();
    }

    abstract void showCards(JSONObject json) throws JSONException;

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("statusCode");
            if (code != 1) {
                ErrorHandler.handleError(this, code, new Throwable(json.getString("message")));
                return;
            }
            showCards(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
    }
}
