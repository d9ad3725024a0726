package com.seldeno.next.irecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

/**
 * 带头部、下拉刷新和加载更多的 RecyclerView。
 * 列表行依次是：下拉刷新头、头部容器（addHeaderView 加入的 View）、数据项、加载更多 View。
 */
public class IRecyclerView extends RecyclerView {
    private static final int HEADER_ROWS = 2;
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PULLING = 1;
    private static final int STATUS_RELEASE_TO_REFRESH = 2;
    private static final int STATUS_REFRESHING = 3;

    private final FrameLayout refreshHeaderContainer;
    private final TextView refreshHeaderView;
    private final LinearLayout headerContainer;
    private final LoadMoreFooterView loadMoreFooterView;
    private final int refreshTriggerHeight;

    private boolean refreshEnabled = true;
    private int refreshStatus = STATUS_IDLE;
    private float lastTouchY = -1;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        refreshHeaderContainer = new FrameLayout(context);
        refreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshHeaderView = new TextView(context);
        refreshHeaderView.setGravity(Gravity.CENTER);
        refreshHeaderView.setTextColor(Color.GRAY);
        refreshHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        refreshHeaderContainer.addView(refreshHeaderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, refreshTriggerHeight, Gravity.BOTTOM));

        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        loadMoreFooterView = new LoadMoreFooterView(context);
        loadMoreFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    public void addHeaderView(View header) {
        headerContainer.addView(header);
    }

    /**
     * addHeaderView 加入的 View 都在这个容器里
     */
    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    /**
     * 头部 View 从头部容器里移除，其它 View 按 ViewGroup 的规则移除
     */
    @Override
    public void removeView(View view) {
        if (view != null && view.getParent() == headerContainer) {
            headerContainer.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        loadMoreFooterView.setStatus(status);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (!enabled) {
            setRefreshing(false);
        }
    }

    /**
     * 结束（false）或开始显示（true）刷新状态；开始时不回调 onRefresh
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            setRefreshStatus(STATUS_REFRESHING);
            setRefreshHeaderHeight(refreshTriggerHeight);
        } else {
            setRefreshStatus(STATUS_IDLE);
            setRefreshHeaderHeight(0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!refreshEnabled || refreshStatus == STATUS_REFRESHING) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastTouchY < 0) {
                    lastTouchY = e.getY();
                }
                float dy = e.getY() - lastTouchY;
                lastTouchY = e.getY();
                int height = refreshHeaderContainer.getLayoutParams().height;
                boolean atTop = !canScrollVertically(-1);
                if (atTop && (dy > 0 || height > 0)) {
                    int newHeight = Math.max(0, height + (int) (dy / 2));
                    setRefreshHeaderHeight(newHeight);
                    setRefreshStatus(newHeight >= refreshTriggerHeight ? STATUS_RELEASE_TO_REFRESH
                            : (newHeight > 0 ? STATUS_PULLING : STATUS_IDLE));
                    if (newHeight > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouchY = -1;
                if (refreshStatus == STATUS_RELEASE_TO_REFRESH) {
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                    return true;
                } else if (refreshStatus == STATUS_PULLING) {
                    setRefreshing(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeaderContainer.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            refreshHeaderContainer.setLayoutParams(params);
        }
    }

    private void setRefreshStatus(int status) {
        refreshStatus = status;
        switch (status) {
            case STATUS_PULLING:
                refreshHeaderView.setText("下拉刷新");
                break;
            case STATUS_RELEASE_TO_REFRESH:
                refreshHeaderView.setText("释放立即刷新");
                break;
            case STATUS_REFRESHING:
                refreshHeaderView.setText("正在刷新...");
                break;
            default:
                refreshHeaderView.setText("");
                break;
        }
    }

    /**
     * 停止滚动时最后一行是加载更多 View，且不在加载中、不在刷新中，就回调加载更多
     */
    private void checkLoadMore() {
        if (onLoadMoreListener == null || refreshStatus == STATUS_REFRESHING
                || loadMoreFooterView.getStatus() == LoadMoreFooterView.Status.LOADING) {
            return;
        }
        Adapter adapter = getAdapter();
        LayoutManager manager = getLayoutManager();
        if (adapter == null || manager == null || manager.getChildCount() == 0) {
            return;
        }
        View lastChild = manager.getChildAt(manager.getChildCount() - 1);
        if (lastChild != null && getChildAdapterPosition(lastChild) == adapter.getItemCount() - 1) {
            onLoadMoreListener.onLoadMore(loadMoreFooterView);
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 在使用者的 Adapter 外包上刷新头、头部容器和加载更多 View
     */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapperAdapter(Adapter adapter) {
            inner = adapter;
            setHasStableIds(adapter.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + HEADER_ROWS, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + HEADER_ROWS, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + HEADER_ROWS, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + HEADER_ROWS, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isFixed(int position) {
            return position < HEADER_ROWS || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + HEADER_ROWS + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return inner.getItemViewType(position - HEADER_ROWS);
        }

        @Override
        public long getItemId(int position) {
            if (isFixed(position)) {
                return getItemViewType(position);
            }
            return inner.getItemId(position - HEADER_ROWS);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(detach(refreshHeaderContainer));
            } else if (viewType == TYPE_HEADER) {
                return new FixedViewHolder(detach(headerContainer));
            } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new FixedViewHolder(detach(loadMoreFooterView));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isFixed(position)) {
                inner.onBindViewHolder(holder, position - HEADER_ROWS);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isFixed(position)) {
                inner.onBindViewHolder(holder, position - HEADER_ROWS, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup innerLookup = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isFixed(position)) {
                            return grid.getSpanCount();
                        }
                        return innerLookup == null ? 1 : innerLookup.getSpanSize(position - HEADER_ROWS);
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            int position = holder.getLayoutPosition();
            if (position >= 0 && isFixed(position)) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            } else if (!(holder instanceof FixedViewHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
