package com.eldatix.clean.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adhelper.CleanAdDownloadService;
import com.eldatix.clean.entity.PushMessageInfo;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自有推广应用：startDownload 交给 CleanAdDownloadService 用系统下载器下载并在完成后安装；
 * show() 在屏幕顶部逐条弹出推送的应用（需要悬浮窗权限），点“下载”开始下载，8 秒后自动收起。
 */
public class SelfPushView {
    private static final long AUTO_HIDE_MILLIS = 8000;

    private final List<PushMessageInfo> pushList = new ArrayList<>();
    private View floatView;

    public SelfPushView() {
    }

    public SelfPushView(List<PushMessageInfo> pushList) {
        if (pushList != null) {
            this.pushList.addAll(pushList);
        }
    }

    /**
     * 下载推广应用。图标与版本信息系统下载器用不到，只用于调用方展示。
     */
    public void startDownload(String downUrl, String appName, String packName, String icon, String verName,
                              String verCode, String classCode, String source) {
        Context context = CleanAppApplication.getInstance();
        if (TextUtils.isEmpty(downUrl)) {
            return;
        }
        Intent intent = new Intent(context, CleanAdDownloadService.class);
        intent.putExtra(CleanAdDownloadService.DOWNLOAD_URL_KEY, downUrl);
        intent.putExtra(CleanAdDownloadService.APP_NAME_KEY, appName);
        intent.putExtra(CleanAdDownloadService.PACK_NAME_KEY, packName);
        intent.putExtra(CleanAdDownloadService.CLASS_CODE_KEY, classCode);
        intent.putExtra(CleanAdDownloadService.APP_SOURCE_KEY, source);
        context.startService(intent);
        Toast.makeText(context, "开始下载" + (appName == null ? "" : appName), Toast.LENGTH_SHORT).show();
    }

    /**
     * 从列表某个位置点击的下载，位置不影响下载本身
     */
    public void startDownloadHadPosition(String downUrl, String appName, String packName, String icon, String verName,
                                         String verCode, String classCode, String source, int position) {
        startDownload(downUrl, appName, packName, icon, verName, verCode, classCode, source);
    }

    /**
     * 逐条弹出推送的应用；没有悬浮窗权限时不显示
     */
    public void show() {
        Context context = CleanAppApplication.getInstance();
        if (pushList.isEmpty() || floatView != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        final PushMessageInfo info = pushList.remove(0);
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final View shownView = buildItemView(context, info);
        floatView = shownView;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(floatView, params);
        floatView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (floatView == shownView) {
                    hide(windowManager);
                }
            }
        }, AUTO_HIDE_MILLIS);
    }

    private void hide(WindowManager windowManager) {
        if (floatView == null) {
            return;
        }
        if (floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
        floatView = null;
        show();
    }

    private View buildItemView(Context context, final PushMessageInfo info) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(context, 12);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);

        ImageView icon = new ImageView(context);
        ImageLoaderUtils.display(context, icon, info.getIcon());
        root.addView(icon, new LinearLayout.LayoutParams(dp(context, 44), dp(context, 44)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(context);
        title.setText(info.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.parseColor("#222222"));
        title.setSingleLine(true);
        texts.addView(title);
        TextView content = new TextView(context);
        content.setText(info.getContent());
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        content.setTextColor(Color.parseColor("#888888"));
        content.setMaxLines(2);
        texts.addView(content);
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView download = new TextView(context);
        download.setText("下载");
        download.setTextColor(Color.parseColor("#32BD7B"));
        download.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(info.getDownUrl(), info.getApkName(), info.getPackName(), info.getIcon(), info.getVerName(),
                        info.getVerCode(), info.getClassCode(), info.getSource());
                hide(windowManager);
            }
        });
        root.addView(download);

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.parseColor("#BBBBBB"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setPadding(padding, 0, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(windowManager);
            }
        });
        root.addView(close);
        return root;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
