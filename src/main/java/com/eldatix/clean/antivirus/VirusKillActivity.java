package com.eldatix.clean.antivirus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanPageViews;
import com.eldatix.clean.cleandone.util.FinishRouter;
import com.eldatix.clean.util.Constants;
import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.Map;

/**
 * 待处理风险: the risks that the last antivirus scan left open, each leading to the setting or the
 * uninstall that fixes it. Once none is left, the home page goes back to the plain scan and "完成"
 * leads to the antivirus finish page.
 */
public class VirusKillActivity extends FragmentActivity {

    private TextView stateView;
    private LinearLayout riskLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "手机杀毒");
        stateView = CleanPageViews.row(this, "");
        root.addView(stateView);
        riskLayout = new LinearLayout(this);
        riskLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(riskLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishRouter.dealDumpPageAction(VirusKillActivity.this, "clean_content_antivirus", "clean_comefrom_antivirus", 0L, null, false);
                finish();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Intent> risks = VirusActivity.findRisks(this);
        PrefsUtil.getInstance().putBoolean(Constants.MOBILE_WHETHER_SHOW_KILL_PAGES, !risks.isEmpty());
        PrefsUtil.getInstance().putLong(Constants.MOBILE_KILL_VIRUS_LAST_CLICK_TIME, System.currentTimeMillis());
        stateView.setText(risks.isEmpty() ? "风险已全部处理，手机很安全" : "还有" + risks.size() + "项风险待处理");
        VirusActivity.showRisks(this, riskLayout, risks);
    }
}
