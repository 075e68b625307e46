/*
 * Shows each EnumEntity as one text row and stores its id as a String tag on the TextView, so code
 * holding the view can read the id back through getTag() without the list.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.EnumEntity;

import java.util.List;

public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.PropertyViewHolder> {
    private List<EnumEntity> list;
    private Context context;

    public PropertyAdapter(Context context, List<EnumEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PropertyAdapter.PropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_intention, parent, false);
        return new PropertyAdapter.PropertyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PropertyAdapter.PropertyViewHolder holder, final int position) {
        holder.text_intention.setText(list.get(position).getText());
        // The id is turned into text, so id 7 becomes the tag "7"; readers must parse it back to a
        // number.
        holder.text_intention.setTag(String.valueOf(list.get(position).getId()));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return list == null ? 0 : list.size();
    }


    public class PropertyViewHolder extends RecyclerView.ViewHolder {

        private TextView text_intention;

        public PropertyViewHolder(View view) {
            super(view);
            text_intention = view.findViewById(R.id.text_intention);

        }
    }

}
