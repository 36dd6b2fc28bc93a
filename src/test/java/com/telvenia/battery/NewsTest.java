/*
 * Tests the news tabs against a local HTTP server that serves the lines written to a temporary
 * file. openNews starts the server on a free port and stores its address in Constants.NEWS_URL
 * before building NewsActivity. The order matters, because the pages load from that address. Loads
 * finish off the main thread, so page() sleeps and idles the main looper until a list has an
 * adapter or has been hidden. The server is stopped after each test.
 */
package com.telvenia.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.telvenia.battery.ad.util.Constants;
import com.telvenia.battery.ui.activity.NewsActivity;
import com.telvenia.battery.ui.activity.NewsWebActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import news.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The rule deletes articles.txt after each test, and newFile would fail if that name were
     * created twice in one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    /** Starts the news stand-in on a free loopback port with these article lines and points the app at it. */
    private Activity openNews(String... articles) throws Exception {
        File file = folder.newFile("articles.txt");
        Files.write(file.toPath(), Arrays.asList(articles), StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, and the real port is read back from the
        // server's address.
        server = NewsServer.start(0, file);
        Constants.NEWS_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        return Robolectric.buildActivity(NewsActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The page of one tab, once its load off the main thread has answered. */
    private static View page(Activity news, int position) throws InterruptedException {
        ViewPager pager = news.findViewById(R.id.viewPager);
        // The page is the view of the fragment the pager adapter returns for that tab position.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        ListView list = page.findViewById(R.id.lv_news);
        // The wait is at most 200 rounds of 25 ms, about 5 s. It ends early once the list has an
        // adapter or has been hidden on failure.
        for (int i = 0; i < 200 && list.getAdapter() == null && list.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return page;
    }

    private static String title(ListView list, int position) {
        // Each list item is a map, and the test reads its "title" entry.
        return ((Map<?, ?>) list.getAdapter().getItem(position)).get("title").toString();
    }

    @Test
    public void eachTabListsItsCategoryNewestFirstAndATapOpensTheArticle() throws Exception {
        // Fields are tab-separated: the category, an id, a timestamp, a letter, a title, a link
        // and an empty last field. The category picks the tab, and the timestamp sets newest
        // first.
        Activity news = openNews(
                "shishang\ts1\t2026-01-01 08:00:00\tA\tOld fashion\thttp://127.0.0.1/s1.html\t",
                "shishang\ts2\t2026-01-02 08:00:00\tB\tNew fashion\thttp://127.0.0.1/s2.html\t",
                "caijing\tc1\t2026-01-03 08:00:00\tC\tMarkets\thttp://127.0.0.1/c1.html\t");
        TabLayout tabs = news.findViewById(R.id.tab_tl_indicator);
        // Six tabs appear, and each shows one category.
        assertEquals(6, tabs.getTabCount());

        ListView fashion = page(news, 0).findViewById(R.id.lv_news);
        assertEquals(2, fashion.getAdapter().getCount());
        assertEquals("New fashion", title(fashion, 0));
        assertEquals("Old fashion", title(fashion, 1));
        // A tap on row 1 opens the older article in NewsWebActivity, passing its link as the "url"
        // extra.
        fashion.performItemClick(null, 1, 1);
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/s1.html", opened.getStringExtra("url"));

        // Selecting a tab moves the pager, and setting the pager page below selects the tab, so
        // the two stay linked both ways.
        tabs.getTabAt(3).select();
        assertEquals(3, ((ViewPager) news.findViewById(R.id.viewPager)).getCurrentItem());
        // Tab 3 shows only the single caijing line.
        ListView finance = page(news, 3).findViewById(R.id.lv_news);
        assertEquals(1, finance.getAdapter().getCount());
        assertEquals("Markets", title(finance, 0));

        ((ViewPager) news.findViewById(R.id.viewPager)).setCurrentItem(5);
        assertEquals(5, tabs.getSelectedTabPosition());
    }

    @Test
    public void aTabWhoseLoadFailsShowsTheHintInsteadOfTheList() throws Exception {
        Activity news = openNews("shishang\ts1\t2026-01-01 08:00:00\tA\tFashion\thttp://127.0.0.1/s1.html\t");
        // Tab 5's category has no line in the file, so its list is hidden and the hint is shown.
        View sports = page(news, 5);
        assertEquals(View.GONE, sports.findViewById(R.id.lv_news).getVisibility());
        assertEquals(View.VISIBLE, sports.findViewById(R.id.tv_news_hint).getVisibility());
        // A failing tab does not affect the others, and tab 0 still lists its one article.
        assertTrue(((ListView) page(news, 0).findViewById(R.id.lv_news)).getAdapter().getCount() == 1);
    }
}
