/*
 * First-run consent screen that shows the service agreement and privacy links and a start button
 * that continues only when the checkbox is ticked. Continuing stores user_agreement as true and
 * opens the main screen in place of this one. During setup it also deletes a leftover skin path
 * and posts a task that, when a network is present, requests remote switches and configs. The
 * static start() records the current day value before launching the screen.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;

import java.io.File;

public class CleanAgreementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read on each start-button click; its state decides whether the user may continue.
     */
    private CheckBox agreeCheckBox;

    /**
     * Applies the status bar style and full-screen window flags alongside returning the layout.
     */
    @Override
    public int getContentViewId() {
        setCommonStatueBar(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_clean_agreement;
    }

    @Override
    public void initViewAndData() {
        LinearLayout ll_user_agreement = (LinearLayout) findViewById(R.id.ll_user_agreement);
        if ("fastcleanguanjia".equals("main_sjgjws")){
            ll_user_agreement.setVisibility(View.GONE);
        }

        TextView tvUserAgreementHtml = (TextView) findViewById(R.id.tv_useragreement_html);
        TextView tvPrivacyHtml = (TextView) findViewById(R.id.tv_privacy_html);

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        TextView tvBtnText = (TextView) findViewById(R.id.tv_btn_text);
        tvBtnText.setText(getString(R.string.clean_phone));
        // Html.fromHtml renders the u tags, so both link labels appear underlined.
        tvUserAgreementHtml.setText(Html.fromHtml("《<u>用户服务协议</u>》"));
        tvPrivacyHtml.setText(Html.fromHtml("《<u>隐私政策</u>》"));//隐私权政策

        tvUserAgreementHtml.getPaint().setAntiAlias(true);
        tvPrivacyHtml.getPaint().setAntiAlias(true);

        tvBtnText.setOnClickListener(this);
        tvUserAgreementHtml.setOnClickListener(this);
        tvPrivacyHtml.setOnClickListener(this);

        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.AGREEMENT_PAGE_SHOW);

        // Any file or folder at the configured skin path is deleted each time this screen is set
        // up.
        File skinFile = new File(AppConfig.getInstance().getCleanSkinPath());
        if (skinFile.exists()) {
            Logger.i(Logger.TAG, "acanskin", "CleanAgreementActivity initViewAndData 存在skin ");
            FileUtils.deleteFileAndFolder(skinFile);
        }

        // Posted to the main thread so the memory read and network requests run after setup
        // returns, not inside it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                AppUtil.getMemoryPer();
                if (NetworkUtil.hasNetWork()){
                    // Keyed on clean_static_time, this limits the static switch and tag requests
                    // to once a day; the requests after it run whenever there is a network.
                    if (TimeUtil.getShowTimeLimitDay("clean_static_time", 1)){//一天请求一次
                        HttpClientController.getCleanStaticSwitchByOnce();
                        UmengTagConfig.requesUmengTag();
                    }
                    CleanDoneAdConfigHelper.requestPageSwitches();
                    //请求正常的市场渠道开关
                    HttpClientController.getNormalMarketSwitchByOnce();
                    //请求清理完成页点击完成消息推送设置开关
                    HttpClientController.getCleanFinishMsgSwitchByOnce();
                    HttpClientController.getFloatHideTime();
                }
            }

        });



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_text:
                // Unticked: only a toast shows, the flag is not stored and the screen stays.
                if (agreeCheckBox.isChecked()) {
                    UmengEventReporter.onEvent(CleanAgreementActivity.this, "open_clean");
                    // Stored before leaving so later launches can see that the agreement was
                    // accepted.
                    PrefsCleanUtil.getInstance().putBoolean("user_agreement", true);
                    startActivity(new Intent(this, FragmentViewPagerMainActivity.class));

                    finish();
                } else {
                    Toast.makeText(CleanAgreementActivity.this, getString(R.string.clean_plase_read_user_agreement), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_useragreement_html:
                // Both links open the simple web screen with a URL from string resources and a
                // fixed title.
                Intent intent1 = new Intent(this, CleanSimpleWebActivity.class);
                intent1.putExtra("webView", CleanAppApplication.getInstance().getString(R.string.clean_user_xieyi_url));
                intent1.putExtra("title", "服务协议");
                startActivity(intent1);
                break;
            case R.id.tv_privacy_html:
                Intent privacyIntent = new Intent(this, CleanSimpleWebActivity.class);
                privacyIntent.putExtra("webView", CleanAppApplication.getInstance().getString(R.string.clean_user_privacy_url));
                privacyIntent.putExtra("title", "隐私政策");
                startActivity(privacyIntent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Records the current day under clean_newuser_first_day_click before starting the screen with
     * the given context.
     */
    public static void start(Context context) {
        PrefsCleanUtil.getInstance().putInt("clean_newuser_first_day_click", TimeUtil.getTimeByDay());
        context.startActivity(new Intent(context, CleanAgreementActivity.class));
    }
}
