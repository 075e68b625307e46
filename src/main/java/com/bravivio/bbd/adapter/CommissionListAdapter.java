/*
 * Lists commission entries as rows showing title, value and value-type text. Tapping a row builds
 * a BravivioPopupMenu holding a CommissionView for that entry and shows it from the bottom with a
 * mask. The menu is also passed into the view, so the view can act on the menu that hosts it.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.CommissionEntity;
import com.bravivio.bbd.views.CommissionView;

import java.util.List;

/**
 * 描述: 佣金列表
 */
public class CommissionListAdapter extends RecyclerView.Adapter<CommissionListAdapter.CListView> {
    private Context context;
    /**
     * Held by reference; a null list gives no rows through getItemCount.
     */
    private List<CommissionEntity> list;

    public CommissionListAdapter(Context context, List<CommissionEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CListView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commission_list, parent, false);
        return new CListView(view);
    }

    @Override
    public void onBindViewHolder(CListView holder, final int position) {
        holder.tv_commissionTitle.setText(list.get(position).getCommissionTitle());
        holder.tv_commissionValue.setText(list.get(position).getCommissionValue());
        holder.tv_commissionValueType.setText(list.get(position).getCommissionValueTypeStr());
        // Each bind sets a new listener, which replaces the one a recycled holder still carries,
        // so a tap always uses the entry at the position captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BravivioPopupMenu popupMenu = BravivioPopupMenu.newInstance(context);
                // addItem returns the menu, which lets showFromBottomMask be chained on the same
                // instance.
                popupMenu.addItem(new CommissionView(context, list.get(position), popupMenu)).showFromBottomMask();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class CListView extends RecyclerView.ViewHolder {
        private TextView tv_commissionValue, tv_commissionValueType, tv_commissionTitle;

        public CListView(View itemView) {
            super(itemView);
            tv_commissionValue = itemView.findViewById(R.id.tv_commissionValue);
            tv_commissionValueType = itemView.findViewById(R.id.tv_commissionValueType);
            tv_commissionTitle = itemView.findViewById(R.id.tv_commissionTitle);
        }
    }
}
