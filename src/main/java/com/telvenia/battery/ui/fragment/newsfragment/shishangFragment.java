package com.telvenia.battery.ui.fragment.newsfragment;

public class shishangFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "shishang";
    }
}
