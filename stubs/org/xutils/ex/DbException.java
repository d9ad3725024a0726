package org.xutils.ex;

import java.io.IOException;

/**
 * Stand-in for xUtils 3's DbException (not served here): the checked exception of every
 * DbManager call, wrapping the SQLite or mapping failure.
 */
public class DbException extends IOException {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
