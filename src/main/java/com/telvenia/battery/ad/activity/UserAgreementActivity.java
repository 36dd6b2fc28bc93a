/*
 * Shows the user-agreement text in the shared activity_text layout. BaseActivity has already set
 * that layout before initViews runs, so tv_text is present.
 */
package com.telvenia.battery.ad.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telvenia.battery.R;
import com.telvenia.battery.ad.base.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_text;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(R.string.user_agreement);
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.user_agreement_text);
    }
}
