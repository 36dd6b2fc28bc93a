/*
 * Shows a banner ad in a caller-supplied FrameLayout from one of two ad SDKs, the ByteDance open
 * ad SDK (Pangolin) or Tencent's unified banner. showBannerAD reads AD.AD_SHOW_ORDER and a stored
 * rotation value under the BANNER key to pick the SDK, stores the next rotation value, and calls
 * showPangolinBanner or showTencentBanner. Each show method clears the container and destroys the
 * ad it previously held, keeping the new ad in a field so destroy or destroyAd can release it. The
 * instance from create keeps the context of its first call for SDK setup and size math.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.dialog.DislikeDialog;
import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("all")
public class BannerHelper {

    private String TAG = "BannerHelper";
    /**
     * Built lazily by create; the first caller's context is the one kept afterwards.
     */
    private static BannerHelper instance;
    private final Context context;
    /**
     * Created on the first Pangolin request and reused for later loads.
     */
    private TTAdNative mTTAdNative;
    /**
     * Current Pangolin banner, replaced on each non-empty load result.
     */
    private TTNativeExpressAd mBannerTTAd;

    /**
     * Current Tencent banner view, rebuilt on every showTencentBanner call.
     */
    private UnifiedBannerView bv;

    public BannerHelper(Context context) {
        this.context = context;

    }

    /**
     * Double-checked locking: the outer null test skips the lock once built, the inner one stops
     * two threads both constructing; context arguments after the first call are ignored.
     */
    public static BannerHelper create(Context context) {
        if (instance == null) {
            synchronized (BannerHelper.class) {
                if (instance == null) {
                    instance = new BannerHelper(context);
                }
            }
        }

        return instance;

    }

    /**
     * Releases only the Pangolin banner and clears the field, so the next load has no earlier ad
     * to destroy.
     */
    public void destroy() {
        if (mBannerTTAd != null) {
            mBannerTTAd.destroy();
            mBannerTTAd = null;
        }
    }

    /**
     * Destroys both SDK banners but keeps the references, so later show or load calls still treat
     * them as the previous ad.
     */
    public void destroyAd() {
        if (null != bv) {
            bv.destroy();
        }
        if (mBannerTTAd != null) {
            mBannerTTAd.destroy();
        }
    }

    // 显示banner广告
    public void showBannerAD(FrameLayout adContainer, Activity activity) {

        // Each case stores the next rotation value before checking the SDK flag, so the rotation
        // advances even when the chosen SDK shows nothing; order values other than 1 to 5 show
        // nothing.
        switch (AD.AD_SHOW_ORDER) {
            case 1: {
                // Alternates starting with Pangolin: 0 or 1 shows Pangolin and stores 2, 2 shows
                // Tencent and stores 1, giving P, T, P, T.
                int shareValue = AD.getShareValue("BANNER");
                if (shareValue == 1 || shareValue == 0) {
                    AD.setShareValue("BANNER", 2);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinBanner(adContainer, activity);
                    }
                } else {
                    AD.setShareValue("BANNER", 1);
                    if (AD.AD_Tencent_OFF) {
                        showTencentBanner(adContainer, activity);
                    }
                }
                break;
            }
            case 2: {
                // Same alternation starting with Tencent: 0 or 2 shows Tencent and stores 1, 1
                // shows Pangolin and stores 2.
                int shareValue = AD.getShareValue("BANNER");
                if (shareValue == 2 || shareValue == 0) {
                    AD.setShareValue("BANNER", 1);
                    if (AD.AD_Tencent_OFF) {
                        showTencentBanner(adContainer, activity);
                    }
                } else {
                    AD.setShareValue("BANNER", 2);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinBanner(adContainer, activity);
                    }
                }
                break;
            }
            case 3:  //仅穿山甲
                if (AD.AD_JRTT_OFF) {
                    showPangolinBanner(adContainer, activity);
                }
                break;
            case 4:
                if (AD.AD_Tencent_OFF) {
                    showTencentBanner(adContainer, activity);
                }
                break;
            case 5:
                // Two Pangolin banners per Tencent one: from 0 the stored value goes 3 (Pangolin),
                // 2 (Pangolin), 1 (Tencent), then 3 again, giving P, P, T, P, P, T.
                switch (AD.getShareValue("BANNER")) {
                    case 0:
                    case 1:
                        AD.setShareValue("BANNER", 3);
                        if (AD.AD_JRTT_OFF) {
                            showPangolinBanner(adContainer, activity);
                        }
                        break;
                    case 3:
                        AD.setShareValue("BANNER", 2);
                        if (AD.AD_JRTT_OFF) {
                            showPangolinBanner(adContainer, activity);
                        }
                        break;
                    default:
                        AD.setShareValue("BANNER", 1);
                        if (AD.AD_Tencent_OFF) {
                            showTencentBanner(adContainer, activity);
                        }
                        break;

                }
                break;


        }


    }

    // 显示穿山甲banner广告
    public void showPangolinBanner(FrameLayout adContainer, Activity activity) {
        //创建TTAdNative对象,用于调用TT广告加载相关方法
        adContainer.removeAllViews();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }
        // The requested size is in dp, the screen width converted from pixels with a 7:1 height,
        // e.g. a 360 dp wide screen asks for 360 × about 51.4 dp.
        float expectedWidth = AD.px2dip(context, AD.getScreenWidth(context));// 期望view宽，单位dp

        //根据广告平台上新建广告位的宽高比例来设置，建议于广告平台保持一致
        float expectedHeight = expectedWidth / 7;//期望view高，单位dp
        // The catch covers building the slot and starting the load; the callbacks run later,
        // outside this try.
        try {

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AD.JRTT_BANNER_ID) //广告位id  必填
                    .setSupportDeepLink(true) //是否支持DeepLink
                    .setNativeAdType(AdSlot.TYPE_BANNER)
                    .setExpressViewAcceptedSize(expectedWidth, expectedHeight) //期望view宽高，单位dp
                    .setImageAcceptedSize(640, 320)
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // A failed load leaves the container empty, since it was cleared before the
                    // request.
                    Log.e(TAG, "pangolin onError : code = " + code + " message = " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Log.e(TAG, "pangolin onNativeExpressAdLoad");

                    // An empty result returns early, keeping any previous ad object and the
                    // already cleared container.
                    if (ads == null || ads.size() == 0) {

                        return;
                    }
                    // Only the first returned ad is used; a previous one is destroyed, as for Tencent.
                    if (mBannerTTAd != null) {
                        mBannerTTAd.destroy();
                    }
                    mBannerTTAd = ads.get(0);


                    mBannerTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.e(TAG, "pangolin onAdClicked");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.e(TAG, "pangolin onAdShow");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.e(TAG, "pangolin onRenderFail");
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.e(TAG, "pangolin onRenderSuccess");

                            // Clearing first keeps exactly one rendered banner view in the
                            // container.
                            adContainer.removeAllViews();
                            adContainer.addView(view);


                        }
                    });
                    // Interaction and dislike handling are attached before render, which leads to
                    // onRenderSuccess or onRenderFail.
                    bindBannerDislike(mBannerTTAd, false, adContainer, activity);
                    mBannerTTAd.render();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 添加点击"x"或者"不喜欢"的处理
    private void bindBannerDislike(TTNativeExpressAd ad, boolean customizeDislike, FrameLayout adContainer, Activity activity) {
        // showPangolinBanner passes false, so in this class the SDK's own dislike UI, tied to the
        // activity, handles the close action.
        if (customizeDislike) {
            List<FilterWord> words = ad.getFilterWords();
            // Without filter words the custom dialog has nothing to list, and no dislike handling
            // is bound at all.
            if (words == null || words.isEmpty()) {
                return;
            }

            PersonalizationPrompt mPersonalizationPrompt = ad.getPersonalizationPrompt();
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(context, words, mPersonalizationPrompt);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterword) {
                    adContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a reason hides the banner; the ad object stays in mBannerTTAd until the
                // next load or a destroy call.
                adContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }


        });
    }


    // 显示腾讯Banner广告
    public void showTencentBanner(FrameLayout adContainer, Activity activity) {
        // The previous view is destroyed before a new one is built, so the field holds only the
        // newest view.
        adContainer.removeAllViews();
        if (null != bv) {
            bv.destroy();
        }
        // 创建Banner广告组件
        bv = new UnifiedBannerView(activity, AD.TENCENT_BANNER_ID, new UnifiedBannerADListener() {

            @Override
            public void onADClicked() {
                // getExt may be null; the click URL is read from it only when present.
                Log.e(TAG, "tencent onADClicked : " + (bv.getExt() != null ? bv.getExt().get("clickUrl") : ""));
            }

            @Override
            public void onADCloseOverlay() {
                Log.e(TAG, "tencent onADCloseOverlay");

            }

            @Override
            public void onADClosed() {
                Log.e(TAG, "tencent onADClosed");

            }

            @Override
            public void onADExposure() {
                Log.e(TAG, "tencent onADExposure");

            }

            @Override
            public void onADLeftApplication() {
                Log.e(TAG, "tencent onADLeftApplication");

            }

            @Override
            public void onADOpenOverlay() {
                Log.e(TAG, "tencent onADOpenOverlay");

            }

            @Override
            public void onADReceive() {
                Log.e(TAG, "tencent onADReceive");

            }

            @Override
            public void onNoAD(AdError e) {
                // Builds the log text from the SDK error's code and message using the default
                // locale.
                String str = String.format(Locale.getDefault(), "tencent onNoAD, error code: %d, error msg: %s", e.getErrorCode(), e.getErrorMsg());
                Log.e(TAG, "tencent onNoAD = " + str);
            }
        });
        // 设置广告轮播时的刷新间隔为30秒
        bv.setRefresh(30);

        // The view joins the container at its computed size before loadAD starts the request.
        adContainer.addView(bv, getUnifiedBannerLayoutParams(activity));
        if (null != bv) {
            bv.loadAD();
        }

    }


    //获取banner广告宽高
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Height is the pixel width divided by 6.4, rounded, e.g. a 1080 px wide screen gives 1080
        // × 169 (from 168.75), a different ratio from the 7:1 Pangolin request.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }


}
