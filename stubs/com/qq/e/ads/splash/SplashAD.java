/** Stand-in for the Tencent ad SDK: a splash ad that shows the placeholder for a three-second countdown. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandInAds;

import java.util.HashMap;
import java.util.Map;

public final class SplashAD {
    /** How long a loaded ad stays valid. */
    private static final long EXPIRE_AFTER_MS = 30 * 60 * 1000L;
    private static final long TICK_MS = 1000;
    /** Ticks report 3000, 2000 and 1000 ms left; the ad is dismissed one tick later. */
    private static final int TICK_COUNT = 3;

    private final Activity activity;
    /** Kept as given; the stand-in draws no skip button of its own. */
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private final Map<String, Object> ext = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    /** Loads on the main looper, as a network answer would come, then shows in the container. */
    public void fetchAndShowIn(final ViewGroup container) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (load()) {
                    show(container);
                }
            }
        });
    }

    /** Loads only, on the main looper; showAd shows the loaded ad later. */
    public void fetchAdOnly() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    /** Shows the loaded ad once; without one it answers onNoAD. */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            listener.onNoAD(StandInAds.notLoadedError());
            return;
        }
        show(container);
    }

    /** Extra ad data; empty for the stand-in. */
    public Map<String, Object> getExt() {
        return ext;
    }

    private boolean load() {
        loaded = StandInAds.hasId(posId);
        if (!loaded) {
            listener.onNoAD(StandInAds.noPosIdError());
            return false;
        }
        listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_AFTER_MS);
        return true;
    }

    private void show(ViewGroup container) {
        loaded = false;
        container.addView(StandInAds.placeholder(activity), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        for (int i = 0; i < TICK_COUNT; i++) {
            final long millisLeft = (TICK_COUNT - i) * TICK_MS;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onADTick(millisLeft);
                }
            }, i * TICK_MS);
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        }, TICK_COUNT * TICK_MS);
    }
}
