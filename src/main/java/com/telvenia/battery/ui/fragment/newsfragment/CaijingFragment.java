/*
 * Sets the news category to "caijing" for the shared news list loader.
 */
package com.telvenia.battery.ui.fragment.newsfragment;

public class CaijingFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "caijing";
    }
}
