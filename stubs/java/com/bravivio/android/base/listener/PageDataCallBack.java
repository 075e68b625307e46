// Stand-in for the maker's base library PageDataCallBack: how a screen hands a requested page back to its list.
package com.bravivio.android.base.listener;

import java.util.List;

/**
 * 数据返回接口：屏幕在 getData 里把加载好的数据传回列表。可在任意线程调用，list 可为 null（请求失败）。
 * 页码 1 替换列表，更大的页码追加；空页或 complete=true 表示没有更多页。
 */
public interface PageDataCallBack<T> {
    /** The page that was requested. */
    void loadData(List<? extends T> list);

    /** complete = true: the whole list is delivered, no further pages are requested. */
    void loadData(List<? extends T> list, boolean complete);

    /** page 1 replaces the rows, later pages are appended. */
    void loadData(int page, List<? extends T> list);

    void loadData(int page, List<? extends T> list, boolean complete);

    /** Ends loading without data (stops the spinner, no more pages); existing rows are kept. */
    void loadDone();
}
