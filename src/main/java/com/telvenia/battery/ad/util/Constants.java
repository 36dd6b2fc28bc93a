/*
 * App-wide keys and settings: preference keys for the policy-accepted and guide-seen flags, the ad
 * show order, the dash-joined ad ID string, and the news endpoint and key.
 */
package com.telvenia.battery.ad.util;

public class Constants {
    //已同意用户协议和隐私政策
    public static final String IS_FIRST_START = "is_first_start";
    //已看过引导页
    public static final String IS_GUIDE = "is_guide";

    //1.穿山甲/腾讯交替(先穿山甲) 2.腾讯/穿山甲交替(先腾讯) 3.只穿山甲 4.只腾讯广告 5.两次穿山甲后一次腾讯广告
    public static int AD_SHOW_ORDER = 1;
    /**
     * 腾讯应用ID-启动-横幅-插屏-激励视频-信息流-信息流左图右文-穿山甲应用ID-启动-横幅-插屏-激励视频-信息流-信息流左图右文
     */
    public static final String AD_ID = "1110000001-2000000001-2000000002-2000000003-2000000004-2000000005-2000000006"
            + "-5100001-887000001-945000001-945000002-945000003-945000004-945000005";

    //新闻接口地址和key
    public static String NEWS_URL = "http://127.0.0.1:8087";
    public static final String NEWS_KEY = "battery";
}
