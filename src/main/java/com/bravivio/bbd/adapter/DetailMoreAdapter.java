/*
 * Feeds an AdapterView through BaseAdapter with AbEntity rows of name, value and unit. getView
 * inflates a row only when no convertView is offered and stores a MoreViewHolder in its tag.
 * Reused rows take the holder back from the tag, so each bind only sets three texts.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.AbEntity;

import java.util.List;

public class DetailMoreAdapter extends BaseAdapter {
    private Context context;
    private List<AbEntity> list;

    public DetailMoreAdapter(Context context, List<AbEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreViewHolder moreViewHolder;
        if (null == convertView) {
            moreViewHolder = new MoreViewHolder();
            // When convertView is null, the row is inflated and its holder is stored in the tag.
            // Reused rows read the holder back from the tag.
            convertView = View.inflate(context, R.layout.view_detail_more, null);
            moreViewHolder.text_more_name = convertView.findViewById(R.id.tvName);
            moreViewHolder.text_more_value = convertView.findViewById(R.id.tvParameter);
            moreViewHolder.tv_unit = convertView.findViewById(R.id.tv_unit);
            convertView.setTag(moreViewHolder);
        } else {
            moreViewHolder = (MoreViewHolder) convertView.getTag();
        }
        AbEntity detailMoreEntitie = list.get(position);
        // The name gets " :" appended; for example, a mark name "Floor" shows as "Floor :".
        moreViewHolder.text_more_name.setText(detailMoreEntitie.getMarkName() + " :");
        moreViewHolder.text_more_value.setText(detailMoreEntitie.getValue());
        moreViewHolder.tv_unit.setText(detailMoreEntitie.getUnit());
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; it exists only to cache the three TextViews
     * found at inflation.
     */
    private static class MoreViewHolder {
        private TextView text_more_name, text_more_value,tv_unit;
    }
}
