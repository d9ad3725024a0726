/*
 * Declares the Retrofit service for the backend. Each method binds one HTTP endpoint and turns its
 * arguments into query parameters, a Cache-Control header and, in one case, a multipart file part.
 * Methods returning Call are run by the caller with execute or enqueue. Methods returning
 * Observable or Flowable only work if the Retrofit instance that creates this interface has an
 * RxJava 2 call adapter. Several server paths are bound more than once, with different query sets
 * or response classes, so one endpoint can feed different parsed types.
 */
package com.eldatix.clean.net;

import com.google.gson.JsonObject;
import com.eldatix.clean.apprecommend.AppBoutiqueData;
import com.eldatix.clean.cleandone.bean.CleanDonePageShowBean;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdShowPlaceInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.BoutiqueCommandData;
import com.eldatix.clean.entity.CleanAdInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.entity.CleanFilePathDbInfo;
import com.eldatix.clean.entity.CleanMainBottomInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.entity.CleanSplashAdInfo;
import com.eldatix.clean.entity.CommonSwitchInfo;
import com.eldatix.clean.entity.HotKeyDatas;
import com.eldatix.clean.entity.NotifyPushMsgData;
import com.eldatix.clean.entity.RecommondInfo;
import com.eldatix.clean.entity.UmengNewsInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.entity.WifiFirstUrlInfo;
import com.eldatix.clean.hotNews.CleanNewsChannelBean;
import com.eldatix.clean.hotNews.CleanNewsMixedListBean;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.model.ApkListData;
import com.eldatix.clean.umeng.umengtags.CleanUmengTagBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CleanApi2 {

    /**
     * The path has no leading slash, so it resolves under the base URL's path. The three int
     * counters are written into the query string as decimal text.
     */
    @GET("Stat/UserActionReport")
    Call<JsonObject> wxShareReport(@Header("Cache-Control") String cacheControl,@Query("type") int type, @Query("num") int num, @Query("value") int value, @Query("classCode") String classCode);

    /**
     * Paging values are passed as strings and sent as given, so the caller decides the first page
     * number and the page size.
     */
    @GET("Faster/WapFaster")
    Observable<CleanNewMineUrlListInfo> getMineHtmlListNew(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize);


    /**
     * The trailing question mark adds no parameters of its own; this request carries only the
     * header.
     */
    @GET("appmarket/GetBootPage?")
    Call<CleanSplashAdInfo> getSplashSelfAd(@Header("Cache-Control") String cacheControl);

    /**
     * Code and isCanDownDirect are both sent as plain query text; the reply is parsed into
     * CleanAdInfo.
     */
    @GET("appmarket/GetAdvertList?")
    Call<CleanAdInfo> getAdByCode(@Header("Cache-Control") String cacheControl, @Query("Code") String code, @Query("isCanDownDirect") String isCanDownDirect);

    /**
     * Returns an Observable, so no request is made until something subscribes to it.
     */
    @GET("CleanMaster/GetLinkPathList?")
    Observable<UrlAdInfo> getSelfAdList(@Header("Cache-Control") String cacheControl);

    /**
     * Takes the same name query and parses into the same CommonSwitchInfo class as
     * getReportSwitchList, but calls a different server path.
     */
    @GET("AppKeeper/GetCommonSwitchList")
    Call<CommonSwitchInfo> getCommonSiwtchList(@Header("Cache-Control") String cacheControl, @Query("name") String name);

    /**
     * Both values go out as query text and the reply is read as the shared BaseResponseData shape.
     */
    @GET("stat/AdChangeTimeSpanLog")
    Call<BaseResponseData> reportHomekeyDownShowAd(@Header("Cache-Control") String cacheControl, @Query("whiceplace") String whicePlace, @Query("timespan") String timeSpan);

    /**
     * 行为上传
     */
    @GET("/Behavior/Report?")
    Call<BaseResponseData> reportBehaviorEvent(@Header("Cache-Control") String cacheControl, @Query("code") String code, @Query("lastCode") String lastCode);

    /**
     * Takes no query parameters; the reply is parsed into CleanMainBottomInfo.
     */
    @GET("cleanMaster/GetTabMenus?")
    Call<CleanMainBottomInfo> getTabTextColorIcon(@Header("Cache-Control") String cacheControl);

    @GET("userLabel/getUserLabel?")
    Call<CleanUmengTagBean> getCleanUerLabel(@Header("Cache-Control") String pragma);

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * the base URL has. The behavior report and virus data endpoints use leading slashes too.
     */
    @GET("/stat/pageReport?")
    Call<BaseResponseData> reportFuncEvent(@Header("Cache-Control") String cacheControl, @Query("type") int type, @Query("positioncode") String positionCode);

    /**
     * 上传错误日志
     */
    @Multipart
    @POST("home/UploadLogRAR")
    Call<JsonObject> reportUserErrorLog(@Header("Cache-Control") String cacheControl, @Query("PICSTAMP") String PICSTAMP, @Query("umengToken") String umengToken, @Part MultipartBody.Part file);

    /**
     * 提交反馈
     */
    @GET("Feedback/SaveFeedBack")
    Call<BaseResponseData> requestAdvise(@Header("Cache-Control") String cacheControl, @Query("contents") String contents, @Query("email") String email, @Query("umengToken") String umengToken);

    /**
     * 销毁账号
     */
    @GET("logoffUserAccount/logoff?")
    Call<JsonObject> destoryAccountInfoNet(@Header("Cache-Control") String cacheControl, @Query("soleId") String deviceId);

    /**
     * CPM页面统计
     */
    @GET("Stat/WapStatistics")
    Call<JsonObject> CPMReport(@Header("Cache-Control") String cacheControl, @Query("reportName") String reportName, @Query("ClassCode") String classCode, @Query("type") String type, @Query("apkname") String apkName, @Query("PackType") String packType, @Query("PackName") String packName);

    /**
     * 按分类获取App列表
     */
    @GET("AppKeeper/GetClassApkListByQingLi")
    Call<AppBoutiqueData> getBoutiqueData2(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode, @Query("nowReport") String nowReport);

    /**
     * Stat/WapStatistics is bound four times: CPMReport, clickOrShowReport, downloadReport and
     * stationReport. Each sends its own query set. This one carries downUrl and no reportName.
     */
    @GET("Stat/WapStatistics")
    Call<JsonObject> clickOrShowReport(@Header("Cache-Control") String cacheControl, @Query("ClassCode") String classCode, @Query("type") String type, @Query("downUrl") String downUrl, @Query("apkname") String apkName, @Query("PackType") String packType, @Query("PackName") String packName);

    /**
     * Adds md5, position and ApkSize to the query set that CPMReport sends, all as strings.
     */
    @GET("Stat/WapStatistics")
    Call<JsonObject> downloadReport(@Header("Cache-Control") String cacheControl, @Query("reportName") String reportName, @Query("ClassCode") String classCode, @Query("type") String type, @Query("apkname") String apkName, @Query("PackType") String packType, @Query("PackName") String packName, @Query("md5") String md5, @Query("position") String position, @Query("ApkSize") String apkSize);

    /**
     * AdsSwitch/GetSwitch is bound three times. This variant sends the full device description
     * plus showCount. getRewardOrFullAd sends the same set without showCount as a Flowable.
     * getAdSwitchNet sends only adsCode, gdtVersion and showCount.
     */
    @GET("AdsSwitch/GetSwitch")
    Call<AdControllerInfo> getAdInfoNet(@Header("Cache-Control") String pragma, @Query("adsCode") String adsCode, @Query("ac") String ac, @Query("version") String version, @Query("ua") String ua, @Query("network") String network, @Query("operator") String operator, @Query("screenheight") String screenheight, @Query("screenwidth") String screenwidth, @Query("imgHeight") String imgHeight, @Query("imgWidth") String imgWidth, @Query("brand") String brand, @Query("osversion") String osversion, @Query("iccid") String iccid, @Query("gdtVersion") String gdtVersion, @Query("showCount") String showCount);

    /**
     * This is the reduced form of the same switch request: only three queries, wrapped in an
     * Observable and parsed as AdSwitchConfigInfo instead of AdControllerInfo.
     */
    @GET("AdsSwitch/GetSwitch?")
    Observable<AdSwitchConfigInfo> getAdSwitchNet(@Header("Cache-Control") String pragma, @Query("adsCode") String adsCode, @Query("gdtVersion") String gdtVersion, @Query("showCount") String showCount);

    /**
     * The single key value is sent as the only query; the result comes as an Observable.
     */
    @GET("appkeeper/GetWifiBackUrl?")
    Observable<WifiFirstUrlInfo> getWifiDailyFirstUrl(@Header("Cache-Control") String pragma, @Query("key") String key);


    /**
     * 获取相应开关
     */
    @GET("Switch/GetReportSwitchList")
    Call<CommonSwitchInfo> getReportSwitchList(@Header("Cache-Control") String cacheControl, @Query("name") String name);

    /**
     * 获取热门关键词
     */
    @GET("AppKeeper/GetTopHitSearchList")
    Call<HotKeyDatas> getHotKeyWords(@Header("Cache-Control") String pragma, @Query("currPage") String currPage, @Query("pageSize") String pageSize);

    /**
     * 搜索
     */
    @GET("Package/SearchApkList")
    Call<ApkListData> resarchKeyWords(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("keyword") String keyword);


    /**
     * AppKeeper/GetClassApkList is bound three times with identical queries: here, in
     * getRecommendAppList and in getBoutiqueData. Only the response class differs, so the same
     * JSON is parsed into ApkListData, RecommondInfo or BoutiqueCommandData depending on the
     * method called.
     */
    @GET("AppKeeper/GetClassApkList")
    Call<ApkListData> getHotKeyWordsNew(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode);


    /**
     * The same path is also bound in getIdentifytAdOb. This Call form is for callers that run the
     * request directly.
     */
    @GET("TopIcon/GetTopIconListV2?")
    Call<ADFloatInfo> getIdentifytAd(@Header("Cache-Control") String cacheControl, @Query("PageKey") String pageKey);

    /**
     * This is the reactive twin of getIdentifytAd: the same path and PageKey query, delivered as
     * an Observable.
     */
    @GET("TopIcon/GetTopIconListV2?")
    Observable<ADFloatInfo> getIdentifytAdOb(@Header("Cache-Control") String cacheControl, @Query("PageKey") String pageKey);


    /**
     * 获取病毒数据
     */
    @GET("/Package/GetDirtyApp")
    Flowable<JsonObject> getVirusData(@Header("Cache-Control") String cacheControl);


    /**
     * isNewPush is passed as text, so the caller supplies whatever flag value the server expects.
     */
    @GET("Report/GetPushApp")
    Call<NotifyPushMsgData> getNotifyPustAd(@Header("Cache-Control") String cacheControl, @Query("isNewPush") String isNewPush);

    /**
     * 友盟新闻推荐位广告
     */
    @GET("YMPushAds/GetPushAds")
    Call<UmengNewsInfo> getUmengNews(@Header("Cache-Control") String pragma, @Query("placekey") String placekey);

    /**
     * This is a POST with no body parameter, so the only things sent are the header and the path.
     */
    @POST("rumour/getHotWord")
    Observable<JsonObject> getRumorRearchInfoNet(@Header("Cache-Control") String cacheControl);


    /**
     * This is a POST, but all search values travel in the query string, not in a form body.
     */
    @POST("CleanMaster/RumorSearch")
    Observable<JsonObject> rearchRumorKey(@Header("Cache-Control") String pragma, @Query("currPage") String page, @Query("pageSize") String pageSize, @Query("keyword") String keyword);


    /**
     * The db_VerCode and md5 strings are sent as queries, and the reply is parsed into
     * CleanFilePathDbInfo.
     */
    @GET("CleanMaster/GetCleanPathFile")
    Call<CleanFilePathDbInfo> getNewGarbageDb(@Header("Cache-Control") String cacheControl, @Query("db_VerCode") String dbVerCode, @Query("md5") String md5);


    /**
     * 获取短视频列表
     */
    @GET("shortvideo/getlist?")
    Call<VideoListInfo> getOnlineVideoList(@Header("Cache-Control") String cacheControl, @Query("videokey") String videoKey, @Query("isGetAd") int isGetAd);

    /**
     * The query set is long, but null strings are omitted, so a caller can pass null for any field
     * that doesn't apply to a given event and only the filled ones reach the URL.
     */
    @GET("shortvideo/Report?")
    Call<JsonObject> reportVideoAction(@Header("Cache-Control") String cacheControl, @Query("eventType") String eventType, @Query("type") String type, @Query("adType") String adType, @Query("videokey") String videoKey, @Query("fromPosition") String fromPosition, @Query("title") String title, @Query("description") String description, @Query("diggCount") String diggCount, @Query("shareCount") String shareCount, @Query("videoDuration") String videoDuration, @Query("netType") String netType, @Query("callbackExtra") String callbackExtra, @Query("systemVer") String systemVer, @Query("duration") String duration, @Query("percent") String percent, @Query("playCount") String playCount, @Query("position") String position, @Query("videoEvent") String videoEvent);

    /**
     * This is the fourth WapStatistics binding. It adds position and CallbackExtra to the
     * CPMReport set.
     */
    @GET("Stat/WapStatistics")
    Call<JsonObject> stationReport(@Header("Cache-Control") String cacheControl, @Query("reportName") String reportName, @Query("ClassCode") String classCode, @Query("type") String type, @Query("apkname") String apkName, @Query("PackType") String packType, @Query("PackName") String packName, @Query("position") String position, @Query("CallbackExtra") String callbackExtra);

    /**
     * 信息流和文件清理完成消息数据
     */
    @POST("CleanMaster/GetInfoFlowData")
    Call<CleanMsgNewsInfo> getFinishMsgList(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("isCandownload") String isCanDownload, @Query("infokey") String infokey, @Query("nowReport") String nowReport);

    /**
     * 根据关键字获取信息流资讯
     */
    @POST("CleanMaster/GetTopicInfoFlowData")
    Call<CleanMsgNewsInfo> getSpecialMsgList(@Header("Cache-Control") String cacheControl, @Query("keyword") String keyWord, @Query("currPage") String currPage, @Query("isCandownload") String isCanDownload, @Query("infokey") String infokey);

    /**
     * Setting Accept-Encoding explicitly means OkHttp will not decompress the response
     * transparently. The adindex and Scheme ints are always present in the query.
     */
    @POST("news/get")
    Flowable<CleanNewsMixedListBean> getMixedNewsList(@Header("Cache-Control") String cacheControl, @Header("Accept-Encoding") String acceptEncoding, @Query("category") String category, @Query("maxrow") String maxRow, @Query("adindex") int adIndex, @Query("ip") String ip, @Query("Scheme") int scheme);

    /**
     * The Scheme query takes its value from the source argument and is always sent, because it is
     * an int.
     */
    @GET("News/GetColList")
    Flowable<CleanNewsChannelBean> getNewsChannel(@Header("Cache-Control") String cacheControl, @Query("Scheme") int source);

    /**
     * This is the second GetClassApkList binding, parsed as RecommondInfo.
     */
    @GET("AppKeeper/GetClassApkList")
    Call<RecommondInfo> getRecommendAppList(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode);

    //随机获取推荐APP
    @GET("AppKeeper/GetClassApkListByRand")
    Call<CleanDownLoadHotAppInfo> getDownloadListHotApp(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode);

    //随机获取清理后推荐APP
    @GET("AppKeeper/GetClassApkListByRand")
    Call<CleanDownLoadHotAppInfo> getCleanFinishRecommendApp(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode, @Query("frozen") String frozen);


    /**
     * This is the third GetClassApkList binding, parsed as BoutiqueCommandData.
     */
    @GET("AppKeeper/GetClassApkList")
    Call<BoutiqueCommandData> getBoutiqueData(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode);

    //获取清理完成广告位配置
    @GET("AdsSwitch/GetFinishPageSwitchList?")
    Call<CleanDonePageShowBean> getCleanDonePageSwitchList(@Header("Cache-Control") String pragma);

    /**
     * This has the same path and device queries as getAdInfoNet, but no showCount, and it is
     * delivered as a Flowable.
     */
    @GET("AdsSwitch/GetSwitch")
    Flowable<AdControllerInfo> getRewardOrFullAd(@Header("Cache-Control") String cacheControl, @Query("adsCode") String adsCode, @Query("ac") String ac, @Query("version") String version, @Query("ua") String ua, @Query("network") String network, @Query("operator") String operator, @Query("screenheight") String screenHeight, @Query("screenwidth") String screenWidth, @Query("imgHeight") String imgHeight, @Query("imgWidth") String imgWidth, @Query("brand") String brand, @Query("osversion") String osVersion, @Query("iccid") String iccid, @Query("gdtVersion") String gdtVersion);

    /**
     * configType picks the config value requested, and the reply is parsed into AdShowPlaceInfo.
     */
    @GET("BaseConfig/GetBaseConfigValue?")
    Observable<AdShowPlaceInfo> getAdInsertPosition(@Header("Cache-Control") String cacheControl, @Query("configType") String configType);


    /**
     * All eleven values go in the GET query string as text, so each one appears in the request
     * URL.
     */
    @GET("Report/ActiveStat?")
    Call<JsonObject> dailyReportActive(@Header("Cache-Control") String pragma, @Query("versoin") String versoin, @Query("sdk") String sdk, @Query("classCode") String classCode, @Query("HaveSIM") String HaveSIM, @Query("flowSize") String flowSize, @Query("romVersion") String romVersion, @Query("installpath") String installpath, @Query("wifimac") String wifimac, @Query("packName") String packName, @Query("insertSIMTime") String insertSIMTime, @Query("apkName") String apkName);

    /**
     * msgId, type and position are sent as query strings, and the reply is returned as a raw
     * JsonObject.
     */
    @GET("Message/Report")
    Call<JsonObject> messageReport(@Header("Cache-Control") String cacheControl, @Query("msgid") String msgId, @Query("type") String type, @Query("position") String position);

}
