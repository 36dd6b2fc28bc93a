/** Stand-in for the Tencent ad SDK: a reward video that loads at once and plays through as soon as it is shown. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.StandInAds;

public final class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers onADLoad then onVideoCached, or onError for an empty position id. */
    public void loadAD() {
        loaded = StandInAds.hasId(posId);
        if (!loaded) {
            listener.onError(StandInAds.noPosIdError());
            return;
        }
        listener.onADLoad();
        listener.onVideoCached();
    }

    /** Shows no screen: answers show, exposure, completion, reward and close; onError if nothing is loaded. */
    public void showAD() {
        if (!loaded) {
            listener.onError(StandInAds.notLoadedError());
            return;
        }
        loaded = false;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }
}
