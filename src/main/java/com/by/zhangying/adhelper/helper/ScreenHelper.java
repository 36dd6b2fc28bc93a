/*
 * Shows interstitial ads from either the com.bytedance openadsdk SDK or the com.qq.e SDK.
 * showScreenAD picks the network from AD.AD_SHOW_ORDER and from a rotation value read and written
 * with AD.getShareValue and AD.setShareValue under the key "SCREEN". It then calls
 * showPangolinScreen or showTencentScreen. Each of those loads an ad asynchronously and shows it
 * from a load or render callback. The ad object is kept in a field so that a later call or
 * destroyAd can release it. create hands out one shared instance, though the public constructor
 * still allows separate ones.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

/**
 * 插屏广告帮助类，按配置的顺序展示穿山甲或广点通插屏广告
 */
public class ScreenHelper {
    private String TAG = "ScreenHelper";
    /**
     * Context captured at construction and used for the ad-native factory, screen metrics, the
     * connectivity lookup and most download toasts.
     */
    private final Context context;
    /**
     * Shared instance returned by create; it is set once and never cleared here.
     */
    private static ScreenHelper instance;
    /**
     * Created on the first showPangolinScreen call and reused for every later load.
     */
    private TTAdNative mTTAdNative;
    /**
     * Most recently loaded bytedance express ad; each successful load replaces it, and destroyAd
     * releases it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Guards the "downloading" toast so it appears once for this object; nothing here resets it to
     * false.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Current Tencent interstitial; showTencentScreen closes and destroys the previous one before
     * assigning a new one, and its listener callbacks read this field.
     */
    private UnifiedInterstitialAD iad;
    public ScreenHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation keeps only the first caller's context, and later calls return that
     * instance whatever context they pass.
     */
    public static ScreenHelper create(Context context) {
        if (instance == null) {
            synchronized (ScreenHelper.class) {
                if (instance == null) {
                    instance = new ScreenHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置广点通 插屏视频广告配置
     */
    private void setVideoOption() {
        // 1、自定义广告配置
        VideoOption voption = new VideoOption.Builder()
                .setAutoPlayMuted(true) // 设置视频自动播放时是否静音，true表示静音，false表示不静音
                .setAutoPlayPolicy(0) // 设置视频自动播放策略
                .setDetailPageMuted(true) // 设置进入视频详情页时是否静音，true表示静音，false表示不静音
                .build();
        // Needs iad already assigned, as showTencentScreen arranges before loadAD; a null iad here
        // throws a NullPointerException.
        iad.setVideoOption(voption);

        // 2、最小视频时长短于此值的视频不会展示出来(单位：秒)
        iad.setMinVideoDuration(5);
        // 3、最大视频时长长于此值的视频不会展示出来(单位：秒)
        iad.setMaxVideoDuration(15);
        // The Wi-Fi lookup can return null when the device has no such network type, so the check
        // below treats null like disconnected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A connected Wi-Fi network gives 1, and anything else, including no info, gives 2, so the
        // initial 0 is always overwritten.
        int videoPlayPolicy = 0;
        if (networkInfo != null && networkInfo.isConnected()) {
            videoPlayPolicy = 1;
        } else {
            videoPlayPolicy = 2;
        }
        // 4、wifi连接时为1，否则为2
        //设置 WIFI 环境下视频的自动播放行为
        //设置 移动网络下视频播放前的网络检测提示策略
        iad.setVideoPlayPolicy(videoPlayPolicy);
    }

    /**
     * Releases whichever ads exist, but the fields keep their references afterwards.
     */
    public void destroyAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (iad != null) {
            iad.destroy();
        }
    }

    /**
     * 穿山甲 插屏视频广告
     */
    public void showPangolinScreen(final Activity activity) {
        //step1:创建广告对象
        if (mTTAdNative == null) {
            // Built once from the shared manager holder, and later calls reuse the same object.
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }
        //step2:创建广告请求参数AdSlot,宽高为屏幕宽度的4/5
        int px = AD.getScreenWidth(context) / 5 * 4;
        // The width is 4/5 of the screen width in pixels, divided before it is multiplied: 1080
        // gives 864 px, and 1079 gives 860 px. The converted value is passed for both sides, so
        // the requested view is square.
        int dip = AD.px2dip(context, px);
        // Requests a single ad with deep links allowed, with the 640x320 image size set alongside
        // the express size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_SCREEN_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dip, dip) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //step3:请求广告，调用load广告接口异步请求广告
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "pangolin onError : code = " + code + " message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "pangolin onNativeExpressAdLoad");
                // A missing or empty result ends the load without showing anything, and only the
                // first ad of a non-empty list is used.
                if (ads == null || ads.size() == 0) {
                    Log.e(TAG, "ads == null || ads.size() == 0 = " + (ads == null || ads.size() == 0));
                    return;
                }
                // Stored in the field so onRenderSuccess and destroyAd can reach it; a newer load
                // overwrites it.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        Log.e(TAG, "pangolin onAdDismiss");
                    }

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
                        Log.e(TAG, "pangolin onRenderFail : msg = " + msg + " code = " + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Showing waits for rendering. render() runs after this listener is
                        // attached, and this callback shows the ad on the activity passed to
                        // showPangolinScreen.
                        Log.e(TAG, "pangolin onRenderSuccess");
                        //返回view的宽高 单位 dp
                        //在渲染成功回调时展示广告
                        mTTAd.showInteractionExpressAd(activity);
                    }
                });
                //渲染广告，渲染成功后在onRenderSuccess中展示
                mTTAd.render();
                //step4:交互类型为下载(4)时才设置下载监听
                if (mTTAd.getInteractionType() != 4) {
                    // Interaction types other than 4 need no download listener, so the method
                    // stops once the render has started.
                    return;
                }
                mTTAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onAdDismiss");
                        // The flag makes this toast appear only for the first active-download
                        // callback this object receives.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Toast.makeText(activity, "下载中，点击暂停\"", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        // The remaining download states toast on the stored context rather than
                        // the activity, and they do so every time they fire.
                        Toast.makeText(context, "下载暂停，点击继续", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Toast.makeText(context, "下载失败，点击重新下载", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Toast.makeText(context, "点击安装", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Toast.makeText(context, "安装完成，点击图片打开", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    public void showScreenAD(Activity activity) {
        // Orders 3 and 4 always pick one network, while orders 1, 2 and 5 rotate using the
        // "SCREEN" value. Any other order shows nothing. The rotation value is written before the
        // enabled flag is checked, so it advances even when that flag is false and no ad is shown.
        switch (AD.AD_SHOW_ORDER) {
            case 5:
                // Starting from 0, the value goes 0 to 3 (bytedance), 3 to 2 (bytedance), 2 to 1
                // (Tencent), then 1 to 3 (bytedance). Two bytedance ads therefore follow each
                // Tencent one, and any unexpected value falls into the Tencent branch.
                switch (AD.getShareValue("SCREEN")) {
                    case 0:
                    case 1:
                        AD.setShareValue("SCREEN", 3);
                        if (AD.AD_JRTT_OFF) {
                            showPangolinScreen(activity);
                        }
                        break;
                    case 3:
                        AD.setShareValue("SCREEN", 2);
                        if (AD.AD_JRTT_OFF) {
                            showPangolinScreen(activity);
                        }
                        break;
                    default:
                        AD.setShareValue("SCREEN", 1);
                        if (AD.AD_Tencent_OFF) {
                            showTencentScreen(activity);
                        }
                        break;

                }
                break;
            case 4:
                if (AD.AD_Tencent_OFF) {
                    showTencentScreen(activity);
                }
                break;
            case 3:
                if (AD.AD_JRTT_OFF) {
                    showPangolinScreen(activity);
                }
                break;
            case 2:
                // Alternates, starting with Tencent: 0 or 2 sets 1 and shows Tencent, while 1 or
                // any other value sets 2 and shows the bytedance ad.
                switch (AD.getShareValue("SCREEN")) {
                    case 0:
                    case 2:
                        AD.setShareValue("SCREEN", 1);
                        if (AD.AD_Tencent_OFF) {
                            showTencentScreen(activity);
                        }
                        break;
                    default:
                        AD.setShareValue("SCREEN", 2);
                        if (AD.AD_JRTT_OFF) {
                            showPangolinScreen(activity);
                        }
                        break;
                }
                break;
            case 1:
                // Alternates, starting with the bytedance ad: 0 or 1 sets 2 and shows it, while 2
                // or any other value sets 1 and shows Tencent.
                switch (AD.getShareValue("SCREEN")) {
                    case 0:
                    case 1:
                        AD.setShareValue("SCREEN", 2);
                        if (AD.AD_JRTT_OFF) {
                            showPangolinScreen(activity);
                        }
                        break;
                    default:
                        AD.setShareValue("SCREEN", 1);
                        if (AD.AD_Tencent_OFF) {
                            showTencentScreen(activity);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 广点通 插屏视频广告
     */
    public void showTencentScreen(final Activity activity) {
        //销毁广告
        if (iad != null) {
            // The previous ad is closed and destroyed before a new one is built, so this object
            // holds only one Tencent interstitial at a time.
            iad.close();
            iad.destroy();
            iad = null;
        }
        // Built with the activity rather than the stored context; nothing loads until loadAD at
        // the end, which runs after setVideoOption.
        iad = new UnifiedInterstitialAD(activity, AD.TENCENT_APP_ID, AD.Tencent_SCREEN_ID, new UnifiedInterstitialADListener() {
            /**
             * 广告加载失败回调
             */
            @Override
            public void onNoAD(AdError adError) {
                String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
                Log.e(TAG, "tencent onNoAD : " + msg);
            }

            /**
             * 广告加载成功回调
             */
            @Override
            public void onADReceive() {
                Log.e(TAG, "tencent onADReceive");
                // Ads of pattern type 2 get a media listener that only logs video events, and
                // every received ad is then shown as a popup.
                if (iad.getAdPatternType() == 2) {
                    // 视频广告
                    //设置视频监听，播放视频过程中的每一个关键状态，是否播放过程中出错，是否播放完成，进入页面/退出页面等等事件
                    iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Log.e(TAG, "tencent onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            Log.e(TAG, "tencent onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long videoDuration) {
                            Log.e(TAG, "tencent onVideoReady :videoDuration = " + videoDuration);
                        }

                        @Override
                        public void onVideoStart() {
                            Log.e(TAG, "tencent onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            Log.e(TAG, "tencent onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.e(TAG, "tencent onVideoComplete");
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            Log.e(TAG, "tencent onVideoError :  code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
                        }

                        @Override
                        public void onVideoPageOpen() {
                            Log.e(TAG, "tencent onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            Log.e(TAG, "tencent onVideoPageClose");
                        }
                    });
                }
                // The callbacks read the field, so if a later showTencentScreen call has replaced
                // iad, they act on the newer object.
                if (iad != null) {
                    iad.showAsPopupWindow();
                }
            }

            /**
             * 视频缓存成功
             */
            @Override
            public void onVideoCached() {
                Log.e(TAG, "tencent onVideoCached");
            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onADClosed() {
                Log.e(TAG, "tencent onADClosed  ");
                // Closing on the close callback goes through the field as well, and it is skipped
                // if the field is null.
                if (iad != null) {
                    iad.close();
                }
            }

            /**
             * 广告展示回调
             */
            @Override
            public void onADExposure() {
                Log.e(TAG, "tencent onADExposure  ");
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onADClicked() {
                // 获取点击url
                Log.e(TAG, "tencent onADClicked " + (iad.getExt() != null ? iad.getExt().get("clickUrl") : ""));
            }

            /**
             * 广告点击离开应用回调
             */
            @Override
            public void onADLeftApplication() {
                Log.e(TAG, "tencent onADLeftApplication  ");
            }

            /**
             * 广告打开回调，输出eCPM和eCPM层级
             */
            @Override
            public void onADOpened() {
                // eCPM and its level are read from the field at open time and only logged.
                Log.e(TAG, "tencent onADOpened : eCPM = " + iad.getECPM() + " , eCPMLevel = " + iad.getECPMLevel());
            }
        });
        // Runs between construction and loadAD because it dereferences iad and sets the
        // network-based play policy.
        setVideoOption();

        //调用loadAD方法加载插屏广告
        iad.loadAD();
    }


}
