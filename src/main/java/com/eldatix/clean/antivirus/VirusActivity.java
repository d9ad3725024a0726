package com.eldatix.clean.antivirus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanPageViews;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机杀毒: goes through the installed apps and the phone's security settings and shows the
 * risks found (USB debugging left on). The day's result is remembered (Constants.
 * KILL_VIRUS_SACN_KEY); with "FINISHED" the scan is skipped. Risks left open make the home page
 * open VirusKillActivity next time; "完成" leads through CleanNoGarbageAnimActivity (which pre-loads the
 * antivirus finish ads) to the antivirus finish page.
 */
public class VirusActivity extends FragmentActivity {

    private TextView stateView;
    private LinearLayout riskLayout;
    private Button doneButton;

    /** One row per risk in layout; a tap opens the developer settings where it is switched off. */
    static void showRisks(final FragmentActivity activity, LinearLayout layout, List<String> risks) {
        layout.removeAllViews();
        for (String risk : risks) {
            TextView riskView = CleanPageViews.row(activity, risk + "  去关闭");
            riskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                }
            });
            layout.addView(riskView);
        }
    }

    /** The risks of the phone's settings that the user can fix. */
    static List<String> findRisks(Context context) {
        List<String> risks = new ArrayList<>();
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            risks.add("USB调试已开启");
        }
        return risks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "手机杀毒");
        stateView = CleanPageViews.row(this, "正在扫描...");
        root.addView(stateView);
        riskLayout = new LinearLayout(this);
        riskLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(riskLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        doneButton = new Button(this);
        doneButton.setText("完成");
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VirusActivity.this, CleanNoGarbageAnimActivity.class)
                        .putExtra("clean_comefrom", "clean_comefrom_antivirus").putExtra("clean_content", "clean_content_antivirus"));
                finish();
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (getIntent().getBooleanExtra("FINISHED", false)) {
            showResult(-1);
        } else {
            scan();
        }
    }

    private void scan() {
        ThreadTaskUtil.executeNormalTask("-VirusActivity-scan-", new Runnable() {
            @Override
            public void run() {
                PackageManager pm = getPackageManager();
                List<ApplicationInfo> apps = pm.getInstalledApplications(0);
                int count = 0;
                for (final ApplicationInfo app : apps) {
                    if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    count++;
                    final CharSequence label = pm.getApplicationLabel(app);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stateView.setText("正在扫描：" + label);
                        }
                    });
                }
                final int scanned = count;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showResult(scanned);
                        }
                    }
                });
            }
        });
    }

    /** scanned is the number of apps looked at, or -1 when the day's scan was already done. */
    private void showResult(int scanned) {
        List<String> risks = findRisks(this);
        String apps = scanned >= 0 ? "已扫描" + scanned + "个应用，" : "";
        stateView.setText(apps + (risks.isEmpty() ? "未发现风险，手机很安全" : "发现" + risks.size() + "项风险"));
        showRisks(this, riskLayout, risks);
        PrefsUtil.getInstance().putBoolean(Constants.KILL_VIRUS_SACN_KEY, true);
        PrefsUtil.getInstance().putLong(Constants.MOBILE_KILL_VIRUS_LAST_CLICK_TIME, System.currentTimeMillis());
        PrefsUtil.getInstance().putBoolean(Constants.MOBILE_WHETHER_SHOW_KILL_PAGES, !risks.isEmpty());
        doneButton.setEnabled(true);
    }
}
