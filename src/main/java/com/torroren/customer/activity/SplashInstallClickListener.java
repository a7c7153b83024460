/*
 * Hands the downloaded package at apkPath to the system installer. It fires a view intent with a
 * file URI and the Android package archive MIME type.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 更新-安装点击
 */
class SplashInstallClickListener implements DialogInterface.OnClickListener {

    final Splash activity;
    private final String apkPath;

    SplashInstallClickListener(Splash activity, String apkPath) {
        this.activity = activity;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // 打开系统安装页面
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package archive MIME type is what routes this intent to the system package
        // installer.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
