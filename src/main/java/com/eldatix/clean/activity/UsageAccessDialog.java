/*
 * Shows a dialog, not closable by touching outside it, that asks the user to grant usage access so
 * that system cache can be scanned. Building it logs a show event and stores the current day under
 * a preferences key. The close button notifies the listener with 0 and then dismisses. The action
 * button logs an open event and opens the system usage access settings. Half a second later it
 * starts the permission guide activity with channel-specific instructions and dismisses.
 */
package com.eldatix.clean.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.controler.DialogDismissListener;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23GuideActivity;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.R;

public class UsageAccessDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that the click handlers can start the settings screen and the guide activity.
     */
    private Context context;
    /**
     * May be null; only the close button consults it.
     */
    private DialogDismissListener listener;



    public UsageAccessDialog(Context context, DialogDismissListener listener) {
        super(context, R.style.customClearDialogStyle);
        this.setCanceledOnTouchOutside(false);
            this.context = context;
            this.listener = listener;
            this.setContentView(R.layout.activity_user_app_usestate);
        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.USAGE_ACCESS_DIALOG_SHOW);
        // Each time a dialog is constructed, stores the day number from TimeUtil.getTimeByDay
        // under this key, overwriting any earlier value.
        PrefsCleanUtil.getInstance().putInt("clean_home_ljclean_empower_showtime",
                TimeUtil.getTimeByDay());

        // The body text is parsed as HTML so that the bracketed part renders in its own color.
        TextView textView = (TextView) findViewById(R.id.tv_content_text);
            textView.setText(Html.fromHtml("您是最新的系统，需要开启权限才能扫描出 <font color='#32bd7b'> [系统缓存] </font> 这类垃圾"));
            findViewById(R.id.iv_close).setOnClickListener(this);
            findViewById(R.id.tv_btn_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    // Code 0 is the only value this dialog passes to the listener, and the action
                    // button path never calls the listener.
                    listener.dismiss(0);
                }
                dismiss();
                break;
            case R.id.tv_btn_text:
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.USAGE_ACCESS_DIALOG_OPEN);
                // On API levels below 21 this opens nothing, but the delayed guide launch below
                // still runs.
                showUsageAccessSettings();
                // Open the guide over the settings screen once it has appeared
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, CleanPermissionSDK23GuideActivity.class);
                        // The label in the second line depends on CleanAppApplication.appChannel,
                        // which CleanAppInitTask sets at startup. A null or unmatched channel gets
                        // the final default label, because each comparison calls equals on the
                        // literal.
                        String Text = "vivo".equals(CleanAppApplication.appChannel) ?
                                "<font color='#333333'>点击</font>  <font color='#32bd7b'>[有权查看使用情况的应用]</font>  <font color='#333333'>并开启</font>"
                                : "HUAWEI".equals(CleanAppApplication.appChannel) ?
                                "<font color='#333333'>点击</font>  <font color='#32bd7b'>[允许访问使用记录]</font>  <font color='#333333'>并开启</font>" :
                                "Xiaomi".equals(CleanAppApplication.appChannel) ?
                                        "<font color='#333333'>点击</font>  <font color='#32bd7b'>[有权查看使用情况]</font>  <font color='#333333'>并开启</font>" :
                                        "<font color='#333333'>点击</font>  <font color='#32bd7b'>[有权查看使用情况的应用]</font>  <font color='#333333'>并开启</font>";

                        // Both lines are passed as HTML markup under the extras textLine1 and
                        // textLine2.
                        intent.putExtra("textLine1", "<font color='#333333'>点击</font>  <font color='#32bd7b'>[清理大师]</font>  ");
                        intent.putExtra("textLine2", Text);
                        context.startActivity(intent);
                        // The dialog stays visible until this point and then closes without
                        // notifying the listener.
                        dismiss();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    private void showUsageAccessSettings() {
        // The usage access settings action exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            context.startActivity(intent);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
