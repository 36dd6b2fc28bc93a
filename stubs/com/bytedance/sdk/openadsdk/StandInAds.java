/** Stand-in for the Pangolin ad SDK: shared helpers that build the placeholder ad view. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

final class StandInAds {
    /** Error code answered by a load whose code id is null or empty. */
    static final int ERROR_NO_CODE_ID = 1001;
    static final String MESSAGE_NO_CODE_ID = "empty code id";

    private static final int BACKGROUND_COLOR = 0xFF1E3A5F;
    private static final int TEXT_COLOR = Color.WHITE;
    private static final float TEXT_SIZE_SP = 20f;
    private static final float MIN_HEIGHT_DP = 48f;

    private StandInAds() {
    }

    static boolean hasId(String id) {
        return id != null && !id.isEmpty();
    }

    /** The ad view every stand-in ad shows: the word "AD" centred on a solid background. */
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        view.setBackgroundColor(BACKGROUND_COLOR);
        view.setMinHeight(dpToPx(context, MIN_HEIGHT_DP));
        return view;
    }

    static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Takes the view out of its current parent, if any, so it can be placed somewhere else. */
    static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
