/** Stand-in for the Tencent ad SDK: shared helpers for the placeholder view and the stand-in errors. */
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public final class StandInAds {
    /** Error code answered by a load whose position id is null or empty. */
    public static final int ERROR_NO_POS_ID = 2001;
    /** Error code answered by a show that comes before a successful load. */
    public static final int ERROR_NOT_LOADED = 2002;

    private static final int BACKGROUND_COLOR = 0xFF1B5E20;
    private static final int TEXT_COLOR = Color.WHITE;
    private static final float TEXT_SIZE_SP = 20f;
    private static final float MIN_HEIGHT_DP = 48f;

    private StandInAds() {
    }

    public static boolean hasId(String id) {
        return id != null && !id.isEmpty();
    }

    public static AdError noPosIdError() {
        return new AdError(ERROR_NO_POS_ID, "empty position id");
    }

    public static AdError notLoadedError() {
        return new AdError(ERROR_NOT_LOADED, "no ad loaded");
    }

    /** The ad view every stand-in ad shows: the word "AD" centred on a solid background. */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        view.setBackgroundColor(BACKGROUND_COLOR);
        view.setMinHeight(dpToPx(context, MIN_HEIGHT_DP));
        return view;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
