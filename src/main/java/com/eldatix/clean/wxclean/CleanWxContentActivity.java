/*
 * Shows one category of WeChat scan results in a CleanWxContentFragment, chosen by matching the
 * "clean_content" extra against four category titles. Each category gives the fragment one of
 * WxCleanScanner's static lists, its titles, unit, type word and button flags, and sets a report
 * tag and a category number. The tag is reported when the data loads and again on a resume while
 * hasPaused is set. On finish, the category number is broadcast with
 * WxNotifyRefrshReceiver.REFRESH_ACTION.
 */
package com.eldatix.clean.wxclean;

import android.content.Intent;

import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

/**
 * 描述:微信内存详情界面
 */
public class CleanWxContentActivity extends BaseFragmentActivity {

    String contentType = "";
    /**
     * Holds 9, 11, 10 or 7 to match the typeNine, typeEleven, typeTen or typeSeven list, and stays
     * 0 when no title matches; it is the value sent in the finish broadcast.
     */
    private int itemCount = 0;


    /**
     * Stays empty when no title matches, and it is still reported.
     */
    String reportTag= "";
    @Override
    public int getContentViewId() {
        return R.layout.activity_wx_content_page;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

        if (getIntent() != null){
            contentType = getIntent().getStringExtra("clean_content");
        }

        // When the content matches no category, this fragment is added with none of its setters
        // called.
        CleanWxContentFragment cleanWxContentFragment = new CleanWxContentFragment();

        // Unlike the other three categories, the image category sets no type string.
        if ("拍摄及保存的图片".equals(contentType)) {
            reportTag =    "wxzqsdqlpsjbcdtp";
            cleanWxContentFragment.setFragmentList(WxCleanScanner.typeNineInfo);
            itemCount = 9;

            cleanWxContentFragment.setSubTitle("拍摄及保存的图片");
            cleanWxContentFragment.setHeadTitle("拍摄及保存的图片");
            cleanWxContentFragment.setTypeUnit("张");
            cleanWxContentFragment.setShowDeleteDialog(true);
            cleanWxContentFragment.setShowCopyButton(true);
            cleanWxContentFragment.setVisible(true);
        } else if ("拍摄及保存的视频".equals(contentType)) {
            reportTag =    "wxzqsdqlpsjbcdsp";
            itemCount = 11;
            cleanWxContentFragment.setFragmentList(WxCleanScanner.typeElevenInfo);
            cleanWxContentFragment.setSubTitle("拍摄及保存的视频");
            cleanWxContentFragment.setHeadTitle("拍摄及保存的视频");
            cleanWxContentFragment.setTypeString("视频");
            cleanWxContentFragment.setTypeUnit("个");
            cleanWxContentFragment.setShowDeleteDialog(true);
            cleanWxContentFragment.setShowCopyButton(true);
            cleanWxContentFragment.setVisible(true);
        } else if ("接收的文件".equals(contentType)) {
            reportTag =    "wxzqsdqljsdwj";
            itemCount = 10;
            cleanWxContentFragment = new CleanWxContentFragment();
            cleanWxContentFragment.setFragmentList(WxCleanScanner.typeTenInfo);
            cleanWxContentFragment.setSubTitle("接收的文件");
            cleanWxContentFragment.setHeadTitle("接收的文件");
            cleanWxContentFragment.setTypeString("文件");
            cleanWxContentFragment.setTypeUnit("个");
            cleanWxContentFragment.setShowDeleteDialog(true);
            cleanWxContentFragment.setVisible(true);
            cleanWxContentFragment.setShowCopyButton(false);
        } else if ("收藏的表情".equals(contentType)) {
            reportTag =    "wxzqsdqlsjdbq";
            itemCount = 7;
            cleanWxContentFragment = new CleanWxContentFragment();
            cleanWxContentFragment.setFragmentList(WxCleanScanner.typeSevenInfo);
            cleanWxContentFragment.setSubTitle("收藏的表情");
            cleanWxContentFragment.setHeadTitle("收藏的表情");
            cleanWxContentFragment.setTypeString("表情");
            cleanWxContentFragment.setTypeUnit("张");
            cleanWxContentFragment.setShowDeleteDialog(true);
            cleanWxContentFragment.setShowCopyButton(false);
            cleanWxContentFragment.setVisible(true);
        }

        // Sent once per initData call, whichever branch ran.
        HttpClientController.reportCustomBehavior(reportTag, "");

        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the cost that the transaction may be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, cleanWxContentFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        // Repeats the initData report with the same tag only while the inherited hasPaused flag is
        // true.
        if (hasPaused) {
            HttpClientController.reportCustomBehavior(reportTag,   "");
        }
        super.onResume();
    }


    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public void finish() {
        //刷新item
        CleanAppApplication.getInstance().sendBroadcast(
                new Intent().setAction(WxNotifyRefrshReceiver.REFRESH_ACTION).putExtra("clean_data", itemCount));
        super.finish();
    }


}
