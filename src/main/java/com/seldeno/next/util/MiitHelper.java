package com.seldeno.next.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * @desc oaid 获取类
 */

public class MiitHelper implements IIdentifierListener {

    private static class InstanceHolder {
        private static final MiitHelper INSTANCE = new MiitHelper();
    }

    public static MiitHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String oaid = "";

    private MiitHelper() {
    }

    public String getOaid() {
        synchronized (MiitHelper.getInstance()) {
            if (TextUtils.isEmpty(oaid)) {
                getDeviceIds(BaseApplication.getAppContext());
            }
        }
        return oaid;
    }

    private void getDeviceIds(Context cxt) {
        int errCode;
        final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;
        if (SDK_VERSION < 23) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
        } else {
            errCode = CallFromReflect(cxt);
            // SDK 初始化失败的错误码，回退到 IMEI
            if (errCode == 1008612) {
                setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            } else if (errCode == 1008613) {
                setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            } else if (errCode == 1008611) {
                setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            } else if (errCode == 1008615) {
                setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            }
        }
    }

    private void setOaid(String id) {
        if (cleanIsEmpty(oaid)) {
            synchronized (this) {
                if(cleanIsEmpty(oaid)){
                    oaid = id;
                }
            }
        }
    }

    public boolean cleanIsEmpty(final String str) {
        return str == null || str.length() == 0;
    }

    // 通过 MdidSdkHelper 初始化 SDK
    private int CallFromReflect(Context cxt) {
        try {
            return MdidSdkHelper.InitSdk(cxt, true, this);
        } catch (Exception e) {
            return 1008615;
        }
    }

    //JAR包直接调用
    private int DirectCall(Context cxt){
        return new MdidSdk().InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }
        if(isSupport){
            setOaid(_supplier.getOAID());
        }else{
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(BaseApplication.getAppContext()));
        }
        _supplier.shutDown();
    }
}
