package com.eldatix.clean.piccache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.util.AppUtil;

import java.util.List;

/**
 * All pictures of one section of the picture cache screen (1: files without an extension, 2:
 * cache pictures) in a grid; tapping a picture checks or unchecks it. The main screen refreshes on
 * the result when this page closes.
 */
public class CleanPicCacheListDetailActivity extends Activity {

    private static final String KEY_SECTION = "key_section";
    public static final int REQUEST_CODE = 1201;

    private List<CleanPicCacheInfo> pictures;
    private TextView summaryText;

    public static void start(Fragment fragment, int section) {
        Intent intent = new Intent(fragment.getActivity(), CleanPicCacheListDetailActivity.class);
        intent.putExtra(KEY_SECTION, section);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int section = getIntent().getIntExtra(KEY_SECTION, 1);
        pictures = section == 2 ? CleanPicCacheManager.getInstance().getCachePicData()
                : CleanPicCacheManager.getInstance().getNoExtensionData();
        int padding = dp(15);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(this);
        titleView.setText(section == 2 ? "缓存图片" : "无后缀缓存图片");
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        summaryText = new TextView(this);
        summaryText.setTextColor(Color.parseColor("#666666"));
        summaryText.setPadding(padding, 0, padding, padding);
        root.addView(summaryText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new PictureAdapter());
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateSummary();
    }

    private void updateSummary() {
        int checkedNum = 0;
        long checkedSize = 0;
        for (CleanPicCacheInfo info : pictures) {
            if (info.isChecked()) {
                checkedNum++;
                checkedSize += info.getSize();
            }
        }
        summaryText.setText("共" + pictures.size() + "张，已选" + checkedNum + "张 "
                + AppUtil.formetFileSize(checkedSize, false));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(CleanPicCacheAdapter.createCell(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final CleanPicCacheInfo info = pictures.get(position);
            CleanPicCacheAdapter.bindCell(holder.itemView, info, 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setChecked(!info.isChecked());
                    notifyItemChanged(holder.getAdapterPosition());
                    updateSummary();
                }
            });
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
