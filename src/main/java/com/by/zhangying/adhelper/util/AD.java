/*
 * Holds the ad setup as mutable statics: per-network app and slot IDs, the show order and the
 * per-network flags. It also offers screen-size and dp/px conversions, and reads and writes the
 * persisted rotation counters through SharedPreUtils.
 */
package com.by.zhangying.adhelper.util;

import android.content.Context;

/**
 * 广告配置：各广告位ID、显示顺序、开关，以及尺寸换算和轮换记录
 */
public class AD {
    //腾讯
    public static String TENCENT_APP_ID;
    public static String TENCENT_COOPEN_ID;
    public static String TENCENT_BANNER_ID;
    public static String Tencent_SCREEN_ID;
    public static String TENCENT_REWARD_VIDEO_ID;
    public static String TENCENT_INFO_FLOW_ID;
    public static String TENCENT_INFO_FLOW_LEFT_ID;
    //穿山甲
    public static String JRTT_APP_ID;
    public static String JRTT_COOPEN_ID;
    public static String JRTT_BANNER_ID;
    public static String JRTT_SCREEN_ID;
    public static String JRTT_REWARD_VIDEO_ID;
    public static String JRTT_INFO_FLOW_ID;
    public static String JRTT_INFO_FLOW_LEFT_ID;

    //1.穿山甲/腾讯交替(先穿山甲) 2.腾讯/穿山甲交替(先腾讯) 3.只穿山甲 4.只腾讯广告 5.两次穿山甲后一次腾讯广告
    public static int AD_SHOW_ORDER;
    // true: 该平台的广告可以显示
    public static boolean AD_JRTT_OFF;
    public static boolean AD_Tencent_OFF;
    //激励视频的用户id
    public static String devceid_id = "";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest integer by adding 0.5 before truncating. For example, 301 px at
     * density 2.0 gives (int)(150.5 + 0.5) = 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Same rounding in the other direction: 1.5 dip at density 3.0 gives (int)(4.5 + 0.5) = 5.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    //广告轮换记录，未记录时为0
    public static int getShareValue(String key) {
        // Goes through SharedPreUtils, so its static context must already be set.
        return SharedPreUtils.getInt(key);
    }

    public static void setShareValue(String key, int value) {
        SharedPreUtils.putInt(key, value);
    }
}
