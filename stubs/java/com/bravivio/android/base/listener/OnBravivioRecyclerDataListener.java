// Stand-in for the maker's base library OnBravivioRecyclerDataListener: the screen side of the library's lists.
package com.bravivio.android.base.listener;

import com.bravivio.android.base.views.control.BravivioViewHolder;

public interface OnBravivioRecyclerDataListener<T> {
    /**
     * @param page     页码，从 1 开始
     * @param callBack 数据返回接口，使用callBack.loadData将加载好的数据传入插件内
     */
    void getData(int page, PageDataCallBack<T> callBack);

    /**
     * @param position 数据中的位置（顶部固定行为其序号）
     * @param viewType BravivioViewTypeEnum 的 ordinal
     * @return 条目布局资源id
     */
    int getItemViewLayout(T item, int position, int viewType);

    /**
     * item 为 null 的是顶部固定行（FinalTopView）；字母行（LetterView）的 item 是该组第一条数据。
     * @param position 当前位置
     * @param viewType 当前条目类型
     */
    void onRenderView(T item, int position, int viewType, BravivioViewHolder holder);
}
