/*
 * Collects an evaluation of a finished order and sends it to the server. onCreate flattens the
 * order's service groups into two parallel lists, one ContactInfo2 per technician for the star
 * list and one technician id in the same order, and fetches an upload token in the background.
 * Each picture picked through the dialog is read into bytes and handed to the upload manager with
 * that token. The submit button joins picList and the per-technician ratings into the evaluate
 * request, and a successful reply posts event 200 and closes the screen.
 */
package com.torroren.customer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;

import app.adapter.EvaluateAdapter;
import app.adapter.UploadPicAdapter;
import app.helper.ErrorHandler;
import app.helper.ToastUtils;
import app.model.ContactInfo2;
import app.model.EventMessage;
import app.model.Order;
import app.model.ServiceGroup;
import app.model.TripSummary;
import app.net.BaseTask;
import app.net.OrderTask;
import com.torroren.customer.App;
import com.torroren.customer.R;
import de.greenrobot.event.EventBus;

/**
 * 评价订单 ("order"): stars for each technician of the order, a text and up to six pictures, which
 * are uploaded to the picture storage (at server_url) as they are picked.
 */
public class EvaluateActivity extends BaseActivity implements BaseTask.TaskListener, DialogInterface.OnClickListener {

    /**
     * Entries shown by the picture grid; joined with commas into the "imgs" field on submit.
     */
    LinkedList<String> picList = new LinkedList<String>();
    UploadPicAdapter picAdapter;
    private Order order;
    /**
     * techs and techIds are filled together in onCreate, so index i in both lists belongs to the
     * same technician; the rate pairs built on submit rely on that.
     */
    private final ArrayList<ContactInfo2> techs = new ArrayList<ContactInfo2>();
    private final ArrayList<Integer> techIds = new ArrayList<Integer>();
    private EditText contentText;
    private UploadManager uploadManager;
    /**
     * Filled in asynchronously by the token request started at the end of onCreate.
     */
    String uploadToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        initTitleBar();
        titleView.setText("评价");
        order = (Order) getIntent().getSerializableExtra("order");
        for (ServiceGroup group : order.getGroups()) {
            for (TripSummary tech : group.getItems()) {
                // Every technician starts at 5, the rating that is sent unless the star list
                // changes it.
                techs.add(new ContactInfo2(tech.getAvatarUrl(), tech.getTechNo(), 5));
                techIds.add(tech.getTechId());
            }
        }
        ((ListView) findViewById(R.id.evaluate_tech_list)).setAdapter(new EvaluateAdapter(this, techs));
        contentText = findViewById(R.id.evaluate_content);
        GridView picGrid = findViewById(R.id.evaluate_pics);
        // Each grid cell is a fifth of the screen width.
        picAdapter = new UploadPicAdapter(this, picList, App.screenWidth / 5);
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener(new EvaluateItemClickListener(this));
        findViewById(R.id.evaluate_submit).setOnClickListener(this);
        String host = URI.create(getString(R.string.server_url)).getAuthority();
        uploadManager = new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{host})).build());
        new OrderTask(this, OrderTask.UPLOAD_TOKEN, new BaseTask.TaskListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The token sits under data.token in the reply.
                    uploadToken = new JSONObject(result).getJSONObject("data").getString("token");
                } catch (Exception e) {
                    // 105 is the code these screens pass for a reply that cannot be read.
                    ErrorHandler.handleError(EvaluateActivity.this, 105, e);
                }
            }

            @Override
            public void onFailed() {
            }
        }).execute();
    }

    void showUploadDialog() {
        new AlertDialog.Builder(this).setTitle("上传图片").setItems(new String[]{"拍照", "从相册选择"}, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position in the item array, 0 for the camera and 1 for the gallery, and the
        // same value becomes the request code that onActivityResult branches on.
        if (which == 0) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a result intent, uploads nothing.
        if (resultCode != RESULT_OK || data == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The camera returns a Bitmap in the "data" extra, compressed here to JPEG at quality
            // 90; the gallery gives a content URI whose bytes are copied unchanged.
            if (requestCode == 0) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until the stream has no more bytes.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
            }
        } catch (Exception e) {
            ToastUtils.showToast(this, "读取图片失败");
            return;
        }
        // A null key leaves naming the stored object to the storage service;
        // EvaluateUploadCallback receives the outcome.
        uploadManager.put(out.toByteArray(), null, uploadToken, new EvaluateUploadCallback(this), null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.evaluate_submit) {
            ArrayList<String> rates = new ArrayList<String>();
            // Each rate is "techId:rating", so technicians 12 and 15 rated 5 and 4 give
            // "12:5,15:4".
            for (int i = 0; i < techs.size(); i++) rates.add(techIds.get(i) + ":" + techs.get(i).getRating());
            new OrderTask(this, OrderTask.EVALUATE, this, "order_id", order.getOrderId() + "",
                    "content", contentText.getText().toString(), "imgs", TextUtils.join(",", picList),
                    "rates", TextUtils.join(",", rates)).execute();
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // statusCode 1 means success; any other value goes to ErrorHandler with the server's
            // message.
            int code = json.getInt("statusCode");
            if (code == 1) {
                ToastUtils.showToast(this, "评价成功");
                // Subscribers on the bus learn of the finished evaluation through code 200.
                EventBus.getDefault().post(new EventMessage(200));
                finish();
            } else {
                ErrorHandler.handleError(this, code, new Throwable(json.getString("message")));
            }
        } catch (Exception e) {
            ErrorHandler.handleError(this, 105, e);
        }
    }

    @Override
    public void onFailed() {
        ToastUtils.showToast(this, "网络连接失败");
    }
}
