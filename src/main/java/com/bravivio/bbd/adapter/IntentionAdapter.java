/*
 * Shows AreaEntity choices as single-text rows in the same view_item_intention layout that
 * HouseTypeAdapter uses. Each row's TextView shows the area name and carries the area id in its
 * tag, so a click handler can read the chosen id from the view.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.AreaEntity;

import java.util.List;

public class IntentionAdapter extends RecyclerView.Adapter<IntentionAdapter.IntentionView> {

    private Context context;
    private List<AreaEntity> list;

    public IntentionAdapter(Context context, List<AreaEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public IntentionAdapter.IntentionView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the context given to the constructor; the parent only supplies layout
        // params, because attachToRoot is false.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_intention, viewGroup, false);
        return new IntentionView(view);
    }

    @Override
    public void onBindViewHolder(IntentionAdapter.IntentionView holder, int position) {
        holder.text_intention.setText(list.get(position).getArea());
        // The area id is stored as a String tag, so id 12 becomes "12"; readers must convert it
        // back before using it as a number.
        holder.text_intention.setTag(String.valueOf(list.get(position).getAreaId()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class IntentionView extends RecyclerView.ViewHolder {
        private TextView text_intention;

        public IntentionView(View itemView) {
            super(itemView);
            text_intention = itemView.findViewById(R.id.text_intention);
        }
    }
}
