package com.seldeno.next.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.compressorutils.FileUtil;
import com.silence.queen.util.NotificationChannelHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc 可以实现多个卡槽之间的 IMEI 和 IMSI 的读取
 */

public class IPhoneSubInfoUtil {

    public static final String TAG = IPhoneSubInfoUtil.class.getSimpleName() ;
    /**
     * 通过多种方式收集各卡槽的 IMEI 与 IMSI
     * @param context
     * @return {IMEI,IMSI}
     */
    public static Map<String, String> getMap(Context context) {
        long startTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            if (NotificationChannelHelper.checkPermission(context,Manifest.permission.READ_PHONE_STATE)){
                String imei = tm.getDeviceId();
                String imsi = tm.getSubscriberId();
                if (!TextUtils.isEmpty(imei)) {
                    updateMap2("API", map, imei, imsi);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Method getDefaultMethod;
        Method getDefaultIdMethod;
        Method getSubscriberMethod;

        // 第 1 种方式：IPhoneSubInfo 服务
        try {
            List<Object> iPhoneSubInfoS = new ArrayList<>();

            // 先从 ServiceManager 列出的服务中查找
            final Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            final Method listServicesMethod = findMethod(serviceManager, "listServices", null);
            final Method getServiceMethod = findMethod(serviceManager, "getService", String.class);
            final Method asInterfaceMethod = findMethod(Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub"), "asInterface", IBinder.class);

            final String[] serviceList = (String[]) listServicesMethod.invoke(null);
            for(String serviceName : serviceList) {
                if(serviceName != null && serviceName.contains("iphonesubinfo")) {
                    Log.e(TAG, "getMap(listServices) found " + serviceName + " service");
                    iPhoneSubInfoS.add(asInterfaceMethod.invoke(null, (IBinder) getServiceMethod.invoke(null, serviceName)));
                }
            }

            if(iPhoneSubInfoS.size() < 1) {
                // 未列出时按固定服务名逐个尝试
                final String[] serviceNames = new String[]{"iphonesubinfo", "iphonesubinfo1", "iphonesubinfo2", "iphonesubinfo3", "iphonesubinfo4", "iphonesubinfo5"};
                for (final String serviceName : serviceNames) {
                    Object obj = getServiceMethod.invoke(null, serviceName);
                    if (obj != null) {
                        Log.e(TAG, "getMap(blackbox) found " + serviceName + " service");
                        iPhoneSubInfoS.add(asInterfaceMethod.invoke(null, (IBinder) obj));
                    }
                }
            }

            final Class<?> iPhoneSubInfoClass = Class.forName("com.android.internal.telephony.IPhoneSubInfo");
            final Method getDeviceIdMethod = findMethod(iPhoneSubInfoClass, "getDeviceId", null);
            final Method getSubscriberIdMethod = findMethod(iPhoneSubInfoClass, "getSubscriberId", null);
            final Method getDualDeviceIdMethod = findMethod(iPhoneSubInfoClass, "getDualDeviceId", int.class);
            final Method getDualSubscriberIdMethod = findMethod(iPhoneSubInfoClass, "getDualSubscriberId", int.class);

            for(final Object iPhoneSubInfo : iPhoneSubInfoS) {
                //Process normal IMEI
                final String imei = (String) getDeviceIdMethod.invoke(iPhoneSubInfo);
                final String imsi = (String) getSubscriberIdMethod.invoke(iPhoneSubInfo);
                if (!TextUtils.isEmpty(imei)) {
                    updateMap2("IPhoneSubInfo.getMethod", map, imei, imsi);
                }

                if (getDualDeviceIdMethod != null && getDualSubscriberIdMethod != null) {
                    //Process dual IMEIs
                    for (int i = 0; i < 5; i++) {
                        final String deviceId = (String) getDualDeviceIdMethod.invoke(iPhoneSubInfo, i);
                        final String subscriberId = (String) getDualSubscriberIdMethod.invoke(iPhoneSubInfo, i);
                        if (deviceId != null && deviceId.length() > 0)
                            updateMap2("IPhoneSubInfo.getDualMethod", map, deviceId, subscriberId);
                    }
                }
            }
        } catch (Exception iPhoneSubInfoE) {
                iPhoneSubInfoE.printStackTrace();
                //Ok, an error has happened, let's roll back to older means...
        }

        // 第 2 种方式：MSimTelephonyManager
        try {
            Class<?> msimClass = Class.forName("android.telephony.MSimTelephonyManager");
            getDefaultMethod = findMethod(msimClass, "getDefault", null);
            Method getPhoneCountMethod = findMethod(msimClass, "getPhoneCount", null);
            getDefaultIdMethod = findMethod(msimClass, "getDeviceId", int.class);
            getSubscriberMethod = findMethod(msimClass, "getSubscriberId", int.class);

            Object msm = getDefaultMethod.invoke(null);
            int teleCnt = (Integer) getPhoneCountMethod.invoke(msm);
            for (int i = 0; i < teleCnt; i++) {
                String imei = (String) getDefaultIdMethod.invoke(msm, i);
                String sim = (String) getSubscriberMethod.invoke(msm, i);

                if (!TextUtils.isEmpty(imei)) {
                    updateMap2("MSimTelephonyManager", map, imei,sim);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 第 3 种方式：
        if(Build.VERSION.SDK_INT > 20) {
            try {
                Class<?> msimClass = Class.forName("android.telephony.TelephonyManager");
                getDefaultMethod = findMethod(msimClass, "getDefault", null);
                Method getPhoneCountMethod = findMethod(msimClass, "getPhoneCount", null);
                getDefaultIdMethod = findMethod(msimClass, "getDeviceId", int.class);
                getSubscriberMethod = findMethod(msimClass, "getSubscriberId", int.class);

                Object obj = getDefaultMethod.invoke(null);
                int tCnt = (Integer) getPhoneCountMethod.invoke(obj);

                for (int i = 0; i < tCnt; i++) {
                    final String imei = (String) getDefaultIdMethod.invoke(obj, i);
                    final String sim = (String) getSubscriberMethod.invoke(obj, i);
                    if (!TextUtils.isEmpty(imei)) {
                        updateMap2("SDK_INT>20", map, imei,sim);
                    }
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        Log.d(TAG, "IPhoneSubInfoUtil getMap 方法运行时间：" + (endTime - startTime) + "ms");
        return map;
    }

    private static void updateMap2(final String methodName, final Map<String, String> map, final String deviceId, final String subscriberId) {
            Log.e(TAG, "updateMap(" + methodName + ") IMEI:" + deviceId + " -> IMSI:" + subscriberId);
            if (map.containsKey(deviceId) && !TextUtils.isEmpty(map.get(deviceId))) {
                Log.e(TAG, "updateMap() already have valid value, not updating");
            } else {
                map.put(deviceId, subscriberId);
            }

    }


    private static Method findMethod(final Class<?> clazz, final String methodName, final Class<?> parameterType) {
        try {
            return parameterType == null ? clazz.getMethod(methodName) : clazz.getMethod(methodName, parameterType);
        } catch (final NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * IMEI List
     */
    public static List<String> getImeiList(Context context) {
        List<String> imeiList = new ArrayList<>();
        Map<String, String> map = getMap(context);
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            imeiList.add(entry.getKey());
        }
        Log.e(TAG, "getImeiList()" + imeiList.toString());
        return imeiList;
    }

    /**
     * IMSI List
     */
    public static List<String> getImsiList(Context context) {
        List<String> imsiList = new ArrayList<>();
        Map<String, String> map = getMap(context);
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            imsiList.add(entry.getValue());
        }
        Log.e(TAG, "getImsiList()" + imsiList.toString());
        return imsiList;
    }

    /**
     * IMEI s
     */
    public static String getAllImei(Context context) {
        StringBuilder sb = new StringBuilder();
        List<String> imeiList = new ArrayList<>();

        Map<String, String> map = getMap(context);
        Set<Map.Entry<String, String>> entries = map.entrySet();

        for (Map.Entry<String, String> entry : entries) {
            if(entry.getKey() == null) {
                imeiList.add("null");
            }else {
                imeiList.add(entry.getKey());
            }
        }

        Collections.sort(imeiList, new CaseInsensitiveComparator());
        boolean isFirst = true;
        for(String areaId : imeiList){
            if(!isFirst){
                sb.append(",");
            }
            sb.append(areaId);
            isFirst = false;
        }

        String allIMEI = sb.toString();
        Log.e(TAG, "getAllImei()" + allIMEI);
        return allIMEI;
    }

    /**
     * 获取所最小 IMEI
     */
    public static String getSmallestImei(Context context) {

        String smallestImei = null;
        Map<String, String> map = getMap(context);
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (smallestImei != null) {
                smallestImei = entry.getKey().compareToIgnoreCase(smallestImei) >= 0 ? smallestImei : entry.getKey();
            } else {
                smallestImei = entry.getKey();
            }
        }
        if (smallestImei == null) {
            smallestImei = "null";
        }
        Log.e(TAG, "getSmallestImei()" + smallestImei);
        return smallestImei;
    }


    /**
     * 获取 IMEI 并且保存到共享文件
     *
     * @param context
     */
    public static synchronized String getImeiAndSaveSharedFile(Context context) {

        String imeiStr;

        if (!NotificationChannelHelper.checkPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE)){
            Log.e(TAG, "getImeiAndSaveSharedFile() 没用 存储权限，确保保存到共享文件。");
            imeiStr = IPhoneSubInfoUtil.getSmallestImei(context);
        } else {
            File fileDir = new File(Environment.getExternalStorageDirectory() + "/Android/");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // 是否有文件
            File file = new File(Environment.getExternalStorageDirectory() + "/Android/" + ".agguser");
            if (file.exists()) {

                // 读本地文件（可能破坏，需判断可用不可用）
                imeiStr = null;
                try {
                    imeiStr = FileUtil.readFile(Environment.getExternalStorageDirectory() + "/Android/", ".agguser");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 如果读到的是空，重新再写进去
                if (TextUtils.isEmpty(imeiStr)) {
                    // 获取每次获取的最小值
                    imeiStr = IPhoneSubInfoUtil.getSmallestImei(context);

                    // 设备无 IMEI
                    if("null".equals(imeiStr)){
                        imeiStr = generateFakeImei();
                    }

                    try {
                        FileUtil.writeFile(Environment.getExternalStorageDirectory() + "/Android/", ".agguser", imeiStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {

                // 获取每次获取的最小值
                imeiStr = IPhoneSubInfoUtil.getSmallestImei(context);

                // 设备无 IMEI
                if("null".equals(imeiStr)){
                    imeiStr = generateFakeImei();
                }

                try {
                    FileUtil.writeFile(Environment.getExternalStorageDirectory() + "/Android/", ".agguser", imeiStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return imeiStr;
    }

    /**
     * 生成
     * @return
     */
    private static String generateFakeImei() {
        String fakeIMEI = PrefsUtil.getInstance().getString("key_fake_imei\u00a8");
        if(TextUtils.isEmpty(fakeIMEI)) {
            fakeIMEI = "FAKE" + (long) ((Math.random() * 9 + 1) * 10000000000L);
        }
        return fakeIMEI;
    }

    public static class CaseInsensitiveComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareToIgnoreCase(o2);
        }
    }

    /**
     * IMSI s
     */
    public static String getAllImsi(Context context) {
        StringBuilder sb = new StringBuilder();
        List<String> imeiList = new ArrayList<>();

        Map<String, String> map = getMap(context);
        Set<Map.Entry<String, String>> entries = map.entrySet();

        for (Map.Entry<String, String> entry : entries) {
            if(entry.getValue() == null) {
                imeiList.add("null");
            }else {
                imeiList.add(entry.getValue());
            }
        }
        Collections.sort(imeiList, new CaseInsensitiveComparator());
        boolean isFirst = true;
        for(String areaId : imeiList){
            if(!isFirst){
                sb.append(",");
            }
            sb.append(areaId);
            isFirst = false;
        }

        String allImsi = sb.toString();
        Log.e(TAG, "getAllImsi()" + allImsi);
        return allImsi;
    }

    /**
     * MANUFACTURER|MODEL|VERSION.RELEASE
     * @return
     */
    public static String getPattern() {
        return (Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE).replace(" ", "");
    }


    /**
     * mtk双卡双待手机通过以下代码可以获取双卡的imei和imsi信息
     * @param context
     */
    static void collectGeminiIds(final Context context)
    {
// Map of IMEI vs IMSI, needs initialization
        HashMap<String, String> map = new HashMap<String, String>();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String imei1 = "";
        String imei2 = "";
        String imsi1 = "";
        String imsi2 = "";

// 1. getDeviceIdGemini + getSubscriberIdGemini
        try {

            Class<?> phoneClasses = Class.forName("com.android.internal.telephony.Phone");
            Field PHONE1 = phoneClasses.getField("GEMINI_SIM_1");
            PHONE1.setAccessible(true);
            int int_PHONE1 = (Integer) PHONE1.get(null);
            Field PHONE2 = phoneClasses.getField("GEMINI_SIM_2");
            PHONE2.setAccessible(true);
            int int_PHONE2 = (Integer) PHONE2.get(null);

            Method method = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", int.class);
            imei1 = (String) method.invoke(tm, int_PHONE1);
            imei2 = (String) method.invoke(tm, int_PHONE2);

            method = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class);
            imsi1 = (String) method.invoke(tm, int_PHONE1);
            imsi2 = (String) method.invoke(tm, int_PHONE2);

            if (!TextUtils.isEmpty(imei1)) {
                updateMap2("MTK1",map, imei1,imsi1);
            }

            if (!TextUtils.isEmpty(imei2)) {
                updateMap2("MTK1",map, imei2,imsi2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

// 2. getDefault(id) + getDeviceId,getSubscriberId
        try {
            Class<?> phoneClasses = Class.forName("com.android.internal.telephony.Phone");
            Field PHONE1 = phoneClasses.getField("GEMINI_SIM_1");
            PHONE1.setAccessible(true);
            int int_PHONE1 = (Integer) PHONE1.get(null);

            Field PHONE2 = phoneClasses.getField("GEMINI_SIM_2");
            PHONE2.setAccessible(true);
            int int_PHONE2 = (Integer) PHONE2.get(null);

            Method m = TelephonyManager.class.getMethod("getDefault", int.class);
            TelephonyManager tm1 = (TelephonyManager) m.invoke(tm, int_PHONE1);
            TelephonyManager tm2 = (TelephonyManager) m.invoke(tm, int_PHONE2);

            imei1 = tm1.getDeviceId();
            imei2 = tm2.getDeviceId();

            imsi1 = tm1.getSubscriberId();
            imsi2 = tm2.getSubscriberId();


            if (!TextUtils.isEmpty(imei1)) {
                updateMap2("MTK2",map, imei1,imsi1);
            }

            if (!TextUtils.isEmpty(imei2)) {
                updateMap2("MTK2",map, imei2,imsi2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前用户的 IMSI
     *
     * @param context
     * @return
     */
    public static String getUserIMSI(Context context) {
        String imsi = null;
        if (!NotificationChannelHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
            return null;
        }
        TelephonyManager tm = NotificationChannelHelper.getTelephonyManager();
        if (tm != null){
            imsi = tm.getSubscriberId();
            if (imsi != null) {
                imsi = imsi.toUpperCase(NotificationChannelHelper.getDefaultLoacle());
            }
        }
        return imsi;
    }

}
