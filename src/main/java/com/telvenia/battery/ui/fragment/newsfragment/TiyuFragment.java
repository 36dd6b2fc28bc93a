/*
 * Gives the shared news list fragment the fixed type key "tiyu".
 */
package com.telvenia.battery.ui.fragment.newsfragment;

public class TiyuFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "tiyu";
    }
}
