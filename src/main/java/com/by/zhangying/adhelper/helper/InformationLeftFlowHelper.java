/*
 * Shows one native express ad in a side-panel FrameLayout, using either the Pangolin SDK
 * (com.bytedance.sdk.openadsdk) or the Tencent SDK (com.qq.e). It keeps its own rotation counter
 * under "InfoLeft" and its own ad unit IDs. showInfoLeftAd picks a source from AD.AD_SHOW_ORDER
 * and the stored counter, then calls showPangolinLeftInfoFlow or showTencentInfoLeftFlow when that
 * source's AD flag is true. The Pangolin path sizes the ad from the screen width minus margins,
 * clears the container, and fills it from the render callback. The Tencent path fills it in
 * onADLoaded, and create() returns one shared instance built from the first Context it receives.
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

public class InformationLeftFlowHelper {
    private String TAG = "InformationLeftFlowHelper";
    /**
     * Shared instance handed out by create(). It is assigned only there and never replaced
     * afterwards.
     */
    private static InformationLeftFlowHelper instance;
    /**
     * Context from construction, used for screen-width conversion and for building Tencent
     * requests.
     */
    private final Context context;
    /**
     * Pangolin loader, built once in the constructor and reused by every showPangolinLeftInfoFlow
     * call.
     */
    private final TTAdNative mTTAdNative;
    /**
     * The most recently loaded Pangolin side ad. Each successful load overwrites it.
     */
    private TTNativeExpressAd mExpressTTAd1;
    /**
     * Set to true on the first onDownloadActive callback of a download-type ad, and not reset by
     * any method here.
     */
    private boolean mExpressHasShowDownloadActive = false;

    public InformationLeftFlowHelper(Context context) {
        this.context = context;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * 绑定广告
     *
     * @param ad1
     * @param adContainer
     * @param activity
     */
    private void bindAdListener(TTNativeExpressAd ad1, final FrameLayout adContainer, Activity activity) {
        // The ad's view is attached only in onRenderSuccess. The other callbacks only log, so
        // after a failed render the container stays as showPangolinLeftInfoFlow cleared it.
        ad1.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(TAG, " pangolin onAdClicked");
            } @Override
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
                // Replacing the contents keeps a single ad view in the container. Setting VISIBLE
                // undoes an earlier dislike that hid it.
                adContainer.removeAllViews();
                adContainer.addView(view);
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        //dislike设置
        bindDislike(ad1, false, activity, adContainer);
        // Dislike is bound on every ad, whatever activity was passed. Only download-type ads go on
        // to get a download listener.
        if (ad1.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad1.setDownloadListener(new TTAppDownloadListener() {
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
     * @param ad1
     * @param is_full
     * @param activity
     * @param adContainer
     */
    private void bindDislike(TTNativeExpressAd ad1, boolean is_full, Activity activity, final FrameLayout adContainer) {
        // Choosing a reason empties the container and sets it GONE. Cancel and refuse leave it as
        // it is.
        ad1.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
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
     * instance whatever Context they pass.
     */
    public static InformationLeftFlowHelper create(Context context) {
        if (instance == null) {
            synchronized (InformationLeftFlowHelper.class) {
                if (instance == null) {
                    instance = new InformationLeftFlowHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 显示信息流 左侧
     *
     * @param information_container1
     * @param activity
     * @param Margin
     */
    public void showInfoLeftAd(FrameLayout information_container1, Activity activity,int Margin) {
        switch (AD.AD_SHOW_ORDER) {
            // A stored "InfoLeft" of 0 or 1 stores 2 and shows Pangolin, and anything else stores
            // 1 and shows Tencent. Starting from 0, the calls alternate Pangolin, Tencent,
            // Pangolin. The counter advances even when the chosen source's flag is false, so that
            // turn shows nothing.
            case 1:
                int info = AD.getShareValue("InfoLeft");
                if (info == 0 || info == 1) {
                    AD.setShareValue("InfoLeft", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinLeftInfoFlow(information_container1, activity,Margin);
                    break;
                } else {
                    AD.setShareValue("InfoLeft", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentInfoLeftFlow(information_container1);
                    break;
                }
            case 2:
                // Reversed alternation: 0 or 2 stores 1 and shows Tencent, and anything else
                // stores 2 and shows Pangolin. The values mean the same thing as in case 1, so
                // switching orders does not restart the cycle.
                int infoX = AD.getShareValue("InfoLeft");
                if (infoX == 0 || infoX == 2) {
                    AD.setShareValue("InfoLeft", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentInfoLeftFlow(information_container1);
                    break;
                } else {
                    AD.setShareValue("InfoLeft", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinLeftInfoFlow(information_container1, activity,Margin);
                    break;
                }
            // Cases 3 and 4 leave the counter alone. An order outside 1 to 5 matches no case, so
            // nothing is shown.
            case 3:
                //只穿山甲
                if (AD.AD_JRTT_OFF)
                    showPangolinLeftInfoFlow(information_container1, activity,Margin);
                break;
            case 4:
                //只腾讯广告
                if (AD.AD_Tencent_OFF)
                    showTencentInfoLeftFlow(information_container1);
                break;
            case 5:
                //双广告轮循
                int shareValue = AD.getShareValue("InfoLeft");
                // Cycle of three: 0 or 1 stores 3 and shows Pangolin, 3 stores 2 and shows
                // Pangolin, and any other value stores 1 and shows Tencent. Starting from 0, the
                // calls go Pangolin, Pangolin, Tencent, then repeat.
                if (shareValue == 0 || shareValue == 1) {
                    AD.setShareValue("InfoLeft", 3);
                    if (AD.AD_JRTT_OFF)
                        showPangolinLeftInfoFlow(information_container1,activity,Margin);
                    break;
                } else if (shareValue == 3) {
                    AD.setShareValue("InfoLeft", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinLeftInfoFlow(information_container1,activity,Margin);
                    break;
                } else {
                    AD.setShareValue("InfoLeft", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentInfoLeftFlow(information_container1);
                    break;
                }
        }
    }

    /**
     * 穿山甲 信息流 （侧滑边栏）
     *
     * @param information_container1
     */
    public void showPangolinLeftInfoFlow(FrameLayout information_container1, Activity activity,int Margin) {
        // Width in dp is the screen width from AD.getScreenWidth, converted by AD.px2dip, minus
        // Margin on each side, so it follows the device. For example, if the conversion gives 392
        // and Margin is 12, Width is 368.
        float Width  = (float) AD.px2dip(context, AD.getScreenWidth(context)) - 2 * Margin;
        information_container1.removeAllViews();

        // Requests one ad for AD.JRTT_INFO_FLOW_LEFT_ID with height 0 as the expected view height.
        // The image size is fixed at 640 by 320 whatever Width is.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_INFO_FLOW_LEFT_ID)
                // 是否支持深度链接
                .setSupportDeepLink(true)
                // 个性化模板广告需要传入期望广告view的宽、高，单位dp
                .setExpressViewAcceptedSize(Width, 0)
                //广告数量
                .setAdCount(1)
                // 传入广告请求图片的大小，单位像素
                .setImageAcceptedSize(640, 320)
                .build();

        // The load is asynchronous, and onError only logs, leaving the container cleared.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String s) {
                Log.e(TAG, "onError ： code = "+code+" message = "+s);
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "onError ： ads = "+ads.size());
                // An empty result list leaves the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used. Its listeners are bound before render() so the render
                // callbacks can reach them.
                mExpressTTAd1 = ads.get(0);
                bindAdListener(mExpressTTAd1, information_container1, activity);
                mExpressTTAd1.render();
            }
        });
    }

    /**
     * 腾讯 信息流 （侧滑边栏）
     *
     * @param information_container1
     */
    public void showTencentInfoLeftFlow(FrameLayout information_container1) {
        // Each call builds a new, unstored Tencent request with full width and automatic height
        // for AD.TENCENT_INFO_FLOW_LEFT_ID.
        NativeExpressAD mAdManager = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                AD.TENCENT_INFO_FLOW_LEFT_ID, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.e(TAG, "tencent onADLoaded = " + list.size());
                // The first view replaces the container's contents after render() is asked for.
                // Visibility is not set here, so a container hidden by a Pangolin dislike stays
                // GONE after this view is added.
                if (list.size() > 0) {
                    NativeExpressADView nativeExpressADView = list.get(0);
                    information_container1.removeAllViews();
                    nativeExpressADView.render();
                    information_container1.addView(nativeExpressADView);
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
                // 任何网络下都自动播放
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                // 静音播放
                .setAutoPlayMuted(true)
                .build());

        // Asks for one ad. The container is not cleared first, and onNoAD only logs, so on failure
        // it keeps its previous contents.
        mAdManager.loadAD(1);
    }
}
