/*
 * Plain holder for total and checked file counts and byte sizes, all starting at zero.
 */
package com.eldatix.clean.residue;

public class CleanResidueStats {
    public int fileCount = 0;
    public long totalSize = 0L;
    public int checkedCount =0;
    public long checkedSize = 0L;
}
