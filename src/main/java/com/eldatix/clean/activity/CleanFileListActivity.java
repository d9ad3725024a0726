package com.eldatix.clean.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file screens of the big-garbage page (photos, videos, music, documents, recent files): lists
 * the files that queryFiles() finds with their sizes, a tap opens a file, the check boxes select
 * files and the delete button removes the selected ones from storage.
 */
public abstract class CleanFileListActivity extends FragmentActivity {

    private final List<File> files = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    private final FileAdapter adapter = new FileAdapter();
    private TextView summaryView;
    private Button deleteButton;

    /** Title of the screen. */
    protected abstract String getPageTitle();

    /** The files to list; runs on a worker thread. */
    protected abstract List<File> queryFiles();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, getPageTitle());
        summaryView = CleanPageViews.row(this, "正在扫描...");
        root.addView(summaryView);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        deleteButton = new Button(this);
        deleteButton.setText("删除");
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        root.addView(deleteButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        load();
    }

    private void load() {
        ThreadTaskUtil.executeNormalTask("-" + getClass().getSimpleName() + "-load-", new Runnable() {
            @Override
            public void run() {
                final List<File> found = queryFiles();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        files.clear();
                        selected.clear();
                        files.addAll(found);
                        refresh();
                    }
                });
            }
        });
    }

    private void refresh() {
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        summaryView.setText(files.size() + "个文件，共" + AppUtil.formetFileSize(total, false));
        long selectedSize = 0;
        for (File file : selected) {
            selectedSize += file.length();
        }
        deleteButton.setEnabled(selected.size() > 0);
        deleteButton.setText(selected.size() > 0 ? "删除 " + AppUtil.formetFileSize(selectedSize, false) : "删除");
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        final List<File> toDelete = new ArrayList<>(selected);
        files.removeAll(toDelete);
        selected.clear();
        refresh();
        ThreadTaskUtil.executeNormalTask("-" + getClass().getSimpleName() + "-delete-", new Runnable() {
            @Override
            public void run() {
                for (File file : toDelete) {
                    FileUtils.deleteFileAndFolder(file);
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, getClass().getSimpleName() + " deleted " + toDelete.size());
            }
        });
        Toast.makeText(this, "已删除" + toDelete.size() + "个文件", Toast.LENGTH_SHORT).show();
    }

    /**
     * Paths in the DATA column of a media query, kept only while the file still exists.
     */
    protected List<File> queryMedia(Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        List<File> result = new ArrayList<>();
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(0);
                    if (path != null) {
                        File file = new File(path);
                        if (file.isFile()) {
                            result.add(file);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, getClass().getSimpleName() + "-queryMedia-", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private class FileAdapter extends RecyclerView.Adapter<FileHolder> {

        @Override
        public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            int pad = CleanPageViews.dp(parent.getContext(), 12);
            item.setPadding(pad, pad, pad, pad);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FileHolder(item);
        }

        @Override
        public void onBindViewHolder(final FileHolder holder, int position) {
            final File file = files.get(position);
            holder.name.setText(file.getName());
            holder.size.setText(AppUtil.formetFileSize(file.length(), false));
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(selected.contains(file));
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected.contains(file)) {
                        selected.remove(file);
                    } else {
                        selected.add(file);
                    }
                    refresh();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileOperationUtils.openFile(CleanFileListActivity.this, file);
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    private static class FileHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final CheckBox check;

        FileHolder(LinearLayout item) {
            super(item);
            name = CleanPageViews.text(item.getContext(), "", 15);
            name.setSingleLine(true);
            item.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            size = CleanPageViews.text(item.getContext(), "", 13);
            item.addView(size);
            check = new CheckBox(item.getContext());
            item.addView(check);
        }
    }
}
