/*
 * Binds each residue group to an item_residue row. The header is chosen by type. The right-hand
 * area then shows one of three things: a frame animation while the group is loading, a select-all
 * checkbox once children exist, or nothing. Below it sits a line with the found or checked count.
 * Taps on fl_checkbox are registered with the base adapter, so the hosting screen receives them
 * through its item-child click listener rather than as row clicks.
 */
package com.eldatix.clean.residue;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * Adapter for residue group rows. Each row's title, icon and size text depend on type, and its
 * progress/checkbox area depends on status and childInfos.
 */
public class CleanResidueAdapter extends BaseQuickAdapter<CleanResidueInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CleanResidueInfo item) {
        bindResidueGroup(helper, item);
    }

    public CleanResidueAdapter(@Nullable List<CleanResidueInfo> data) {
        super(R.layout.item_residue, data);
    }

    /**
     * Types 1 and 2 use fixed titles and icons. Any other type shows the item's own name and its
     * dataSize formatted by AppUtil.
     */
    protected void bindResidueGroup(BaseViewHolder helper, CleanResidueInfo mResidueBean) {
        if (mResidueBean.type == 1) {
            //常用残留
            helper.setText(R.id.tv_title, mContext.getResources().getString(R.string.clean_residue_file));
            // Type 1 shows whatever importContent builds as its size text. Red marks a group that
            // found at least one child; an empty group stays grey like the other types.
            helper.setText(R.id.tv_size, mResidueBean.importContent(mContext));
            if (mResidueBean.childInfos.size() > 0) {
                helper.setTextColor(R.id.tv_size, ContextCompat.getColor(mContext, R.color.color_ff3b30));
            } else {
                helper.setTextColor(R.id.tv_size, ContextCompat.getColor(mContext, R.color.color_999999));
            }
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_residue_1);
        } else if (mResidueBean.type == 2) {
            //其他残留
            helper.setText(R.id.tv_title, mContext.getResources().getString(R.string.clean_residue_other_title));
            // Type 2 never shows a size, only fixed grey text.
            helper.setText(R.id.tv_size, mContext.getResources().getString(R.string.clean_residue_other_content))
                    .setTextColor(R.id.tv_size, ContextCompat.getColor(mContext, R.color.color_999999));
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_residue_2);
        } else {
            helper.setText(R.id.tv_title, mResidueBean.appName);
            helper.setText(R.id.tv_size, mContext.getString(R.string.clean_residue_item_junk, AppUtil.formetSizeThreeNumber(mResidueBean.dataSize)))
                    .setTextColor(R.id.tv_size, ContextCompat.getColor(mContext, R.color.color_999999));

            helper.setImageResource(R.id.iv_icon, R.drawable.icon_residue_3);
        }


        // Both views are fetched once here because each status branch below sets the visibility of
        // both.
        ImageView iv_pb = helper.getView(R.id.iv_pb);
        CheckBox mCbAll = helper.getView(R.id.cb_all);
        //扫描中，显示加载动画
        if (mResidueBean.status == CleanResidueInfo.STATUS_LOADING) {
            // The cast expects iv_pb's drawable to be an AnimationDrawable. The isRunning check
            // keeps a rebind during loading from restarting the animation at its first frame.
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) iv_pb.getDrawable();
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
            helper.setVisible(R.id.fl_checkbox, true);
            iv_pb.setVisibility(View.VISIBLE);
            mCbAll.setVisibility(View.GONE);
        } else {
            // Stopped on every non-loading bind, since a recycled row may still carry a running
            // animation from an item that was loading.
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) iv_pb.getDrawable();
            mAnimationDrawable.stop();

            // With no children, the whole fl_checkbox area is hidden, so no checkbox tap can reach
            // the listener for an empty group.
            if (mResidueBean.childInfos.size() == 0) {
                helper.setVisible(R.id.fl_checkbox, false);
                iv_pb.setVisibility(View.GONE);
                mCbAll.setVisibility(View.INVISIBLE);
            } else {
                helper.setVisible(R.id.fl_checkbox, true);
                iv_pb.setVisibility(View.GONE);
                mCbAll.setVisibility(View.VISIBLE);
            }
        }

        // Three cases. With no children it shows the not-found text in light grey. With 5 children
        // and none checked it shows the not-checked text with 5. With 2 checked it shows the
        // checked text with 2.
        TextView tv_found = helper.getView(R.id.tv_found);
        if (mResidueBean.childInfos.size() == 0) {
            tv_found.setText(mContext.getString(R.string.clean_residue_not_found));
            tv_found.setTextColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
        } else if (mResidueBean.checkedCount == 0) {
            tv_found.setText(mContext.getString(R.string.clean_residue_not_checked_count, mResidueBean.childInfos.size()));
            tv_found.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        } else {
            tv_found.setText(mContext.getString(R.string.clean_residue_checked_count, mResidueBean.checkedCount));
            tv_found.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }

        // Set on every bind because rows are recycled and would otherwise keep a previous group's
        // state.
        mCbAll.setChecked(mResidueBean.isChecked());
        helper.addOnClickListener(R.id.fl_checkbox);
    }


}
