/*
 * Gives the shared news list fragment the fixed type key "top".
 */
package com.telvenia.battery.ui.fragment.newsfragment;

public class ToutiaoFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "top";
    }
}
