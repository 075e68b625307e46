/*
 * Shows a located city name with confirm and cancel buttons inside a popup. Both buttons only
 * close the BravivioPopupMenu handed to the constructor, so neither choice is reported to the
 * caller from here.
 */
package com.bravivio.bbd.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.bbd.R;

public class LocationDialogView extends FrameLayout {

	public LocationDialogView(Context context, String locationCity,BravivioPopupMenu bravivioPopupMenu) {
		super(context);
		LayoutInflater inflate = LayoutInflater.from(context);
		// Inflated without a parent, so the root's XML layout attributes are dropped and the
		// frame's defaults apply when addView runs.
		View view = inflate.inflate(R.layout.layout_location_util,null);

        TextView mTvlLocationCity = view.findViewById(R.id.text_location_city);
        TextView mTvConfirm = view.findViewById(R.id.text_confirm);
        TextView mTvCancel = view.findViewById(R.id.text_cancel);

        mTvlLocationCity.setText(locationCity);
        mTvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bravivioPopupMenu.close();
            }
        });
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bravivioPopupMenu.close();
            }
        });
        addView(view);
	}

}
