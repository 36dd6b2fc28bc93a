/*
 * Shows a JRTT (Pangle) splash ad and then closes. onCreate reads the is_express extra, then
 * loadJrtt builds an AdSlot for either the express board or the plain container and requests the
 * ad with a 5-second timeout. Error, a null ad, no view, skip, time-over and timeout all end in
 * goToLoadActivity. onStop and onResume share the mForceGoMain flag: once the activity has been
 * stopped (for example by a click that opens another screen), the next resume ends the splash.
 */
package com.by.zhangying.adhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashJrttActivity extends AppCompatActivity {
    private static final String TAG = "SplashJrttActivity";
    private TTAdNative mTTAdNative;
    /**
     * Stays false unless the starting intent carries is_express=true.
     */
    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * Timeout in milliseconds passed as the last argument of loadSplashAd; if no ad arrives within
     * it, onTimeout ends the splash.
     */
    private static final int AD_TIME_OUT = 5000;
    /**
     * Starts false so the first onResume does nothing; onStop sets it so that a later resume
     * finishes.
     */
    private boolean mForceGoMain;
    private int screenWidth, screenHeight;
    /**
     * Copied once when the activity object is constructed, so ADHelper.listener must already be
     * set by then. Later changes to the static field are not seen here.
     */
    public ADHelper.OnCoopenListener listener = ADHelper.listener;

    LinearLayout llSplashContainerBoard;
    RelativeLayout splashContainerBoard;
    FrameLayout splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_jrtt);
        // These fields carry no binding annotations, so the findViewById calls that follow are
        // what fill them.
        ButterKnife.bind(this);
        splashContainer = findViewById(R.id.splash_container);
        splashContainerBoard = findViewById(R.id.splash_container_board);
        llSplashContainerBoard = findViewById(R.id.ll_splash_container_board);
        // Must run before loadJrtt, since mIsExpress decides which slot and container are used.
        getExtraInfo();
        loadJrtt();
    }

    /**
     * 读取是否请求模板广告
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        // A missing intent leaves mIsExpress at false, so the plain container path is used.
        if (intent == null) {
            return;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    private void loadJrtt() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        AdSlot adSlot;
        if (mIsExpress) {
            llSplashContainerBoard.setVisibility(View.VISIBLE);
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            screenWidth = AD.getScreenWidth(this);
            screenHeight = AD.getScreenHeight(this);
            // Requests a view the size of the screen in dp, 80 dp shorter. For example, if px2dip
            // turns 1080×1920 px into 360×640 dp, the request is 360×560 dp.
            adSlot = new AdSlot.Builder()
                    .setCodeId(AD.JRTT_COOPEN_ID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(AD.px2dip(this, screenWidth), AD.px2dip(this, screenHeight) - 80)
                    .build();
        } else {


            // Only the container for the chosen mode is made visible: the board layout for
            // express, splashContainer otherwise.
            splashContainer.setVisibility(View.VISIBLE);
            adSlot = new AdSlot.Builder()
                    .setCodeId(AD.JRTT_COOPEN_ID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        //加载广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A load error ends the splash at once; there is no retry and no fallback to the other
            // SDK here.
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "JRTT onError code: " + code + " s : " + message);
                goToLoadActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.e(TAG, "JRTT onSplashAdLoad ");
                // A null ad is handled like a load failure.
                if (ad == null) {
                    goToLoadActivity();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // With no view, or an activity that is already finishing, the splash ends. There
                // is no return after that, so the interaction listeners below are still attached.
                if (view != null && !isFinishing()) {
                    if (mIsExpress) {
                        splashContainerBoard.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight - AD.dip2px(SplashJrttActivity.this, 80));
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        splashContainerBoard.addView(view, params);
                    } else {
                        splashContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        splashContainer.addView(view);
                    }

                } else {
                    goToLoadActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // A click only logs. If it opens another screen, onStop sets mForceGoMain and
                    // the splash ends on return.
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG, "JRTT onAdClicked ");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG, "JRTT onAdShow ");
                    }

                    // Skip and time-over both close the splash the same way.
                    @Override
                    public void onAdSkip() {
                        Log.e(TAG, "JRTT onAdSkip ");
                        goToLoadActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.e(TAG, "JRTT onAdTimeOver ");
                        goToLoadActivity();
                    }
                });
                //开屏广告是否有含下载类型的广告
                if (ad.getInteractionType() == 4) {
                    //设置下载监听器
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // onDownloadActive repeats as progress changes; this flag limits its log
                        // line to the first call for this listener.
                        boolean loadingLogged = false;

                        // Idle state needs no handling.
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!loadingLogged) {
                                Log.e(TAG, "JRTT onDownloadActive loading");
                                loadingLogged = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.e(TAG, "JRTT onDownloadPaused ");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.e(TAG, "JRTT onDownloadFailed");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.e(TAG, "JRTT onDownloadFinished");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.e(TAG, "JRTT onInstalled ");
                        }
                    });
                }
            }

            // Called when no ad loaded within AD_TIME_OUT milliseconds.
            @Override
            public void onTimeout() {
                Log.e(TAG, "JRTT onTimeout ");
                goToLoadActivity();
            }
        }, AD_TIME_OUT);
    }


    /**
     * The splash ends here, with or without a listener. Skip, time-over, timeout and onResume can
     * all reach this, and each call invokes onCoopenClose again.
     */
    private void goToLoadActivity() {
        if (listener != null) {
            listener.onCoopenClose();
        }
        finish();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so the activity finishes as soon as it comes back from being
        // stopped.
        if (mForceGoMain) {
            goToLoadActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set in onStop rather than onPause, so only leaving the screen fully forces the close on
        // the next resume.
        mForceGoMain = true;
    }
}
