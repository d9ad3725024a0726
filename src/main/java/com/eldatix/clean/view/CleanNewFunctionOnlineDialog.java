/*
 * Shows a full-screen dialog that plays an animation on one image and dismisses itself when the
 * animation ends. A tap on the window or the root layout dismisses it at once, and cancelling it
 * stops the animation. The animation is loaded and started in onCreate, which runs when the dialog
 * is first shown.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

public class CleanNewFunctionOnlineDialog extends Dialog {
    public CleanNewFunctionOnlineDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    Animation animation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_new_function_online);

        // Outside touches count as a cancel and reach the cancel listener below.
        setCanceledOnTouchOutside(true);

        // Filling the screen lets the decor view's listener catch taps anywhere.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Lets the content extend under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanNewFunctionOnlineDialog.this.dismiss();
            }
        });
        findViewById(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanNewFunctionOnlineDialog.this.dismiss();
            }
        });

        View online = findViewById(R.id.iv_online2);

        // Final, so the cancel listener can stop the same instance.
        final Animation onlineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_clean_new_function_online);
        onlineAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Logger.i(Logger.TAG, "liqingfeng", "CleanNewFunctionOnlineDialog---onAnimationStart ---- 70 -- ");

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.i(Logger.TAG, "liqingfeng", "CleanNewFunctionOnlineDialog---onAnimationEnd ---- 75 -- ");
                // A tap or cancel may already have closed the dialog, and the check avoids
                // dismissing it again.
                if (isShowing())
                    dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Logger.i(Logger.TAG, "liqingfeng", "CleanNewFunctionOnlineDialog---onAnimationRepeat ---- 80 --  ");

            }
        });

        online.startAnimation(onlineAnimation);


        // Back-key and outside-touch cancels stop the animation. The tap listeners call dismiss
        // directly, which does not run this listener.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onlineAnimation.cancel();

            }
        });
    }
}
