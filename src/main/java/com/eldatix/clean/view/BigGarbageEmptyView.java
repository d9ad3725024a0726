/*
 * Shows one of four panels (empty, finish, loading, game) inside this frame, each held in a
 * ViewStub that is inflated only when its status is first requested. setStatus inflates the chosen
 * stub, looks up all panel views again, then shows the chosen panel and hides the others that
 * exist; the game panel also slides in from the right. setProgress updates the loading bar and
 * text, and changes nothing until the loading panel has been inflated, because those fields stay
 * null before that.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

public class BigGarbageEmptyView extends FrameLayout
{
    /**
     * Panel roots, null until their stub is inflated and findViews runs.
     */
    View ll_empty;
    View ll_finish;
    View ll_loading;
    View ll_game;

    /**
     * Found once in the constructor; each stub can turn into its panel at most once.
     */
    ViewStub vs_empty;
    ViewStub vs_finish;
    ViewStub vs_loading;
    ViewStub vs_game;

    ProgressBar pb_loading;
    TextView tv_loading;


    /**
     * Status codes read by setStatus; any other value changes nothing.
     */
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_LOADING = 3;
    public static final int STATUS_GAME = 4;


    public BigGarbageEmptyView(@NonNull Context context)
    {
        super(context);

        // Inflated without a parent and then added, so findViewById on this frame later reaches
        // the content the stubs inflate.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_big_garbage_empty, null, false);

        vs_empty = inflate.findViewById(R.id.vs_empty);
        vs_finish = inflate.findViewById(R.id.vs_finish);
        vs_loading = inflate.findViewById(R.id.vs_loading);
        vs_game = inflate.findViewById(R.id.vs_game);


        addView(inflate);
    }

    /**
     * Looks up every panel on each call, so panels inflated earlier stay found and those not yet
     * inflated stay null.
     */
    private void findViews(){
        ll_empty = findViewById(R.id.ll_empty);
        ll_finish = findViewById(R.id.ll_finish);
        ll_loading = findViewById(R.id.ll_loading);
        ll_game = findViewById(R.id.ll_game);

        pb_loading = findViewById(R.id.pb_loading);
        tv_loading = findViewById(R.id.tv_loading);
    }

    /**
     * A second inflate of the same stub throws, because the stub has already left its parent;
     * catching it lets repeated calls with the same status reuse the existing panel.
     */
    private void inflateVS(ViewStub vs){
        try {
            vs.inflate();
            Logger.d(Logger.TAG, "devlog", "BigGarbageEmptyView---inflateVS ---- 61 -- ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setStatus(int status)
    {
        Logger.d(Logger.TAG, "devlog", "BigGarbageEmptyView---setStatus ---- 70 -- status = "+ status);
        if (status == STATUS_EMPTY)
        {
            inflateVS(vs_empty);
            findViews();
            if (ll_empty != null)
            ll_empty.setVisibility(View.VISIBLE);
            if (ll_finish != null)
            ll_finish.setVisibility(View.GONE);
            if (ll_loading != null)
            ll_loading.setVisibility(View.GONE);
            if( ll_game != null){
                ll_game.setVisibility(View.GONE);
            }
        }
        else if (status == STATUS_FINISH)
        {
            inflateVS(vs_finish);
            findViews();
            if (ll_empty != null)
            ll_empty.setVisibility(View.GONE);
            if (ll_finish != null)
            ll_finish.setVisibility(View.VISIBLE);
            if (ll_loading != null)
            ll_loading.setVisibility(View.GONE);
            if( ll_game != null){
                ll_game.setVisibility(View.GONE);
            }
        }
        else if (status == STATUS_LOADING)
        {
            inflateVS(vs_loading);
            findViews();
            if (ll_empty != null)
            ll_empty.setVisibility(View.GONE);
            if (ll_finish != null)
            ll_finish.setVisibility(View.GONE);
            if (ll_loading != null)
            ll_loading.setVisibility(View.VISIBLE);
            if( ll_game != null){
                ll_game.setVisibility(View.GONE);
            }
        }else if (status == STATUS_GAME)
        {
            inflateVS(vs_game);
            findViews();
            if (ll_empty != null)
                ll_empty.setVisibility(View.GONE);
            if (ll_finish != null)
                ll_finish.setVisibility(View.GONE);
            if (ll_loading != null)
                ll_loading.setVisibility(View.GONE);
            if( ll_game != null){
                ll_game.setVisibility(View.VISIBLE);
            }
            // Starts one full view width to the right and ends at its own place; with a width of
            // 1080 it moves from +1080 to 0 over 300 ms, and before layout the width is 0, so
            // there is no slide.
            TranslateAnimation animation = new TranslateAnimation(getWidth(),0,0,0);
            animation.setDuration(300);
            animation.setInterpolator(new LinearInterpolator());
            ll_game.startAnimation(animation);
        }
    }

    /**
     * The bar takes the value as given, and the text shows it through a string resource that takes
     * the number as its format argument.
     */
    public void setProgress(int progress)
    {
        if (pb_loading != null)
        {
            pb_loading.setProgress(progress);
        }
        if (tv_loading != null)
        {
            tv_loading.setText(getContext().getResources().getString(R.string.clean_big_bottom_file_loading,progress));
        }

    }
}
