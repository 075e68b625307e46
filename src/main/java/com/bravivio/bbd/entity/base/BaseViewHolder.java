/*
 * Wraps a RecyclerView row view and looks up its children by id for text binding and click wiring,
 * skipping ids the row does not contain.
 */
package com.bravivio.bbd.entity.base;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    View view;

    public BaseViewHolder(View view) {
        super(view);
        this.view = view;
    }

    public <T> T getView(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * A CharSequence is set as it is, while any other object goes through String.valueOf and is
     * parsed as HTML, so 5 shows as "5". Null text leaves the view unchanged.
     */
    public TextView setTextView(int id, Object text) {
        TextView textView = getView(id);
        if (text != null && textView != null) {
            if (text instanceof CharSequence) {
                textView.setText((CharSequence) text);
            } else {
                textView.setText(Html.fromHtml(String.valueOf(text)));
            }
        }
        return textView;
    }

    public void onClick(int id, View.OnClickListener onClickListener) {
        View view = getView(id);
        if (view == null) return;
        view.setOnClickListener(onClickListener);
    }
}
