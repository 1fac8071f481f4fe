/*
 * FragmentPagerAdapter calls getItem only when the fragment manager has no page under that
 * position's tag yet, so each page is built once and then reused.
 */
package com.obvelin.shivchalisa;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The reader's pages, in the order of MainActivity's tabs: Hindi, English, Gujarati.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new EngTabFragment();
            case 2:
                return new GujTabFragment();
            // Position 0 lands here, as would any other number outside 1 and 2.
            default:
                return new HindiTabFragment();
        }
    }

    @Override
    public int getCount() {
        // The pager only asks for positions below this count, so getItem sees 0, 1 and 2.
        return 3;
    }
}
