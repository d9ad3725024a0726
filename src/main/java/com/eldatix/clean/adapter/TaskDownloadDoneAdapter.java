/*
 * Lists finished downloads, one row per task, showing the icon, name, size, version and a main
 * button. The button becomes install (tag 1), open (tag 2) or update (tag 3), chosen by comparing
 * the downloaded version code with the installed version code and with the entry in the upgrade
 * list. getView builds a new downloadedHolder or reuses one from a recycled row, then records it
 * in positionMap under its package name so reflashViewItem can recompute that row's button later.
 * Deleting goes through one confirmation dialog per adapter, and deleteTaskInfo carries the row
 * being deleted into it. Updating replaces the row's task with a new download and passes it to the
 * context cast to DownloadTaskActivity.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.ViewHolder;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xutils.ex.DbException;

public class TaskDownloadDoneAdapter extends BaseAdapter  {
    private Context mContext;
    private List<DownloadTaskInfo> mlist;
    private CleanWxDeleteDialog mDialog;
    // 删除对话框当前要删除的任务
    private DownloadTaskInfo deleteTaskInfo;
    /**
     * Maps package name to the holder last bound to that package. Two tasks with the same package
     * share one key, so the later bind wins.
     */
    private HashMap<String, ViewHolder> positionMap  = new HashMap<>();


    /**
     * The caller's list is kept by reference, so addItem, update and delete all modify that same
     * list object.
     */
    public TaskDownloadDoneAdapter(Context context, List<DownloadTaskInfo> datas) {
        this.mContext = context;
        mlist = datas;
    }

    public void addItem(DownloadTaskInfo downloadTaskInfo) {
        mlist.add(downloadTaskInfo);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as an empty list here, but getItem, getView and addItem use mlist
        // directly and need it to be non-null.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever an earlier row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        downloadedHolder holder = null;
        final DownloadTaskInfo taskInfo = mlist.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.task_item_list_downloaded, null);
            holder = new downloadedHolder(taskInfo);
            holder.viewInject(convertView);
            convertView.setTag(holder);
            holder.bindData();
            holder.refresh();
        } else {
            holder = (downloadedHolder) convertView.getTag();
            // 设置数据
            holder.update(taskInfo);
        }

        // The holder is registered after it is bound, so reflashViewItem always refreshes a holder
        // that already has views and a task.
        positionMap.put(taskInfo.getPackageName(),holder);
        return convertView;
    }


    /**
     * 根据apk的包名 从待更新列表中查找该应用信息
     *
     * @param apkPackageName
     * @return 查找到的apk信息
     */
    private ApkInfo getUgradeApkInfo(String apkPackageName) {
        // The upgrade list is fetched again on every call, which means every bind, and scanned
        // linearly. The first entry whose package name matches wins. The method returns null when
        // the list is null, empty or has no match.
        List<ApkInfo> apkInfos = AppUtil.getNeedUpgradeAppList(mContext);
        if (apkInfos == null || apkInfos.size() == 0)
            return null;
        for (ApkInfo upgradeInfo : apkInfos) {
            if (upgradeInfo.getPackName().equals(apkPackageName)) {
                return upgradeInfo;
            }
        }
        return null;
    }




    public class downloadedHolder extends ViewHolder implements View.OnClickListener{
        ApkInfo apkInfo;
        ImageView iv_icon;
        TextView iv_appname;
        TextView tv_size;
        TextView tv_version;
        TextView btn_del;
        Button btn_open;
        View rl_item_root;

        /**
         * taskInfo is set before the lookup because the lookup reads its package name. The views
         * are not injected yet, so bindData and refresh must wait until after viewInject.
         */
        public downloadedHolder(DownloadTaskInfo taskInfo) {
            this.taskInfo = taskInfo;
            apkInfo = getUgradeApkInfo(this.taskInfo.getPackageName());
        }

        public void update(DownloadTaskInfo taskInfo){
            this.taskInfo = taskInfo;
            apkInfo = getUgradeApkInfo(this.taskInfo.getPackageName());
            bindData();
            refresh();
        }

        public void viewInject(View convertView) {
            super.viewInject(convertView);
            iv_icon = (ImageView) obtainView(R.id.iv_app_icon);
            iv_appname = (TextView) obtainView(R.id.tv_app_name);
            tv_size = (TextView) obtainView(R.id.tv_app_size);
            tv_version = (TextView) obtainView(R.id.tv_version);
            btn_open = (Button) obtainView(R.id.btn_down);
            btn_del = (TextView) obtainView(R.id.btn_del);
            rl_item_root = obtainView(R.id.rl_item_root);
            // The holder is the single listener for all three views, and onClick tells them apart
            // by view id.
            btn_open.setOnClickListener(this);
            btn_del.setOnClickListener(this);
            rl_item_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.btn_down){
                // Without storage permission, the click only opens the permission screen and then
                // returns, so the user has to tap again once permission is granted.
                if (!PermissionUtils.isGrantedStoragePermission()) {
                    CleanPermissionSDK23Activity.startByContext(mContext, PermissionUtils.storagePermissions);
                    return;
                }
                // The tag is the Integer set by refresh, so refresh must have run for this row
                // before any click; getView always does this.
                int clickId = (int) view.getTag();
                switch (clickId) {
                    case 1://安装
                        AppUtil.installApk(mContext, taskInfo);
                        break;
                    case 2://打开
                        AppUtil.startApk(taskInfo);
                        break;
                    case 3://更新
                        // The package's map entry is removed first, then the new download is
                        // created from the upgrade apkInfo. After that the old task leaves the
                        // list, the holder points at the new task, and the new task goes to the
                        // in-progress screen. If DbException is thrown, the map entry is already
                        // gone but the list is unchanged.
                        positionMap.remove(taskInfo.getPackageName());
                        try {
                            DownloadTaskInfo newTaskInfo = DownloadManager.getInstance().addNewDownload(apkInfo);
                            mlist.remove(taskInfo);
                            taskInfo = newTaskInfo;
                            notifyDataSetChanged();
                            ((DownloadTaskActivity) mContext).addDoingTask(taskInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }else if(view.getId() == R.id.btn_del){
                deleteOneTask();
            }else if (view.getId() == R.id.rl_item_root) {
                Intent detailIntent = new Intent(mContext, CleanDetailActivity.class);
                // The detail page opens only when the task has a non-empty detail URL; otherwise
                // tapping the row does nothing.
                if (!TextUtils.isEmpty(taskInfo.getDetailUrl())) {
                    detailIntent.putExtra("detailUrl", taskInfo.getDetailUrl());
                    mContext.startActivity(detailIntent);
                }
            }
        }


        private void deleteOneTask(){
            // The dialog and its listener are built once, by whichever holder deletes first.
            // sure() therefore reads deleteTaskInfo rather than a holder's taskInfo, and every
            // call refreshes that field before showing the dialog.
            if (mDialog == null) {
                mDialog = new CleanWxDeleteDialog(mContext, new CleanWxDeleteDialog.DialogListener() {
                    @Override
                    public void sure() {
                        try {


                            Logger.d(Logger.TAG, "down", "done OnClickListener 111:");

                            // Steps run in order: map, list, download record, apk file, event,
                            // refresh. Any exception skips the remaining steps, but the list is
                            // still refreshed.
                            positionMap.remove(deleteTaskInfo.getPackageName());
                            Logger.d(Logger.TAG, "down", "done OnClickListener 222:");

                            mlist.remove(deleteTaskInfo);
                            Logger.d(Logger.TAG, "down", "done OnClickListener 333:");

                            DownloadManager.getInstance().removeDownload(deleteTaskInfo);
                            Logger.d(Logger.TAG, "down", "done OnClickListener 444:");

                            AppConfig.getInstance().deleteApkFile(deleteTaskInfo, false);
                            Logger.d(Logger.TAG, "down", "done OnClickListener 555:");

                            EventBus.getDefault().post(Constants.DELETE_REFRESH);
                            Logger.d(Logger.TAG, "down", "done OnClickListener 666:");

                            notifyDataSetChanged();
                            Logger.d(Logger.TAG, "down", "done OnClickListener 777:");

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The list is redrawn even after a failure, so rows removed before the
                            // exception disappear from the screen.
                            notifyDataSetChanged();
                        }


                    }

                    @Override
                    public void cancel() {
                        mDialog.dismiss();
                    }
                });
                // The button text, highlight and outside-touch behaviour are set once at creation;
                // the title and content below are reset on every call.
                mDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
                mDialog.setBtnSureHighlight(false);
                mDialog.setCanceledOnTouchOutside(true);
            }

            mDialog.setDialogTitle(CleanAppApplication.getInstance().getString(R.string.clean_sure_delete));
            String alertString = mContext.getString(R.string.delete_downloading_content,taskInfo.getFileName());
            SpannableString spText = new SpannableString(alertString);
            int themeColor = mContext.getResources().getColor(R.color.clean_theme_color);
            // This assumes the formatted message contains the file name and colours its first
            // occurrence. For example, in "删除A.apk?" with the name "A.apk", start is 2 and the
            // span covers 2 to 7.
            int start = alertString.indexOf(taskInfo.getFileName());
            spText.setSpan(new ForegroundColorSpan(themeColor), start, start + taskInfo.getFileName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDialog.setDialogContent(spText);
            // This is assigned just before showing, so confirming deletes the row whose delete
            // button was tapped last.
            deleteTaskInfo = taskInfo;
            mDialog.show();
        }


        public void bindData() {
            // When the task is this app's own package, the bundled launcher icon is shown instead
            // of loading the icon URL.
            if (taskInfo.getPackageName().equals(mContext.getPackageName())) {
                iv_icon.setImageResource(R.drawable.cleanapp_ic_launcher);
            } else {
                ImageHelper.displayImage(iv_icon, taskInfo.getIconUrl(), R.drawable.default_icon,
                        mContext);
            }
            iv_appname.setText(taskInfo.getFileName());
            tv_size.setText(AppUtil.formetFileSize(taskInfo.getFileLength(), false));
            String version = "版本:" + taskInfo.getVersionName();
            tv_version.setText(version);
        }


        public void refresh() {
            // For example, with no upgrade entry: installed 5 and downloaded 7 gives install (1);
            // installed 7 and downloaded 7 gives open (2). With an upgrade entry of 9 and
            // downloaded 7, the button gives update (3).
            int versionCode = AppUtil.getInstalledAPkVersion(mContext, taskInfo.getPackageName());
            if (apkInfo == null) {// 该应用没有在列表数据中
                if (taskInfo.getVersionCode() > versionCode) {
                    btn_open.setText(R.string.done_install);
                    btn_open.setTag(1);
                } else if (versionCode == -1) {// 设备上没有安装
                    btn_open.setText(R.string.done_install);
                    btn_open.setTag(1);
                } else {
                    btn_open.setText(R.string.done_open);
                    btn_open.setTag(2);
                }
            } else {// 该应用在可更新的列表数据中
                // verCode is a string parsed on every refresh, so a non-numeric value throws
                // NumberFormatException out of refresh.
                if (Integer.parseInt(apkInfo.getVerCode()) > taskInfo.getVersionCode()) {// 已下载的apk版本小于列表中可更新的版本
                    btn_open.setText(R.string.done_update);
                    btn_open.setTag(3);
                } else {
                    if (taskInfo.getVersionCode() > versionCode) {// 已下载好的可更新的安装包的版本大于设备上已安装的对应版本
                        btn_open.setText(R.string.done_install);
                        btn_open.setTag(1);
                    } else {
                        btn_open.setText(R.string.done_open);
                        btn_open.setTag(2);
                    }
                }
            }
        }
    }

    /**
     * Only the button state is recomputed, using the holder's cached apkInfo without querying the
     * upgrade list again. A package with no registered holder is ignored.
     */
    public void reflashViewItem(String pkgName){
        ViewHolder viewHolder = positionMap.get(pkgName);
        if(viewHolder != null){
            viewHolder.refresh();
        }

    }
}
