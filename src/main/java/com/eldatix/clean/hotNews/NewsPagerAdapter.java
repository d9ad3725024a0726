package com.eldatix.clean.hotNews;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eldatix.clean.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the hot-news screen, one channel fragment each; the tab strip shows each page's
 * fragmentTitle.
 */
public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public NewsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).fragmentTitle : "";
    }
}
