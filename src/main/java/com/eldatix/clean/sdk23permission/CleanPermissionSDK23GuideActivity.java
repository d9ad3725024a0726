/*
 * Shows a small, centred, dialog-style window telling the user which permission switches to turn
 * on, reached through start() with the array of permissions still needed. initViewAndData reads
 * the launch extras into the three fields, then fills the two step labels either from
 * caller-supplied HTML or from a default built from the permission groups the array holds. A tap
 * on the root view or a touch reported outside the window closes it, and finish() suppresses the
 * exit animation to match the no-animation launch.
 */
package com.eldatix.clean.sdk23permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

public class CleanPermissionSDK23GuideActivity extends BaseActivity  {

    /**
     * Optional HTML for the two step labels; each stays empty unless the launch intent carries a
     * non-empty textLine1 or textLine2 extra.
     */
    String firstLine="";
    String secondLine="";
    /**
     * Permission names from the KEY_PARAM1 extra, used to pick the group labels in the default
     * second step; stays null when the intent has no extras.
     */
    String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_permission_sdk23_guide;
    }

    @Override
    public void initViewAndData() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs the translucent status bar flag into the existing flags so other window flags
            // already set are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            getWindow().setAttributes(localLayoutParams);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // Full width, height fitted to content and centred by the gravity above, so the screen
        // reads as a floating panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (getIntent() != null && getIntent().getExtras() != null) {
            permissions = getIntent().getStringArrayExtra("KEY_PARAM1");
            firstLine = getIntent().getExtras().getString("textLine1","");
            secondLine = getIntent().getExtras().getString("textLine2","");
        }
        TextView tvStep1 = (TextView) findViewById(R.id.tv_step_01);
        TextView tvStep2 = (TextView) findViewById(R.id.tv_step_02);

        // Custom text is used only when both lines are non-empty; if either is missing, both
        // labels fall back to the defaults below.
        if(!TextUtils.isEmpty(firstLine) && !TextUtils.isEmpty(secondLine)){
            tvStep1.setText(Html.fromHtml(firstLine));
            tvStep2.setText(Html.fromHtml(secondLine));
            return;
        }
       tvStep1.setText(Html.fromHtml("<font color='#333333'>点击</font>  <font color='#32bd7b'>[权限]</font>  "));
        StringBuffer sb = new StringBuffer();
        sb.append("<font color='#333333'>点击</font>  ");
        sb.append("<font color='#32bd7b'>[");
        // Counts labels already appended so the separator goes only between names; for example
        // storage and location give [存储、定位], and location alone gives [定位].
        int permNumber = 0;

        // Only the first entry of each group is tested (WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE,
        // ACCESS_FINE_LOCATION), so an array holding only READ_EXTERNAL_STORAGE adds no storage
        // label.
        if (PermissionUtils.isContainPermission(permissions, PermissionUtils.storagePermissions[0])) {
            sb.append("存储");
            permNumber ++ ;
        }

        if (PermissionUtils.isContainPermission(permissions, PermissionUtils.phonePermissions[0])) {
            if(permNumber > 0) {
                sb.append("、");
            }
            sb.append("电话");
            permNumber ++ ;
        }

        if (PermissionUtils.isContainPermission(permissions, PermissionUtils.locationPermissions[0])) {
            if(permNumber > 0) {
                sb.append("、");
            }
            sb.append("定位");
        }
        sb.append("]</font>  ");
        sb.append("<font color='#333333'>并开启</font>");
        tvStep2.setText(Html.fromHtml(sb.toString()));

    }

    public static void start(Context context, String[] permissions) {
        Intent intent = new Intent(context, CleanPermissionSDK23GuideActivity.class);
        intent.putExtra("KEY_PARAM1", permissions);
        // NEW_TASK lets callers pass a non-Activity context; NO_ANIMATION pairs with the no_anim
        // transition set in finish().
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim,R.anim.no_anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Treats a touch reported outside the window like a tap on the root: the panel closes and
        // the event is consumed.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

}
