/*
 * Sets the news category to "keji" for the shared news list loader.
 */
package com.telvenia.battery.ui.fragment.newsfragment;

public class KejiFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "keji";
    }
}
