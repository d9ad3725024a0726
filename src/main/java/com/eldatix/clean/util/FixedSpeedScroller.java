package com.eldatix.clean.util;

public class FixedSpeedScroller extends android.widget.Scroller {
    public FixedSpeedScroller(android.content.Context c){super(c);}
}
