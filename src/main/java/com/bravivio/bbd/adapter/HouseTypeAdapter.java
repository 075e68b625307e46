/*
 * Shows EnumEntity options as single-text rows in the shared view_item_intention layout. Each
 * row's TextView carries the option's text, and its id is stored as the view tag, so selection
 * code can read the id back from the view.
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

public class HouseTypeAdapter extends RecyclerView.Adapter<HouseTypeAdapter.HouseViewHolder> {
    private Context context;
    private List<EnumEntity> list;

    public HouseTypeAdapter(Context context, List<EnumEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, while still giving the
        // parent for layout params without attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_intention, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        holder.text_intention.setText(list.get(position).getText());
        // The tag holds the id as a String, so id 3 becomes "3"; code reading the tag has to parse
        // it back to a number.
        holder.text_intention.setTag(String.valueOf(list.get(position).getId()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class HouseViewHolder extends RecyclerView.ViewHolder {
        private TextView text_intention;

        public HouseViewHolder(View itemView) {
            super(itemView);
            text_intention = itemView.findViewById(R.id.text_intention);
        }
    }
}
