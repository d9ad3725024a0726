package com.seldeno.next.api;

import android.text.TextUtils;

import com.eldatix.clean.ad.CleanAdManager;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.bean.NewsMixedListBean;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Iterator;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 资讯列表里的广告：服务器在列表中放了只带广告位 adsCode 的行，这里给每行从聚合广告缓存取一条原生广告（aggAd）。
 * 该广告位还没有可用的广告时，请求它（下次取列表时就有），这一行先不显示。
 */
class NewsAdFiller extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != NewsMixedListBean.class) {
            return null;
        }
        final Converter<ResponseBody, NewsMixedListBean> gson = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, NewsMixedListBean>() {
            @Override
            public NewsMixedListBean convert(ResponseBody body) throws IOException {
                NewsMixedListBean list = gson.convert(body);
                if (list == null || list.getData() == null) {
                    return list;
                }
                Iterator<NewsMixedListBean.NewsMixedBean> iterator = list.getData().iterator();
                while (iterator.hasNext()) {
                    NewsMixedListBean.NewsMixedBean bean = iterator.next();
                    if (TextUtils.isEmpty(bean.getAdsCode())) {
                        continue;
                    }
                    AggAd aggAd = AggAdManager.get().getNativeAd(2, bean.getAdsCode(), true, false);
                    if (aggAd == null || aggAd.getOriginAd() == null) {
                        CleanAdManager.getInstance().requestAd(bean.getAdsCode());
                        iterator.remove();
                    } else {
                        bean.setAggAd(aggAd);
                    }
                }
                return list;
            }
        };
    }
}
