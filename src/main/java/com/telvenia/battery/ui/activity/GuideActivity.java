/*
 * Pages through three GuideFragment pages, each given its index 0 to 2 as the "type" argument. The
 * activity listens on the default EventBus and moves one page forward for each GuideEvent. It
 * registers in initViews and unregisters in onDestroy, so events arrive only while it is alive.
 */
package com.telvenia.battery.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.telvenia.battery.R;
import com.telvenia.battery.ad.base.base.BaseActivity;
import com.telvenia.battery.ui.event.GuideEvent;
import com.telvenia.battery.ui.fragment.GuideFragment;
import com.telvenia.battery.ui.fragment.adapter.ViewPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：三页 GuideFragment，收到 GuideEvent 时翻到下一页
 */
public class GuideActivity extends BaseActivity {

    private ViewPager mViewPager;

    @Override
    protected int getContentId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.vp_guide);
        List<Fragment> fragments = new ArrayList<>();
        for (int type = 0; type < 3; type++) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            GuideFragment fragment = new GuideFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragments);
        mViewPager.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    /**
     * With no thread mode given, the handler runs on the posting thread, so GuideEvent must be
     * posted from the main thread to touch the pager.
     */
    @Subscribe
    public void onGuideEvent(GuideEvent event) {
        // On the last page, ViewPager clamps the index to the last item, so an extra event leaves
        // it there.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
