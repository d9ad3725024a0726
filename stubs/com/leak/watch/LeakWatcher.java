package com.leak.watch;

/**
 * Stand-in for the leak-watch library's LeakWatcher (not served here): the handle install gives
 * back; it watches nothing.
 */
public class LeakWatcher {
}
