/*
 * Supplies the two tabs of a lookup screen to a ViewPager. Page 0 searches by city and page 1 by
 * STD code, and each is built as a new fragment when the pager asks for it.
 */
package com.telnono.video.caller.mobile.location.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnono.video.caller.mobile.location.STDtabFragment;
import com.telnono.video.caller.mobile.location.Video_CityFragment;

public class STDtabsPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    public STDtabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
            	return new Video_CityFragment();
            case 1:
                return new STDtabFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The titles match getItem's order, and positions outside 0 and 1 give null.
        switch (position) {
            case 0:
                return "Find by City";
            case 1:
                return "Find by STD Code";
        }
        return null;
    }

}
