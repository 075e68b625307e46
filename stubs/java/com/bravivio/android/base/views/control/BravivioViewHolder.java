// Stand-in for the maker's base library BravivioViewHolder: row holder of the library's lists, with helpers to fill a row's child views.
package com.bravivio.android.base.views.control;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;

import java.math.BigDecimal;

public class BravivioViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BravivioViewHolder(View itemView) {
        super(itemView);
    }

    /** Child view by id (cached), null when the row has no such view. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.getId() == id ? itemView : itemView.findViewById(id);
            if (v != null) views.put(id, v);
        }
        return (V) v;
    }

    public <V extends View> V findViewById(int id) {
        return getView(id);
    }

    /** Shows the value as text: null → "", numbers as numbers (never as resource ids). */
    public void setTextView(int id, Object value) {
        View v = getView(id);
        if (!(v instanceof TextView)) return;
        TextView tv = (TextView) v;
        if (value == null) tv.setText("");
        else if (value instanceof CharSequence) tv.setText((CharSequence) value);
        else if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            tv.setText(Double.isNaN(d) || Double.isInfinite(d) ? String.valueOf(value)
                    : new BigDecimal(value.toString()).stripTrailingZeros().toPlainString());
        } else tv.setText(String.valueOf(value));
    }

    public void setVisibility(int id, int visibility) {
        View v = getView(id);
        if (v != null) v.setVisibility(visibility);
    }

    public void onClick(int id, View.OnClickListener l) {
        View v = getView(id);
        if (v != null) v.setOnClickListener(l);
    }

    public void displayImage(int id, String url) {
        View v = getView(id);
        if (v instanceof ImageView) ImageUtils.displayImage((ImageView) v, url);
    }

    public void displayImage(int id, String url, int placeholderRes) {
        View v = getView(id);
        if (v instanceof ImageView) ImageUtils.displayImage((ImageView) v, url, placeholderRes);
    }

    /** Shows a local drawable. */
    public void displayImage(int id, int drawableRes) {
        View v = getView(id);
        if (v instanceof ImageView) ((ImageView) v).setImageResource(drawableRes);
    }
}
