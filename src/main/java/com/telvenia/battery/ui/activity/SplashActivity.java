/*
 * Entry screen. If the IS_FIRST_START flag is already true, it goes straight to the splash ad.
 * Otherwise it shows UserPolicyDialog with displayAd as the callback. When ADHelper runs the given
 * callback, it opens MainActivity if the guide flag is set, otherwise GuideActivity, and finishes
 * itself so back does not return here.
 */
package com.telvenia.battery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.by.zhangying.adhelper.ADHelper;
import com.telvenia.battery.ad.util.Constants;
import com.telvenia.battery.ad.util.SharedPreUtils;
import com.telvenia.battery.ui.dialog.UserPolicyDialog;

/**
 * 启动页：首次启动先同意用户协议，然后展示开屏广告，再进入引导页或首页
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START)) {
            displayAd();
        } else {
            new UserPolicyDialog(this, this::displayAd).show();
        }
    }

    private void displayAd() {
        ADHelper.getInstance().showCoopenAD(this, () -> {
            boolean guided = SharedPreUtils.getInstance().getBoolean(Constants.IS_GUIDE);
            startActivity(new Intent(this, guided ? MainActivity.class : GuideActivity.class));
            finish();
        });
    }
}
