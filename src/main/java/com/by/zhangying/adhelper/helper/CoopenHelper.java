/*
 * Decides which network's splash screen to open and starts the matching splash activity.
 * AD.AD_SHOW_ORDER picks the rule: orders 3 and 4 fix one network, while orders 1, 2 and 5 rotate
 * through the persisted "COOPEN" value and write the next state before anything is shown. A
 * network's activity is started only when its AD flag is true. Otherwise, and for any order other
 * than 1 to 5, the listener's onCoopenClose is called right away.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;
import com.by.zhangying.adhelper.util.AD;

/**
 * 开屏广告帮助类，按配置的顺序打开穿山甲或广点通开屏页
 */
public class CoopenHelper {
    /**
     * One instance per process. The first create call's context is kept, and later contexts are
     * ignored.
     */
    private static CoopenHelper instance;
    private final Context context;

    public CoopenHelper(Context context) {
        this.context = context;
    }

    public static CoopenHelper create(Context context) {
        if (instance == null) {
            synchronized (CoopenHelper.class) {
                if (instance == null) {
                    instance = new CoopenHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Picks the network like ScreenHelper does, with the stored "COOPEN" value. When nothing is
     * shown, the listener hears onCoopenClose at once so the caller goes on.
     */
    public void showCoopenAD(Activity activity, ADHelper.OnCoopenListener listener) {
        boolean pangolin;
        // The stored COOPEN value is shared by all three rotating orders, so switching orders
        // carries the old state over. For example, a 3 left by order 5 falls to the default branch
        // of order 1 and gives Tencent.
        switch (AD.AD_SHOW_ORDER) {
            // Cycle of two pangolin turns then one Tencent turn. Starting from 0: pangolin (store
            // 3), pangolin (store 2), Tencent (store 1), pangolin (store 3), and so on.
            case 5:
                switch (AD.getShareValue("COOPEN")) {
                    case 0:
                    case 1:
                        AD.setShareValue("COOPEN", 3);
                        pangolin = true;
                        break;
                    case 3:
                        AD.setShareValue("COOPEN", 2);
                        pangolin = true;
                        break;
                    default:
                        AD.setShareValue("COOPEN", 1);
                        pangolin = false;
                        break;
                }
                break;
            case 4:
                pangolin = false;
                break;
            case 3:
                pangolin = true;
                break;
            case 2:
                // Tencent first: 0 or 2 gives Tencent and stores 1. Any other value gives pangolin
                // and stores 2.
                switch (AD.getShareValue("COOPEN")) {
                    case 0:
                    case 2:
                        AD.setShareValue("COOPEN", 1);
                        pangolin = false;
                        break;
                    default:
                        AD.setShareValue("COOPEN", 2);
                        pangolin = true;
                        break;
                }
                break;
            case 1:
                // Pangolin first: 0 or 1 gives pangolin and stores 2. Any other value gives
                // Tencent and stores 1.
                switch (AD.getShareValue("COOPEN")) {
                    case 0:
                    case 1:
                        AD.setShareValue("COOPEN", 2);
                        pangolin = true;
                        break;
                    default:
                        AD.setShareValue("COOPEN", 1);
                        pangolin = false;
                        break;
                }
                break;
            default:
                close(listener);
                return;
        }
        // The rotation has already advanced by this point. When the chosen network's flag is
        // false, its turn is used up with no ad shown and the listener is closed instead.
        if (pangolin && AD.AD_JRTT_OFF) {
            activity.startActivity(new Intent(activity, SplashJrttActivity.class));
        } else if (!pangolin && AD.AD_Tencent_OFF) {
            activity.startActivity(new Intent(activity, SplashTencentActivity.class));
        } else {
            close(listener);
        }
    }

    private void close(ADHelper.OnCoopenListener listener) {
        if (listener != null) {
            listener.onCoopenClose();
        }
    }
}
