/*
 * Drives the ADHelper singleton through its public show methods under Robolectric and checks which
 * ad network's view, dialog or splash activity results. Each test first calls AdTestSupport.init
 * with a show order; this reinitialises the ids and zeroes the rotation counters. Several tests
 * then change static AD fields such as AD_SHOW_ORDER or AD_JRTT_OFF partway through to switch
 * networks. Tencent results are recognised by the UnifiedBannerView and NativeExpressADView types,
 * and Pangolin results by anything else or by SplashJrttActivity.
 */
package com.by.zhangying.adhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.dialog.PermissionDialog;
import com.by.zhangying.adhelper.util.AD;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADHelperTest {

    @Test
    public void initSplitsTheFourteenIdsAndStartsBothSdks() throws Exception {
        // Order 5 is used here only to show that the order argument lands in AD.AD_SHOW_ORDER.
        AdTestSupport.init(5);
        String[] ids = {AD.TENCENT_APP_ID, AD.TENCENT_COOPEN_ID, AD.TENCENT_BANNER_ID, AD.Tencent_SCREEN_ID,
                AD.TENCENT_REWARD_VIDEO_ID, AD.TENCENT_INFO_FLOW_ID, AD.TENCENT_INFO_FLOW_LEFT_ID,
                AD.JRTT_APP_ID, AD.JRTT_COOPEN_ID, AD.JRTT_BANNER_ID, AD.JRTT_SCREEN_ID,
                AD.JRTT_REWARD_VIDEO_ID, AD.JRTT_INFO_FLOW_ID, AD.JRTT_INFO_FLOW_LEFT_ID};
        // Joining the fourteen AD id fields with "-" must rebuild the init string exactly, so the
        // split fills the fields in this order: seven Tencent ids, then seven Pangolin ids.
        assertEquals(AdTestSupport.IDS, String.join("-", ids));
        assertEquals(5, AD.AD_SHOW_ORDER);
        // The first Tencent id, "tapp", must reach the Tencent SDK manager, while the Pangolin SDK
        // only needs to be configured with some app id.
        assertEquals("tapp", GDTADManager.getInstance().getAppId());
        assertNotNull(TTAdSdk.getConfig().getAppId());
    }

    @Test
    public void bannerInfoAndLeftInfoAdsEndUpInTheirContainers() throws Exception {
        Activity activity = AdTestSupport.init(3);
        // The banner container is made the activity's content view so the banner is attached to a
        // window.
        FrameLayout banner = AdTestSupport.container(activity);
        ADHelper.getInstance().showBannerAD(activity, banner);
        // Under order 3 the banner is a Pangolin one, and here its first child is a TextView
        // reading "AD".
        assertEquals("AD", ((TextView) banner.getChildAt(0)).getText().toString());
        ADHelper.getInstance().destroyBannerAD();

        FrameLayout info = new FrameLayout(activity);
        ADHelper.getInstance().showInfoAD(activity, info, 0);
        assertEquals(1, info.getChildCount());
        ADHelper.getInstance().destroyInfoAD();

        // Switching to order 4 mid-test makes the left info ad come from Tencent, so its child
        // must be a NativeExpressADView.
        AD.AD_SHOW_ORDER = 4;
        FrameLayout left = new FrameLayout(activity);
        ADHelper.getInstance().showLeftInfoAD(activity, left, 0);
        assertTrue(left.getChildAt(0) instanceof NativeExpressADView);
    }

    @Test
    public void interstitialShowsOnEitherNetworkAndTencentClosesOnTap() throws Exception {
        Activity activity = AdTestSupport.init(3);
        // Order 3 gives a Pangolin interstitial, which shows as a Dialog.
        ADHelper.getInstance().showScreenAD(activity);
        Dialog pangolin = ShadowDialog.getLatestDialog();
        assertTrue(pangolin.isShowing());
        // Dismissing it first lets the check below tell the Tencent dialog apart as a new latest
        // dialog.
        pangolin.dismiss();

        AD.AD_SHOW_ORDER = 4;
        ADHelper.getInstance().showScreenAD(activity);
        Dialog tencent = ShadowDialog.getLatestDialog();
        assertTrue(tencent != pangolin && tencent.isShowing());
        ((ViewGroup) tencent.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A tap on the Tencent dialog's first content view must close it.
        assertFalse(tencent.isShowing());
    }

    /** Each helper keeps its own turn; 1 and 2 alternate, 3 and 4 keep one network, 5 gives two Pangolin then Tencent. */
    @Test
    public void showOrdersRotateTheNetworksInEveryHelper() throws Exception {
        // Index 0 is null because orders start at 1, and each string holds the network of four
        // calls in a row.
        String[] expected = {null, "PTPT", "TPTP", "PPPP", "TTTT", "PPTP"};
        for (int order = 1; order <= 5; order++) {
            // A fresh init per order zeroes every rotation counter, so each sequence starts from
            // the first turn.
            Activity activity = AdTestSupport.init(order);
            StringBuilder banner = new StringBuilder();
            StringBuilder info = new StringBuilder();
            StringBuilder left = new StringBuilder();
            StringBuilder coopen = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                // Each turn uses a new container, and each check reads child 0 right after its own
                // show call.
                FrameLayout container = new FrameLayout(activity);
                ADHelper.getInstance().showBannerAD(activity, container);
                banner.append(container.getChildAt(0) instanceof UnifiedBannerView ? 'T' : 'P');
                ADHelper.getInstance().showInfoAD(activity, container, 0);
                info.append(container.getChildAt(0) instanceof NativeExpressADView ? 'T' : 'P');
                ADHelper.getInstance().showLeftInfoAD(activity, container, 0);
                left.append(container.getChildAt(0) instanceof NativeExpressADView ? 'T' : 'P');
                // A null listener is allowed, and the splash choice is seen only through the
                // activity it starts.
                ADHelper.getInstance().showCoopenAD(activity, null);
                Intent started = shadowOf(activity).getNextStartedActivity();
                // SplashJrttActivity counts as Pangolin, and any other started activity counts as
                // Tencent.
                coopen.append(started.getComponent().getClassName().equals(SplashJrttActivity.class.getName()) ? 'P' : 'T');
            }
            // The order number goes into each failure message so the failing rotation can be
            // identified.
            String at = "order " + order;
            // The four helper calls interleave within every turn, yet all four strings must match,
            // so the banner, info, left and splash rotations advance independently.
            assertEquals(at, expected[order], banner.toString());
            assertEquals(at, expected[order], info.toString());
            assertEquals(at, expected[order], left.toString());
            assertEquals(at, expected[order], coopen.toString());
        }
    }

    @Test
    public void aNetworkWhoseFlagIsOffShowsNothingAndTheSplashGoesOnAtOnce() throws Exception {
        Activity activity = AdTestSupport.init(3);
        // Order 3 uses only Pangolin, and setting its flag to false leaves no network to show, so
        // neither the banner nor the info ad adds a view.
        AD.AD_JRTT_OFF = false;
        FrameLayout container = new FrameLayout(activity);
        ADHelper.getInstance().showBannerAD(activity, container);
        ADHelper.getInstance().showInfoAD(activity, container, 0);
        assertEquals(0, container.getChildCount());

        List<String> closed = new ArrayList<>();
        // The close listener must run before showCoopenAD returns, and no splash activity may be
        // started.
        ADHelper.getInstance().showCoopenAD(activity, () -> closed.add("closed"));
        assertEquals(1, closed.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void permissionDialogAnswersYesAndNoThenCloses() throws Exception {
        Activity activity = AdTestSupport.init(1);
        List<String> answers = new ArrayList<>();
        PermissionDialog.OnClickListener listener = new PermissionDialog.OnClickListener() {
            @Override
            public void onClick() {
                answers.add("yes");
            }

            @Override
            public void onCancel() {
                answers.add("no");
            }
        };
        // A new dialog is built for each button, so the yes and no paths each start from a dialog
        // that is showing.
        for (int id : new int[]{R.id.tv_yes, R.id.tv_no}) {
            PermissionDialog dialog = new PermissionDialog(activity, listener);
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        // The order of the answers proves that tv_yes calls onClick and tv_no calls onCancel, once
        // each.
        assertEquals("[yes, no]", answers.toString());
    }

    @Test
    public void everyPermissionLayoutHasBothButtons() throws Exception {
        Activity activity = AdTestSupport.init(1);
        // Ten layout variants are checked; each must carry both button ids.
        int[] layouts = {R.layout.dialog_permission, R.layout.dialog_permission2, R.layout.dialog_permission3,
                R.layout.dialog_permission4, R.layout.dialog_permission5, R.layout.dialog_permission6,
                R.layout.dialog_permission7, R.layout.dialog_permission8, R.layout.dialog_permission9,
                R.layout.dialog_permission10};
        for (int layout : layouts) {
            // Inflating without a parent is enough to look the ids up.
            View view = LayoutInflater.from(activity).inflate(layout, null);
            assertTrue(view.findViewById(R.id.tv_yes) instanceof TextView);
            assertTrue(view.findViewById(R.id.tv_no) instanceof TextView);
        }
    }
}
