/*
 * Binds GuideFragment to its inflated view for ButterKnife. The constructor looks up each required
 * view in source, casts it into the matching fragment field, and gives the start and next buttons
 * debouncing click listeners that forward to onViewClicked. unbind reverses this by nulling the
 * fields, detaching the listeners and dropping the target.
 */
package com.telvenia.battery.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenia.battery.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View ivStartView;
  private View ivNextView;

  @UiThread
  public GuideFragment_ViewBinding(final GuideFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView fails with an error naming this field and method if the layout lacks
    // iv_start.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    fragment.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    // The view is kept so that unbind can remove its click listener later.
    ivStartView = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // onViewClicked does not run twice for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    fragment.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // guideBg is only assigned, with no click handler, so unbind does not need to keep a view for
    // it.
    fragment.guideBg = Utils.findRequiredViewAsType(source, R.id.guide_bg, "field 'guideBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStart = null;
    target.ivNext = null;
    target.guideBg = null;

    ivStartView.setOnClickListener(null);
    ivStartView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
