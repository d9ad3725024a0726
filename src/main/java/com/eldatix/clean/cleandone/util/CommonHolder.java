/*
 * Extends the adapter library's BaseViewHolder so that each setter looks up a child view by id,
 * applies one change, and returns this typed as CommonHolder for chained calls. The image setters
 * pass the view together with a URL or file to ImageLoaderUtils, which does the loading. The other
 * setters call the matching Android view method directly. Only setTextColor, setImageResource,
 * setImageBitmap and setVisible skip the change when getView returns null; the rest require the id
 * to exist in the item layout with the expected view type.
 */
package com.eldatix.clean.cleandone.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.util.AppContextHolder;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;

public class CommonHolder extends BaseViewHolder {
    /**
     * The item view is kept by BaseViewHolder, and getView resolves ids among its children.
     */
    public CommonHolder(View view) {
        super(view);
    }

    //-----------文本相关----------------------
    /**
     * 设置text
     *
     * @param viewId
     * @param value
     * @return
     */
    public CommonHolder setText(int viewId, String value) {
        // No null check here, so the id must name a TextView in this layout.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 设置text颜色
     *
     * @param viewId
     * @param textColor
     * @return
     */
    @Override
    public CommonHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        // With the null check, ids missing from some layouts are ignored; the call does nothing
        // and still returns this.
        if (view != null){
            view.setTextColor(textColor);
        }
        return this;
    }

    /**
     * 设置text颜色
     *
     * @param viewId
     * @param textColorRes 颜色资源id
     * @return
     */
    public CommonHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Resolves the color through the application context from AppContextHolder, not through
        // the view's own context.
        view.setTextColor(AppContextHolder.getContext().getResources().getColor(textColorRes));
        return this;
    }

    //--------------图片、bitmap相关----------------------

    /**
     * 设置图片
     *
     * @param viewId
     * @param resId
     * @return
     */
    @Override
    public CommonHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        if (view != null){
            view.setImageResource(resId);
        }
        return this;
    }

    @Override
    public CommonHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        if (view != null){
            view.setImageBitmap(bitmap);
        }
        return this;
    }

    /**
     * 调用imageload加载网络图片
     * @param resizeX 宽度
     * @param resizeY 高度
     */
    public CommonHolder setImageUrl(Context ctx, int viewId,
                                    String url, int resizeX, int resizeY) {
        // The target size resizeX by resizeY is handed to ImageLoaderUtils; the id must refer to
        // an ImageView or the call fails with a cast error.
        ImageLoaderUtils.display(ctx, this.<ImageView> getView(viewId), url, resizeX,
                resizeY);
        return this;
    }

    public CommonHolder setImageUrlWithBlur(Context ctx, int viewId,
            String url, int resizeX, int resizeY) {
        // Same arguments as the sized setImageUrl, but routed to the blurred-photo loader.
        ImageLoaderUtils.displayBlurPhoto(ctx, this.<ImageView> getView(viewId), url, resizeX,
                resizeY);
        return this;
    }

    public CommonHolder setImageUrlWithResScale(Context ctx, int viewId,
            String url, int resizeX, int resizeY,ImageLoaderUtils.onResLoadListner onResLoadListner) {
        // The listener is passed straight to ImageLoaderUtils, which decides when to call it.
        ImageLoaderUtils.displayWithResScale(ctx, this.<ImageView> getView(viewId), url, resizeX,
                resizeY,onResLoadListner);
        return this;
    }

    public CommonHolder setImageUrlWithBlurBg(Context ctx, int viewId, int viewId2,
                                              String url, int resizeX, int resizeY) {
        // Both image views are passed, viewId first and viewId2 second, with one shared URL and
        // size.
        ImageLoaderUtils.displayWithBlurBg(ctx, this.<ImageView> getView(viewId), this.<ImageView> getView(viewId2), url, resizeX,
                resizeY);
        return this;
    }

    /**
     * 调用imageload加载网络图片
     */
    public CommonHolder setImageUrl(Context ctx, int viewId, String url) {
        // No size is given, so any sizing is left to ImageLoaderUtils.
        ImageLoaderUtils.display(ctx, this.<ImageView> getView(viewId), url);
        return this;
    }

    /**
     * 加载大图
     */
    public CommonHolder setBigImageUrl(Context ctx, int viewId, String url) {
        // Routed to the big-photo loader.
        ImageLoaderUtils.displayBigPhoto(ctx, this.<ImageView> getView(viewId), url);
        return this;
    }

    /**
     * 加载小图
     */
    public CommonHolder setSmallImageUrl(Context ctx, int viewId, String url) {
        // Routed to the small-photo loader.
        ImageLoaderUtils.displaySmallPhoto(ctx, this.<ImageView> getView(viewId), url);
        return this;
    }
    /**
     * 调用imageload加载网络圆形图片
     */
    public CommonHolder setImageRoundUrl(Context ctx, int viewId, String url) {
        // Routed to the round-image loader.
        ImageLoaderUtils.displayRound(ctx, this.<ImageView> getView(viewId), url);
        return this;
    }


    public CommonHolder setImageFile(Context context, int viewId, File file){
        // Loads from a local File instead of a URL.
        ImageLoaderUtils.display(context, this.<ImageView> getView(viewId), file);
        return this;
    }

    @Override
    public CommonHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        // No null check, so the id must name an ImageView.
        view.setImageDrawable(drawable);
        return this;
    }

    //---------------背景相关-------------------

    /**
     * 设置背景色
     *
     * @param viewId
     * @param color
     * @return
     */
    @Override
    public CommonHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景资源
     *
     * @param viewId
     * @param backgroundRes
     * @return
     */
    @Override
    public CommonHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    @Override
    @SuppressLint("NewApi")
    public CommonHolder setAlpha(int viewId, float value) {
        // API 11 and above set the view's alpha directly. Older versions apply a zero-length
        // AlphaAnimation whose start and end both equal value; setFillAfter keeps that end state,
        // so the view stays at the given alpha.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * 设置可见
     *
     * @param viewId
     * @param visibility     true:VISIBLE  false:GONE
     * @return
     */
    @Override
    public CommonHolder setVisible(int viewId, boolean visibility) {
        View view = getView(viewId);
        if (view != null){
            // false maps to GONE rather than INVISIBLE, so the hidden view also gives up its
            // layout space.
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    /**
     * 用作解析文本里的超链接，电话号码等
     *
     * @param viewId
     * @return
     */
    @Override
    public CommonHolder linkify(int viewId) {
        TextView view = getView(viewId);
        // Linkify.ALL turns web URLs, email addresses, phone numbers and map addresses in the
        // current text into links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 设置字体
     *
     * @param typeface
     * @param viewIds
     * @return
     */
    @Override
    public CommonHolder setTypeface(Typeface typeface, int... viewIds) {
        // Each id is handled in turn; an empty id list changes nothing.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // The OR keeps the existing paint flags and adds subpixel text positioning.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置进度
     *
     * @param viewId
     * @param progress
     * @return
     */
    @Override
    public CommonHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置进度
     *
     * @param viewId
     * @param progress
     * @param max
     * @return
     */
    @Override
    public CommonHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // The max is set before the progress, so a progress above the old max is not clamped to
        // it.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置进度最大值
     *
     * @param viewId
     * @param max
     * @return
     */
    @Override
    public CommonHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * 设置ratingbar评分星级
     *
     * @param viewId
     * @param rating
     * @return
     */
    @Override
    public CommonHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置ratingbar进度并且设置进度最大值
     *
     * @param viewId
     * @param rating
     * @param max
     * @return
     */
    @Override
    public CommonHolder setRating(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // The max is set first so the rating is applied against the new maximum.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    @Override
    public CommonHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    @Override
    public CommonHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // Android requires the key to be a resource id; View.setTag(int, Object) throws for other
        // keys.
        view.setTag(key, tag);
        return this;
    }

    /**
     * 设置checkbox等是否选中
     * @param viewId
     * @param checked
     * @return
     */
    @Override
    public CommonHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, as a CheckBox does.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 设置点击事件
     * @param viewId
     * @param listener
     * @return
     */
    @Override
    public CommonHolder setOnClickListener(int viewId, View.OnClickListener listener){
        View view = getView(viewId);
        // Replaces any click listener already set on that view.
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置触摸事件
     * @param viewId
     * @param listener
     * @return
     */
    @Override
    public CommonHolder setOnTouchListener(int viewId, View.OnTouchListener listener){
        View view = getView(viewId);
        // Replaces any touch listener already set on that view.
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 设置长按事件
     * @param viewId
     * @param listener
     * @return
     */
    @Override
    public CommonHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener){
        View view = getView(viewId);
        // Replaces any long-click listener already set on that view.
        view.setOnLongClickListener(listener);
        return this;
    }

}
