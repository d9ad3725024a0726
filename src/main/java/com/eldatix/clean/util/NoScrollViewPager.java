package com.eldatix.clean.util;

public class NoScrollViewPager extends android.support.v4.view.ViewPager {
    public NoScrollViewPager(android.content.Context c){super(c);}
}
