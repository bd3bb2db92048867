/*
 * Supplies the two tabs of a lookup screen to a ViewPager. Page 0 searches by country and page 1
 * by ISD code, and each is built as a new fragment when the pager asks for it.
 */
package com.telnono.video.caller.mobile.location.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnono.video.caller.mobile.location.ISDtabFragment;
import com.telnono.video.caller.mobile.location.Video_CountryFragment;

public class ISDtabsPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    public ISDtabsPagerAdapter(FragmentManager fm) {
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
                return new Video_CountryFragment();
            case 1:
                return new ISDtabFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The titles match getItem's order, and any position past 1 gives null.
        switch (position) {
            case 0:
                return "Find by Country";
            case 1:
                return "Find by ISD Code";
        }
        return null;
    }

}
