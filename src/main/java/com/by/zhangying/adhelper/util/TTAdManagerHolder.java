/*
 * Initializes TTAdSdk once with AD.JRTT_APP_ID and hands out its ad manager. init is synchronized
 * and guarded by sInit, so repeat calls do nothing. AD.JRTT_APP_ID must be set before the first
 * init.
 */
package com.by.zhangying.adhelper.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK初始化，只初始化一次
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(AD.JRTT_APP_ID).build());
            sInit = true;
        }
    }
}
