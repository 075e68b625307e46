/*
 * Shows one commission's details inside a popup. The constructor inflates a layout, fills five
 * text fields from a CommissionEntity and adds the result as this frame's child. It also wires a
 * close icon to the BravivioPopupMenu it was given.
 */
package com.bravivio.bbd.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.CommissionEntity;

public class CommissionView extends FrameLayout {

    public CommissionView(Context context, CommissionEntity commissionEntity, BravivioPopupMenu bravivioPopupMenu) {
        super(context);
        LayoutInflater inflate=LayoutInflater.from(context);
        // Inflated with no parent, so the layout attributes on the XML root are not applied;
        // addView below gives the view this frame's default layout params instead.
        View view=inflate.inflate(R.layout.layout_popupwindow_commission,null);
        TextView mCommissionType=view.findViewById(R.id.tvCommissionType);
        TextView mCommissionValueType=view.findViewById(R.id.tv_commissionValueType);
        TextView mCommissionValue=view.findViewById(R.id.tv_commissionValue);
        TextView mCommissionDetails=view.findViewById(R.id.tv_commissionDetails);
        ImageView mIvCommissionClose=view.findViewById(R.id.ivCommissionClose);
        TextView mCommissionTitle=view.findViewById(R.id.tv_commissionTitle);

        mCommissionType.setText(commissionEntity.getCommissionTypeStr());
        mCommissionValueType.setText(commissionEntity.getCommissionValueTypeStr());
        mCommissionValue.setText(commissionEntity.getCommissionValue());
        mCommissionDetails.setText(commissionEntity.getCommissionDetails());
        mCommissionTitle.setText(commissionEntity.getCommissionTitle());

        // The close icon is the only control here with a listener. The click closes the
        // BravivioPopupMenu passed to the constructor, whose reference this listener holds.
        mIvCommissionClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bravivioPopupMenu.close();
            }
        });

        addView(view);
    }

}
