/*
 * Shows a rewarded video ad to the caller from one of two SDKs: the openadsdk one through
 * loadRewardVideoPangolin and the qq.e one through loadRewardVideoTencent. showVideoAd resets
 * loadAttempts and reads AD.AD_SHOW_ORDER. For orders 1, 2 and 5 it also reads a stored "VIDEO"
 * share value, which picks the first loader and rotates that choice across calls. Each loader
 * shows its ad as soon as the media is cached. On failure a loader may hand off once to the other
 * loader, guided by the shared loadAttempts counter. The caller hears only onVideoClose, sent when
 * an ad closes, when a load fails with no fallback left, when a network flag is false, or when the
 * order is unknown.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * One shared instance holds the per-request state, so two showVideoAd calls in flight at once use
 * the same loadAttempts counter and the same ad fields.
 */
public class RewardVideoHelper {
    //激励视频广告
    private static RewardVideoHelper instance;
    /**
     * Context from the first create call, used for SDK requests and toasts; the Activity passed to
     * each load method is used only to show the openadsdk ad.
     */
    final Context context;
    String TAG = "RewardVideoHelper";
    private TTAdNative mTTAdNative;
    /**
     * Set by the first onDownloadActive so its log line is written once per download; onIdle
     * clears it for the next one.
     */
    boolean mHasShowDownloadActive;
    /**
     * Holds the openadsdk ad from onRewardVideoAdLoad until onRewardVideoCached shows it and sets
     * it back to null.
     */
    TTRewardVideoAd mttRewardVideoAd;
    /**
     * Kept in a field because the listener's onVideoCached calls showAD on it; each
     * loadRewardVideoTencent call replaces it.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Counts loads across both networks for one showVideoAd request. The error handlers fall
     * back to the other network only while it is below 2. For example, Pangolin is tried first
     * (1), fails, then Tencent is tried (2); if Tencent also fails, the listener is closed.
     */
    int loadAttempts = 0;

    public RewardVideoHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation: the context from the first call is kept for all later calls,
     * and any other context passed in is ignored. The constructor is public, so an instance built
     * directly does not share this instance's state.
     */
    public static RewardVideoHelper create(Context context) {
        if (instance == null) {
            synchronized (RewardVideoHelper.class){
                if (instance == null){
                    instance = new RewardVideoHelper(context);
                }
            }
        }
        return instance;
    }

    //加载穿山甲激励视频广告
    public void loadRewardVideoPangolin(final Activity activity, final OnRewardVideoListener videoListener) {
        // Counted before the request is sent, so the error callbacks that read loadAttempts see
        // this attempt. After a first try from showVideoAd the count is 1, which still allows one
        // fallback.
        loadAttempts++;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // The request takes the reward slot id and the device id from AD, with a fixed reward of 3
        // named 金币. This class grants no reward itself; onRewardVerify only logs.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_REWARD_VIDEO_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920) // 期望的图片尺寸
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3) // 奖励的数量
                .setUserID(AD.devceid_id)//用户id
                .setOrientation(1)//期望视频的播放方向
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "pangolin onError : code = " + code + " message = " + message);


                // Only orders 1, 2 and 5 fall back. Example: order 1 starts here with loadAttempts
                // at 1. The error sees 1 < 2 and, if AD.AD_Tencent_OFF is true, calls
                // loadRewardVideoTencent. That call raises the count to 2, so a second failure
                // there closes instead of looping back. Orders 3 and 4, or a false flag, close at
                // once.
                if(AD.AD_SHOW_ORDER == 1||AD.AD_SHOW_ORDER == 2||AD.AD_SHOW_ORDER == 5) {
                    //请求腾讯激励视频
                    if (loadAttempts < 2) {
                        if (AD.AD_Tencent_OFF) {
                            loadRewardVideoTencent(activity, videoListener);
                        } else {
                            if (videoListener != null) {
                                videoListener.onVideoClose();
                            }
                        }
                    } else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }
                }else {
                    if (videoListener != null) {
                        videoListener.onVideoClose();
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The toast appears when the ad data arrives, before the video is cached and
                // shown.
                Toast.makeText(context, "加载中，请稍后", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "pangolin onRewardVideoAdLoad");
                mttRewardVideoAd = ad;
                // The listener is attached before caching finishes, so the close and playback
                // errors of the shown ad reach videoListener.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "pangolin onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "pangolin onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "pangolin onAdClose");
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "pangolin onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "pangolin onVideoError");

                        // A playback error takes the same path as a load error. With loadAttempts
                        // still at 1, a video that fails to play can still lead to a qq.e load.
                        if(AD.AD_SHOW_ORDER == 1||AD.AD_SHOW_ORDER == 2||AD.AD_SHOW_ORDER == 5) {
                        //请求腾讯激励视频
                        if (loadAttempts < 2) {
                            if (AD.AD_Tencent_OFF) {
                                loadRewardVideoTencent(activity, videoListener);
                            } else {
                                if (videoListener != null) {
                                    videoListener.onVideoClose();
                                }
                            }
                        } else {
                            if (videoListener != null) {
                                videoListener.onVideoClose();
                            }
                        }
                    }else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                        }
                    }

                    //广告奖励验证回调，只记录日志
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "pangolin onSkippedVideo");
                    }

                });

                // The download callbacks only log. onDownloadActive can fire repeatedly, so
                // mHasShowDownloadActive limits its log to once per download.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.e(TAG, "pangolin onDownloadActive");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.e(TAG, "pangolin onInstalled");
                    }

                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // Shows the held ad once and then clears it. If onRewardVideoAdLoad has not stored
                // an ad, or the ad was already shown, only a toast asking to load first appears,
                // and videoListener gets no onVideoClose.
                if (mttRewardVideoAd != null) {
                    //展示激励视频广告
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    mttRewardVideoAd = null;
                } else {
                    Toast.makeText(context, "请先加载广告", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //加载腾讯激励视频广告
    public void loadRewardVideoTencent(final Activity activity, final OnRewardVideoListener videoListener) {
        // Shares the counter with the openadsdk loader. As the first try it becomes 1; as a
        // fallback from the openadsdk error path it becomes 2.
        loadAttempts++;
        // The ad object is stored in the field before loadAD runs below, so onVideoCached can call
        // showAD on it once the media is cached.
        rewardVideoAD = new RewardVideoAD(context, AD.TENCENT_REWARD_VIDEO_ID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.e(TAG, "tencent onADLoad");
            }

            @Override
            public void onVideoCached() {
                Log.e(TAG, "tencent onVideoCached");
                //视频素材缓存完成的回调。
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                Log.e(TAG, "tencent onADShow");
            }

            @Override
            public void onADExpose() {
                Log.e(TAG, "tencent onADExpose");
            }

    /*
      激励视频的奖励回调
     */

            @Override
            public void onReward() {
            }

            @Override
            public void onADClick() {
                Log.e(TAG, "tencent onADClick");
            }

    /*
      视频播放完成的回调
     */

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "tencent onVideoComplete");
            }

            // Closing a shown qq.e ad is reported the same way as a failure, because onVideoClose
            // is the only signal.
            @Override
            public void onADClose() {
                if (videoListener != null) {
                    videoListener.onVideoClose();
                }
            }

            @Override
            public void onError(AdError error) {
                Log.e(TAG, "tencent onError :" + error.getErrorCode() + " ~ " + error.getErrorMsg());

                // Mirrors the openadsdk error path. With order 2 this loader ran first (count 1),
                // so it may call loadRewardVideoPangolin once if AD.AD_JRTT_OFF is true. A failure
                // after that fallback sees 2 and closes.
                if(AD.AD_SHOW_ORDER == 1||AD.AD_SHOW_ORDER == 2||AD.AD_SHOW_ORDER == 5) {
                    //请求穿山甲激励视频
                    if (loadAttempts < 2) {
                        if (AD.AD_JRTT_OFF) {
                            loadRewardVideoPangolin(activity, videoListener);
                        } else {
                            if (videoListener != null) {
                                videoListener.onVideoClose();
                            }
                        }
                    } else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }
                }else {
                    if (videoListener != null) {
                        videoListener.onVideoClose();
                    }
                }
            }

         });
        //开始加载广告
        rewardVideoAD.loadAD();
    }

    /**
     * The single callback for the end of a request. It carries no success flag, so callers cannot
     * tell a watched video from a failed or skipped request.
     */
    public interface OnRewardVideoListener {
        void onVideoClose();
    }


    /**
     * Resets loadAttempts so each request gets at most one fallback between the networks.
     */
    public void showVideoAd(Activity activity, OnRewardVideoListener videoListener) {
        loadAttempts = 0;
        int shareValue;
        switch (AD.AD_SHOW_ORDER) {
            // Order 1 alternates, starting with openadsdk. A stored 0 or 1 loads openadsdk and
            // stores 2; any other value loads qq.e and stores 1. From a fresh 0 the sequence is
            // openadsdk, qq.e, openadsdk, and so on.
            case 1:
                shareValue = AD.getShareValue("VIDEO");
                if (shareValue == 0 || shareValue == 1) {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, videoListener);
                    } else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, videoListener);
                    } else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }
                }
                break;
            // Order 2 is the mirror of order 1. A stored 0 or 2 loads qq.e and stores 1; any other
            // value loads openadsdk and stores 2. A fresh start goes qq.e, openadsdk, qq.e.
            case 2:
                shareValue = AD.getShareValue("VIDEO");
                if (shareValue == 0 || shareValue == 2) {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, videoListener);
                    } else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }
                } else {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, videoListener);
                    } else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }
                }
                break;
            // Orders 3 and 4 use one network only, with no fallback, because the error handlers
            // fall back only for orders 1, 2 and 5.
            case 3:
                if (AD.AD_JRTT_OFF) {
                    loadRewardVideoPangolin(activity, videoListener);
                } else {
                    if (videoListener != null) {
                        videoListener.onVideoClose();
                    }
                }
                break;
            case 4:
                if (AD.AD_Tencent_OFF) {
                    loadRewardVideoTencent(activity, videoListener);
                } else {
                    if (videoListener != null) {
                        videoListener.onVideoClose();
                    }
                }
                break;
            // Order 5 gives a two-to-one mix over three stored values. A stored 0 or 1 stores 3
            // and loads openadsdk; 3 stores 2 and loads openadsdk; anything else stores 1 and
            // loads qq.e. From 0 the values run 3 (openadsdk), 2 (openadsdk), 1 (qq.e), then 3
            // again.
            case 5:
                shareValue = AD.getShareValue("VIDEO");
                if (shareValue == 0 || shareValue == 1) {
                    // The value advances before the load, so the rotation moves on even when the
                    // flag is false and the request just closes.
                    AD.setShareValue("VIDEO", 3);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, videoListener);
                    } else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }
                } else if (shareValue == 3) {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, videoListener);
                    } else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, videoListener);
                    } else {
                        if (videoListener != null) {
                            videoListener.onVideoClose();
                        }
                    }
                }
                break;
            // An unknown order loads nothing and closes at once, so the caller still gets its
            // callback.
            default:
                if (videoListener != null) {
                    videoListener.onVideoClose();
                }
                break;
        }
    }
}
