package com.torroren.customer.activity;

import android.app.AlertDialog;
import android.os.Bundle;

/**
 * The order's route in the Baidu Map client; where the client is missing or too old, a dialog
 * offers to get it.
 */
public class HomeOrderRoutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage("您尚未安装百度地图或版本过低，是否安装最新版？")
                .setPositiveButton("确定", new HomeOrderRoutMapOpenListener(this))
                .setNegativeButton("取消", new HomeOrderRoutCancelListener(this))
                .show();
    }
}
