package com.eldatix.clean.onlinevideo;

/**
 * Page events of VideoLayoutManager, the one-video-per-screen pager.
 */
public interface VideoViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** The page at position left the screen; isNext is true when the user moved forward. */
    void onPageHide(boolean isNext, int position);

    /** The page at position settled on screen; isBottom is true for the last page. */
    void onPageSelected(int position, boolean isBottom);
}
