package com.eldatix.clean.qqclean;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.wxclean.CleanWxEasyActivity;

/**
 * QQ 放心清理的一个类别的文件列表，clean_action 选类别：0 头像缓存（类型 103）、1 空间缓存（类型 104）、
 * 2 短视频缓存（类型 112）。
 */
public class CleanQqEasyActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanWxEasyInfo info;
        String title;
        switch (getIntent().getIntExtra("clean_action", 0)) {
            case 1:
                info = QqCleanScanUtil.qqThumbInfo;
                title = "空间缓存";
                break;
            case 2:
                info = QqCleanScanUtil.qqVideoInfo;
                title = "短视频缓存";
                break;
            default:
                info = QqCleanScanUtil.qqBackupInfo;
                title = "头像缓存";
                break;
        }
        CleanWxEasyActivity.show(this, info, title);
    }
}
