/*
 * Robolectric tests of the start-up path: SplashActivity asks for consent on a first start, then
 * sends the user through a splash ad screen to the guide and from the guide to MainActivity, while
 * a later start goes from the splash straight to the main screen. The flow is driven by two flags
 * in the SharedPreUtils singleton, which newInstall clears before each test, and by GuideEvent
 * posts on the default EventBus that move the guide pager. Robolectric does not launch started
 * activities by itself, so each test reads the intent the current screen started and builds the
 * next screen from it.
 */
package com.telvenia.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;
import com.telvenia.battery.ad.activity.PrivacyPolicyActivity;
import com.telvenia.battery.ad.activity.UserAgreementActivity;
import com.telvenia.battery.ad.util.Constants;
import com.telvenia.battery.ad.util.SharedPreUtils;
import com.telvenia.battery.ui.activity.GuideActivity;
import com.telvenia.battery.ui.activity.MainActivity;
import com.telvenia.battery.ui.activity.SplashActivity;
import com.telvenia.battery.ui.event.GuideEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /** The preferences singleton lives on between tests; each test starts as a new install. */
    @Before
    public void newInstall() {
        // With both flags false, SplashActivity shows the consent dialog and, after the splash,
        // opens the guide rather than the main screen.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, false);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, false);
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        // setup drives the activity to resumed, so dialogs shown and intents started during
        // creation are already there on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(long millis) {
        // Advances the main looper clock by millis and runs what falls due; idle(0) runs only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The attached guide page of the given type; the pager keeps its neighbours only. */
    private static View page(Activity guide, int type) {
        for (Fragment fragment : ((AppCompatActivity) guide).getSupportFragmentManager().getFragments()) {
            // Every attached fragment is expected to carry a type argument; a fragment without
            // arguments would throw here.
            if (fragment.getArguments().getInt("type") == type) {
                return fragment.getView();
            }
        }
        throw new AssertionError("page " + type + " is not attached");
    }

    /** Runs the splash ad that the launcher opened to its end; returns the launcher's next screen. */
    private static String afterSplash(Activity launcher) {
        // getNextStartedActivity removes the intent it returns, so the call at the end of this
        // method sees the screen the launcher started after the splash.
        Intent splash = shadowOf(launcher).getNextStartedActivity();
        String name = splash.getComponent().getClassName();
        // Either splash screen is accepted, so the test holds whichever of the two the launcher
        // chose.
        assertTrue(name, Arrays.asList(SplashJrttActivity.class.getName(), SplashTencentActivity.class.getName()).contains(name));
        // The splash is built from the launcher's own intent, so it gets whatever extras the
        // launcher put in.
        start(name.equals(SplashJrttActivity.class.getName()) ? SplashJrttActivity.class : SplashTencentActivity.class, splash);
        // Four seconds of looper time for the splash to run to its end.
        idle(4000);
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentThenSplashGuideAndMainAndTheSecondStartSkipsBoth() {
        Activity launcher = start(SplashActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Before consent nothing has been started.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        consent.findViewById(R.id.tv_dialog_agree).performClick();
        assertFalse(consent.isShowing());
        // Agreeing sets IS_FIRST_START to true, which is what lets the second start skip the
        // dialog.
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START));
        assertEquals(GuideActivity.class.getName(), afterSplash(launcher));

        Activity guide = start(GuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Jumps to the last page without animation; idle(0) lets the pager attach that page's
        // fragment before page looks it up.
        pager.setCurrentItem(2, false);
        idle(0);
        page(guide, 2).findViewById(R.id.iv_start).performClick();
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_GUIDE));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Counts the shown dialogs so the next assertion proves the second start showed no new
        // one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity second = start(SplashActivity.class, null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // With both flags now true, the second start goes from the splash straight to the main
        // screen.
        assertEquals(MainActivity.class.getName(), afterSplash(second));
    }

    @Test
    public void consentLinksOpenTheAgreementAndPrivacyScreens() {
        Activity launcher = start(SplashActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_yonghu).performClick();
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        consent.findViewById(R.id.tv_yinsi).performClick();
        // Both links open their screens while the consent dialog stays up and the flag stays
        // false, so following them does not count as consent.
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isShowing());
        assertFalse(SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START));
    }

    @Test
    public void guideShowsThreePagesOnlyTheLastWithStartAndMovesOnGuideEvent() {
        Activity guide = start(GuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, page(guide, 0).findViewById(R.id.iv_start).getVisibility());
        // The assertion right after the post shows the guide moves its pager by one page while the
        // event is being delivered.
        EventBus.getDefault().post(new GuideEvent());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, page(guide, 1).findViewById(R.id.iv_start).getVisibility());
        EventBus.getDefault().post(new GuideEvent());
        // Idling lets the pager attach the third page's fragment before its start button is looked
        // up.
        idle(0);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page(guide, 2).findViewById(R.id.iv_start).getVisibility());
    }
}
