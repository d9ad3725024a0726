package com.eldatix.clean.feature.piccache;

import com.eldatix.clean.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One section of the picture cache scan (files without an extension, or cache pictures). Scanning
 * threads add to the buffer; addBufferDataToRealData moves the buffer into the picture list that
 * the screen shows. The picture list is one object for the wrapper's life, so adapters can hold
 * it; it is safe to read while scanning threads add to it.
 */
public class PicCacheWrapper {

    private final boolean noExtension;
    private final boolean debugMode;
    private final List<CleanPicCacheInfo> picList = new CopyOnWriteArrayList<>();
    private final List<CleanPicCacheInfo> picListBuffer = new ArrayList<>();

    public PicCacheWrapper(boolean noExtension, boolean debugMode) {
        this.noExtension = noExtension;
        this.debugMode = debugMode;
    }

    public List<CleanPicCacheInfo> getPicList() {
        return picList;
    }

    public List<CleanPicCacheInfo> getPicListBuffer() {
        synchronized (picListBuffer) {
            return new ArrayList<>(picListBuffer);
        }
    }

    /** Adds straight to the shown list, skipping the buffer. */
    public void addNewSelectedPicCacheData(CleanPicCacheInfo info) {
        picList.add(info);
    }

    public void addNewBufferPicCacheData(CleanPicCacheInfo info) {
        synchronized (picListBuffer) {
            picListBuffer.add(info);
        }
    }

    public void addBufferDataToRealData() {
        synchronized (picListBuffer) {
            if (picListBuffer.isEmpty()) {
                return;
            }
            picList.addAll(picListBuffer);
            if (debugMode) {
                Logger.d(Logger.TAG, "picscan", "PicCacheWrapper---addBufferDataToRealData -- noExtension = " + noExtension
                        + " add " + picListBuffer.size() + " total " + picList.size());
            }
            picListBuffer.clear();
        }
    }

    /** Takes the checked pictures out of the shown list and returns them. */
    public List<CleanPicCacheInfo> removeSelectedPicCacheList() {
        List<CleanPicCacheInfo> selected = new ArrayList<>();
        for (CleanPicCacheInfo info : picList) {
            if (info.isChecked()) {
                selected.add(info);
            }
        }
        picList.removeAll(selected);
        return selected;
    }

    public int getSelectedNum() {
        int num = 0;
        for (CleanPicCacheInfo info : picList) {
            if (info.isChecked()) {
                num++;
            }
        }
        return num;
    }

    public long getSelectedSize() {
        long size = 0;
        for (CleanPicCacheInfo info : picList) {
            if (info.isChecked()) {
                size += info.getSize();
            }
        }
        return size;
    }

    public long getTotalSize() {
        long size = 0;
        for (CleanPicCacheInfo info : picList) {
            size += info.getSize();
        }
        return size;
    }

    public void checkAllDatas(boolean isChecked) {
        for (CleanPicCacheInfo info : picList) {
            info.setChecked(isChecked);
        }
    }

    public void clearData() {
        synchronized (picListBuffer) {
            picListBuffer.clear();
        }
        picList.clear();
    }
}
