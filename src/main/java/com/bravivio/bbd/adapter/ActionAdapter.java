/*
 * Renders a vertical timeline of broker actions in a RecyclerView, with one row per
 * BrokerActionEntity showing its time and type text. onCreateViewHolder inflates a row, and the
 * ActionView holder looks up its child views once. onBindViewHolder then chooses which of three
 * connector layouts (top, center, bottom) to show from the row's position and the list size, and
 * it colors the texts blue for a lone or first entry. The list is held by reference, so changes to
 * it appear only after the caller notifies the adapter.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerActionEntity;

import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionView> {

    private Context context;
    /**
     * Read on every bind and count; a null list yields zero rows through getItemCount, so no bind
     * happens for it.
     */
    private List<BrokerActionEntity> list;

    public ActionAdapter(Context context, List<BrokerActionEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ActionView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_action, parent, false);
        return new ActionView(view);
    }

    @Override
    public void onBindViewHolder(ActionView holder, int position) {
        // All three connectors are hidden and the texts given their plain colors first because
        // holders are recycled; a reused row would otherwise keep the look of its previous position.
        holder.ll_top.setVisibility(View.GONE);
        holder.ll_center.setVisibility(View.GONE);
        holder.ll_bottom.setVisibility(View.GONE);
        holder.text_actionTime.setTextColor(context.getResources().getColor(R.color.grgray));
        holder.text_actionTypeStr.setTextColor(context.getResources().getColor(R.color.black));
        // A single entry takes priority over the position checks below: it shows the top
        // connector, a circle image and blue text.
        if (list.size() == 1) {
            holder.image_first.setImageResource(R.mipmap.img_null_circle);
            holder.ll_top.setVisibility(View.VISIBLE);
            holder.ll_bottom.setVisibility(View.GONE);
            holder.ll_center.setVisibility(View.GONE);
            holder.text_actionTime.setTextColor(context.getResources().getColor(R.color.colorBlue));
            holder.text_actionTypeStr.setTextColor(context.getResources().getColor(R.color.colorBlue));
        } else {
            // With two or more entries, row 0 gets the bottom connector and blue text.
            if (position == 0) {
                holder.ll_top.setVisibility(View.GONE);
                holder.ll_bottom.setVisibility(View.VISIBLE);
                holder.ll_center.setVisibility(View.GONE);
                holder.text_actionTime.setTextColor(context.getResources().getColor(R.color.colorBlue));
                holder.text_actionTypeStr.setTextColor(context.getResources().getColor(R.color.colorBlue));
            } else if (position == list.size() - 1) {
                holder.ll_top.setVisibility(View.VISIBLE);
                holder.ll_bottom.setVisibility(View.GONE);
                holder.ll_center.setVisibility(View.GONE);
            } else {
                holder.ll_top.setVisibility(View.GONE);
                holder.ll_bottom.setVisibility(View.GONE);
                holder.ll_center.setVisibility(View.VISIBLE);
            }
        }
        // Both texts are bound after the styling, whichever branch ran.
        holder.text_actionTime.setText(list.get(position).getActionTime());
        holder.text_actionTypeStr.setText(list.get(position).getActionTypeStr());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holder that finds the row's text, connector and image views once per inflation, so binding
     * only sets values on them.
     */
    public class ActionView extends RecyclerView.ViewHolder {
        private TextView text_actionTime, text_actionTypeStr;
        private LinearLayout ll_top, ll_center, ll_bottom;
        private ImageView image_first;

        public ActionView(View itemView) {
            super(itemView);
            text_actionTime = itemView.findViewById(R.id.text_actionTime);
            text_actionTypeStr = itemView.findViewById(R.id.text_actionTypeStr);
            ll_top = itemView.findViewById(R.id.ll_top);
            ll_center = itemView.findViewById(R.id.ll_center);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            image_first = itemView.findViewById(R.id.image_first);
        }
    }
}
