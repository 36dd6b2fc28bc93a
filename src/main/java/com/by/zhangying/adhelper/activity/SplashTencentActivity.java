/*
 * Shows a Tencent GDT splash ad, either fetched and shown at once or, in load-only mode, fetched
 * first and displayed from a button panel. onCreate reads intent extras, wires the panel buttons
 * and calls fetchSplashAD, which records the request time and starts the SplashAD with this
 * activity as its listener. Ending the splash goes through next(), which is gated by canJump:
 * onPause clears it and onResume sets it, so a dismissal that happens while paused only finishes
 * once the activity resumes. When no ad arrives, onNoAD waits until at least 2 seconds have passed
 * since the fetch before notifying the listener and finishing. Pending handler callbacks are
 * dropped in onDestroy.
 */
package com.by.zhangying.adhelper.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.util.AD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class SplashTencentActivity extends AppCompatActivity implements SplashADListener, View.OnClickListener {

    /**
     * %d is filled in onADTick with the remaining seconds, rounded.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Two-step gate. On first resume it is false, so next is skipped and it becomes true. A later
     * onADDismissed then finishes. If the dismissal comes while paused, next only sets it to true,
     * and the following onResume calls next again to finish.
     */
    public boolean canJump = false;
    private SplashAD splashAD;
    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;
    private Button loadAdOnlyCloseButton;
    private Button loadAdOnlyRefreshButton;
    private Button loadAdOnlyDisplayButton;
    private LinearLayout loadAdOnlyView;
    private TextView loadAdOnlyStatusTextView;
    /**
     * When false, the splash finishes without calling onCoopenClose.
     */
    private boolean needStartDemoList = true;
    private boolean loadAdOnly = false;
    /**
     * Set when the display button is pressed. It routes a later onNoAD to the delayed finish
     * instead of the status text.
     */
    private boolean showingAd = false;
    /**
     * Copied at construction, so ADHelper.listener must be set before this activity is created.
     */
    public ADHelper.OnCoopenListener listener = ADHelper.listener;

    /**
     * 拉取广告失败时开屏页的最短停留时间（毫秒）
     */
    private int minSplashTimeWhenNoAD = 2000;

    /**
     * Set on each fetchSplashAD call. The refresh button calls fetchAdOnly directly and does not
     * reset it.
     */
    private long fetchSplashADTime = 0;
    /**
     * Bound to the main looper so posted runnables run on the UI thread; onDestroy removes them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_tencent);
        container = this.findViewById(R.id.splash_container);
        // skipView stays null without this extra; it is then passed as a null skip container, and
        // onADTick checks for null.
        if (getIntent().getBooleanExtra("custom_skip_btn", false)) {
            skipView = findViewById(R.id.skip_view);
            skipView.setVisibility(View.VISIBLE);
        }
        splashHolder = findViewById(R.id.splash_holder);
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);
        loadAdOnly = getIntent().getBooleanExtra("load_ad_only", false);
        loadAdOnlyView = findViewById(R.id.splash_load_ad_only);
        loadAdOnlyCloseButton = findViewById(R.id.splash_load_ad_close);
        loadAdOnlyCloseButton.setOnClickListener(this);
        loadAdOnlyDisplayButton = findViewById(R.id.splash_load_ad_display);
        loadAdOnlyDisplayButton.setOnClickListener(this);
        loadAdOnlyRefreshButton = findViewById(R.id.splash_load_ad_refresh);
        loadAdOnlyRefreshButton.setOnClickListener(this);
        loadAdOnlyStatusTextView = findViewById(R.id.splash_load_ad_status);
        // The display button stays disabled until onADLoaded reports a loaded ad.
        if (loadAdOnly) {
            loadAdOnlyView.setVisibility(View.VISIBLE);
            loadAdOnlyStatusTextView.setText("");
            loadAdOnlyDisplayButton.setEnabled(false);
        }
        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fetchSplashAD(this, container, skipView, AD.TENCENT_COOPEN_ID, this, 0);
        } else {
            fetchSplashAD(this, container, skipView, AD.TENCENT_COOPEN_ID, this, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, container, skipView, AD.TENCENT_COOPEN_ID, this, 0);
        } else {
            fetchSplashAD(this, container, skipView, AD.TENCENT_COOPEN_ID, this, 0);
        }
    }

    /**
     * Records the time before creating the SplashAD so the minimum no-ad wait counts from the
     * request. loadAdOnly chooses between fetching only and fetching and showing in the container.
     */
    private void fetchSplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, SplashADListener adListener, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, appId, adListener, fetchDelay);
        if (loadAdOnly) {
            splashAD.fetchAdOnly();
        } else {
            splashAD.fetchAndShowIn(container);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 判断是否获取所有需要的权限
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the second call after a resume finishes: the first call while canJump is false just
     * arms it.
     */
    private void next() {
        if (canJump) {
            if (needStartDemoList) {
                if (listener != null) {
                    listener.onCoopenClose();
                }
            }
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        next();
    }

    @Override
    public void onNoAD(com.qq.e.comm.util.AdError adError) {
        String str = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg());
        Log.i("AD_DEMO", str);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // In load-only mode before display, a failure only shows its message and the activity
        // stays open for refresh or close.
        if (loadAdOnly && !showingAd) {
            loadAdOnlyStatusTextView.setText(str);
        } else {
            long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//已经等待的时间
            // For example, a failure 500 ms after the fetch waits 1500 ms more, and one after 2500
            // ms waits 0, so the splash is always visible for about 2 seconds.
            long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//根据最短停留时间和已经等待的时间计算需要等待的时间
            // Posted on the handler so onDestroy cancels it if the activity is destroyed first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (needStartDemoList) {
                        if (listener != null) {
                            listener.onCoopenClose();
                        }
                    }
                    // finish runs even when the listener is null or needStartDemoList is false,
                    // as in next().
                    finish();
                }
            }, shouldDelayMills);//延迟跳转
        }
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADClicked() {
        // Falls back to an empty string when the SDK returns no extra data.
        String clickUrl = splashAD.getExt() != null ? (String) splashAD.getExt().get("clickUrl") : "";
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + clickUrl);

    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        if (skipView != null) {
            // Rounds to the nearest second: 4600 ms shows 5 and 4400 ms shows 4, and 0 ms shows 0.
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.i("AD_DEMO", "SplashADFetch" + " expireTimestamp:" + expireTimestamp);
        if (loadAdOnly) {
            loadAdOnlyDisplayButton.setEnabled(true);
            // Treats expireTimestamp as being on the elapsedRealtime clock. For example, a
            // difference of 1,830,500 ms gives 1830 s, shown as 30 minutes and 30 seconds; a past
            // expiry gives negative values.
            long totalSeconds = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000L;
            long minute = totalSeconds / 60L;
            long second = totalSeconds - 60L * minute;
            loadAdOnlyStatusTextView.setText("加载成功" + "," + "广告将在:" + minute + "分" + second + "秒后过期，请在此之前展示(showAd)");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close finishes without calling onCoopenClose.
        if (id == R.id.splash_load_ad_close) {
            finish();
        } else if (id == R.id.splash_load_ad_refresh) {
            // Refresh clears showingAd so a failure shows text again, and disables display until
            // the next onADLoaded.
            showingAd = false;
            splashAD.fetchAdOnly();
            loadAdOnlyDisplayButton.setEnabled(false);
        } else if (id == R.id.splash_load_ad_display) {
            loadAdOnlyView.setVisibility(View.GONE);
            showingAd = true;
            // Hides the panel and shows the already fetched ad in the splash container.
            splashAD.showAd(container);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed finish from onNoAD so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the gate makes a dismissal during pause wait for onResume.
        canJump = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1024 with every permission granted fetches the ad. Any other code or any
        // denial opens this app's settings page and finishes.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, container, skipView, AD.TENCENT_COOPEN_ID, this, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Finishes here only if next already armed the gate while paused; otherwise the gate is
        // just set to true below.
        if (canJump) {
            next();
        }
        canJump = true;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are swallowed so the user cannot leave the splash. The one exception is
        // Back while the load-only panel is visible, which passes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (!(keyCode == KeyEvent.KEYCODE_BACK && loadAdOnlyView.getVisibility() == View.VISIBLE)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
