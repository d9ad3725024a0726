/*
 * Overlay that shows one panel over the page (loading, network error, or a no-item panel with
 * varying text), or hides itself. Each panel sits in a ViewStub that is inflated the first time
 * its state is shown. Later calls find the panel by its own id and only toggle visibility.
 * showLoadingView also stores the state and the listener passed with it, and a tap on the
 * network-error panel is forwarded to that listener.
 */
package com.eldatix.clean.rumor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.eldatix.clean.util.Logger;

public class CleanRumorRearchLoadingView extends RelativeLayout implements View.OnClickListener{
    /**
     * State codes for showLoadingView. The last one passed is kept in state and returned by
     * getLoadingState, which gives 0 before any call.
     */
    public static  final int state_hide = 1;
    public static  final int state_net_error = 2;
    public static  final int state_loading = 3;
    public  static  final int  state_no_item = 4;
    public static  final int  state_no_content = 5;
    public static  final int  state_rearch_no_item = 6;
    private int state = 0;
    /**
     * Receives taps on the network-error panel; the argument passed is 2, the value of
     * state_net_error.
     */
    public interface LoadingClickListener{
        public void btnClick(int state);

    }
    /**
     * Replaced on every showLoadingView call, so passing null turns off the retry tap until a
     * later call supplies a listener.
     */
    private LoadingClickListener listener;
    public CleanRumorRearchLoadingView(Context context) {
        this(context, null);
    }
    private boolean whiteBackground = true;

    /**
     * No child views are created here; the stubs and panels looked up by id in showLoadingView
     * come from the layout around this view.
     */
    public CleanRumorRearchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示各个界面状态
     */
    public void showLoadingView(Context context, int state, LoadingClickListener listener){

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoLoadingView-showLoadingView-32-- "+state);

        // The view is made visible first for every state, and state_hide then sets it back to
        // GONE.
        setVisibility(VISIBLE);
        if (!whiteBackground){
            setBackgroundResource(R.color.white);
        }
        this.listener = listener;
        this.state = state;
        switch (state){
            case state_hide :
                hideLoadingView();
                break;
            case state_net_error :
                // Other panels are hidden only if they were already inflated; the null checks
                // cover states that were never shown.
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_loading)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_loading).setVisibility(GONE);
                }
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_no_item)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_no_item).setVisibility(GONE);
                }
                // inflate() runs only once: after it, the stub is gone from the layout and this
                // lookup returns null.
                ViewStub vsNoNetwork = (ViewStub) findViewById(com.eldatix.toutiao.R.id.vs_net_error);
                if (vsNoNetwork != null){
                    vsNoNetwork.inflate();
                }
                // Relies on vs_net_error inflating a layout that contains rl_state_no_net; the
                // click listener is attached again on each call.
                findViewById(com.eldatix.toutiao.R.id.rl_state_no_net).setVisibility(VISIBLE);
                findViewById(com.eldatix.toutiao.R.id.rl_state_no_net).setOnClickListener(this);
                break;
            case state_loading :
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_no_net)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_no_net).setVisibility(GONE);
                }
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_no_item)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_no_item).setVisibility(GONE);
                }
                // Same lazy inflation as the error panel; the loading panel takes the place of any
                // error or no-item panel.
                ViewStub vsLoading = (ViewStub) findViewById(com.eldatix.toutiao.R.id.vs_loading);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchLoadingView-showLoadingView-51- ");
                if (vsLoading != null){
                    vsLoading.inflate();
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchLoadingView-showLoadingView-54- ");
                }
                findViewById(com.eldatix.toutiao.R.id.rl_state_loading).setVisibility(VISIBLE);
                break;
            case state_no_item :
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_no_net)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_no_net).setVisibility(GONE);
                }
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_loading)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_loading).setVisibility(GONE);
                }
                // state_no_item, state_no_content and state_rearch_no_item share this one stub and
                // panel. They differ only in the description text that the last two set.
                ViewStub vsNoHistory = (ViewStub) findViewById(com.eldatix.toutiao.R.id.vs_no_item);
                if (vsNoHistory != null){
                    vsNoHistory.inflate();
                }

                findViewById(com.eldatix.toutiao.R.id.rl_state_no_item).setVisibility(VISIBLE);
                break;
            case state_no_content :
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_no_net)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_no_net).setVisibility(GONE);
                }
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_loading)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_loading).setVisibility(GONE);
                }
                ViewStub vsNoReasult = (ViewStub) findViewById(com.eldatix.toutiao.R.id.vs_no_item);
                if (vsNoReasult != null){
                    vsNoReasult.inflate();
                }

                findViewById(com.eldatix.toutiao.R.id.rl_state_no_item).setVisibility(VISIBLE);
                // The loading panel has a tv_desc too, so the text is looked up in this panel.
                TextView tvDesc = (TextView)findViewById(com.eldatix.toutiao.R.id.rl_state_no_item).findViewById(com.eldatix.toutiao.R.id.tv_desc);
                tvDesc.setText("搜索谣言及辟谣信息");
                break;
            case state_rearch_no_item :
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_no_net)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_no_net).setVisibility(GONE);
                }
                if (findViewById(com.eldatix.toutiao.R.id.rl_state_loading)!=null){
                    findViewById(com.eldatix.toutiao.R.id.rl_state_loading).setVisibility(GONE);
                }
                ViewStub vsSearchLoading = (ViewStub) findViewById(com.eldatix.toutiao.R.id.vs_no_item);
                if (vsSearchLoading != null){
                    vsSearchLoading.inflate();
                }
                findViewById(com.eldatix.toutiao.R.id.rl_state_no_item).setVisibility(VISIBLE);
                TextView tvSearchDesc = (TextView)findViewById(com.eldatix.toutiao.R.id.rl_state_no_item).findViewById(com.eldatix.toutiao.R.id.tv_desc);
                // Overwrites any text left by state_no_content, since both states write to the
                // same TextView.
                tvSearchDesc.setText("没有搜索到相关内容");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the network-error panel gets this listener, and a tap does nothing when that state
        // was shown without a listener.
        switch (v.getId()){
            case com.eldatix.toutiao.R.id.rl_state_no_net:
                if (listener != null){
                    listener.btnClick(2);
                }
                break;
        }

    }
    private void hideLoadingView(){
        state=state_hide;
        setVisibility(GONE);
    }

    public int getLoadingState(){
        return state;
    }
}
