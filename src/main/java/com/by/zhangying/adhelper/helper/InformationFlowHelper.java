/*
 * Loads one native express feed ad into a FrameLayout supplied by the caller. It picks either the
 * Pangolin SDK (com.bytedance.sdk.openadsdk) or the Tencent SDK (com.qq.e) according to
 * AD.AD_SHOW_ORDER. showInfoAd reads a rotation counter stored under "INFO" through
 * AD.getShareValue/setShareValue and advances it, then calls showPangolinInfoFlow or
 * showTencentInfoFlow when that source's AD flag is true. Both paths fill the container later,
 * from SDK callbacks. The Pangolin path keeps its loaded ad so destroy() can release it, and
 * create() returns one shared instance built from the first Context it receives.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class InformationFlowHelper {
    private String TAG = "InformationFlowHelper";
    /**
     * Shared instance handed out by create(). It is assigned only there and never replaced
     * afterwards.
     */
    private static InformationFlowHelper instance;
    /**
     * Context from construction, used for the dp conversion in showInfoAd and for building each
     * Tencent request.
     */
    private final Context context;
    /**
     * Pangolin loader, built once in the constructor and reused for every showPangolinInfoFlow
     * request.
     */
    private final TTAdNative mTTAdNative;
    /**
     * The most recently loaded Pangolin ad. Each successful load overwrites it, and destroy()
     * releases it and clears it.
     */
    private TTNativeExpressAd mExpressTTAd;
    /**
     * Set to true on the first onDownloadActive callback of a download-type ad, and not reset by
     * any method here.
     */
    private boolean mExpressHasShowDownloadActive = false;

    public InformationFlowHelper(Context context) {
        this.context = context;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * 绑定广告
     *
     * @param ad
     * @param adContainer
     * @param activity
     */
    private void bindAdListener(TTNativeExpressAd ad, final FrameLayout adContainer, Activity activity) {
        // The ad's view reaches the container only in onRenderSuccess. Clicks, shows and render
        // failures are only logged, so a failed render leaves the container empty, as
        // showPangolinInfoFlow left it.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(TAG, " pangolin onAdClicked");
            }
            @Override
            public void onAdShow(View view, int type) {
                Log.e(TAG, " pangolin onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, " pangolin onRenderFail : code = "+code+" message = "+msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG, " pangolin onRenderSuccess");
                // Clearing first keeps at most one ad view attached. Visibility is restored here
                // because a dislike may earlier have set the container to GONE.
                adContainer.removeAllViews();
                adContainer.addView(view);
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        // setDislikeCallback needs an Activity, so with a null activity the ad is rendered without
        // any dislike handling.
        if (activity != null)
            bindDislike(ad, activity, adContainer);
        // Only ads whose interaction type is download get a download listener. Every other ad
        // stops here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mExpressHasShowDownloadActive) {
                    mExpressHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * 点击X
     *
     * @param ad
     * @param activity
     * @param adContainer
     */
    private void bindDislike(TTNativeExpressAd ad, Activity activity, final FrameLayout adContainer) {
        // Choosing a dislike reason empties the container and sets it GONE, so it takes no layout
        // space until a later Pangolin render success or Tencent load makes it VISIBLE. Cancel and
        // refuse change nothing.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Double-checked creation keeps the Context from the first caller. Later calls return the same
     * instance whatever Context they pass. The constructor is public, so helpers built with new do
     * not share this instance.
     */
    public static InformationFlowHelper create(Context context) {
        if (instance == null) {
            synchronized (InformationFlowHelper.class) {
                if (instance == null) {
                    instance = new InformationFlowHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 释放广告
     */
    public void destroy() {
        // Only the ad from the latest Pangolin load is destroyed. Setting the field to null makes
        // repeated calls do nothing.
        if (mExpressTTAd != null) {
            mExpressTTAd.destroy();
            mExpressTTAd = null;
        }
    }

    /**
     * 显示信息流
     *
     * @param information_container
     * @param Margin
     * @param activity
     */
    public void showInfoAd(FrameLayout information_container, int Margin, Activity activity) {
        // Width in dp for the Pangolin request: 1080 px converted by AD.px2dip, minus Margin on
        // both sides. For example, if AD.px2dip gives 360 for 1080 px, a Margin of 10 yields 340.
        // The Tencent path does not use this width; it asks for FULL_WIDTH.
        int adWidth = AD.px2dip(context, 1080.0F) - 2 * Margin;
        //1.穿山甲/腾讯交替(先穿山甲) 2.腾讯/穿山甲交替(先腾讯) 3.只穿山甲 4.只腾讯广告 5.两次穿山甲后一次腾讯广告
        switch (AD.AD_SHOW_ORDER) {
            // A counter of 0 or 1 means Pangolin is due, so it stores 2 and shows Pangolin. Any
            // other value stores 1 and shows Tencent. Starting from 0, the calls go Pangolin,
            // Tencent, Pangolin. The counter advances even when the chosen source's flag is false,
            // so that turn shows nothing and is not handed to the other source.
            case 1:
                int info = AD.getShareValue("INFO");
                if (info == 0 || info == 1) {
                    AD.setShareValue("INFO", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinInfoFlow(information_container, activity, adWidth, 0);
                    break;
                } else {
                    AD.setShareValue("INFO", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentInfoFlow(information_container);
                    break;
                }
            case 2:
                // Case 1 with Tencent first: 0 or 2 stores 1 and shows Tencent, and anything else
                // stores 2 and shows Pangolin. In both cases a stored 2 means Tencent next and a
                // stored 1 means Pangolin next, so switching between orders 1 and 2 continues the
                // alternation.
                int infoX = AD.getShareValue("INFO");
                if (infoX == 0 || infoX == 2) {
                    AD.setShareValue("INFO", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentInfoFlow(information_container);
                    break;
                } else {
                    AD.setShareValue("INFO", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinInfoFlow(information_container, activity, adWidth, 0);
                    break;
                }
            // Cases 3 and 4 neither read nor write the counter. An AD.AD_SHOW_ORDER outside 1 to 5
            // matches no case, so nothing is shown and the counter is unchanged.
            case 3:
                //只穿山甲
                if (AD.AD_JRTT_OFF)
                    showPangolinInfoFlow(information_container,activity,adWidth,0);
                break;
            case 4:
                //只腾讯广告
                if (AD.AD_Tencent_OFF)
                    showTencentInfoFlow(information_container);
                break;
            case 5:
                //双广告轮循
                int shareValue = AD.getShareValue("INFO");
                // A three-step cycle on "INFO": 0 or 1 stores 3 and shows Pangolin, 3 stores 2 and
                // shows Pangolin, and any other value stores 1 and shows Tencent. Starting from 0,
                // the calls go Pangolin, Pangolin, Tencent, Pangolin. A 2 left behind by case 1 or
                // 2 makes the next call here show Tencent.
                if (shareValue == 0 || shareValue == 1) {
                    AD.setShareValue("INFO", 3);
                    if (AD.AD_JRTT_OFF)
                        showPangolinInfoFlow(information_container,activity,adWidth,0);
                    break;
                } else if (shareValue == 3) {
                    AD.setShareValue("INFO", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinInfoFlow(information_container,activity,adWidth,0);
                    break;
                } else {
                    // 下次切换穿山甲
                    AD.setShareValue("INFO", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentInfoFlow(information_container);
                    break;
                }
        }
    }

    /**
     * 穿山甲 信息流 （底部信息流）
     *
     * @param information_container
     */
    public void showPangolinInfoFlow(FrameLayout information_container, Activity activity, float width, float height) {
        // The container is cleared before the request, so it stays empty until both the load and
        // the render succeed, and it stays empty on any error.
        information_container.removeAllViews();

        // Requests one ad for AD.JRTT_INFO_FLOW_ID. The image size keeps about a 16:9 ratio: a
        // width of 340 gives 340 by 191 after the int casts. showInfoAd always passes height 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_INFO_FLOW_ID)
                // 是否支持深度链接
                .setSupportDeepLink(true)
                // 个性化模板广告需要传入期望广告view的宽、高，单位dp
                .setExpressViewAcceptedSize(width, height)
                //广告数量
                .setAdCount(1)
                // 传入广告请求图片的大小，单位像素
                .setImageAcceptedSize((int) width, (int) (width / 1.78))

                .build();

        // The load is asynchronous: results come back through these callbacks, and onError only
        // logs.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String s) {
                Log.e(TAG, "onError ： code = "+code+" message = "+s);
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "onNativeExpressAdLoad ： ads = "+ads.size());
                // An empty result leaves the already-cleared container empty.
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // Only the first ad is used, and it is kept in the field so destroy() can release
                // it. The listeners are bound before render() is called so the render callbacks
                // can reach them.
                mExpressTTAd = ads.get(0);
                bindAdListener(mExpressTTAd, information_container, activity);
                mExpressTTAd.render();
            }
        });
    }

    /**
     * 腾讯 信息流 （底部信息流）
     *
     * @param information_container
     */
    public void showTencentInfoFlow(FrameLayout information_container) {
        // Each call builds a new Tencent request with full width and automatic height. It is not
        // stored, so destroy() never touches it.
        NativeExpressAD mAdManager = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                AD.TENCENT_INFO_FLOW_ID, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.e(TAG, "tencent onADLoaded = " + list.size());
                // Takes the first returned view, makes the container visible, replaces its
                // contents, and attaches the view right after asking it to render. The render
                // callbacks below only log.
                if (list != null && list.size() > 0) {
                    information_container.setVisibility(View.VISIBLE);
                    NativeExpressADView nativeExpressADView = list.get(0);
                    information_container.removeAllViews();
                    nativeExpressADView.render();
                    information_container.addView(nativeExpressADView);
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onRenderSuccess");
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onRenderFail");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADClicked");

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADClosed");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADLeftApplication");

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "tencent NoAD : code " + adError.getErrorCode() + " message = " + adError.getErrorMsg());

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADCloseOverlay");
            }


        });

                /*--本广告所用视频的属性--*/
        mAdManager.setVideoOption(new VideoOption.Builder()
                // 自动播放在WIFI网络下才会自动播放，其他网络下不会自动播放
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                // 静音播放
                .setAutoPlayMuted(true)
                .build());

        // 设置视频播放策略
        mAdManager.setVideoPlayPolicy(1);
        mAdManager.setVideoPlayPolicy(1);
        // Asks for one ad. The container is not cleared beforehand, and onNoAD only logs, so on
        // failure the container keeps whatever it already showed.
        mAdManager.loadAD(1);
    }
}
