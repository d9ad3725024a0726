/*
 * Holds one group of scan results (imported files, other files, or one app's leftovers) with its
 * size, loading status, checked count, per-kind file counts and child entries. The TYPE_ and
 * STATUS_ constants are the values stored in type and status, and the TAG_ strings fill
 * appPackageName for the two groups that are not apps.
 */
package com.eldatix.clean.residue;

import android.content.Context;

import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class CleanResidueInfo {
    public static final int TYPE_IMPORT = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_APP = 3;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final String TAG_IMPORT = "clean_import";
    public static final String TAG_OTHER = "clean_other";
    public String title;
    public String content;
    public long dataSize;
    public int status;
    public int type;
    public int checkedCount;
    public String appPackageName;
    public String appName;
    public int musicCount;
    public int videoCount;
    public int picCount;
    public int docCount;
    public ArrayList<CleanResidueChildInfo> childInfos = new ArrayList<>();

    /**
     * True when at least one child is checked, judged only from checkedCount.
     */
    public boolean isChecked(){
        return checkedCount > 0;
    }

    public String importContent(Context mContext){
        // With all four counts zero the string resource is shown. Otherwise each nonzero count is
        // appended with its unit and a 、 separator, in the order music, picture, video, document,
        // and the final 、 is cut off. For example, musicCount 2 and docCount 1 give 发现2首音乐、1个文档.
        if(musicCount+videoCount+picCount+docCount == 0){
            return mContext.getString(R.string.clean_residue_item_content);
        }else{
            StringBuffer sb = new StringBuffer("发现");
            if(musicCount > 0){
                sb.append(musicCount+"首音乐、");
            }
            if(picCount > 0){
                sb.append(picCount+"张图片、");
            }
            if(videoCount > 0){
                sb.append(videoCount+"个视频、");
            }
            if(docCount > 0){
                sb.append(docCount+"个文档、");
            }
            String result = sb.toString().substring(0,sb.toString().length()-1);
            Logger.i(Logger.TAG,"devuser","CleanResidueInfo---importContent ---- 69 -- result = " + result);
            return result;
        }

    }

    @Override
    public String toString() {
        return "CleanResidueInfo{" +
            "title='" + title + '\'' +
            ", content='" + content + '\'' +
            ", dataSize=" + dataSize +
            ", status=" + status +
            ", type=" + type +
            ", checkedCount=" + checkedCount +
            ", appPackageName='" + appPackageName + '\'' +
            ", appName='" + appName + '\'' +
            ", musicCount=" + musicCount +
            ", videoCount=" + videoCount +
            ", picCount=" + picCount +
            ", docCount=" + docCount +
            ", childInfos=" + childInfos +
            '}';
    }
}
