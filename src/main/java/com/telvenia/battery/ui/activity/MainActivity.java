/*
 * Wires the two home-screen buttons to start NewsActivity and PackageActivity. Each lambda uses
 * the activity itself as the Intent's context.
 */
package com.telvenia.battery.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telvenia.battery.R;
import com.telvenia.battery.ad.base.base.BaseActivity;

/**
 * 首页：新闻、安装包清理入口，下方为设置
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.btn_news).setOnClickListener(v -> startActivity(new Intent(this, NewsActivity.class)));
        findViewById(R.id.btn_package).setOnClickListener(v -> startActivity(new Intent(this, PackageActivity.class)));
    }
}
