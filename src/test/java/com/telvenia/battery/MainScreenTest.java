/*
 * Exercises the main screen, its embedded settings fragment, the three text screens and the news
 * web page under Robolectric. Navigation is checked by clicking a view, idling the main looper and
 * reading the next started activity's class. The web page test drives its WebViewClient and key
 * handling directly through the WebView shadow.
 */
package com.telvenia.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvenia.battery.ad.activity.IssueHelpActivity;
import com.telvenia.battery.ad.activity.PrivacyPolicyActivity;
import com.telvenia.battery.ad.activity.UserAgreementActivity;
import com.telvenia.battery.ui.activity.MainActivity;
import com.telvenia.battery.ui.activity.NewsActivity;
import com.telvenia.battery.ui.activity.NewsWebActivity;
import com.telvenia.battery.ui.activity.PackageActivity;
import com.telvenia.battery.ui.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Idling the looper runs any work the click posted, and getNextStartedActivity consumes the
     * intent so the next call sees only newer starts.
     */
    private static String clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainScreenOpensNewsAndCleanupAndHoldsTheSettings() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NewsActivity.class.getName(), clickAndGetStarted(main, R.id.btn_news));
        assertEquals(PackageActivity.class.getName(), clickAndGetStarted(main, R.id.btn_package));
        // The settings fragment is expected inside MainActivity's own layout, under the
        // fragment_setting id.
        assertTrue(((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_setting)
                instanceof SettingFragment);
    }

    @Test
    public void settingsShowVersionNameAndAnAdAndTheirRowsOpenTheTextScreens() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version name and app label shown in the settings rows must match the packaged values
        // exactly.
        assertEquals("1.0", ((TextView) main.findViewById(R.id.tv_app_code)).getText().toString());
        assertEquals("安装包清理", ((TextView) main.findViewById(R.id.tv_app_name)).getText().toString());
        // The settings ad slot must hold exactly one child after setup.
        assertEquals(1, ((FrameLayout) main.findViewById(R.id.fl_ad)).getChildCount());
        assertEquals(UserAgreementActivity.class.getName(), clickAndGetStarted(main, R.id.rl_yonghu));
        assertEquals(PrivacyPolicyActivity.class.getName(), clickAndGetStarted(main, R.id.rl_yinsi));
        assertEquals(IssueHelpActivity.class.getName(), clickAndGetStarted(main, R.id.rl_problem));
    }

    @Test
    public void textScreensShowTheirTextFromTheStrings() {
        // The two arrays are matched by index: each screen must show the string at the same
        // position.
        Class<?>[] screens = {UserAgreementActivity.class, PrivacyPolicyActivity.class, IssueHelpActivity.class};
        int[] texts = {R.string.user_agreement_text, R.string.privacy_policy_text, R.string.issue_help_text};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(screen.getString(texts[i]), ((TextView) screen.findViewById(R.id.tv_text)).getText().toString());
        }
    }

    @Test
    public void newsPageLoadsItsUrlSendsOtherSchemesOutAndBackLeavesItsPagesThenIt() {
        // The page takes its address only from the "url" extra.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:8080/news/top001.html");
        Activity page = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:8080/news/top001.html", shadowOf(webView).getLastLoadedUrl());

        // An http link returns true and is loaded in the same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/b.html"));
        assertEquals("http://127.0.0.1:8080/b.html", shadowOf(webView).getLastLoadedUrl());
        // A link with another scheme goes out as an ACTION_VIEW intent carrying the same address.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x");
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("market://details?id=x", out.getDataString());

        // A key other than back must leave the page open.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
        // Two history entries give the WebView a page to go back to, so the first back key calls
        // goBack instead of finishing.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8080/news/top001.html");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8080/b.html");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // With one entry left, there is nothing to go back to, and back finishes the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
