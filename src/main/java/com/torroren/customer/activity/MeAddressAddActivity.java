/*
 * Saves a new address: the save button in the title bar reads seven text fields and the gender
 * radio into a form posted by MeTask. The button is unclickable while the request runs and
 * clickable again on any reply or failure. On statusCode 1 the returned data becomes a
 * UserProfile2, posted as event 50 when the screen was opened with type 1, and the screen closes;
 * otherwise the server's message is shown.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.torroren.customer.R;

import app.helper.ErrorHandler;
import app.helper.ToastUtils;
import app.model.EventMessage;
import app.model.UserProfile2;
import app.net.BaseTask;
import app.net.MeTask;
import de.greenrobot.event.EventBus;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 新增地址: stores a service address on the server. Opened with "type" 1 from a booking, the new
 * address is handed back as event 50 and the booking goes on.
 */
public class MeAddressAddActivity extends BaseActivity {

    /**
     * KEYS[i] is the form field for the EditText IDS[i]; both arrays must keep the same length and
     * order.
     */
    private static final String[] KEYS = {"name", "phone", "province", "city", "district", "street", "door_no"};
    private static final int[] IDS = {R.id.address_add_name, R.id.address_add_phone, R.id.address_add_province,
            R.id.address_add_city, R.id.address_add_district, R.id.address_add_street, R.id.address_add_door};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        // The title and the visible save button are set after the base setup.
        super.initTitleBar();
        titleView.setText("新增地址");
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the right title-bar button saves; other clicks stop after the base handler.
        if (v.getId() != R.id.bar_right)
            return;
        LinkedHashMap<String, String> form = new LinkedHashMap<String, String>();
        for (int i = 0; i < KEYS.length; i++)
            form.put(KEYS[i], ((EditText) findViewById(IDS[i])).getText().toString().trim());
        // 1 when the male button is checked, otherwise 0.
        form.put("gender", ((RadioButton) findViewById(R.id.address_add_male)).isChecked() ? "1" : "0");
        // Blocks a second save while this one is in flight.
        rightButton.setClickable(false);
        new MeTask(this, MeTask.ADDRESS_ADD, form, new BaseTask.TaskListener() {
            @Override
            public void onSuccess(String result) {
                // Re-enabled first so every reply, including an error or an unreadable one, leaves
                // the button usable.
                rightButton.setClickable(true);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("statusCode") != 1) {
                        ToastUtils.showToast(MeAddressAddActivity.this, object.getString("message"));
                        return;
                    }
                    UserProfile2 address = UserProfile2.fromJson(object.getJSONObject("data"));
                    // Only type 1 hands the new address to subscribers of event 50; other openings
                    // just save.
                    if (getIntent().getIntExtra("type", 0) == 1) {
                        EventMessage message = new EventMessage(50);
                        message.setData(address);
                        EventBus.getDefault().post(message);
                    }
                    ToastUtils.showToast(MeAddressAddActivity.this, "保存成功");
                    finish();
                } catch (Exception e) {
                    ErrorHandler.handleError(MeAddressAddActivity.this, 105, e);
                }
            }

            @Override
            public void onFailed() {
                rightButton.setClickable(true);
                ToastUtils.showToast(MeAddressAddActivity.this, "网络连接失败");
            }
        }).execute();
    }
}
