/*
 * Hosts a six-page news screen in which a TabLayout and a ViewPager are kept in step. initViews
 * creates the fragments in the order of the titles array, initWidget adds one custom tab per
 * title, and initData then attaches the adapter, styles the first tab and registers the two
 * listeners. A tab tap moves the pager and restyles the tab, while a swipe selects the matching
 * tab, which then takes the same path. Selection styling lives in each tab's custom view: a
 * selected text appearance and a visible indicator view, with the built-in TabLayout indicator
 * hidden.
 */
package com.telvenia.battery.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvenia.battery.R;
import com.telvenia.battery.ad.base.base.BaseActivity;
import com.telvenia.battery.ad.base.base.BaseApplication;
import com.telvenia.battery.ui.fragment.adapter.ViewPagerAdapter;
import com.telvenia.battery.ui.fragment.newsfragment.CaijingFragment;
import com.telvenia.battery.ui.fragment.newsfragment.KejiFragment;
import com.telvenia.battery.ui.fragment.newsfragment.TiyuFragment;
import com.telvenia.battery.ui.fragment.newsfragment.ToutiaoFragment;
import com.telvenia.battery.ui.fragment.newsfragment.YuleFragment;
import com.telvenia.battery.ui.fragment.newsfragment.ShishangFragment;

import java.util.ArrayList;

/**
 * @file NewsActivity.java
 * @desc 新闻Activity
 */
public class NewsActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Index i of titles labels page i of mFragmentList, so the two must keep the same order and
     * length.
     */
    private String[] titles = {"时尚","娱乐", "头条", "财经","科技","体育"};
    /**
     * Filled once in initViews; the order of the add calls, not the order the fragments are
     * created in, decides each page's position.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    public int getContentId() {
        return R.layout.activity_news;
    }

    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mViewPager = this.findViewById(R.id.viewPager);
        mTabLayout = this.findViewById(R.id.tab_tl_indicator);



        CaijingFragment caijingFragment = new CaijingFragment();
        ToutiaoFragment toutiaoFragment = new ToutiaoFragment();
        KejiFragment kejiFragment = new KejiFragment();
        ShishangFragment shishangFragment = new ShishangFragment();
        TiyuFragment tiyuFragment = new TiyuFragment();
        YuleFragment yuleFragment = new YuleFragment();

        // This order matches titles: position 0 is ShishangFragment under the first title, and
        // position 5 is TiyuFragment under the last.
        mFragmentList.add(shishangFragment);
        mFragmentList.add(yuleFragment);
        mFragmentList.add(toutiaoFragment);
        mFragmentList.add(caijingFragment);
        mFragmentList.add(kejiFragment);
        mFragmentList.add(tiyuFragment);

        // With six pages, a limit of 6 (5 would already cover every neighbour) keeps every
        // fragment alive while the user moves between tabs, so pages are not rebuilt.
        mViewPager.setOffscreenPageLimit(6);
    }

    protected void initWidget() {
        // The bound 6 is tied to titles.length, so adding a page means changing titles, the
        // fragment list and this count together.
        for (int i = 0; i < 6; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Each tab gets its own inflated layout because selectTab and onTabUnselected look up
            // text1 and indicator inside that tab's custom view.
            View view = LayoutInflater.from(this).inflate(R.layout.tab_text_item, null);
            TextView textView = view.findViewById(R.id.text1);
            textView.setText(titles[i]);
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
        super.initWidget();
    }

    /**
     * 用于显示当前选中的Tab
     */
    private void selectTab(int position) {
        // Selects the tab, moves the pager without animation and applies the selected style. When
        // called from onTabSelected the tab is already selected, so select() only reaches the
        // empty onTabReselected and does not recurse.
        mTabLayout.getTabAt(position).select();
        // Sets the stock underline to zero height each time, so only the custom indicator view
        // marks the current tab.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        View customView = tab.getCustomView();
        TextView textView = tab.getCustomView().findViewById(R.id.text1);
        TextView indicator = customView.findViewById(R.id.indicator);
        textView.setTextAppearance(BaseApplication.getContext(), R.style.TabLayoutTextSize);
        indicator.setVisibility(View.VISIBLE);
    }

    protected void initEvent() {

    }

    private void initAdapter() {
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(mAdapter);
        // Runs before initTabListener registers its listener, so the first tab's style is applied
        // here directly rather than through onTabSelected.
        selectTab(0);
    }

    private void initTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), false);
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    tab.setCustomView(R.layout.tab_text_item);
                }
                // Reverts the tab to the default text appearance and hides its indicator, undoing
                // what selectTab applied.
                TextView textView = tab.getCustomView().findViewById(R.id.text1);
                TextView indicator = customView.findViewById(R.id.indicator);
                textView.setTextAppearance(BaseApplication.getContext(), R.style.TabLayoutTextSizeDefault);
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });
    }

    private void initViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // A swipe lands here; selecting the tab triggers onTabSelected, which restyles it
                // and sets the pager to the page it is already showing.
                mTabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    @Override
    protected void initData() {
        // The adapter is attached first so the pager has pages before selectTab(0) moves it; the
        // listeners are registered last.
        super.initData();
        initAdapter();
        initTabListener();
        initViewPagerListener();
    }

}
