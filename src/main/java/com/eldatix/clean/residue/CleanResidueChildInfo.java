package com.eldatix.clean.residue;

/**
 * One residue file under a CleanResidueInfo entry: its path, size, the app it was left by (shown
 * as the source of an import file) and whether it is checked for deletion.
 */
public class CleanResidueChildInfo {
    public String filePath;
    public long size;
    public String appName;
    public boolean checked;

    public CleanResidueChildInfo() {
    }

    public CleanResidueChildInfo(String filePath, boolean checked, long size) {
        this.filePath = filePath;
        this.checked = checked;
        this.size = size;
    }
}
