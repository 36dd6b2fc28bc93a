/*
 * Shows one of three guide pages, chosen by an int "type" in the fragment arguments. The start
 * button ends the guide: it stores Constants.IS_GUIDE as true, opens MainActivity and finishes the
 * host activity. The next button instead posts a GuideEvent on the default EventBus for whoever
 * manages the pages. The views are bound by ButterKnife in onCreateView and released in
 * onDestroyView.
 */
package com.telvenia.battery.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvenia.battery.R;
import com.telvenia.battery.ad.base.base.BaseFragment;
import com.telvenia.battery.ad.util.Constants;
import com.telvenia.battery.ad.util.SharedPreUtils;
import com.telvenia.battery.ui.activity.MainActivity;
import com.telvenia.battery.ui.event.GuideEvent;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.guide_bg)
    RelativeLayout guideBg;

    @Override
    protected int getContentId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Needs an arguments bundle; without one this line throws. A missing key reads as 0 and
        // shows the first page.
        int type = getArguments().getInt("type");
        // Any value other than 0, 1 or 2 leaves the background and buttons as the layout defines
        // them.
        switch (type) {
            case 0:
                guideBg.setBackgroundResource(R.drawable.splash_1);
                ivNext.setVisibility(View.GONE);
                ivStart.setVisibility(View.GONE);
                break;
            case 1:
                guideBg.setBackgroundResource(R.drawable.splash_2);
                ivStart.setVisibility(View.GONE);
                ivNext.setVisibility(View.GONE);
                break;
            case 2:
                guideBg.setBackgroundResource(R.drawable.splash_3);
                // Page 2 is the only case that shows the start button, so the guide can be left
                // only from the last page.
                ivStart.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is gone; a second unbind call would throw.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_start, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                // The flag is stored before MainActivity starts, so it is already saved when the
                // new screen opens.
                SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE,true);
                startActivity(new Intent(getContext(), MainActivity.class));
                // Finishing the host activity removes the guide from the back stack.
                getActivity().finish();
                break;
            case R.id.iv_next:
                EventBus.getDefault().post(new GuideEvent());
                break;
        }
    }
}
