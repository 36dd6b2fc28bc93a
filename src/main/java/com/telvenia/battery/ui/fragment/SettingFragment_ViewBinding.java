/*
 * Binds SettingFragment to its inflated view for ButterKnife. The constructor fills the two labels
 * and the ad container, then binds the three rows and gives each one a debouncing click listener
 * that forwards to onViewClicked. unbind nulls all six fields, detaches the three listeners and
 * drops the target, so a second call throws.
 */
package com.telvenia.battery.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenia.battery.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View rlYonghuView;
  private View rlYinsiView;
  private View rlProblemView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredViewAsType looks up the view and casts it in one step; it fails with an error
    // naming appCode if the id is missing or the type does not match.
    fragment.appCode = Utils.findRequiredViewAsType(source, R.id.tv_app_code, "field 'appCode'", TextView.class);
    fragment.appName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
    fragment.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    // The rows are looked up first and then cast, because the same view also receives the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.rl_yonghu, "field 'rl_yonghu' and method 'onViewClicked'");
    fragment.rl_yonghu = Utils.castView(view, R.id.rl_yonghu, "field 'rl_yonghu'", RelativeLayout.class);
    // The view is kept so that unbind can remove its click listener later.
    rlYonghuView = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // a quick double tap opens the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinsi, "field 'rl_yinsi' and method 'onViewClicked'");
    fragment.rl_yinsi = Utils.castView(view, R.id.rl_yinsi, "field 'rl_yinsi'", RelativeLayout.class);
    rlYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem, "field 'rl_problem' and method 'onViewClicked'");
    fragment.rl_problem = Utils.castView(view, R.id.rl_problem, "field 'rl_problem'", RelativeLayout.class);
    rlProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The labels and ad container are cleared here, but they kept no listener, so only the three
    // rows need detaching below.
    target.appCode = null;
    target.appName = null;
    target.flAd = null;
    target.rl_yonghu = null;
    target.rl_yinsi = null;
    target.rl_problem = null;

    // Removing each listener before dropping the stored view stops a later tap from reaching a
    // fragment whose fields are already null.
    rlYonghuView.setOnClickListener(null);
    rlYonghuView = null;
    rlYinsiView.setOnClickListener(null);
    rlYinsiView = null;
    rlProblemView.setOnClickListener(null);
    rlProblemView = null;
  }
}
