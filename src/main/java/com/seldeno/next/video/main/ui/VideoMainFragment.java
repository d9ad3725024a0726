package com.seldeno.next.video.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.api.Api;
import com.eldatix.clean.hotNews.CleanNewsChannelBean;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频信息流：顶部是返回键和频道标签，下面每个频道一页列表，滑到底自动加载下一页。
 * 参数：key_show_back_icon（是否显示返回键）、key_back_icon_res（返回键图标）、
 * key_channel_scheme（频道方案，默认视频频道）。
 * 当前页的列表变化时通过 OnScrollViewChangeListener 告诉宿主，供吸顶布局联动。
 */
public class VideoMainFragment extends Fragment {
    private static final String KEY_SHOW_BACK_ICON = "key_show_back_icon";
    private static final String KEY_BACK_ICON_RES = "key_back_icon_res";
    private static final String KEY_CHANNEL_SCHEME = "key_channel_scheme";
    private static final int DEFAULT_CHANNEL_SCHEME = 2;
    private static final String EVENT_TAB_CLICK_REFRESH = "video_tab_click_refresh";
    private static final String TAG = "VideoMainFragment";

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnScrollViewChangeListener {
        void onViewChange(ViewGroup innerScrollView);
    }

    private final List<ChannelPage> pages = new ArrayList<>();
    private final RxManager rxManager = new RxManager();
    private OnBackClickListener backListener;
    private OnScrollViewChangeListener scrollViewChangeListener;
    private boolean showBackIcon;
    private ImageView backIcon;
    private LinearLayout tabLayout;
    private ViewPager viewPager;

    public void setBackListener(OnBackClickListener listener) {
        backListener = listener;
    }

    public void setOnScrollViewChangeListener(OnScrollViewChangeListener listener) {
        scrollViewChangeListener = listener;
        notifyScrollViewChange();
    }

    public void setShowBackIcon(boolean show) {
        showBackIcon = show;
        if (backIcon != null) {
            backIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 所有频道列表回到顶部
     */
    public void scrollAllToTop() {
        for (ChannelPage page : pages) {
            page.list.scrollToPosition(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments();
        int scheme = DEFAULT_CHANNEL_SCHEME;
        int backIconRes = 0;
        if (args != null) {
            showBackIcon = args.getBoolean(KEY_SHOW_BACK_ICON, showBackIcon);
            backIconRes = args.getInt(KEY_BACK_ICON_RES, 0);
            scheme = args.getInt(KEY_CHANNEL_SCHEME, DEFAULT_CHANNEL_SCHEME);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        backIcon = new ImageView(context);
        if (backIconRes != 0) {
            backIcon.setImageResource(backIconRes);
        }
        backIcon.setScaleType(ImageView.ScaleType.CENTER);
        backIcon.setVisibility(showBackIcon ? View.VISIBLE : View.GONE);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });
        topBar.addView(backIcon, new LinearLayout.LayoutParams(dp(44), ViewGroup.LayoutParams.MATCH_PARENT));

        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabScroll.addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        topBar.addView(tabScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                notifyScrollViewChange();
            }
        });

        rxManager.on(EVENT_TAB_CLICK_REFRESH, new Consumer<Object>() {
            @Override
            public void accept(Object from) {
                ChannelPage page = currentPage();
                if (page != null) {
                    page.list.scrollToPosition(0);
                    page.load(true);
                }
            }
        });
        loadChannels(scheme);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rxManager.clear();
        pages.clear();
    }

    private void loadChannels(int scheme) {
        rxManager.add(Api.getDefault(Api.HOST_TYPE_CHANNEL).getNewsChannel(Api.getCacheControl(), scheme)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CleanNewsChannelBean>() {
                    @Override
                    public void accept(CleanNewsChannelBean bean) {
                        showChannels(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e(TAG, "load channels failed: " + throwable);
                    }
                }));
    }

    private void showChannels(CleanNewsChannelBean bean) {
        if (bean == null || bean.getGroup() == null || getContext() == null) {
            return;
        }
        pages.clear();
        tabLayout.removeAllViews();
        for (CleanNewsChannelBean.ChannelBean channel : bean.getGroup()) {
            // 只展示列表频道，网页频道不在视频流里
            if (!TextUtils.isEmpty(channel.getSourceUrl())) {
                continue;
            }
            final int index = pages.size();
            pages.add(new ChannelPage(getContext(), channel.getCategory()));
            TextView tab = new TextView(getContext());
            tab.setText(channel.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewPager.setAdapter(new PagesAdapter());
        selectTab(0);
        if (!pages.isEmpty()) {
            pages.get(0).load(true);
        }
        notifyScrollViewChange();
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#222222")
                    : Color.parseColor("#999999"));
        }
        if (position >= 0 && position < pages.size() && pages.get(position).items.isEmpty()) {
            pages.get(position).load(true);
        }
    }

    private ChannelPage currentPage() {
        if (viewPager == null || pages.isEmpty()) {
            return null;
        }
        return pages.get(viewPager.getCurrentItem());
    }

    private void notifyScrollViewChange() {
        ChannelPage page = currentPage();
        if (scrollViewChangeListener != null && page != null) {
            scrollViewChangeListener.onViewChange(page.list);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView list = pages.get(position).list;
            container.addView(list);
            return list;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 一个频道的列表与分页加载
     */
    private class ChannelPage {
        final String category;
        final RecyclerView list;
        final List<NewsMixedListBean.NewsMixedBean> items = new ArrayList<>();
        final ItemAdapter adapter = new ItemAdapter(items);
        boolean loading;
        boolean hasMore = true;
        /** 已加载到的页（从 1 起） */
        int page;

        ChannelPage(Context context, String category) {
            this.category = category;
            list = new RecyclerView(context);
            final LinearLayoutManager manager = new LinearLayoutManager(context);
            list.setLayoutManager(manager);
            list.setAdapter(adapter);
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && manager.findLastVisibleItemPosition() >= items.size() - 2) {
                        load(false);
                    }
                }
            });
        }

        /**
         * @param refresh true 时从第一页重新加载
         */
        void load(final boolean refresh) {
            if (loading || (!refresh && !hasMore)) {
                return;
            }
            loading = true;
            rxManager.add(Api.getDefault(Api.HOST_TYPE_NEWS_LIST)
                    .getMixedNewsList(Api.getCacheControl(), "gzip", category, "0", refresh ? 1 : page + 1, "0.0.0.0", 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<NewsMixedListBean>() {
                        @Override
                        public void accept(NewsMixedListBean bean) {
                            loading = false;
                            page = refresh ? 1 : page + 1;
                            if (refresh) {
                                items.clear();
                            }
                            if (bean != null && bean.getData() != null) {
                                items.addAll(bean.getData());
                            }
                            hasMore = bean != null && bean.isHasMore();
                            adapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            loading = false;
                            LogUtils.e(TAG, "load " + category + " failed: " + throwable);
                        }
                    }));
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView source;

        ItemHolder(View itemView, ImageView cover, TextView title, TextView source) {
            super(itemView);
            this.cover = cover;
            this.title = title;
            this.source = source;
        }
    }

    /**
     * 列表项：封面、标题、来源；点击打开详情页
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        private final List<NewsMixedListBean.NewsMixedBean> data;

        ItemAdapter(List<NewsMixedListBean.NewsMixedBean> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(dp(12), dp(10), dp(12), dp(10));
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setBackgroundColor(Color.parseColor("#EEEEEE"));
            int width = parent.getResources().getDisplayMetrics().widthPixels - dp(24);
            item.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.parseColor("#222222"));
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setPadding(0, dp(6), 0, 0);
            item.addView(title);
            TextView source = new TextView(context);
            source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            source.setTextColor(Color.parseColor("#999999"));
            item.addView(source);
            return new ItemHolder(item, cover, title, source);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            final NewsMixedListBean.NewsMixedBean bean = data.get(position);
            holder.title.setText(bean.getTitle());
            holder.source.setText(bean.getSource());
            String cover = bean.getImageUrl();
            if (TextUtils.isEmpty(cover) && bean.getImageList() != null && !bean.getImageList().isEmpty()) {
                cover = bean.getImageList().get(0);
            }
            ImageLoaderUtils.display(holder.itemView.getContext(), holder.cover, cover);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getDetailUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDetailUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
