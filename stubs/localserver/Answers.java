/*
 * Stand-in for the app's servers (not reachable here): the answers of StubServer. Each path gives
 * the keys that the app's bean for it reads (Gson maps by field name), with "status": 200 as the
 * callers check; lists come from the data files and are cut by the request (channel, class,
 * keyword, page, version). Report and statistics paths are kept by StubServer and answered
 * {"status":200}. Paths are matched without regard to case.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Answers {

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static final String JSON = "application/json; charset=utf-8";
    /** Strings in answers that start with one of these folders are made absolute on this server. */
    private static final Set<String> OWN_FOLDERS = new HashSet<>(Arrays.asList("img", "article", "video", "stat", "apk"));
    /** Paths (or first folders, ending in "/") whose requests are reports: kept and answered with success. */
    private static final List<String> REPORTS = Arrays.asList("stat/", "collect/", "behavior/", "analytics/",
            "report/activestat", "message/report", "shortvideo/report", "adapi/report", "infoflow/report",
            "feedback/savefeedback", "home/uploadlograr", "logoffuseraccount/logoff", "");
    private static final String UPDATE_TIME = "2024-05-01 00:00:00";

    private final JsonObject news;
    private final JsonObject apps;
    private final JsonObject config;
    /** User details by soleID, as set by updateuserdetails while the server runs. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Pages handed out per videokey, for video requests that name no page. */
    private final Map<String, Integer> videoCalls = new ConcurrentHashMap<>();

    Answers(JsonObject news, JsonObject apps, JsonObject config) {
        this.news = news;
        this.apps = apps;
        this.config = config;
    }

    Reply answer(String path, Map<String, String> p, String base) {
        String lp = path.toLowerCase(Locale.ROOT);
        if (lp.startsWith("img/") && lp.endsWith(".png")) {
            return new Reply(200, "image/png", png(lp.substring(4, lp.length() - 4)));
        }
        if (lp.startsWith("apk/") && lp.endsWith(".apk")) {
            byte[] apk = lp.equals("apk/update_" + config.getAsJsonObject("update").get("verCode").getAsString() + ".apk") ? updateApk() : null;
            return new Reply(200, "application/vnd.android.package-archive", apk != null ? apk : ("APK " + lp.substring(4)).getBytes(StandardCharsets.UTF_8));
        }
        if (lp.startsWith("article/") && lp.endsWith(".html")) {
            String page = article(lp.substring(8, lp.length() - 5));
            if (page != null) {
                return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonElement json = data(lp, p);
        if (json == null && lp.startsWith("video/api/")) {
            json = videoUrl(lp.substring(10));
        }
        if (json == null) {
            for (String report : REPORTS) {
                if (report.endsWith("/") ? lp.startsWith(report) : lp.equals(report)) {
                    json = ok();
                    break;
                }
            }
        }
        if (json == null) {
            JsonObject error = obj("status", 404, "statusText", "no such path: /" + path);
            return new Reply(404, JSON, error.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, JSON, new Gson().toJson(absolute(json, base)).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement data(String lp, Map<String, String> p) {
        switch (lp) {
            case "adsswitch/getswitch":
                return adSwitch(param(p, "adscode"));
            case "adsswitch/getfinishpageswitchlist":
                return finishPages();
            case "appkeeper/getcommonswitchlist":
                return switches(config.getAsJsonObject("common"), param(p, "name"));
            case "switch/getreportswitchlist":
                return switches(config.getAsJsonObject("report"), param(p, "name"));
            case "baseconfig/getbaseconfigvalue":
                return baseConfig(param(p, "configtype"));
            case "topicon/gettopiconlistv2":
                return topIcons(param(p, "pagekey"));
            case "news/getcollist":
            case "news/channel":
                return channels(param(p, "scheme"));
            case "news/get":
            case "news/list":
                return mixedNews(p);
            case "cleanmaster/getinfoflowdata":
                return infoFlow(p, "");
            case "cleanmaster/gettopicinfoflowdata":
                return infoFlow(p, param(p, "keyword"));
            case "shortvideo/getlist":
                return videos(p);
            case "rumour/gethotword":
                return hotWords();
            case "cleanmaster/rumorsearch":
                return rumourSearch(p);
            case "appkeeper/gettophitsearchlist":
                return hotKeys(p);
            case "appkeeper/getclassapklist":
            case "appkeeper/getclassapklistbyqingli":
                return appsByClass(p, param(p, "classcode"), false);
            case "appkeeper/getclassapklistbyrand":
                return appsByClass(p, param(p, "classcode"), true);
            case "appmarket/getadvertlist":
                return appsByClass(p, param(p, "code"), false);
            case "package/searchapklist":
                return searchApps(p);
            case "package/getdirtyapp":
                return dirtyApps();
            case "appmarket/getbootpage":
                return obj("status", 200, "detail", config.get("bootPage"));
            case "cleanmaster/getcleanpathfile":
                return cleanPathDb(param(p, "db_vercode"));
            case "cleanmaster/getlinkpathlist":
                return obj("status", 200, "apkList", config.get("linkPaths"));
            case "report/getverup":
                return versionUpdate(param(p, "vercode"), param(p, "vername"));
            case "report/getpushapp":
                return obj("status", 200, "apkList", config.get("push"));
            case "ympushads/getpushads":
                return obj("status", 200, "apkList", page(newsItems("recommend"), 1, 3));
            case "floatinginformation/getfloatinginformation":
                return obj("status", 200, "detail", config.get("float"));
            case "cleanmaster/gettabmenus":
                return obj("status", 200, "apkList", config.get("tabs"));
            case "userlabel/getuserlabel":
                return obj("status", 200, "detail", obj("userLabel", config.get("userLabel")));
            case "faster/wapfaster":
                return mineList(p);
            case "appkeeper/getwifibackurl":
                return obj("status", 200, "detail", obj("key", param(p, "key"), "url", config.get("wifiUrl")));
            case "useraccount/getwxlogin":
                return obj("status", 200, "detail", obj("soleID", "u" + Integer.toHexString(param(p, "code").hashCode())));
            case "useraccount/getuserdetails":
                return userDetails(param(p, "soleid"));
            case "useraccount/updateuserdetails":
                return updateUser(param(p, "soleid"), param(p, "key"), param(p, "value"));
            case "logoffuseraccount/logoff":
                users.remove(param(p, "soleid"));
                return ok();
            case "home/androidupload":
                return obj("status", 200, "detail", obj("url", "/img/head_" + Math.abs(param(p, "picstamp").hashCode()) + ".png"));
            default:
                return null;
        }
    }

    // ---- switches and configuration ----

    /** AdSwitchConfigInfo / AdControllerInfo: a listed adsCode is on; any other has no detail (off). */
    private JsonElement adSwitch(String code) {
        JsonObject ads = config.getAsJsonObject("ads");
        JsonObject answer = obj("status", 200, "updateTime", UPDATE_TIME);
        int id = 0;
        for (Map.Entry<String, JsonElement> e : ads.entrySet()) {
            id++;
            if (!e.getKey().equalsIgnoreCase(code)) {
                continue;
            }
            JsonObject a = e.getValue().getAsJsonObject();
            JsonArray switches = new JsonArray();
            switches.add(obj("switchCode", a.get("switchCode"), "appId", a.get("appId"), "adsId", a.get("adsId")));
            answer.add("detail", obj("id", id, "adsCode", e.getKey(), "adsId", a.get("adsId"), "adType", a.get("adType"),
                    "adCount", 1, "resource", a.get("resource"), "displayMode", 0, "displayCount", 0, "hasDisplayCount", 0,
                    "intervalTime", 0, "title", a.get("title"), "desc", a.get("title"), "commonSwitch", switches));
        }
        return answer;
    }

    /** CleanDonePageShowBean: "detail" holds one CleanDoneConfigBean per finish-page code. */
    private JsonElement finishPages() {
        JsonArray list = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("finishPages")) {
            JsonObject bean = config.getAsJsonObject("finishDefaults").deepCopy();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                bean.add(kv.getKey(), kv.getValue());
            }
            list.add(bean);
        }
        return obj("status", 200, "detail", list);
    }

    /** CommonSwitchInfo: the switches named in "name" (comma separated), or all when it is empty. */
    private JsonElement switches(JsonObject all, String names) {
        Set<String> wanted = new HashSet<>();
        for (String n : names.toLowerCase(Locale.ROOT).split(",")) {
            if (!n.trim().isEmpty()) wanted.add(n.trim());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (wanted.isEmpty() || wanted.contains(e.getKey().toLowerCase(Locale.ROOT))) {
                list.add(obj("name", e.getKey(), "switch", e.getValue(), "value", e.getValue().getAsString()));
            }
        }
        return obj("status", 200, "detail", list);
    }

    /** AdShowPlaceInfo: the value of one configType; an unknown type has no detail. */
    private JsonElement baseConfig(String type) {
        JsonObject answer = obj("status", 200);
        for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("baseConfig").entrySet()) {
            if (e.getKey().equalsIgnoreCase(type)) {
                answer.add("detail", obj("configType", e.getKey(), "configValue", e.getValue()));
            }
        }
        return answer;
    }

    /** ADFloatInfo: the icons of one PageKey; other keys get an empty iconList. */
    private JsonElement topIcons(String pageKey) {
        JsonArray icons = new JsonArray();
        for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("topIcons").entrySet()) {
            if (e.getKey().equalsIgnoreCase(pageKey)) {
                for (JsonElement icon : e.getValue().getAsJsonArray()) {
                    JsonObject bean = icon.getAsJsonObject().deepCopy();
                    bean.addProperty("pageKey", e.getKey());
                    bean.addProperty("clickNumLimit", 0);
                    bean.addProperty("source", "local");
                    icons.add(bean);
                }
            }
        }
        return obj("status", 200, "clickReload", 0, "initReload", 0, "iconList", icons);
    }

    /** CleanNewMineUrlListInfo, its apkList paged by currPage/pageSize. */
    private JsonElement mineList(Map<String, String> p) {
        JsonObject mine = config.getAsJsonObject("mine");
        JsonArray rows = mine.getAsJsonArray("apkList");
        return obj("status", 200, "apkList", page(rows, number(p, "currpage", 1), number(p, "pagesize", rows.size())),
                "cardApkList", mine.get("cardApkList"), "selfApkList", mine.get("selfApkList"));
    }

    /** AppUpdateData: an update only when the sent verCode (else verName) is below the data's. */
    private JsonElement versionUpdate(String sentCode, String sentName) {
        JsonObject up = config.getAsJsonObject("update");
        boolean newer;
        if (sentCode.matches("\\d+")) {
            newer = Long.parseLong(sentCode) < up.get("verCode").getAsLong();
        } else if (!sentName.isEmpty()) {
            newer = compareVersions(sentName, up.get("verName").getAsString()) < 0;
        } else {
            newer = true;
        }
        if (!newer) {
            return obj("status", 200, "statusText", "已是最新版本");
        }
        JsonObject info = up.deepCopy();
        info.addProperty("url", "/apk/update_" + up.get("verCode").getAsString() + ".apk");
        JsonArray list = new JsonArray();
        list.add(info);
        return obj("status", 200, "apkList", list);
    }

    /** The update's apk (this app at the announced version), built by build/aar.sh next to this class. */
    private static byte[] updateApk() {
        try (InputStream in = Answers.class.getResourceAsStream("data/update.apk")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** CleanFilePathDbInfo: the scan database's newer version, when the sent db_VerCode is older. */
    private JsonElement cleanPathDb(String sentCode) {
        JsonObject db = config.getAsJsonObject("cleanPathDb");
        long sent = sentCode.matches("\\d+") ? Long.parseLong(sentCode) : 0;
        return sent < db.get("dbVerCode").getAsLong() ? obj("status", 200, "detail", db) : obj("status", 200);
    }

    private JsonElement userDetails(String soleId) {
        if (soleId.isEmpty()) {
            return obj("status", 400, "statusText", "缺少用户");
        }
        return obj("status", 200, "detail", user(soleId));
    }

    private JsonElement updateUser(String soleId, String key, String value) {
        if (soleId.isEmpty() || key.isEmpty()) {
            return obj("status", 400, "statusText", "缺少用户或字段");
        }
        user(soleId).addProperty(key, value);
        return ok();
    }

    private JsonObject user(String soleId) {
        return users.computeIfAbsent(soleId, id -> {
            JsonObject u = config.getAsJsonObject("user").deepCopy();
            u.addProperty("soleID", id);
            return u;
        });
    }

    // ---- news, rumours and videos ----

    /** CleanNewsChannelBean: "Group" of one Scheme (1 news, 2 video); other schemes get scheme 1. */
    private JsonElement channels(String scheme) {
        JsonObject all = news.getAsJsonObject("channels");
        JsonArray src = all.has(scheme) ? all.getAsJsonArray(scheme) : all.getAsJsonArray("1");
        JsonArray group = new JsonArray();
        int index = 0;
        for (JsonElement e : src) {
            JsonObject c = e.getAsJsonObject();
            group.add(obj("title", c.get("title"), "category", c.get("category"), "fixed", num(c, "fixed"),
                    "lableID", index + 1, "type", 0, "defaultSelect", num(c, "defaultSelect"), "sourceUrl", "",
                    "readTimes", 0, "channelIndex", index++, "scheme", scheme.matches("\\d+") ? Integer.parseInt(scheme) : 1));
        }
        return obj("Group", group, "UpdateDT", UPDATE_TIME);
    }

    /**
     * NewsMixedListBean: one category from "offset" (else page currPage), maxrow (else 5) items; in a
     * news (not video) category a page with more than newsAd.place items gets the ad slot row
     * (only its adsCode) after the first place items.
     */
    private JsonElement mixedNews(Map<String, String> p) {
        String category = param(p, "category");
        JsonArray items = newsItems(category);
        int size = number(p, "maxrow", 0) > 0 ? number(p, "maxrow", 5) : number(p, "pagesize", 5);
        int offset = p.containsKey("offset") ? number(p, "offset", 0) : (number(p, "currpage", 1) - 1) * size;
        JsonObject ad = news.getAsJsonObject("newsAd");
        int place = ad == null || category.toLowerCase(Locale.ROOT).startsWith("video") ? -1 : ad.get("place").getAsInt();
        JsonArray data = new JsonArray();
        for (int i = Math.max(offset, 0); i < items.size() && i < offset + size; i++) {
            if (data.size() == place && place >= 0) {
                data.add(obj("adsCode", ad.get("adsCode")));
            }
            data.add(items.get(i));
        }
        return obj("status", 200, "hasMore", offset + size < items.size(), "data", data);
    }

    /** CleanMsgNewsInfo of the infokey's channel, 5 a page; with a keyword, the news that hold it. */
    private JsonElement infoFlow(Map<String, String> p, String keyword) {
        JsonElement category = news.getAsJsonObject("infokeys").get(param(p, "infokey").toLowerCase(Locale.ROOT));
        JsonArray items = new JsonArray();
        if (category != null && keyword.isEmpty()) {
            items = newsItems(category.getAsString());
        } else if (category != null) {
            for (String c : news.getAsJsonObject("items").keySet()) {
                items.addAll(matching(newsItems(c), keyword));
            }
        }
        return pagedNews(items, number(p, "currpage", 1), 5);
    }

    /** CleanRumorRearchHistoryHotInfo: the hot words, each leading to its rumour article. */
    private JsonElement hotWords() {
        JsonArray words = news.getAsJsonObject("rumours").getAsJsonArray("hotWords");
        JsonArray rumours = news.getAsJsonObject("rumours").getAsJsonArray("items");
        JsonArray list = new JsonArray();
        for (int i = 0; i < words.size(); i++) {
            JsonObject w = words.get(i).getAsJsonObject();
            String id = i < rumours.size() ? rumours.get(i).getAsJsonObject().get("id").getAsString() : "";
            list.add(obj("title", w.get("title"), "description", w.get("description"),
                    "detail", id.isEmpty() ? "" : "/article/" + id + ".html", "image", "/img/rumour" + id + ".png"));
        }
        return obj("status", 200, "hotWordList", list);
    }

    /** CleanMsgNewsInfo of the rumour answers that hold the keyword; no keyword gives none. */
    private JsonElement rumourSearch(Map<String, String> p) {
        String keyword = param(p, "keyword").trim();
        JsonArray items = new JsonArray();
        if (!keyword.isEmpty()) {
            for (JsonElement e : news.getAsJsonObject("rumours").getAsJsonArray("items")) {
                items.add(newsItem(e.getAsJsonObject(), false));
            }
            items = matching(items, keyword);
        }
        return pagedNews(items, number(p, "currpage", 1), number(p, "pagesize", 10));
    }

    /**
     * VideoListInfo, 4 videos a page: the page in currPage, else the next page for this videokey
     * (after the last page the first comes again). isGetAd=1 adds an ad slot (type 2).
     */
    private JsonElement videos(Map<String, String> p) {
        JsonArray all = news.getAsJsonArray("videos");
        int size = 4;
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int pageNo;
        if (p.containsKey("currpage")) {
            pageNo = number(p, "currpage", 1);
        } else {
            int call = videoCalls.merge(param(p, "videokey"), 1, Integer::sum);
            pageNo = (call - 1) % pages + 1;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : page(all, pageNo, size)) {
            JsonObject v = e.getAsJsonObject();
            String id = v.get("id").getAsString();
            int digg = num(v, "diggCount");
            list.add(obj("videoid", id, "type", 1, "title", v.get("title"), "cover", "/img/video" + id + ".png",
                    "username", v.get("username"), "userAvatar", "/img/user" + id + ".png", "width", 720, "height", 1280,
                    "videoDuration", v.get("videoDuration"), "videoApiUrl", "/video/api/" + id,
                    "videoShowUrl", "/Stat/VideoShow?videoid=" + id,
                    "clickUrl", "/Stat/VideoClick?videoid=" + id, "shareUrl", "/article/" + id + ".html",
                    "callbackExtra", "video_" + id, "commentCount", digg / 10, "diggCount", digg,
                    "shareCount", digg / 20, "playCount", digg * 8));
        }
        if ("1".equals(param(p, "isgetad")) && list.size() > 0) {
            list.add(obj("videoid", "ad" + pageNo, "type", 2, "title", ""));
        }
        return obj("status", 200, "hasMore", pageNo < pages, "videoList", list);
    }

    /** CleanOnlineVideoUrlInfo: where a video plays. */
    private JsonElement videoUrl(String id) {
        JsonArray list = new JsonArray();
        list.add(obj("main_http_url", "/video/" + id + ".mp4"));
        return obj("data", obj("video_list", list));
    }

    private JsonArray newsItems(String category) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : news.getAsJsonObject("items").entrySet()) {
            if (e.getKey().equalsIgnoreCase(category)) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    out.add(newsItem(item.getAsJsonObject(), e.getKey().startsWith("video")));
                }
            }
        }
        return out;
    }

    /** One news row with the keys of NewsMixedBean and CleanMsgNewsInfo.MsgListBean. */
    private static JsonObject newsItem(JsonObject n, boolean video) {
        int id = n.get("id").getAsInt();
        JsonArray images = new JsonArray();
        images.add("/img/news" + id + ".png");
        return obj("id", id, "title", n.get("title"), "description", n.get("description"), "source", n.get("source"),
                "detailUrl", "/article/" + id + ".html", "imageUrl", "/img/news" + id + ".png", "imageList", images,
                "imageType", 1, "type", 1, "contentType", 1, "publistTime", "2024-05-0" + (id % 9 + 1) + " 08:00",
                "commentCount", id % 50, "diggCount", id % 97, "buryCount", 0, "hasRead", false, "hasVideo", video,
                "callbackExtra", "news_" + id);
    }

    private static JsonElement pagedNews(JsonArray items, int pageNo, int size) {
        return obj("status", 200, "hasMore", pageNo * size < items.size(), "data", page(items, pageNo, size));
    }

    private String article(String id) {
        List<JsonArray> sources = new ArrayList<>();
        for (Map.Entry<String, JsonElement> channel : news.getAsJsonObject("items").entrySet()) {
            sources.add(channel.getValue().getAsJsonArray());
        }
        sources.add(news.getAsJsonObject("rumours").getAsJsonArray("items"));
        sources.add(news.getAsJsonArray("videos"));
        for (JsonArray list : sources) {
            for (JsonElement e : list) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("id").getAsString().equals(id)) {
                    String title = html(n.get("title").getAsString());
                    String by = html(n.has("source") ? n.get("source").getAsString() : n.get("username").getAsString());
                    String text = n.has("description") ? html(n.get("description").getAsString()) : "";
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                            + title + "</h1><p>" + by + "</p><img src=\"/img/news" + id + ".png\"><p>" + text + "</p></body></html>";
                }
            }
        }
        return null;
    }

    // ---- apps ----

    /** App list by classCode (empty: all), paged by currPage/pageSize; "rand" shuffles per request. */
    private JsonElement appsByClass(Map<String, String> p, String classCode, boolean rand) {
        JsonArray list = new JsonArray();
        for (JsonElement e : apps.getAsJsonArray("apps")) {
            if (classCode.isEmpty() || e.getAsJsonObject().get("classCode").getAsString().equalsIgnoreCase(classCode)) {
                list.add(app(e.getAsJsonObject()));
            }
        }
        if (rand) {
            List<JsonElement> shuffled = new ArrayList<>();
            list.forEach(shuffled::add);
            Collections.shuffle(shuffled, new Random((classCode + param(p, "currpage")).hashCode()));
            list = new JsonArray();
            for (JsonElement e : shuffled) list.add(e);
        }
        return pagedApps(list, p);
    }

    private JsonElement searchApps(Map<String, String> p) {
        String keyword = param(p, "keyword").trim();
        JsonArray list = new JsonArray();
        if (!keyword.isEmpty()) {
            for (JsonElement e : apps.getAsJsonArray("apps")) {
                JsonObject a = e.getAsJsonObject();
                if (holds(a.get("apkName"), keyword) || holds(a.get("content"), keyword) || holds(a.get("classCode"), keyword)) {
                    list.add(app(a));
                }
            }
        }
        return pagedApps(list, p);
    }

    /** HotKeyDatas: the hot search words, paged. */
    private JsonElement hotKeys(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement k : apps.getAsJsonArray("hotKeys")) {
            list.add(obj("keyword", k));
        }
        return pagedApps(list, p);
    }

    private JsonElement dirtyApps() {
        JsonArray list = new JsonArray();
        for (JsonElement e : apps.getAsJsonArray("dirty")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("icon", "/img/app_" + a.get("packName").getAsString() + ".png");
            list.add(a);
        }
        return obj("status", 200, "apkList", list);
    }

    /** One app with the keys of AppBoutiqueData.ApkListBean and DownloadTaskInfo. */
    private static JsonObject app(JsonObject a) {
        String pack = a.get("packName").getAsString();
        return obj("apkName", a.get("apkName"), "packName", pack, "packageName", pack, "icon", "/img/app_" + pack + ".png",
                "iconUrl", "/img/app_" + pack + ".png", "downUrl", "/apk/" + pack + ".apk", "verName", a.get("verName"),
                "verCode", a.get("verCode"), "size", a.get("size"), "content", a.get("content"),
                "classCode", a.get("classCode"), "source", "local");
    }

    private static JsonElement pagedApps(JsonArray list, Map<String, String> p) {
        int size = Math.max(1, number(p, "pagesize", 20));
        int pageNo = number(p, "currpage", 1);
        int count = (list.size() + size - 1) / size;
        return obj("status", 200, "countPage", count, "currPage", pageNo, "hasMore", pageNo < count,
                "apkList", page(list, pageNo, size));
    }

    // ---- helpers ----

    private static JsonObject ok() {
        return obj("status", 200, "statusText", "成功");
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray page(JsonArray list, int pageNo, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * size); i < list.size() && i < pageNo * size; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static JsonArray matching(JsonArray items, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject n = e.getAsJsonObject();
            if (holds(n.get("title"), keyword) || holds(n.get("description"), keyword)) out.add(n);
        }
        return out;
    }

    private static boolean holds(JsonElement text, String keyword) {
        return text != null && text.getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static String param(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    private static int number(Map<String, String> p, String name, int fallback) {
        String v = param(p, name).trim();
        return v.matches("-?\\d{1,9}") ? Integer.parseInt(v) : fallback;
    }

    private static int num(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsInt() : 0;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d{1,9}") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d{1,9}") ? Integer.parseInt(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    /** A copy of the answer in which every "/img/...", "/article/..." (etc.) string starts with base. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                out.add(kv.getKey(), absolute(kv.getValue(), base));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(absolute(x, base));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            int slash = s.indexOf('/', 1);
            if (s.startsWith("/") && slash > 1 && OWN_FOLDERS.contains(s.substring(1, slash).toLowerCase(Locale.ROOT))) {
                return new JsonPrimitive(base + s);
            }
        }
        return e;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 96x96 PNG of one colour, picked from the name. */
    static byte[] png(String name) {
        int[] palette = {0x1E9BFF, 0x34C759, 0xFF9500, 0xFF3B30, 0xAF52DE, 0x5AC8FA, 0xFFCC00, 0x8E8E93};
        int rgb = palette[(name.hashCode() & 0x7fffffff) % palette.length];
        int w = 96, h = 96;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
