package com.eldatix.clean.wxclean;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.eldatix.clean.entity.CleanWxEasyInfo;

/**
 * 微信放心清理的一个类别的文件列表，clean_action 选类别：0 表情缓存（类型 2）、1 其他缓存（类型 3）、
 * 2 朋友圈缓存（类型 4）。
 */
public class CleanWxEasyActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanWxEasyInfo info;
        String title;
        switch (getIntent().getIntExtra("clean_action", 0)) {
            case 1:
                info = WxCleanScanner.typeThreeInfo;
                title = "其他缓存";
                break;
            case 2:
                info = WxCleanScanner.typeFourInfo;
                title = "朋友圈缓存";
                break;
            default:
                info = WxCleanScanner.typeTwoInfo;
                title = "表情缓存";
                break;
        }
        show(this, info, title);
    }

    /** Shows one category's files, as the WeChat and QQ easy-clean screens both do. */
    public static void show(FragmentActivity activity, CleanWxEasyInfo info, String title) {
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        CleanWxContentFragment fragment = new CleanWxContentFragment();
        fragment.setFragmentList(info);
        fragment.setHeadTitle(title);
        fragment.setSubTitle(title);
        fragment.setTypeString("文件");
        fragment.setTypeUnit("个");
        fragment.setShowDeleteDialog(true);
        fragment.setShowCopyButton(false);
        fragment.setVisible(true);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.custom, fragment)
                .commitAllowingStateLoss();
    }
}
