// Stand-in for BRVAH's BaseQuickAdapter (com.chad.library.adapter.base, 2.x API): a RecyclerView
// adapter that binds one layout per item through convert, with an empty view, a "load more"
// footer row and item / child click listeners. No headers: adapter positions are data positions.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_EMPTY = 0x10000555;
    private static final int TYPE_LOAD_MORE = 0x10000666;
    private static final int LOAD_IDLE = 0, LOADING = 1, LOAD_END = 2;

    protected Context mContext;
    private final int layoutResId;
    private final List<T> data;
    private RecyclerView recyclerView;
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadState = LOAD_IDLE;
    private int preLoadNumber = 1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mContext = recyclerView.getContext();
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /** Inflates the layout into the bound RecyclerView; bindToRecyclerView must come first. */
    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) {
            throw new IllegalStateException("bindToRecyclerView must be called before setEmptyView(int)");
        }
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    /** Shown as the only row while the data list is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadState = LOAD_IDLE;
        if (this.recyclerView == null) {
            bindToRecyclerView(recyclerView);
        }
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    /** Load more is asked for once a row this close to the end is bound; negative counts as 0. */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    /** The page that was asked for has arrived; more may follow. */
    public void loadMoreComplete() {
        loadState = LOAD_IDLE;
        if (isLoadMoreShown()) {
            notifyItemChanged(data.size());
        }
    }

    /** There is nothing more to load: the footer goes away until loading is set up again. */
    public void loadMoreEnd() {
        // BRVAH's loadMoreEnd() keeps the footer and switches it to a "no more data" end view, and
        // hides it only through loadMoreEnd(true). This stub takes no argument and always removes
        // the footer.
        boolean wasShown = isLoadMoreShown();
        loadState = LOAD_END;
        if (wasShown) {
            notifyItemRemoved(data.size());
        }
    }

    /** Turns load more off when the rows already bound do not fill the RecyclerView. */
    public void disableLoadMoreIfNotFullPage() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        boolean notFull = data.isEmpty();
        if (!notFull && manager instanceof LinearLayoutManager && manager.getChildCount() > 0) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            notFull = linear.findFirstCompletelyVisibleItemPosition() == 0
                    && linear.findLastCompletelyVisibleItemPosition() >= getItemCount() - 1;
        }
        if (notFull) {
            setEnableLoadMore(false);
        }
    }

    private boolean isLoadMoreShown() {
        return loadMoreListener != null && loadMoreEnabled && loadState != LOAD_END && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            return emptyView != null ? 1 : 0;
        }
        return data.size() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? 0 : TYPE_LOAD_MORE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final BaseViewHolder holder;
        if (viewType == TYPE_EMPTY) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new BaseViewHolder(box);
        } else if (viewType == TYPE_LOAD_MORE) {
            // BRVAH's footer is a LoadMoreView with loading, failed and ended states, and a tap on
            // the failed state asks again. This footer is a fixed TextView that always reads as
            // loading.
            TextView footer = new TextView(mContext);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setText("正在加载…");
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new BaseViewHolder(footer);
        } else {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_EMPTY) {
            FrameLayout box = (FrameLayout) holder.itemView;
            box.removeAllViews();
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            box.addView(emptyView);
            return;
        }
        if (type != TYPE_LOAD_MORE) {
            convert(holder, data.get(position));
        }
        if (isLoadMoreShown() && loadState == LOAD_IDLE
                && position >= getItemCount() - 1 - Math.max(preLoadNumber, 0)) {
            loadState = LOADING;
            mainHandler.post(loadMoreListener::onLoadMoreRequested);
        }
    }

    void onChildClick(View view, int position) {
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }
}
