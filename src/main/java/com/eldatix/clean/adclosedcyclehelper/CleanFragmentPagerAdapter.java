package com.eldatix.clean.adclosedcyclehelper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the finish pages' bottom area. It shows the caller's own fragment list; addFragment
 * appends to that same list, so the caller's list size tracks the page count.
 */
public class CleanFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public CleanFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
