/*
 * Covers the Pangolin and Tencent splash activities that ADHelper.showCoopenAD starts. The
 * showCoopen helper catches the started intent, can add one boolean extra ("is_express",
 * "custom_skip_btn" or "load_ad_only") to pick a mode, and builds that activity. Time moves only
 * when idle advances the main looper clock, so the countdown, minimum display time and reload
 * callbacks run at exact simulated times. Closing is seen through the listener's entries in closed
 * and through isFinishing.
 */
package com.by.zhangying.adhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;
import com.by.zhangying.adhelper.util.AD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivitiesTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> closed = new ArrayList<>();
    /**
     * Not final because one test sets it to null before any splash is opened.
     */
    private ADHelper.OnCoopenListener listener = () -> closed.add("closed");

    /** Opens the splash the way ADHelper does and returns the activity it started, created and resumed. */
    private Activity showCoopen(Activity host, String extra) throws Exception {
        // The listener is read at this call, so reassigning the field afterwards has no effect on
        // an open splash.
        ADHelper.getInstance().showCoopenAD(host, listener);
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (extra != null) {
            // The extra must be added before the activity is built, because setup() runs onCreate
            // with this intent.
            intent.putExtra(extra, true);
        }
        // The class comes from the intent, so the same helper serves whichever network the show
        // order picked.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static void idle(long millis) {
        // Advances the simulated clock by millis and runs every main-looper task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pangolinSplashShowsItsAdThenClosesWhenTheCountdownEnds() throws Exception {
        Activity splash = showCoopen(AdTestSupport.init(3), null);
        assertTrue(splash instanceof SplashJrttActivity);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        // Still open at 2.9 s but closed by 3.1 s, so the Pangolin countdown ends close to 3 s.
        idle(2900);
        assertTrue(closed.isEmpty());
        idle(200);
        assertEquals(1, closed.size());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pangolinExpressSplashFillsTheBoardAboveAn80dpStrip() throws Exception {
        // The is_express extra switches the splash to the board layout and hides the plain
        // container.
        Activity splash = showCoopen(AdTestSupport.init(3), "is_express");
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_splash_container_board).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_container).getVisibility());
        ViewGroup board = splash.findViewById(R.id.splash_container_board);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) board.getChildAt(0).getLayoutParams();
        // The ad view spans the full screen width and the screen height minus an 80 dp strip, and
        // is centred in its parent.
        assertEquals(AD.getScreenWidth(splash), params.width);
        assertEquals(AD.getScreenHeight(splash) - AD.dip2px(splash, 80), params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void tencentSplashCountsDownOnItsSkipViewThenCloses() throws Exception {
        Activity splash = showCoopen(AdTestSupport.init(4), "custom_skip_btn");
        assertTrue(splash instanceof SplashTencentActivity);
        // idle(0) runs tasks posted for now, which puts the first countdown text on the skip view.
        idle(0);
        TextView skip = splash.findViewById(R.id.skip_view);
        // The trailing number counts down once a second: 3 at start and 2 after 1 s. By 3 s in
        // total, the splash has closed.
        assertEquals("点击跳过 3", skip.getText().toString());
        idle(1000);
        assertEquals("点击跳过 2", skip.getText().toString());
        idle(2000);
        assertEquals(1, closed.size());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bothSplashesCloseWhenTheirAdEndsEvenWithoutAListener() throws Exception {
        // With no listener, finishing must still happen, so the splash cannot depend on the
        // callback to close.
        listener = null;
        for (int order : new int[] {3, 4}) {
            Activity splash = showCoopen(AdTestSupport.init(order), null);
            // 3100 ms is past both 3 s countdowns.
            idle(3100);
            assertTrue(splash.getClass().getSimpleName(), splash.isFinishing());
        }
    }

    @Test
    public void tencentSplashWithoutAnAdStaysTheMinimumTimeThenCloses() throws Exception {
        Activity host = AdTestSupport.init(4);
        // An empty coopen id makes the Tencent load fail, so no ad is shown.
        AD.TENCENT_COOPEN_ID = "";
        Activity splash = showCoopen(host, null);
        // Open at 1.5 s and closed by 2.0 s, so the splash keeps a minimum time on screen between
        // the two.
        idle(1500);
        assertFalse(splash.isFinishing());
        idle(500);
        assertEquals(1, closed.size());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tencentLoadOnlyPanelLoadsRefreshesAndDisplays() throws Exception {
        Activity splash = showCoopen(AdTestSupport.init(4), "load_ad_only");
        View panel = splash.findViewById(R.id.splash_load_ad_only);
        TextView status = splash.findViewById(R.id.splash_load_ad_status);
        View display = splash.findViewById(R.id.splash_load_ad_display);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A fresh load reports its expiry time in the status line and enables the display button.
        assertEquals("加载成功,广告将在:30分0秒后过期，请在此之前展示(showAd)", status.getText().toString());
        assertTrue(display.isEnabled());

        // Refresh disables display until the reload answers, which here happens at the next
        // idle(0).
        splash.findViewById(R.id.splash_load_ad_refresh).performClick();
        assertFalse(display.isEnabled());
        idle(0);
        assertTrue(display.isEnabled());

        // Display hides the panel and places one ad view in splash_container; after that the
        // normal 3 s countdown closes the splash.
        display.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        idle(3000);
        assertEquals(1, closed.size());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tencentLoadOnlyFailureOnlyShowsItsStatus() throws Exception {
        Activity host = AdTestSupport.init(4);
        AD.TENCENT_COOPEN_ID = "";
        Activity splash = showCoopen(host, "load_ad_only");
        // Even after 5 s, a failed load only writes a status beginning "LoadSplashADFail"; the
        // splash stays open and the listener is not called.
        idle(5000);
        TextView status = splash.findViewById(R.id.splash_load_ad_status);
        assertTrue(status.getText().toString().startsWith("LoadSplashADFail"));
        assertFalse(splash.isFinishing());
        assertTrue(closed.isEmpty());
    }
}
