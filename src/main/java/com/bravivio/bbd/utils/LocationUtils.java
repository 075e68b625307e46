/*
 * Shows a centered dialog naming the city held in OKHttpUtils' final params under "city", and lets
 * the user accept or dismiss it. Confirm passes that city to LocationBack.reload with true and
 * then closes the dialog. Cancel only closes it, so reload is never called with false here. The
 * dialog shows itself as soon as it is constructed.
 */
package com.bravivio.bbd.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.bbd.R;

/***
 * 监测到位置变更后的提示弹窗
 */

public class LocationUtils extends Dialog {

    public interface LocationBack{
        void reload(boolean isConfirm,String city);
    }


    private TextView text_location_city;

    public LocationUtils(Context context,LocationBack locationBack) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_location_utils);
        text_location_city=findViewById(R.id.text_location_city);
        TextView text_confirm=findViewById(R.id.text_confirm);
        TextView text_cancel=findViewById(R.id.text_cancel);

        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationBack!=null){
                    // The city is read again when the user taps, so it is whatever the params hold
                    // at that moment, not necessarily the text shown.
                    locationBack.reload(true, (String) OKHttpUtils.getFinalParams("city"));
                }
                dismiss();
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        show();
    }


    @Override
    public void show() {
        super.show();
        text_location_city.setText((String) OKHttpUtils.getFinalParams("city"));
        // The layout params are applied after super.show(); wrap-content size and zero decor
        // padding keep the window to the size of its content.
        WindowManager.LayoutParams contentParams=getWindow().getAttributes();
        contentParams.gravity=Gravity.CENTER;
        contentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(contentParams);
    }




}
