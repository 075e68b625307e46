/*
 * Shows follow-up records as RecyclerView rows, with each LookNoteEntity's state text and the
 * leading part of its date-time. The holder finds both TextViews once, and onBindViewHolder copies
 * the two values in.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.LookNoteEntity;

import java.util.List;

/**
 * Description :跟进纪录
 */
public class FollowNoteAdapter extends RecyclerView.Adapter<FollowNoteAdapter.FollowView> {
    private Context context;
    private List<LookNoteEntity> list;

    public FollowNoteAdapter(Context context, List<LookNoteEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public FollowView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_look_note, parent, false);
        return new FollowView(view);
    }

    @Override
    public void onBindViewHolder(FollowView holder, int position) {
        holder.text_lookState.setText(list.get(position).getLookedStateStr());
        // Keeps the first ten characters; for example, a 19-character timestamp shows only its
        // first 10. A shorter value makes substring throw StringIndexOutOfBoundsException.
        holder.text_lookTime.setText(list.get(position).getLookedDateTime().substring(0, 10));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class FollowView extends RecyclerView.ViewHolder {
        private TextView text_lookTime, text_lookState;

        public FollowView(View itemView) {
            super(itemView);
            text_lookTime = itemView.findViewById(R.id.text_lookTime);
            text_lookState = itemView.findViewById(R.id.text_lookState);
        }
    }
}
