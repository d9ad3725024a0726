/*
 * Declares callbacks that carry storage and memory amounts as longs, plus no-argument signals for
 * database copy, scan end and clean end.
 */
package com.eldatix.clean.controler;

public interface CleanProgressCallback {
    public void countUseStorage(long totalStorage);

    public void showTotalStorage(long totalStorage);

    public void copyDbFileComplete();

    public void scanOver();

    public void countRunningMemory(long totalMemory);

    public void showTotalMemory(long totalMemory);

    public void cleanOver();

}
