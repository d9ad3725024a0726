package com.eldatix.clean.ad.view;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.cleandone.util.FinishRouter;
import com.eldatix.clean.util.Constants;

/**
 * Where a full-screen video ad page goes once its ad is over, by the "clean_to_where" extra:
 * "jump2finish" opens the finish page for the clean content the intent carries (the same choice
 * the insert page makes), "jump2main" (or key_back_to_main) opens the main page when it is not
 * running.
 */
final class FullVideoAdRoute {

    private FullVideoAdRoute() {
    }

    static void next(Activity activity) {
        Intent from = activity.getIntent();
        if (from == null) {
            return;
        }
        String toWhere = from.getStringExtra("clean_to_where");
        if ("jump2finish".equals(toWhere)) {
            String content = from.getStringExtra("clean_content");
            Intent intent = new Intent(from);
            String currentCode = CleanDoneStatsUtil.getFinishAnimationFinishad(content);
            FinishRouter.jump2FinishType(activity, CleanAdManager.getInstance().getFinishConfigBeanByContent(content), intent, currentCode);
            activity.startActivity(intent);
        } else if ("jump2main".equals(toWhere) || from.getBooleanExtra(Constants.KEY_BACK_TO_MAIN, false)) {
            if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
                activity.startActivity(new Intent(activity, FragmentViewPagerMainActivity.class));
            }
        }
    }
}
