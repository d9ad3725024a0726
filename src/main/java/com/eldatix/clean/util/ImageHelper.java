package com.eldatix.clean.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eldatix.toutiao.R;

/**
 * 图片加载（Glide）
 */
public class ImageHelper {

    /**
     * 加载结果回调；key 为调用方传入的标识
     */
    public interface onResLoadListner {
        void onLoadSuccess(String key);

        void onLoadFail(String key);
    }

    /**
     * 加载网络图片，加载中和失败时显示 defaultRes
     */
    public static void displayImage(View view, String url, int defaultRes, Context context) {
        if (!(view instanceof ImageView)) {
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into((ImageView) view);
    }

    /**
     * 圆形图片（头像等）
     */
    public static void displayImageCircle(View view, String url, int defaultRes, Context context) {
        if (!(view instanceof ImageView)) {
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes)
                .transform(new CircleTransform(context)).into((ImageView) view);
    }

    public static void displayImageWithNoDefalutPicId(ImageView imageView, String url, Context context) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 无占位图，失败时显示默认的灰底图
     */
    public static void displayImageWithNoDefalutPicIdWithFail(ImageView imageView, String url, Context context) {
        Glide.with(context).load(url).error(R.drawable.clean_ad_bg_eeeeee).into(imageView);
    }

    /**
     * 无占位图，失败时显示 failRes
     */
    public static void displayImageWithNoDefalutPicIdWithSmallFail(ImageView imageView, String url, Context context, int failRes) {
        Glide.with(context).load(url).error(failRes).into(imageView);
    }

    /**
     * 不用缓存、无占位图地加载，结果通过 listener 以 key 通知
     */
    public static void displayImageWithNoCacheNoPlaceHolder(ImageView imageView, String url, Context context,
                                                            final onResLoadListner listener, final String key) {
        Glide.with(context).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFail(key);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadSuccess(key);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 本地图片资源
     */
    public static void setLocalResource(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    /**
     * 首页底部 tab 图标：不做渐显，避免切换时闪烁
     */
    public static void showPicMainBottom(ImageView imageView, String url, Context context) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /**
     * 裁成圆形
     */
    static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "clean_circle";
        }
    }
}
