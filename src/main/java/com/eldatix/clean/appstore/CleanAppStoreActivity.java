package com.eldatix.clean.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanPageViews;
import com.eldatix.clean.apprecommend.AppBoutiqueData;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.net.ServerHosts;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 精品推荐: the recommended apps of the app keeper (CleanApi2.getBoutiqueData2), each with its
 * size and description; a tap downloads the app, or opens it when it is installed.
 */
public class CleanAppStoreActivity extends FragmentActivity {

    private final List<AppBoutiqueData.ApkListBean> apps = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "精品推荐");
        stateView = CleanPageViews.row(this, "正在加载...");
        root.addView(stateView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(apps.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        load();
    }

    private void load() {
        CleanApi.getDefault(ServerHosts.HOST_TYPE_CLEAN).getBoutiqueData2(CleanApi.getCacheControl(), "1", "20", "", "1")
                .enqueue(new Callback<AppBoutiqueData>() {
                    @Override
                    public void onResponse(Call<AppBoutiqueData> call, Response<AppBoutiqueData> response) {
                        AppBoutiqueData data = response.body();
                        apps.clear();
                        rows.clear();
                        if (data != null && data.getApkList() != null) {
                            for (AppBoutiqueData.ApkListBean app : data.getApkList()) {
                                apps.add(app);
                                rows.add(app.getApkName() + "    " + AppUtil.formetFileSize(app.getSize(), false)
                                        + (TextUtils.isEmpty(app.getContent()) ? "" : "\n" + app.getContent()));
                            }
                        }
                        stateView.setText(apps.isEmpty() ? "暂无推荐" : "点击下载");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<AppBoutiqueData> call, Throwable t) {
                        stateView.setText("加载失败，请检查网络");
                    }
                });
    }

    private void open(AppBoutiqueData.ApkListBean app) {
        if (!TextUtils.isEmpty(app.getPackName()) && AppUtil.hasInstalled(this, app.getPackName())) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(app.getPackName());
            if (launch != null) {
                startActivity(launch);
            }
        } else if (!TextUtils.isEmpty(app.getDownUrl())) {
            SystemDownloadManager.downLoad(this, app.getDownUrl(), AppConfig.getInstance().getApkDownloadPath() + app.getApkName() + ".apk");
            Toast.makeText(this, "开始下载" + app.getApkName(), Toast.LENGTH_SHORT).show();
        }
    }
}
