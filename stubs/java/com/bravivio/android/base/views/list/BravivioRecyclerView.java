// Stand-in for the maker's base library BravivioRecyclerView: a paged list view driven by the screen's OnBravivioRecyclerDataListener.
package com.bravivio.android.base.views.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravivio.android.base.R;
import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 列表：顶部固定行（setTopFinalCount）+ 数据行 + 无数据面板。
 * 设置监听后自动加载第 1 页（延后执行，可被随后的 setAutoLoad(false) 取消）；滑到底部加载下一页，直到空页或 complete。
 */
public class BravivioRecyclerView<T> extends FrameLayout {

    /** One row of the list. */
    static class Row<T> {
        final BravivioViewTypeEnum type;
        final T item;
        final int position;

        Row(BravivioViewTypeEnum type, T item, int position) {
            this.type = type;
            this.item = item;
            this.position = position;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RecyclerView recyclerView;
    private final Adapter adapter = new Adapter();
    private OnBravivioRecyclerDataListener<T> listener;
    private final List<T> data = new ArrayList<>();
    private List<Row<T>> rows = new ArrayList<>();
    private int topFinalCount;
    private boolean autoLoad = true;
    private boolean loadRequested;   // loadData called before a listener was set
    private boolean loadedOnce;      // a first result (or loadDone) arrived
    private boolean loading;
    private boolean hasMore;
    private int currentPage;
    private int generation;          // bumped by every loadData(page); older callbacks are ignored
    OnBravivioLetterListener<T> letterKey;
    Runnable changeHook;             // called after each result / change (swipe spinner, letter index)

    private final Runnable autoLoadTask = new Runnable() {
        @Override
        public void run() {
            if (autoLoad && listener != null) loadData(1);
        }
    };

    private final Runnable loadMoreTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null && hasMore && !loading) request(currentPage + 1);
        }
    };

    public BravivioRecyclerView(Context context) {
        this(context, null);
    }

    public BravivioRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BravivioRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Attaches the data source; the first page loads on its own (posted) unless setAutoLoad(false). */
    public void setOnBravivioRecyclerDataListener(OnBravivioRecyclerDataListener<T> listener) {
        this.listener = listener;
        rebuild();
        handler.removeCallbacks(autoLoadTask);
        if (loadRequested) {
            loadRequested = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadData(1);
                }
            });
        } else if (autoLoad) {
            handler.post(autoLoadTask);
        }
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** Number of fixed header rows (viewType FinalTopView, item null), shown even without data. */
    public void setTopFinalCount(int count) {
        topFinalCount = Math.max(0, count);
        rebuild();
    }

    /** (Re)loads from the given page (1 = refresh); callable from any thread. */
    public void loadData(final int page) {
        if (!isMain()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadData(page);
                }
            });
            return;
        }
        handler.removeCallbacks(autoLoadTask);
        handler.removeCallbacks(loadMoreTask);
        if (listener == null) {
            loadRequested = true;
            return;
        }
        generation++;
        request(Math.max(1, page));
    }

    public RecyclerView getSuperRecyclerView() {
        return recyclerView;
    }

    // ---- used by the swipe and letter lists ----

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // headers, letters and the empty panel take the whole width
                    return position < rows.size() && rows.get(position).type == BravivioViewTypeEnum.DataView
                            ? 1 : grid.getSpanCount();
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** Rebinds the row holding this item (same instance) with this viewType. */
    void notifyItemChanged(final T item, final int viewType) {
        if (!isMain() || recyclerView.isComputingLayout()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(item, viewType);
                }
            });
            return;
        }
        if (listener == null) return;
        for (int i = 0; i < rows.size(); i++) {
            Row<T> r = rows.get(i);
            if (r.item == item && r.type.ordinal() == viewType) adapter.notifyItemChanged(i);
        }
    }

    /** Letters shown, in order, with the adapter position of their header. */
    Map<String, Integer> letterPositions() {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            Row<T> r = rows.get(i);
            if (r.type == BravivioViewTypeEnum.LetterView) map.put(keyOf(r.item), i);
        }
        return map;
    }

    void scrollToRow(int position) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager)
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        else recyclerView.scrollToPosition(position);
    }

    // ---- loading ----

    private void request(int page) {
        loading = true;
        listener.getData(page, new PageCallBack(generation, page));
    }

    private void deliver(int gen, int page, List<? extends T> list, boolean complete) {
        if (gen != generation) return; // an older request, replaced by a reload
        loading = false;
        loadedOnce = true;
        if (page <= 1) data.clear();
        if (list != null) {
            for (T t : list) if (t != null) data.add(t);
        }
        currentPage = Math.max(1, page);
        hasMore = !complete && list != null && !list.isEmpty();
        rebuild();
    }

    private void done(int gen) {
        if (gen != generation) return;
        loading = false;
        loadedOnce = true;
        hasMore = false;
        rebuild();
    }

    private class PageCallBack implements PageDataCallBack<T> {
        private final int gen;
        private final int page;

        PageCallBack(int gen, int page) {
            this.gen = gen;
            this.page = page;
        }

        @Override
        public void loadData(List<? extends T> list) {
            loadData(page, list, false);
        }

        @Override
        public void loadData(List<? extends T> list, boolean complete) {
            loadData(page, list, complete);
        }

        @Override
        public void loadData(int page, List<? extends T> list) {
            loadData(page, list, false);
        }

        @Override
        public void loadData(final int page, List<? extends T> list, final boolean complete) {
            final List<? extends T> copy = list == null ? null : new ArrayList<>(list);
            if (isMain()) deliver(gen, page, copy, complete);
            else handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(gen, page, copy, complete);
                }
            });
        }

        @Override
        public void loadDone() {
            if (isMain()) done(gen);
            else handler.post(new Runnable() {
                @Override
                public void run() {
                    done(gen);
                }
            });
        }
    }

    // ---- rows ----

    private String keyOf(T item) {
        String s = null;
        try {
            s = letterKey.getLetter(item);
        } catch (RuntimeException ignored) {
        }
        s = s == null || s.isEmpty() ? "#" : s.substring(0, 1).toUpperCase(Locale.ROOT);
        return s.charAt(0) >= 'A' && s.charAt(0) <= 'Z' ? s : "#";
    }

    private final Runnable rebuildTask = new Runnable() {
        @Override
        public void run() {
            rebuild();
        }
    };

    private void rebuild() {
        if (recyclerView.isComputingLayout()) { // e.g. a result handed back from inside onRenderView
            handler.removeCallbacks(rebuildTask);
            handler.post(rebuildTask);
            return;
        }
        List<Row<T>> list = new ArrayList<>();
        for (int i = 0; i < topFinalCount; i++) list.add(new Row<T>(BravivioViewTypeEnum.FinalTopView, null, i));
        if (letterKey == null) {
            for (int i = 0; i < data.size(); i++) list.add(new Row<>(BravivioViewTypeEnum.DataView, data.get(i), i));
        } else {
            // group by letter, A..Z then #, keeping the server's order inside a group
            Map<String, List<T>> groups = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    if (a.equals(b)) return 0;
                    if (a.equals("#")) return 1;
                    if (b.equals("#")) return -1;
                    return a.compareTo(b);
                }
            });
            for (T t : data) {
                String k = keyOf(t);
                List<T> g = groups.get(k);
                if (g == null) groups.put(k, g = new ArrayList<>());
                g.add(t);
            }
            int index = 0;
            for (List<T> g : groups.values()) {
                list.add(new Row<>(BravivioViewTypeEnum.LetterView, g.get(0), index));
                for (T t : g) list.add(new Row<>(BravivioViewTypeEnum.DataView, t, index++));
            }
        }
        if (loadedOnce && data.isEmpty()) list.add(new Row<T>(BravivioViewTypeEnum.NoDataView, null, 0));
        rows = list;
        adapter.notifyDataSetChanged();
        if (changeHook != null) changeHook.run();
    }

    private static boolean isMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private class Adapter extends RecyclerView.Adapter<BravivioViewHolder> {
        @Override
        public int getItemCount() {
            return listener == null ? 0 : rows.size();
        }

        /** The row's layout id is its RecyclerView view type. */
        @Override
        public int getItemViewType(int position) {
            Row<T> r = rows.get(position);
            if (r.type == BravivioViewTypeEnum.NoDataView) return R.layout.android_base_panel_no_data;
            return listener.getItemViewLayout(r.item, r.position, r.type.ordinal());
        }

        @Override
        public BravivioViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
            return new BravivioViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(BravivioViewHolder holder, int position) {
            Row<T> r = rows.get(position);
            if (r.type != BravivioViewTypeEnum.NoDataView)
                listener.onRenderView(r.item, r.position, r.type.ordinal(), holder);
            // the last row is on screen: ask for the next page
            if (position == rows.size() - 1 && hasMore && !loading) {
                handler.removeCallbacks(loadMoreTask);
                handler.post(loadMoreTask);
            }
        }
    }
}
