/*
 * Holds the single PicCacheEngine that the picture-cleaning screen reads and changes. It is built
 * lazily on the first getInstance call, with four drawable ids, debug output tied to
 * PRIVATE_LOG_CONTROLER and the shared thread pool from ThreadTaskUtil.
 */
package com.eldatix.clean.piccache;

import com.eldatix.clean.feature.piccache.PicCacheEngine;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

public class CleanPicCacheManager {

    private static PicCacheEngine instance;

    /**
     * The synchronized method and the inner null check together ensure the builder runs only once,
     * even when threads call this together.
     */
    public synchronized static PicCacheEngine getInstance() {
        if (instance == null) {
            synchronized (PicCacheEngine.class) {
                if (instance == null) {
                    PicCacheEngine.Builder builder = new PicCacheEngine.Builder();
                    builder.addFakeDrawableId(new int[]{R.drawable.clean_float_bg_green,R.drawable.clean_big_garbage_qq,R.drawable.clean_close,R.drawable.clean_file_video_icon})
                            .debugable(Constants.PRIVATE_LOG_CONTROLER)
                            .addThreadPool(ThreadTaskUtil.getThreadPool());
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so the class exists only for its static getInstance.
     */
    private CleanPicCacheManager() {

    }
}
