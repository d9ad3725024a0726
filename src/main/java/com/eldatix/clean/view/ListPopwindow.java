/*
 * Shows a list of strings in a popup window and highlights the selected entry through
 * ListPopupWindowAdapter. initViewAndData inflates the layout, sizes the list at 135dp wide with
 * 48dp rows (at most five rows visible), and wires the dismiss paths. Any key event, any touch on
 * the content root, or an item tap closes the popup. A tap also reports its position to the
 * onPopListener set with setOnPopupWindowClickListener, and every dismissal is reported through
 * onPopupWindowDismissListener. changeSeleteItem moves the highlight after construction.
 */
package com.eldatix.clean.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldatix.clean.adapter.ListPopupWindowAdapter;
import com.eldatix.toutiao.R;

import java.util.List;

public class ListPopwindow extends PopupWindow {


    /**
     * Created once in initViewAndData, so changeSeleteItem's null check only matters if
     * construction failed part-way.
     */
    private ListPopupWindowAdapter mListPopupWindowAdapter;
    /**
     * May stay null; every callback site checks it before calling.
     */
    private onPopListener mListener;

    public ListPopwindow(Activity context, Fragment fragment, List<String> list, String seletect,View view) {
        super(context);
        initViewAndData(context, list, seletect);
        if (fragment != null && fragment.isAdded()) {
            ListPopwindow.this.dismiss();
        }
    }

    public ListPopwindow(Activity context, List<String> list, String seletect,View view) {
        super(context);
        initViewAndData(context, list, seletect);
    }

    /**
     * Builds the whole popup: content view, list size, adapter, focus and touch flags, and the
     * listeners that close it.
     */
    private void initViewAndData(Activity context, List<String> list, String seletect) {

        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_ranking_classify, null);
        final ListView lv_ranking_classify = (ListView) view.findViewById(R.id.lv_ranking_classify);
        // Any key event, not just back, dismisses the popup and is consumed, so the list gets no
        // key navigation.
        lv_ranking_classify.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                ListPopwindow.this.dismiss();
                return true;
            }
        });

        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        float dialogH = 48 * density;
        float dialogW = 135 * density;
        float dialogX = 0 * density;
        int mScreenWidth = context.getWindowManager().getDefaultDisplay().getWidth();

        // The float is cast to int before multiplying. With density 2, dialogH is 96, so eight
        // items give 480px (capped at five rows) and three items give 288px.
        int lvHeight = list.size() > 5 ? (int) dialogH * 5 : (int) dialogH * list.size();

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setContentView(view);

        lv_ranking_classify.setBackgroundColor(Color.WHITE);

        // The cast assumes the list's parent in popup_window_ranking_classify is a LinearLayout;
        // any other parent throws ClassCastException here.
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) lv_ranking_classify.getLayoutParams();

        params.height = lvHeight;
        params.width = (int) dialogW;

        lv_ranking_classify.setLayoutParams(params);
        // The adapter gets dialogH so its rows can match the 48dp height used in lvHeight.
        mListPopupWindowAdapter = new ListPopupWindowAdapter(context, list, seletect,dialogH);
        lv_ranking_classify.setAdapter(mListPopupWindowAdapter);
        lv_ranking_classify.setPressed(true);
        this.setFocusable(true);      //设置PopupWindow可获得焦点
        this.setTouchable(true);     //设置PopupWindow可触摸
        this.setOutsideTouchable(true);       //设置非PopupWindow区域可触摸
        // Gives the window a non-null background, which PopupWindow relies on to close on outside
        // touches.
        this.setBackgroundDrawable(new BitmapDrawable());

        lv_ranking_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // dismiss runs first, so the listener's dismiss callback fires before
                // onItemClickListener receives the position.
                ListPopwindow.this.dismiss();
                if (mListener != null) {
                    mListener.onItemClickListener(position);
                }
            }
        });

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onPopupWindowDismissListener();
                }

            }
        });

        // Touches on the content root that the list doesn't consume (such as padding around it)
        // drop focus and close the popup.
        this.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ListPopwindow.this.setFocusable(false);
                ListPopwindow.this.dismiss();
                return true;

            }
        });


    }

    /**
     * Updates the adapter's selected name and redraws the rows; does nothing if no adapter exists.
     */
    public void changeSeleteItem(String seletect) {
        if (mListPopupWindowAdapter != null) {
            mListPopupWindowAdapter.changeSeleteName(seletect);
            mListPopupWindowAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPopupWindowClickListener(onPopListener listener) {

        this.mListener = listener;

    }


    /**
     * Callbacks for the owner: the tapped row position, and every dismissal whatever its cause.
     */
    public interface onPopListener {

        void onItemClickListener(int position);

        void onPopupWindowDismissListener();

    }


}
