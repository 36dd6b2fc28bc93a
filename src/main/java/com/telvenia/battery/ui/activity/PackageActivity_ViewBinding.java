/*
 * Looks up PackageActivity's views by ID and stores them in its fields. Clicks on the quan text,
 * the select-all checkbox, the clean-all button and the back icon are routed to the activity's
 * onViewClicked. The clickable views are also held here so unbind can remove their listeners.
 * unbind nulls every field it set, plus the target.
 */
package com.telvenia.battery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenia.battery.R;
import com.telvenia.battery.ui.dialog.MusicProgressBar;

/**
 * Wires PackageActivity's views and its click handler from source. It must be unbound exactly
 * once.
 */
public class PackageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private PackageActivity target;

  /**
   * Held only so unbind can detach their click listeners.
   */
  private View tvQuanView;
  private View checkboxAllChooseView;
  private View btnCleanAllView;
  private View ivBackView;

  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target) {
    // Uses the window's whole view tree as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageActivity_ViewBinding(final PackageActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an ID is missing from the layout, naming the field in the
    // message. A renamed ID therefore fails at bind time.
    target.mTvChooseHint = Utils.findRequiredViewAsType(source, R.id.tv_choose_hint, "field 'mTvChooseHint'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View, then cast
    // with castView, which throws on a type mismatch.
    view = Utils.findRequiredView(source, R.id.tv_quan, "field 'mTvQuan' and method 'onViewClicked'");
    target.mTvQuan = Utils.castView(view, R.id.tv_quan, "field 'mTvQuan'", TextView.class);
    tvQuanView = view;
    // ButterKnife's debouncing listeners share one enabled flag that resets on the next
    // main-thread pass. A second tap on any bound view before then is dropped, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_all_choose, "field 'mCheckboxAllChoose' and method 'onViewClicked'");
    target.mCheckboxAllChoose = Utils.castView(view, R.id.checkbox_all_choose, "field 'mCheckboxAllChoose'", CheckBox.class);
    checkboxAllChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cleanAll, "field 'mBtnCleanAll' and method 'onViewClicked'");
    target.mBtnCleanAll = Utils.castView(view, R.id.btn_cleanAll, "field 'mBtnCleanAll'", Button.class);
    btnCleanAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MusicProgressBar.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'llChangeBg'", LinearLayout.class);
    // The back icon has a click handler but no field, so it is found but never cast or stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageActivity target = this.target;
    // The target is checked and cleared first, so a second call fails here instead of touching
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChooseHint = null;
    target.mTvQuan = null;
    target.mCheckboxAllChoose = null;
    target.tvSize = null;
    target.mBtnCleanAll = null;
    target.mRecyclerView = null;
    target.mTvHint = null;
    target.progress = null;
    target.tvPercent = null;
    target.tvSpace = null;
    target.llChangeBg = null;

    // The anonymous listeners capture the activity, so they are detached and the view references
    // dropped.
    tvQuanView.setOnClickListener(null);
    tvQuanView = null;
    checkboxAllChooseView.setOnClickListener(null);
    checkboxAllChooseView = null;
    btnCleanAllView.setOnClickListener(null);
    btnCleanAllView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
