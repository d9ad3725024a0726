package com.eldatix.clean.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.controler.PutDataCallback;
import com.eldatix.clean.controler.UserDetailUpdater;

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
            final TextView nickName = CleanPageViews.row(this, "昵称：" + userInfo.getDetail().getNickName());
            nickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editNickName(nickName);
                }
            });
            root.addView(nickName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(CleanPageViews.row(this, "ID：" + userInfo.getDetail().getSoleID()),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }

    /** 修改昵称：交给 UserDetailUpdater 存到服务器，成功后服务器的资料重新载入 */
    private void editNickName(final TextView nickName) {
        final EditText input = new EditText(this);
        input.setHint(R.string.modify_nick_name_hint);
        new AlertDialog.Builder(this).setTitle(R.string.modify_nick_name_hint).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String value = input.getText().toString().trim();
                        new UserDetailUpdater().updateData(PersonalMessageActivity.this, new PutDataCallback() {
                            @Override
                            public void putDataSuccess() {
                                nickName.setText("昵称：" + value);
                            }

                            @Override
                            public void putDataFail(String msg) {
                                Toast.makeText(PersonalMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }, "nickName", value);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
