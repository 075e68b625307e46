// Stand-in for the maker's base library BravivioLetterRecyclerView: the list grouped under A–Z letter headers, with a side letter index.
package com.bravivio.android.base.views.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.listener.OnBravivioLetterListener;

import java.util.Map;

/**
 * 字母列表：数据按 getLetter 分组（A..Z，# 在最后），每组前一行字母头（viewType LetterView，item 为该组第一条）。
 * 右侧字母索引，点击跳到该组。
 */
public class BravivioLetterRecyclerView<T> extends FrameLayout {
    private final BravivioRecyclerView<T> list;
    private final LinearLayout index;

    public BravivioLetterRecyclerView(Context context) {
        this(context, null);
    }

    public BravivioLetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new BravivioRecyclerView<>(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        index = new LinearLayout(context);
        index.setOrientation(LinearLayout.VERTICAL);
        index.setGravity(Gravity.CENTER);
        addView(index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        list.changeHook = new Runnable() {
            @Override
            public void run() {
                updateIndex();
            }
        };
    }

    /** Attaches the data source; the first load starts on its own as in BravivioRecyclerView. */
    public void setOnBravivioLetterListener(OnBravivioLetterListener<T> listener) {
        list.letterKey = listener;
        list.setOnBravivioRecyclerDataListener(listener);
    }

    /** The inner list (loadData(1) reloads). */
    public BravivioRecyclerView<T> getRecyclerView() {
        return list;
    }

    private void updateIndex() {
        index.removeAllViews();
        for (Map.Entry<String, Integer> e : list.letterPositions().entrySet()) {
            TextView tv = new TextView(getContext());
            tv.setText(e.getKey());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(Color.GRAY);
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, 0, pad, 0);
            final int position = e.getValue();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.scrollToRow(position);
                }
            });
            index.addView(tv);
        }
    }
}
