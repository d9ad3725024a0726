package com.eldatix.clean.onlinevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.fragment.JobViews;
import com.eldatix.clean.start.AppStart;
import com.eldatix.clean.start.FreshInstall;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

import java.util.List;
import java.util.concurrent.TimeUnit;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/** Online video: the short-video page's icon opens it; the list from the server, the first video plays, swiping plays the next one and reports it, like counts; the "more" grid opens the chosen video on its own page, where it plays. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnlineVideoTest.PlayerShadow.class)
public class OnlineVideoTest {

    /** As on Android, a player with no video yet reports -1 for its length; one with a video, a 15 s clip. */
    @Implements(VideoView.class)
    public static class PlayerShadow extends ShadowVideoView {
        @Implementation
        @Override
        protected int getDuration() {
            return getVideoURIString() == null && getVideoPath() == null ? -1 : 15000;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        AppStart.startServer();
    }

    @Before
    public void freshInstall() throws Exception {
        FreshInstall.reset();
    }

    @AfterClass
    public static void stop() {
        AppStart.stopServer();
    }

    static List<String> received(String prefix) {
        return FreshInstall.received(prefix);
    }

    /** "videoid=N" of a video, as the server put it in the video's report address. */
    static String id(VideoListInfo.VideoListBean v) {
        return v.getClickUrl().substring(v.getClickUrl().indexOf("videoid="));
    }

    /** Where the server's video/api/N answer says video N plays. */
    static String file(VideoListInfo.VideoListBean v) {
        return "/video/" + id(v).substring("videoid=".length()) + ".mp4";
    }

    static String playing(RecyclerView rv) {
        FrameLayout layout = rv.getChildAt(0).findViewById(R.id.video_layout);
        return shadowOf((VideoView) layout.getChildAt(0)).getVideoURIString();
    }

    @Test
    public void videosPlayPageOnAndReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebActionUtil.getInstance().openUrl(app, new Intent().putExtra("webView", "http://video.example/onlinevideo"));
        Intent open = shadowOf(app).getNextStartedActivity();
        CleanOnlineVideoActivity video = Robolectric.buildActivity(CleanOnlineVideoActivity.class, open).setup().get();
        AppStart.idle(1500);
        assertTrue(received("shortvideo/getlist").get(0).contains("videokey=recommend"));
        RecyclerView rv = video.findViewById(R.id.recycler);
        CleanOnlineSingleVideoAdapter adapter = (CleanOnlineSingleVideoAdapter) rv.getAdapter();
        VideoListInfo.VideoListBean first = adapter.getData().get(0);
        assertEquals(4, adapter.getData().size()); // news.json: the first page of 4 videos
        assertTrue(playing(rv).endsWith(file(first))); // asked video/api/<id> for it
        assertTrue(received("video/api/").toString().contains(id(first).substring(8)));
        assertEquals(first.getTitle(), ((TextView) rv.getChildAt(0).findViewById(R.id.video_tv_video_desc)).getText().toString());

        TextView likes = rv.getChildAt(0).findViewById(R.id.tv_love_num);
        rv.getChildAt(0).findViewById(R.id.img_love).performClick();
        assertEquals(String.valueOf(first.getDiggCount()), likes.getText().toString());
        assertTrue(first.isLoved());

        rv.smoothScrollToPosition(1); // swiped up: the next video plays and is reported
        for (int k = 0; k < 100; k++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        AppStart.idle(800);
        VideoListInfo.VideoListBean second = adapter.getData().get(1);
        assertTrue(playing(rv).endsWith(file(second)));
        assertTrue(received("Stat/VideoClick").toString().contains(id(second)));
        assertTrue(received("shortvideo/Report").toString().contains("eventType=9")); // the first one's watch report

        video.findViewById(R.id.tv_tab_2).performClick(); // "more": the grid of videos from the server
        AppStart.idle(1000);
        assertTrue(received("shortvideo/getlist").toString().contains("videokey=more&isGetAd=1"));
        RecyclerView more = video.findViewById(R.id.rv_list);
        VideoListInfo.VideoListBean chosen = ((CleanOnlineVideoMoreAdapter) more.getAdapter()).getData().get(2);
        more.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        more.layout(0, 0, 320, 2000);
        more.getChildAt(2).performClick(); // the chosen one plays on its own page
        Intent single = shadowOf(video).getNextStartedActivity();
        while (single.getComponent() == null) single = shadowOf(video).getNextStartedActivity();
        CleanOnlineSingleVideoActivity page = Robolectric.buildActivity(CleanOnlineSingleVideoActivity.class, single).setup().get();
        AppStart.idle(1500);
        RecyclerView pager = page.findViewById(R.id.recycler);
        assertTrue(playing(pager).endsWith(file(chosen)));

        // share: with WeChat installed the chooser opens with the video's share page and title
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        pager.getChildAt(0).findViewById(R.id.img_share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(com.eldatix.clean.activity.CleanWxShareChooseActivity.class.getName(), share.getComponent().getClassName());
        com.eldatix.clean.entity.BrowserDataInfo data = (com.eldatix.clean.entity.BrowserDataInfo) share.getSerializableExtra("clean_data");
        assertEquals(chosen.getShareUrl(), data.getUrl());
        assertEquals(chosen.getTitle(), data.getShareTitle());
    }

    /** The short-video page's own way in (clean_shortviedo_hotshanviedo_icon): once the clean has scrolled its header away, the online-video icon shows; a tap opens the online video list. */
    @Test
    public void shortVideoPageIconOpensTheList() throws Exception {
        com.eldatix.clean.fragment.MediaStoreRows.storage();
        com.eldatix.clean.fragment.MediaStoreRows.file("Android/data/com.ss.android.ugc.aweme/cache/video/a1", 1024 * 1024);
        List<android.app.Activity> path = AppStart.startToMain(true);
        android.app.Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_item_main_content_big).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!com.eldatix.clean.activity.CleanShortVideoActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(main).getNextStartedActivity();
        android.app.Activity page = Robolectric.buildActivity(com.eldatix.clean.activity.CleanShortVideoActivity.class, next).setup().get();
        android.view.View icon = page.findViewById(R.id.iv_online_video_btn);
        JobViews.idleUntil(() -> JobViews.withText(page.getWindow().getDecorView(), "一键清理").isEnabled(), 10000);
        assertFalse(icon.isShown());
        JobViews.withText(page.getWindow().getDecorView(), "一键清理").performClick();
        JobViews.idleUntil(icon::isShown, 3000);
        assertTrue(icon.isShown());
        icon.performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        CleanOnlineVideoActivity video = Robolectric.buildActivity(CleanOnlineVideoActivity.class, open).setup().get();
        AppStart.idle(1500);
        assertTrue(received("shortvideo/getlist").toString().contains("videokey=recommend"));
        assertEquals(4, ((CleanOnlineSingleVideoAdapter) ((RecyclerView) video.findViewById(R.id.recycler)).getAdapter()).getData().size());
    }

    /** 我的收藏: the "me" tab lists it once the app's video folder holds a video; it lists the videos and a tap plays one. */
    @Test
    public void collectionListsAndPlaysSavedVideos() throws Exception {
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "angogo/com.eldatix.toutiao/video");
        dir.mkdirs();
        java.io.File saved = new java.io.File(dir, "clip.mp4");
        java.nio.file.Files.write(saved.toPath(), new byte[2048]);
        List<android.app.Activity> path = AppStart.startToMain(true);
        android.app.Activity main = path.get(path.size() - 1);
        main.findViewById(R.id.rl_mine).performClick();
        AppStart.idle(800);
        android.view.View collect = main.findViewById(R.id.rl_collect);
        assertEquals(android.view.View.VISIBLE, collect.getVisibility());
        collect.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        com.eldatix.clean.activity.CleanVideoCollectActivity list = Robolectric.buildActivity(com.eldatix.clean.activity.CleanVideoCollectActivity.class, open).setup().get();
        AppStart.idle(500);
        RecyclerView rv = find(list.getWindow().getDecorView());
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(android.support.v4.content.FileProvider.getUriForFile(list, "com.eldatix.toutiao.fileprovider", saved), play.getData());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    static RecyclerView find(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
