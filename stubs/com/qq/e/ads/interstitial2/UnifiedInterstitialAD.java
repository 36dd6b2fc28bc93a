/** Stand-in for the Tencent ad SDK: an image interstitial that shows the placeholder in a dialog. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.StandInAds;

import java.util.HashMap;
import java.util.Map;

public final class UnifiedInterstitialAD {
    /** Pattern type the stand-in reports: an image ad, not a video. */
    private static final int AD_PATTERN_TYPE_IMAGE = 1;
    private static final float POPUP_SIZE_DP = 300f;

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Map<String, Object> ext = new HashMap<>();
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int videoPlayPolicy;
    private boolean loaded;
    private Dialog popup;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers onADReceive at once, or onNoAD for an empty position id. */
    public void loadAD() {
        loaded = StandInAds.hasId(posId);
        if (!loaded) {
            listener.onNoAD(StandInAds.noPosIdError());
            return;
        }
        listener.onADReceive();
    }

    public int getAdPatternType() {
        return AD_PATTERN_TYPE_IMAGE;
    }

    /**
     * Shows the placeholder in a dialog and answers onADOpened and onADExposure; onNoAD if nothing
     * is loaded. Tapping the placeholder or pressing back closes it and answers onADClosed.
     */
    public void showAsPopupWindow() {
        if (!loaded) {
            listener.onNoAD(StandInAds.notLoadedError());
            return;
        }
        close();
        final Dialog dialog = new Dialog(activity);
        TextView adView = StandInAds.placeholder(activity);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        int sizePx = StandInAds.dpToPx(activity, POPUP_SIZE_DP);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView, new ViewGroup.LayoutParams(sizePx, sizePx));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface ignored) {
                listener.onADClosed();
            }
        });
        dialog.show();
        popup = dialog;
        listener.onADOpened();
        listener.onADExposure();
    }

    /** Dismisses the dialog without answering onADClosed. */
    public void close() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public void destroy() {
        close();
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    /** Extra ad data; empty for the stand-in. */
    public Map<String, Object> getExt() {
        return ext;
    }

    /** No price is known for a stand-in ad. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }
}
