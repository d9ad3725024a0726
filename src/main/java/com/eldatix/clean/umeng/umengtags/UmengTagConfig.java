package com.eldatix.clean.umeng.umengtags;

import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.net.ServerHosts;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 向服务器取本机的用户标签，存入 clean_umeng_tag_key；之后每个请求以 userTag 参数带上它（见 CleanApi）。
 */
public class UmengTagConfig {

    public static void requesUmengTag() {
        CleanApi.getDefault(ServerHosts.HOST_TYPE_CLEAN).getCleanUerLabel(CleanApi.getCacheControl())
                .enqueue(new Callback<CleanUmengTagBean>() {
                    @Override
                    public void onResponse(Call<CleanUmengTagBean> call, Response<CleanUmengTagBean> response) {
                        CleanUmengTagBean bean = response.body();
                        if (bean != null && bean.getStatus() == 200 && bean.getDetail() != null
                                && bean.getDetail().getUserLabel() != null) {
                            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_UMENG_TAG_KEY, bean.getDetail().getUserLabel());
                        }
                    }

                    @Override
                    public void onFailure(Call<CleanUmengTagBean> call, Throwable t) {
                        Logger.i(Logger.TAG, "umeng", "UmengTagConfig requesUmengTag fail " + t);
                    }
                });
    }
}
