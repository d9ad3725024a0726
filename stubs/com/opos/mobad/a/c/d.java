package com.opos.mobad.a.c;

import android.view.View;

/**
 * Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) splash ad parameters (not
 * served here); no ad network, it only holds the values. Built with {@link a}.
 */
public class d {

    private final long fetchTimeout;
    private final boolean showPreLoadPage;
    private final View bottomArea;

    private d(long fetchTimeout, boolean showPreLoadPage, View bottomArea) {
        this.fetchTimeout = fetchTimeout;
        this.showPreLoadPage = showPreLoadPage;
        this.bottomArea = bottomArea;
    }

    public long getFetchTimeout() {
        return fetchTimeout;
    }

    public boolean isShowPreLoadPage() {
        return showPreLoadPage;
    }

    public View getBottomArea() {
        return bottomArea;
    }

    /** Builder. */
    public static class a {
        private long fetchTimeout;
        private boolean showPreLoadPage;
        private View bottomArea;

        public a setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public a setShowPreLoadPage(boolean showPreLoadPage) {
            this.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public a setBottomArea(View bottomArea) {
            this.bottomArea = bottomArea;
            return this;
        }

        public d build() {
            return new d(fetchTimeout, showPreLoadPage, bottomArea);
        }
    }
}
