// Stand-in for the maker's base library BravivioSwipeRefreshRecyclerView: the paged list with pull to refresh (SwipeRefreshLayout) and load-more.
package com.bravivio.android.base.views.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;

/** 下拉刷新（重新加载第 1 页）+ 滑到底部加载更多；列表本身是内部的 BravivioRecyclerView。 */
public class BravivioSwipeRefreshRecyclerView<T> extends SwipeRefreshLayout {
    private final BravivioRecyclerView<T> list;

    public BravivioSwipeRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public BravivioSwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new BravivioRecyclerView<>(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                list.loadData(1);
            }
        });
        // pull only when the inner list is at its top
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return list.getSuperRecyclerView().canScrollVertically(-1);
            }
        });
        // any result or loadDone stops the spinner
        list.changeHook = new Runnable() {
            @Override
            public void run() {
                if (isRefreshing()) setRefreshing(false);
            }
        };
    }

    public void setOnBravivioRecyclerDataListener(OnBravivioRecyclerDataListener<T> listener) {
        list.setOnBravivioRecyclerDataListener(listener);
    }

    /** (Re)loads from the given page; callable from any thread. */
    public void loadData(int page) {
        list.loadData(page);
    }

    /** Reloads from page 1 (after a search or filter change). */
    public void reload() {
        list.loadData(1);
    }

    public void setTopFinalCount(int count) {
        list.setTopFinalCount(count);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        list.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        list.addItemDecoration(decoration);
    }

    /** Rebinds the row holding this item (same instance). */
    public void notifyItemChanged(T item, int viewType) {
        list.notifyItemChanged(item, viewType);
    }
}
