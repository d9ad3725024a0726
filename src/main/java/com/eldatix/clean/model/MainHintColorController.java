/*
 * Decides which pinned tool icons show a red dot, and keeps that choice in preferences so it
 * survives restarts. A single shared instance holds two pieces of state: a list of per-tool used
 * flags, where each tool's position is its id, and a small array of the ids whose dot is shown
 * now. Startup and reset rebuild the defaults when the last recorded use is more than ten minutes
 * old; otherwise startup loads the saved state. Clicking a dotted tool through nextHintItem passes
 * its slot to the next unused tool. Every dot query except the memory one reports nothing until
 * start has been called.
 */
package com.eldatix.clean.model;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.entity.MainHintColorInfo;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶工具的图标上显示红点
 */

public class MainHintColorController {
    private static MainHintColorController mainHintColorController;
    /**
     * Tool ids double as positions in allInfo, because initData inserts each entry at its own id
     * in ascending order.
     */
    public static final int ID_MEMORY=0;
    public static final int ID_WX_CLEAN=1;
    public static final int ID_SHORT_VIDEO=2;
    public static final int ID_PIC_CLEAN=3;
    public static final int ID_ANTIVIRUS=4;//病毒查杀
    public static final int ID_RUMOR=5;//辟谣
    public static final int ID_RESIDUE_CLEAN=6;//残留清理
    public static final int ID_QQ_CLEAN=7;
    public static final int ID_SOFT_MANAGER=8;//软件管理
    public static final int ID_NOTIFY_CLEAN=9;
    /**
     * Gates every query except the time-and-progress branch of the memory query; start sets and
     * persists it, and initData clears it.
     */
    public boolean isStartHintColor = false;
    /**
     * Per-tool state, indexed by tool id; isUsed marks tools that have already had their dot, so
     * nextHintItem skips them.
     */
    public ArrayList<MainHintColorInfo> allInfo =new ArrayList<>();
    /**
     * Slots holding the tool ids whose dot is shown. A slot becomes -1 once every tool is used,
     * and -1 matches no id, so that slot then shows nothing.
     */
    private int[] hintColorItemIndex={0,1};//需要显示图标上角红点的id数组（默认是内存清理和微信清理）
    /**
     * Time of the last rebuild by initData; it starts at 0, so the first rebuild is never skipped.
     */
    long initTime=0;
    /**
     * The first call creates the instance, and that runs init, so the saved state is loaded or
     * rebuilt before any caller reads it.
     */
    public static synchronized MainHintColorController getInstance(){
        if(mainHintColorController == null){
            synchronized(MainHintColorController.class){
                if(mainHintColorController == null){
                    mainHintColorController = new MainHintColorController();
                }
            }
        }
        return mainHintColorController;
    }
    private MainHintColorController(){
        init();
    }
    public void init(){
        // More than 600000 ms (ten minutes) since the last recorded use means the saved rotation
        // is discarded and the defaults are rebuilt.
        long lastUserTime = PrefsCleanUtil.getConfigPrefsUtil().getLong("clean_main_hint_color_last_use_time");
        if((System.currentTimeMillis()-lastUserTime)>10*60*1000){
            initData();
            return;
        }
        try{
            List<MainHintColorInfo> mainHintColorInfoList = (List<MainHintColorInfo>) PrefsCleanUtil.getConfigPrefsUtil().
                    getList("clean_main_hint_color_list", new TypeToken<List<MainHintColorInfo>>(){}.getType());
            if (mainHintColorInfoList != null) {
                allInfo.addAll(mainHintColorInfoList);
            }
            hintColorItemIndex=PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_main_hint_color_hint_id",new int[]{}.getClass());
            isStartHintColor = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_main_hint_color_hint_start");
        }catch(Exception exception){
            exception.printStackTrace();
            initData();
        }


    }

    private synchronized void initData() {
        // Throttles rebuilds: a second call within 10000 ms of the last one leaves all state as it
        // is.
        if((System.currentTimeMillis()-initTime)<10*1000){//10s内不可重复初始化
            return;
        }
        initTime=System.currentTimeMillis();
        isStartHintColor = false;
        allInfo.clear();
        // Entries must be added in ascending id order. On the cleared list, add(index, ...)
        // succeeds only when index equals the current size, and this order also keeps
        // allInfo.get(id) returning that id's entry.
        MainHintColorInfo mainHintColorInfo= new MainHintColorInfo(ID_MEMORY);
        // The memory and WX clean entries start as used because they fill the two default slots,
        // so the rotation hands out the other tools first.
        mainHintColorInfo.isUsed=true;
        allInfo.add(ID_MEMORY,mainHintColorInfo);//内存
        mainHintColorInfo = new MainHintColorInfo(ID_WX_CLEAN);
        mainHintColorInfo.isUsed=true;
        allInfo.add(ID_WX_CLEAN, mainHintColorInfo);//微信清理
        allInfo.add(ID_SHORT_VIDEO, new MainHintColorInfo(ID_SHORT_VIDEO));//短视频
        allInfo.add(ID_PIC_CLEAN, new MainHintColorInfo(ID_PIC_CLEAN));//图片清理
        allInfo.add(ID_ANTIVIRUS, new MainHintColorInfo(ID_ANTIVIRUS));//病毒查杀
        allInfo.add(ID_RUMOR, new MainHintColorInfo(ID_RUMOR));//辟谣
        allInfo.add(ID_RESIDUE_CLEAN, new MainHintColorInfo(ID_RESIDUE_CLEAN));//残留清理
        allInfo.add(ID_QQ_CLEAN,new MainHintColorInfo(ID_QQ_CLEAN));//QQ
        allInfo.add(ID_SOFT_MANAGER, new MainHintColorInfo(ID_SOFT_MANAGER));//软件管理
        allInfo.add(ID_NOTIFY_CLEAN,new MainHintColorInfo(ID_NOTIFY_CLEAN));
        hintColorItemIndex=new int[]{ID_MEMORY,ID_WX_CLEAN};

        // Persists the slots, the list and the cleared start flag, so a later init within ten
        // minutes reloads exactly these defaults.
        PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_main_hint_color_hint_id",hintColorItemIndex);
        PrefsCleanUtil.getConfigPrefsUtil().putList("clean_main_hint_color_list",allInfo);
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_main_hint_color_hint_start", isStartHintColor);
    }

    /**
     * Uses the same ten-minute staleness rule as init but only rebuilds; fresh state already in
     * memory is left untouched.
     */
    public void reset(){
        long lastUserTime = PrefsCleanUtil.getConfigPrefsUtil().getLong("clean_main_hint_color_last_use_time");
        if((System.currentTimeMillis()-lastUserTime)>10*60*1000){
            initData();
        }
    }

    /**
     * 当前条目的红点被使用后，把它在红点数组中的位置换成下一个未使用的条目
     * @param currentShowIndex 当前条目的id
     * */
    public void nextHintItem(int currentShowIndex){
        // Example: with slots {0,1} and tools 0 and 1 used, nextHintItem(1) finds slot 1, picks
        // tool 2 as the first unused entry, marks it used and leaves the slots as {0,2}.
        boolean hasChanged = false;
        int arraysContainsResutIndex = arraysContainsResultIndex(currentShowIndex);
        if (arraysContainsResutIndex>=0) {

            MainHintColorInfo target=null;
            // Scans in id order, so the lowest unused id always gets the freed slot.
            for(MainHintColorInfo temp:allInfo){
                if(!temp.isUsed){
                   target=temp;
                    temp.isUsed=true;
                    hasChanged=true;
                    break;
                }
            }
            if(target!=null){
                hintColorItemIndex[arraysContainsResutIndex]=target.itemId;
            }else{
                hintColorItemIndex[arraysContainsResutIndex]=-1;
            }
            PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_main_hint_color_hint_id",hintColorItemIndex);

        }
        // Marks the clicked tool as used even when it held no slot, so it is never handed a dot
        // later; the size check skips ids beyond the list.
        if(allInfo.size()>currentShowIndex){
            if(!allInfo.get(currentShowIndex).isUsed){
                hasChanged=true;
                allInfo.get(currentShowIndex).isUsed=true;
            }
        }
        // Every click refreshes the last-use time, which stops init and reset from discarding the
        // rotation for another ten minutes.
        PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_main_hint_color_last_use_time",System.currentTimeMillis());
        if(hasChanged){
            PrefsCleanUtil.getConfigPrefsUtil().putList("clean_main_hint_color_list",allInfo);
        }

    }

    public void start(){
        if(!this.isStartHintColor){
            this.isStartHintColor = true;
            PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_main_hint_color_last_use_time",System.currentTimeMillis());
            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_main_hint_color_hint_start", isStartHintColor);
        }
    }
    public boolean isMemoryHintColor(int progress){
        long memoryCleanLast = PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last");
        // The memory dot also shows, whether or not start was called, when the last memory clean
        // was over ten minutes ago and progress is at least 60.
        return (isStartHintColor&&arraysContains(ID_MEMORY))||(System.currentTimeMillis()-memoryCleanLast>10*60*1000&&progress>=60);
    }
    public boolean isWXCleanHintColor(){
        if(!this.isStartHintColor){
            return false;
        }
        return arraysContains(ID_WX_CLEAN);
    }
    public boolean isShortVideoHintColor(){
        if(!this.isStartHintColor){
            return false;
        }
        return arraysContains(ID_SHORT_VIDEO);
    }
    public boolean isPicCleanHintColor(){
        if(!this.isStartHintColor){
            return false;
        }
        return arraysContains(ID_PIC_CLEAN);
    }
    public boolean isResidueHintColor(){
        if(!this.isStartHintColor){
            return false;
        }
        return arraysContains(ID_RESIDUE_CLEAN);
    }
    public boolean isQQCleanHintColor(){
        if(!this.isStartHintColor){
            return false;
        }
        return arraysContains(ID_QQ_CLEAN);
    }
    public boolean isSoftManagerHintColor(){
        if(!this.isStartHintColor){
            return false;
        }
        return arraysContains(ID_SOFT_MANAGER);
    }
    public boolean isAntivirusHintColor(){
        if(!this.isStartHintColor){
            return false;
        }
        return arraysContains(ID_ANTIVIRUS);
    }
    public boolean isRumorHintColor(){
        if(!this.isStartHintColor){
            return false;
        }
        return arraysContains(ID_RUMOR);
    }
    public boolean isNotifyCleanHintColor(){
        if(!this.isStartHintColor){
            return false;
        }
        return arraysContains(ID_NOTIFY_CLEAN);
    }
    private boolean arraysContains(int currentShowIndex){
        if (hintColorItemIndex!=null) {
            for(int temp:hintColorItemIndex){
                if(temp==currentShowIndex){
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }
    /**
     * 返回在数组中的位置
     * */
    public int arraysContainsResultIndex(int currentShowIndex){
        // Returns the slot position holding the id, or -1 when it is absent or the array is null;
        // nextHintItem uses this to know which slot to replace.
        if (hintColorItemIndex!=null) {
            for(int i=0;i<hintColorItemIndex.length;i++){
                int temp = hintColorItemIndex[i];
                if(temp==currentShowIndex){
                    return i;
                }
            }

        }
        return -1;
    }
}
