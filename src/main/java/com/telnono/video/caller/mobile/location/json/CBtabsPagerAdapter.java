/*
 * Supplies the two tabs of a call-blocking screen to a ViewPager. Page 0 is the blocked-numbers
 * fragment and page 1 the blocked call-log fragment, and the titles follow the same order.
 */
package com.telnono.video.caller.mobile.location.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnono.video.caller.mobile.location.Video_BlockCallLogFragment;
import com.telnono.video.caller.mobile.location.Video_BlockNumbersFragment;

public class CBtabsPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    public CBtabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount limits positions to PAGE_COUNT, so the pager only asks for 0 or 1. Any other
        // position returns null.
        switch (position) {
            case 0:
                return new Video_BlockNumbersFragment();
            case 1:
            	return new Video_BlockCallLogFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return "Blocked Contacts";
            case 1:
                return "Blocked Call logs";
        }
        return null;
    }

}
