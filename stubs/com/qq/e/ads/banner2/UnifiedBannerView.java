/** Stand-in for the Tencent ad SDK: a banner view that holds the placeholder once loaded. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandInAds;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Map<String, Object> ext = new HashMap<>();
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** Stored only; the stand-in never refreshes. */
    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    public void loadAD() {
        if (!StandInAds.hasId(posId)) {
            listener.onNoAD(StandInAds.noPosIdError());
            return;
        }
        removeAllViews();
        addView(StandInAds.placeholder(getContext()),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onADReceive();
        listener.onADExposure();
    }

    /** Removes the placeholder. */
    public void destroy() {
        removeAllViews();
    }

    /** Extra ad data; empty for the stand-in. */
    public Map<String, Object> getExt() {
        return ext;
    }
}
