package com.torroren.customer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The order's route in the Baidu Map client, to the shop at the extras {@code latitude} and
 * {@code longitude}; where no installed app takes the route, a dialog offers to get the client.
 * The screen closes either way.
 */
public class HomeOrderRoutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, which yields a route to latitude 0, longitude 0.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + latitude + "," + longitude + "&mode=driving"));
        // Pinning the package means only the Baidu Map client can take the link. A null
        // resolveActivity then means that client is missing or cannot handle it.
        route.setPackage("com.baidu.BaiduMap");
        if (route.resolveActivity(getPackageManager()) != null) {
            startActivity(route);
            // This screen has no view of its own and closes right after handing off.
            finish();
            return;
        }
        // The dismiss listener finishes the screen whichever way the dialog closes, including the
        // back key.
        new AlertDialog.Builder(this)
                .setMessage("您尚未安装百度地图或版本过低，是否安装最新版？")
                .setPositiveButton("确定", new HomeOrderRoutMapOpenListener(this))
                .setNegativeButton("取消", new HomeOrderRoutCancelListener(this))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
