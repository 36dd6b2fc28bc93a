/*
 * Gives the shared news list fragment the fixed type key "yule".
 */
package com.telvenia.battery.ui.fragment.newsfragment;

public class YuleFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "yule";
    }
}
