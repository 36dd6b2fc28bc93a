/*
 * Base screen that sets the subclass's layout, binds ButterKnife views, then calls initViews,
 * initWidget, initEvent and initData in that fixed order. Subclasses supply getContentId and
 * override only the empty hooks they need. Every hook can rely on views already being bound.
 */
package com.telvenia.battery.ad.base.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        initWidget();
        initEvent();
        initData();
    }

    protected abstract int getContentId();

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initEvent() {
    }

    protected void initData() {
    }
}
