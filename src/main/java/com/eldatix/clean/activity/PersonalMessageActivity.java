package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

/**
 * 个人信息: the signed-in user's head image, nickname and id, as stored after the WeChat login.
 */
public class PersonalMessageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "个人信息");
        CleanSelfUserInfo userInfo = PrefsCleanUtil.getInstance().getObject(Constants.SELF_USERINFO_BEAN, CleanSelfUserInfo.class);
        if (userInfo != null && userInfo.getDetail() != null) {
            ImageView head = new ImageView(this);
            int size = CleanPageViews.dp(this, 72);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.topMargin = CleanPageViews.dp(this, 16);
            params.leftMargin = CleanPageViews.dp(this, 16);
            root.addView(head, params);
            ImageHelper.displayImageCircle(head, userInfo.getDetail().getHeadImg(), R.drawable.clean_personnal_default_icon_skin, this);
            root.addView(CleanPageViews.row(this, "昵称：" + userInfo.getDetail().getNickName()),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(CleanPageViews.row(this, "ID：" + userInfo.getDetail().getSoleID()),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }
}
