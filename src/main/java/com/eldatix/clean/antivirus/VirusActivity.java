package com.eldatix.clean.antivirus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机杀毒: goes through the installed apps and the phone's security settings and shows the
 * risks found (USB debugging left on, installed apps that the server's dirty-app list names). The
 * day's result is remembered (Constants.KILL_VIRUS_SACN_KEY); with "FINISHED" the scan is skipped.
 * Risks left open make the home page open VirusKillActivity next time; "完成" leads through
 * CleanNoGarbageAnimActivity (which pre-loads the antivirus finish ads) to the antivirus finish page.
 */
public class VirusActivity extends FragmentActivity {

    private TextView stateView;
    private LinearLayout riskLayout;
    private Button doneButton;

    /** One row per risk in layout; a tap starts what fixes it. */
    static void showRisks(final FragmentActivity activity, LinearLayout layout, Map<String, Intent> risks) {
        layout.removeAllViews();
        for (final Map.Entry<String, Intent> risk : risks.entrySet()) {
            TextView riskView = CleanPageViews.row(activity, risk.getKey());
            riskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(risk.getValue());
                }
            });
            layout.addView(riskView);
        }
    }

    /**
     * The risks that the user can fix, each with what fixes it: USB debugging (the developer settings) and the
     * installed apps of the dirty-app list that HttpClientController.loadVirusData keeps (their uninstall).
     */
    static Map<String, Intent> findRisks(Context context) {
        Map<String, Intent> risks = new LinkedHashMap<>();
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            risks.put("USB调试已开启  去关闭", new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        }
        for (JsonElement e : new JsonParser().parse(PrefsUtil.getInstance().getString(Constants.MOBILE_SCANED_VIRUS_APP_LIST, "[]")).getAsJsonArray()) {
            JsonObject app = e.getAsJsonObject();
            String packName = app.get("packName").getAsString();
            if (AppUtil.isAppInstalled(context, packName)) {
                risks.put(app.get("apkName").getAsString() + "：" + app.get("virusName").getAsString() + "  去卸载",
                        new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packName)));
            }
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
        Map<String, Intent> risks = findRisks(this);
        String apps = scanned >= 0 ? "已扫描" + scanned + "个应用，" : "";
        stateView.setText(apps + (risks.isEmpty() ? "未发现风险，手机很安全" : "发现" + risks.size() + "项风险"));
        showRisks(this, riskLayout, risks);
        PrefsUtil.getInstance().putBoolean(Constants.KILL_VIRUS_SACN_KEY, true);
        PrefsUtil.getInstance().putLong(Constants.MOBILE_KILL_VIRUS_LAST_CLICK_TIME, System.currentTimeMillis());
        PrefsUtil.getInstance().putBoolean(Constants.MOBILE_WHETHER_SHOW_KILL_PAGES, !risks.isEmpty());
        doneButton.setEnabled(true);
    }
}
