/** Stand-in for the Pangolin ad SDK: a splash ad whose view is the placeholder and whose countdown ends on its own. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class TTSplashAd {
    /** How long the splash stays before onAdTimeOver, in milliseconds. */
    static final long COUNTDOWN_MS = 3000;

    private final View splashView;
    private TTAppDownloadListener downloadListener;

    TTSplashAd(View splashView) {
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** Answers onAdShow at once, then onAdTimeOver on the main looper after the countdown. */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        listener.onAdShow(splashView, getInteractionType());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, COUNTDOWN_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
