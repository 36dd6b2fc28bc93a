/*
 * Checks reward video fallback by reading RewardVideoHelper.create(activity).loadAttempts after
 * each ADHelper.showVideoAD, and counts close callbacks in a field.
 */
package com.by.zhangying.adhelper.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.AdTestSupport;
import com.by.zhangying.adhelper.util.AD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoHelperTest {
    /**
     * Accumulates across every show in one test, so expected values rise by one per request.
     */
    private int closes;

    /** Shows one reward video through ADHelper and returns how many networks were tried. */
    private int show(Activity activity) {
        ADHelper.getInstance().showVideoAD(activity, () -> closes++);
        return RewardVideoHelper.create(activity).loadAttempts;
    }

    @Test
    public void rewardVideoShowsAndEndsInOnVideoClose() throws Exception {
        Activity activity = AdTestSupport.init(3);
        assertEquals(1, show(activity));
        assertEquals(1, closes);
    }

    @Test
    public void aFailedNetworkFallsBackToTheOtherOnEveryRequestInAlternatingOrders() throws Exception {
        Activity activity = AdTestSupport.init(1);
        // Order 1 with an empty Pangolin id takes two attempts, and exactly one close still
        // follows.
        AD.JRTT_REWARD_VIDEO_ID = "";
        assertEquals(2, show(activity));
        assertEquals(1, closes);

        AD.JRTT_REWARD_VIDEO_ID = "jreward";
        // With the failure moved to Tencent, the next request also needs two attempts.
        AD.TENCENT_REWARD_VIDEO_ID = "";
        assertEquals(2, show(activity));
        assertEquals(2, closes);
    }

    @Test
    public void fallbackStopsAfterTwoAttemptsAndSingleNetworkOrdersDoNotFallBack() throws Exception {
        Activity activity = AdTestSupport.init(5);
        AD.JRTT_REWARD_VIDEO_ID = "";
        AD.TENCENT_REWARD_VIDEO_ID = "";
        // When both ids are empty, the attempts stop at two and the close still fires.
        assertEquals(2, show(activity));
        assertEquals(1, closes);

        // Order 3 uses one network only, so a failure there makes a single attempt with no
        // fallback.
        AD.AD_SHOW_ORDER = 3;
        assertEquals(1, show(activity));
        assertEquals(2, closes);
    }
}
