/** Stand-in for the Pangolin ad SDK: an express (template) ad for banners, feeds and interstitials. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

public final class TTNativeExpressAd {
    private final AdSlot adSlot;
    private final View adView;
    private final List<FilterWord> filterWords;
    private ExpressAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private TTDislikeDialogAbstract dislikeDialog;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog interstitialDialog;

    TTNativeExpressAd(AdSlot adSlot, View adView, List<FilterWord> filterWords) {
        this.adSlot = adSlot;
        this.adView = adView;
        this.filterWords = filterWords;
    }

    /** Takes an ExpressAdInteractionListener or its AdInteractionListener sub-type. */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Answers onRenderSuccess at once with the placeholder view and the requested size in dp. */
    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(adView, adSlot.getExpressViewAcceptedWidth(),
                    adSlot.getExpressViewAcceptedHeight());
        }
    }

    /**
     * Shows the placeholder in a dialog sized as the slot asked, and answers onAdShow. Tapping the
     * placeholder or pressing back closes it and answers onAdDismiss to an AdInteractionListener.
     */
    public void showInteractionExpressAd(Activity activity) {
        dismissInterstitial();
        StandInAds.detach(adView);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView, new ViewGroup.LayoutParams(
                sizeInPx(activity, adSlot.getExpressViewAcceptedWidth()),
                sizeInPx(activity, adSlot.getExpressViewAcceptedHeight())));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface ignored) {
                if (interactionListener instanceof AdInteractionListener) {
                    ((AdInteractionListener) interactionListener).onAdDismiss();
                }
            }
        });
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
        interstitialDialog = dialog;
        if (interactionListener != null) {
            interactionListener.onAdShow(adView, getInteractionType());
        }
    }

    /** Dismisses a shown interstitial dialog, without answering onAdDismiss. */
    public void destroy() {
        dismissInterstitial();
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    /** The stand-in ads carry no personalization prompt. */
    public PersonalizationPrompt getPersonalizationPrompt() {
        return null;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeActivity = activity;
        this.dislikeCallback = callback;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    private void dismissInterstitial() {
        if (interstitialDialog != null) {
            interstitialDialog.dismiss();
            interstitialDialog = null;
        }
    }

    /** A positive dp size in pixels; otherwise the view wraps its content. */
    private static int sizeInPx(Activity activity, float dp) {
        return dp > 0 ? StandInAds.dpToPx(activity, dp) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The interstitial variant, which is also told when its dialog is closed. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
