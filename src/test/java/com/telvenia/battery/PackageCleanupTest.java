/*
 * Robolectric tests of the APK cleanup screen: each test writes files under the emulated external
 * storage, opens PackageActivity, waits for its background scan and then checks the labels, rows
 * and ad rows the screen shows. Selecting rows and confirming the dialog deletes the chosen APKs
 * on another thread, so the tests poll the files on disk and then advance the main looper so the
 * refreshed list and toasts appear. Files must exist before openAndScan is called, since the scan
 * runs when the screen opens. Constants.AD_SHOW_ORDER is static state that one test changes and
 * restoreOrder puts back after each test.
 */
package com.telvenia.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvenia.battery.ad.util.Constants;
import com.telvenia.battery.ui.activity.PackageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** On a phone-sized screen, so that the list shows all its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PackageCleanupTest {
    /**
     * Robolectric's emulated external storage; every test file is created under it, and the
     * storage stats are registered for this same path.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @After
    public void restoreOrder() {
        // The ad layouts the other tests assert, such as a single ad row at position 1, are those
        // of order 1, so the value set by the ad placement test must not leak into them.
        Constants.AD_SHOW_ORDER = 1;
    }

    private File file(String path) throws Exception {
        File file = new File(storage, path);
        // The result of mkdirs is not checked because the folder may already exist; createNewFile
        // then fails the test if the file itself was already there.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    /** Opens the cleanup screen and waits for its scan, which runs off the main thread. */
    private static Activity openAndScan() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(PackageActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Polls for at most 200 rounds of 25 ms, about 5 s: the sleep lets the scan thread work
        // and idle runs whatever it has posted to the main thread, until the adapter is set.
        for (int i = 0; i < 200 && recycler.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the main looper clock a further 100 ms so work posted with a short delay after
        // the adapter is set has run before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs what the click posted, so toasts, dialogs and label changes
        // are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void check(RecyclerView recycler, String name) {
        // Rows without a tv_name, such as ad rows, are skipped; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out, which is why the class runs on a tall screen.
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            TextView title = holder.itemView.findViewById(R.id.tv_name);
            if (title != null && title.getText().toString().equals(name)) {
                // Only the first row with a matching name is toggled; a name that no row shows
                // ends in the AssertionError below.
                holder.itemView.findViewById(R.id.checkbox).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void scanListsTheApksAndDeletesTheChosenOnesAfterConfirming() throws Exception {
        // Three APKs at different folder depths plus one text file: the scan is expected to find
        // APKs however deep they lie and to ignore other files.
        File a = file("a.apk");
        File b = file("Download/b.apk");
        File c = file("Download/old/c.apk");
        File notes = file("notes.txt");
        // With the shadow's default block size of 4096 bytes, 1000 blocks give 4,096,000 bytes,
        // shown as 3.91MB, and 280 free and available blocks give 1,146,880 bytes, shown as
        // 1.09MB.
        ShadowStatFs.registerStats(storage, 1000, 280, 280);

        Activity activity = openAndScan();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals("扫描发现3个安装包", text(activity, R.id.tv_size));
        // Three file rows plus one ad row, whose view type 1 is checked next.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals(1, recycler.getAdapter().getItemViewType(1));
        assertEquals(1, ((android.view.ViewGroup) recycler.findViewHolderForAdapterPosition(1).itemView).getChildCount());
        // The denominator is the adapter's item count, ad row included, so three files show 0/4.
        assertEquals("0/4", text(activity, R.id.tv_choose_hint));
        assertEquals("可用/总共：1.09MB/3.91MB", text(activity, R.id.tv_space));
        // The percent and background are read only after 4 s of looper time, so they are expected
        // to be set by delayed work on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The used share of the blocks: (1000 − 280) / 1000 = 72%.
        assertEquals("72%", text(activity, R.id.tv_percent));
        assertEquals(0xFFD5B133, ((ColorDrawable) activity.findViewById(R.id.ll_changeBg).getBackground()).getColor());

        click(activity, R.id.btn_cleanAll);
        // With nothing selected, the clean button shows a toast asking the user to pick packages
        // instead of opening the dialog.
        assertEquals("请选择要清理的安装包", ShadowToast.getTextOfLatestToast());

        check(recycler, "a.apk");
        check(recycler, "c.apk");
        assertEquals("2/4", text(activity, R.id.tv_choose_hint));
        click(activity, R.id.btn_cleanAll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation names the number of selected files, 2 here.
        assertEquals("删除2个文件？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // The dialog closes on confirm while the deletion runs off the main thread, so this waits
        // up to about 5 s of real time for both files to go.
        for (int i = 0; i < 200 && (a.exists() || c.exists()); i++) {
            Thread.sleep(25);
        }
        // Three seconds of looper time let the refreshed list and the completion toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists() || c.exists());
        assertTrue(b.exists() && notes.exists());
        // Only b.apk and the ad row remain.
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("0/2", text(activity, R.id.tv_choose_hint));

        // Tapping the tv_quan label toggles the select-all checkbox too; the count reaches only
        // 1/2 because the ad row cannot be selected.
        click(activity, R.id.tv_quan);
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_all_choose)).isChecked());
        assertEquals("1/2", text(activity, R.id.tv_choose_hint));
        click(activity, R.id.checkbox_all_choose);
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_all_choose)).isChecked());
        assertEquals("0/2", text(activity, R.id.tv_choose_hint));

        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    /** Rows: first file, ad, two more files. The list the user taps stays as shown until it is refreshed. */
    @Test
    public void aFileCheckedWhileTheDeletionRunsIsTheOneThatStaysChecked() throws Exception {
        for (String name : new String[] {"a.apk", "b.apk", "c.apk"}) {
            file(name);
        }
        Activity activity = openAndScan();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The first row's name is read rather than assumed, so the test holds whatever order the
        // scan lists the files in.
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        File deleted = new File(storage, ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.checkbox).performClick();
        click(activity, R.id.btn_cleanAll);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 200 && deleted.exists(); i++) {
            Thread.sleep(25);
        }
        // The main looper is not idled here, so the list refresh that the deletion posts has not
        // run yet and the rows still show the four rows from before it.
        Thread.sleep(100);
        // Position 3 is the last of the old four rows: three files plus the ad at position 1.
        View last = recycler.findViewHolderForAdapterPosition(3).itemView;
        String lastName = ((TextView) last.findViewById(R.id.tv_name)).getText().toString();
        // This check happens while the refresh is pending, so after the refresh the rows shift up
        // by one.
        last.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Two remaining files plus the ad row.
        assertEquals(3, recycler.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = recycler.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null) {
                // Each file row must be checked exactly when it shows lastName, with the row name
                // as the message; a check kept by position instead of by file would land on the
                // wrong row.
                assertEquals(name.getText().toString(), name.getText().toString().equals(lastName),
                        ((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
            }
        }
    }

    @Test
    public void withoutApksTheScreenSaysThereIsNothingToClean() throws Exception {
        // Only a non-APK file, so the scan finds nothing to list.
        file("music/song.mp3");
        Activity activity = openAndScan();
        assertEquals("扫描发现0个安装包", text(activity, R.id.tv_size));
        // The empty state also shows a hint saying there is nothing to clean.
        assertEquals("没有可以清理的安装包", text(activity, R.id.tv_hint));
    }

    /** Orders 1, 2 and 5 put up to six ads, Tencent and Pangolin in turn; 3 and 4 up to three of their own. */
    @Test
    public void adRowsArePlacedEveryFiveRowsByTheShowOrder() throws Exception {
        // Thirty files give enough rows for the ad placements of every order to show.
        for (int i = 0; i < 30; i++) {
            file("apks/" + i + ".apk");
        }
        // Index 0 is unused since orders run from 1 to 5; each entry lists position:viewType of
        // every row whose type is not 0. For orders 1, 2 and 5 the ads sit at 1, 6, 11, 16, 21 and
        // 26, one file then alternately an ad and four files, 36 rows in all.
        String[] expected = {null, "1:1 6:2 11:1 16:2 21:1 26:2", "1:1 6:2 11:1 16:2 21:1 26:2",
                "1:2 6:2 11:2", "1:1 6:1 11:1", "1:1 6:2 11:1 16:2 21:1 26:2"};
        for (int order = 1; order <= 5; order++) {
            // Set before the screen opens, so the new activity builds its list with this order;
            // restoreOrder resets it afterwards.
            Constants.AD_SHOW_ORDER = order;
            RecyclerView.Adapter<?> adapter = ((RecyclerView) openAndScan().findViewById(R.id.recycler)).getAdapter();
            StringBuilder ads = new StringBuilder();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) != 0) {
                    ads.append(ads.length() == 0 ? "" : " ").append(i).append(':').append(adapter.getItemViewType(i));
                }
            }
            // The message names the order, so a failure shows which one broke.
            assertEquals("order " + order, expected[order], ads.toString());
        }
    }
}
