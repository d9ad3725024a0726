/*
 * Sends one key/value change of the signed-in user's profile as a signed POST. The result goes to
 * the PutDataCallback passed in. On success it also asks HttpClientController to reload the cached
 * user info.
 */
package com.eldatix.clean.controler;

import android.content.Context;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.MD5Util;
import com.seldeno.next.util.TimeUtil;
import com.eldatix.clean.entity.CleanGetUserId;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.UserDetailMsgBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.UUID;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * description: 更新用户的详细信息
 */

public class UserDetailUpdater extends BaseController {

    UserDetailMsgBean userDetailMsg;

    PutDataCallback callback;

    FloatNewsCallback sectionCallback;

    UserDetailCallback infoCallback;

    public UserDetailUpdater() {
        userDetailMsg = new UserDetailMsgBean();
    }

    public void updateData(final Context context, final PutDataCallback callback, String key, String value) {
        CleanGetUserId self = PrefsCleanUtil.getInstance().getObject("wx_2_self", CleanGetUserId.class);
        // Requires a stored "wx_2_self" object with detail; if either is missing, this throws
        // before any request is sent.
        String soleId = self.getDetail().getSoleID();

        String url = "http://api.cleaner.example/useraccount/updateuserdetails?";
        RequestParams params = new RequestParams(url);
        UUID uuid = UUID.randomUUID();
        // A lowercased "time,uuid" pair gives each request its own id.
        String tid = (TimeUtil.getTime() + "," + uuid).toLowerCase();
        params.addBodyParameter("_tid", tid);
        params.addBodyParameter("soleid", soleId);  //用户id
        params.addBodyParameter("value", value);
        params.addBodyParameter("key", key);
        // Base parameters are added before signing, so they are part of the signed string.
        HttpClientController.getRequestBaseParams(params);
        String signKey = MD5Util.getMD5String("YOUR_SIGN_SECRET");
        // The signed string is the parameter string with the URL prefix and its first separator
        // removed, then lowercased. The digest of that string plus the hashed key becomes _sign.
        String signParam = params.toString().replace(url, "").substring(1).toLowerCase();
        String SIGNmd5Str = MD5Util.getMD5String(signParam + signKey);
        // _sign is added after hashing, so it is not part of the signed string itself.
        params.addBodyParameter("_sign", SIGNmd5Str);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try{
                    // A null body produces no callback at all.
                    if(s!=null){
                        JSONObject object = new JSONObject(s);
                        int status = object.optInt("status");
                        if (status == 200) {
                            CleanSelfUserInfo info = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean",CleanSelfUserInfo.class);
                            // The cached user info is reloaded only when a stored soleID exists;
                            // success is reported either way.
                            if(info!=null &&info.getDetail()!=null && info.getDetail().getSoleID()!=null){
                                HttpClientController.getSelfUserInfo(info.getDetail().getSoleID());
                                if (callback != null){
                                    callback.putDataSuccess();
                                }
                            }else {
                                if (callback != null){
                                    callback.putDataSuccess();
                                }
                            }
                        } else if (status == 451) {//账号违规
                            Toast.makeText(context,"该账号涉嫌违规操作！",Toast.LENGTH_SHORT).show();
                            if (callback != null){
                                callback.putDataFail(object.optString("statusText"));
                            }
                        }else {
                            if (callback != null){
                                callback.putDataFail(object.optString("statusText"));
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (callback != null){
                        callback.putDataFail(e.toString());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network errors report the throwable's text as the failure.
                if (callback != null){
                    callback.putDataFail(throwable.toString());
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
