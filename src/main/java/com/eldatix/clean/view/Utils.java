package com.eldatix.clean.view;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 视图尺寸换算
 */
public class Utils {

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
