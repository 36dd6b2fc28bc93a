/*
 * Gives the shared news list fragment the fixed type key "shishang".
 */
package com.telvenia.battery.ui.fragment.newsfragment;

public class ShishangFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "shishang";
    }
}
