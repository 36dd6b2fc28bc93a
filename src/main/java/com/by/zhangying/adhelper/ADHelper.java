/*
 * Sets up two ad SDKs and hands each ad request to a per-type helper. init builds the singleton
 * first, splits one dash-separated ID string into a static list and copies its entries into static
 * AD fields by fixed position. It then sets the show order and off switches and only then starts
 * both SDKs. The singleton keeps the application context, and each show or destroy call gets a
 * helper from that type's create method and forwards to it. showCoopenAD publishes its listener in
 * a static field, which the splash activities copy when they are constructed.
 */
package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.helper.BannerHelper;
import com.by.zhangying.adhelper.helper.CoopenHelper;
import com.by.zhangying.adhelper.helper.InformationFlowHelper;
import com.by.zhangying.adhelper.helper.InformationLeftFlowHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.helper.ScreenHelper;
import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.SharedPreUtils;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告管理类：
 *
 */

public class ADHelper {
    /**
     * Stays null until createPageFactory runs, so getInstance returns null before init or
     * createPageFactory has been called.
     */
    static private ADHelper helper = null;
    /**
     * Static so that a splash activity can read it in its field initializer; it must be set before
     * that activity is created.
     */
    public static OnCoopenListener listener;

    /**
     * appId needs at least 14 dash-separated parts, or setID throws IndexOutOfBoundsException. A
     * second init appends to mListID, so setID keeps reading the first 14 entries.
     */
    public static void init(Context context, boolean jrttOff, boolean tencentOff, int order, String appId) {
        ADHelper.createPageFactory(context);
        // String.split keeps empty middle parts and drops trailing empty ones. For example, "x--y"
        // gives ["x", "", "y"], so a missing ID shifts nothing but a missing last ID shortens the
        // list.
        String[] str = appId.split("-");
        for (String s : str) {
            mListID.add(s);
        }
        //广告显示顺序
        AD.AD_SHOW_ORDER = order;
        //是否关闭广告
        AD.AD_JRTT_OFF = jrttOff;
        AD.AD_Tencent_OFF = tencentOff;
        // Must come before the SDK init calls, because the GDT init on the next lines reads
        // AD.TENCENT_APP_ID, which setID assigns.
        ADHelper.setID();
        TTAdManagerHolder.init(context);
        GDTADManager.getInstance().initWith(context, AD.TENCENT_APP_ID);
    }

    private static List<String> mListID = new ArrayList<>();

    /**
     * Maps positions 0–6 to Tencent IDs and 7–13 to the JRTT IDs. Called on an empty or short
     * list, it throws.
     */
    public static void setID() {
        /**
         *  0-1-2-3-4-5-6----7-8-9-10-11-12-13
         *  腾讯应用ID-启动广告ID-横幅广告ID--屏幕广告ID--激励视频ID--信息流广告ID--信息流左图右文ID--今日头条应用ID----启动广告ID--横幅广告ID--屏幕广告ID--激励视频ID--信息流广告ID--信息流左图右文ID
         */
        //腾讯
        AD.TENCENT_APP_ID = mListID.get(0);
        AD.TENCENT_COOPEN_ID = mListID.get(1);
        AD.TENCENT_BANNER_ID = mListID.get(2);
        AD.Tencent_SCREEN_ID = mListID.get(3);
        AD.TENCENT_REWARD_VIDEO_ID = mListID.get(4);
        AD.TENCENT_INFO_FLOW_ID = mListID.get(5);
        AD.TENCENT_INFO_FLOW_LEFT_ID = mListID.get(6);
        //穿山甲
        AD.JRTT_APP_ID = mListID.get(7);
        AD.JRTT_COOPEN_ID = mListID.get(8);
        AD.JRTT_BANNER_ID = mListID.get(9);
        AD.JRTT_SCREEN_ID = mListID.get(10);
        AD.JRTT_REWARD_VIDEO_ID = mListID.get(11);
        AD.JRTT_INFO_FLOW_ID = mListID.get(12);
        AD.JRTT_INFO_FLOW_LEFT_ID = mListID.get(13);
    }

    private final Context mContext;

    public ADHelper(Context context) {
        // Only the application context is kept, so the Activity passed to createPageFactory is not
        // held by the singleton.
        mContext = context.getApplicationContext();
        SharedPreUtils.mContext = mContext;
        GlobalSetting.setChannel(9);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Once it exists, the
     * context argument of later calls is ignored.
     */
    public synchronized static ADHelper createPageFactory(Context context) {
        if (helper == null) {
            helper = new ADHelper(context);
        }
        return helper;
    }

    public synchronized static ADHelper getInstance() {
        return helper;
    }

    /**
     * Each show or destroy method hands the helper factory the stored application context and
     * passes the caller's Activity only to the show call.
     */
    public void showBannerAD(Activity context, FrameLayout mContainer) {
        BannerHelper helper = BannerHelper.create(mContext);
        helper.showBannerAD(mContainer, context);
    }

    public void destroyBannerAD() {
        BannerHelper helper = BannerHelper.create(mContext);
        helper.destroy();
    }

    public void showScreenAD(Activity activity) {
        ScreenHelper helper = ScreenHelper.create(mContext);
        helper.showScreenAD(activity);
    }

    public void showInfoAD(Activity context, FrameLayout mFrameLayout, int ADStyle) {
        InformationFlowHelper helper = InformationFlowHelper.create(mContext);
        helper.showInfoAd(mFrameLayout, ADStyle, context);
    }

    public void destroyInfoAD() {
        InformationFlowHelper helper = InformationFlowHelper.create(mContext);
        helper.destroy();
    }

    public void showLeftInfoAD(Activity context, FrameLayout mFrameLayout, int ADStyle) {
        InformationLeftFlowHelper helper = InformationLeftFlowHelper.create(mContext);
        helper.showInfoLeftAd(mFrameLayout, context, ADStyle);
    }

    public void showVideoAD(Activity activity, RewardVideoHelper.OnRewardVideoListener listener) {
        RewardVideoHelper helper = RewardVideoHelper.create(mContext);
        helper.showVideoAd(activity, listener);
    }

    /**
     * Stores the listener statically before the splash starts, so the splash activity picks it up
     * at construction. A later call replaces it for any later splash.
     */
    public void showCoopenAD(Activity activity, OnCoopenListener listener) {
        ADHelper.listener = listener;
        CoopenHelper helper = CoopenHelper.create(mContext);
        helper.showCoopenAD(activity, ADHelper.listener);
    }

    public interface OnCoopenListener {
        void onCoopenClose();
    }
}
