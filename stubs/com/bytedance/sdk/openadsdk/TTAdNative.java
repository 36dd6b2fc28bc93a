/** Stand-in for the Pangolin ad SDK: ad loader; every load answers its listener at once, inside the call. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The timeout is not used: the answer comes before the call returns. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (!StandInAds.hasId(adSlot.getCodeId())) {
            listener.onError(StandInAds.ERROR_NO_CODE_ID, StandInAds.MESSAGE_NO_CODE_ID);
            return;
        }
        listener.onSplashAdLoad(new TTSplashAd(StandInAds.placeholder(context)));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!StandInAds.hasId(adSlot.getCodeId())) {
            listener.onError(StandInAds.ERROR_NO_CODE_ID, StandInAds.MESSAGE_NO_CODE_ID);
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        // This stub reports the video cached right after the load, inside the same call; the SDK
        // reports it later, once the video has finished downloading.
        listener.onRewardVideoCached();
    }

    /** Delivers a single ad whatever ad count the slot asks for. */
    private void loadExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (!StandInAds.hasId(adSlot.getCodeId())) {
            listener.onError(StandInAds.ERROR_NO_CODE_ID, StandInAds.MESSAGE_NO_CODE_ID);
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        ads.add(new TTNativeExpressAd(adSlot, StandInAds.placeholder(context),
                Collections.<FilterWord>emptyList()));
        listener.onNativeExpressAdLoad(ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        /**
         * Never called by this stub, since each load answers before returning; the SDK calls it
         * when a splash load outlasts its timeout.
         */
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
