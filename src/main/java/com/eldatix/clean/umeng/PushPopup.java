package com.eldatix.clean.umeng;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.receiver.UmengNotificationCancelReceiver;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.toutiao.R;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 友盟自定义消息在应用内弹出的提醒，以一条通知显示：标题和内容取自消息 custom 中的 title、content，
 * 没有时取消息的 title、text。点击交给 CleanAgencyActivity 按消息打开页面，划掉时由
 * UmengNotificationCancelReceiver 记为忽略。
 */
abstract class PushPopup {

    protected final Context context;
    protected final UMessage umMsg;
    private final int notifyId;

    PushPopup(Context context, UMessage umMsg, int notifyId) {
        this.context = context;
        this.umMsg = umMsg;
        this.notifyId = notifyId;
    }

    PushPopup(UMessage umMsg, int notifyId) {
        this(CleanAppApplication.getInstance(), umMsg, notifyId);
    }

    public UMessage getUmMsg() {
        return umMsg;
    }

    public void show() {
        if (umMsg == null) {
            return;
        }
        String title = umMsg.title;
        String content = umMsg.text;
        Intent click = new Intent(context, CleanAgencyActivity.class);
        click.putExtra("clean_comefrom", "clean_comefrom_notify");
        try {
            JSONObject custom = new JSONObject(umMsg.custom);
            title = custom.optString("title", title);
            content = custom.optString("content", content);
            // custom 里的 clean_content、clean_action、smallAppId 等交给代理页面；有 url 时按链接打开
            for (java.util.Iterator<String> keys = custom.keys(); keys.hasNext(); ) {
                String key = keys.next();
                click.putExtra(key, custom.optString(key));
            }
            if (!TextUtils.isEmpty(custom.optString("url"))) {
                click.setAction(Intent.ACTION_VIEW).setData(Uri.parse(custom.optString("url")));
            }
        } catch (Exception ignored) {
            // custom 不是 json 时只用消息本身的标题和内容
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return;
        }
        String body = umMsg.getRaw() == null ? "" : umMsg.getRaw().toString();
        click.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent dismiss = new Intent(context, UmengNotificationCancelReceiver.class);
        dismiss.putExtra(UmengNotificationCancelReceiver.EXTRA_UMENG_MSG, body);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, notifyId, dismiss,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotifyPushDataUtil.sendNormalNotification(context, R.drawable.logo_notify, title, content, click, deleteIntent,
                notifyId, true, true);
    }

    public void close() {
        NotifyPushDataUtil.cancelNotify(context, notifyId);
    }
}
