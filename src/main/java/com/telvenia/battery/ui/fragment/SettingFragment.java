/*
 * Shows the settings page. initData fills the version and app name through Tool and places an info
 * ad into flAd through ADHelper. Each of the three rows opens its own screen: the user agreement,
 * the privacy policy or issue help. ButterKnife binds the views in onCreateView and releases them
 * in onDestroyView, and initData relies on those fields being bound before it runs.
 */
package com.telvenia.battery.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.zhangying.adhelper.ADHelper;
import com.telvenia.battery.R;
import com.telvenia.battery.ad.activity.IssueHelpActivity;
import com.telvenia.battery.ad.activity.PrivacyPolicyActivity;
import com.telvenia.battery.ad.activity.UserAgreementActivity;
import com.telvenia.battery.ad.base.base.BaseFragment;
import com.telvenia.battery.ui.util.Tool;

public class SettingFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.tv_app_code)
    TextView appCode;
    @BindView(R.id.tv_app_name)
    TextView appName;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.rl_yonghu)
    RelativeLayout rl_yonghu;
    @BindView(R.id.rl_yinsi)
    RelativeLayout rl_yinsi;
    @BindView(R.id.rl_problem)
    RelativeLayout rl_problem;

    @Override
    protected int getContentId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Fills both labels each time initData runs; they are not updated while the page is shown.
        appCode.setText(Tool.getVersionCode(getContext()));
        appName.setText(Tool.getAppName(getContext()));
        // The ad is loaded into flAd and needs the fragment to be attached, since it uses
        // getActivity().
        ADHelper.getInstance().showInfoAD(getActivity(), flAd, 0);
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
        // Clears every bound field; any later use of appCode or the rows would read null.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_yonghu, R.id.rl_yinsi, R.id.rl_problem})
    public void onViewClicked(View view) {
        // Each row starts a new activity on top and leaves this fragment in place.
        switch (view.getId()) {
            case R.id.rl_yonghu:
                startActivity(new Intent(getContext(), UserAgreementActivity.class));
                break;
            case R.id.rl_yinsi:
                startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));
                break;
            case R.id.rl_problem:
                startActivity(new Intent(getActivity(), IssueHelpActivity.class));
                break;
        }
    }
}
