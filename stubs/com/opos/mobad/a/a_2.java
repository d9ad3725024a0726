package com.opos.mobad.a;

/**
 * Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) init parameters (not served
 * here); no ad network, it only holds the values. Built with {@link a}.
 */
public class a_2 {

    private final boolean debug;

    private a_2(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Builder. */
    public static class a {
        private boolean debug;

        public a setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a_2 build() {
            return new a_2(debug);
        }
    }
}
