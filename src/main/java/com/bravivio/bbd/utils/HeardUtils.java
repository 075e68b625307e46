/*
 * Fills an activity's shared title bar: the title goes into text_head, and a tap on ll_back
 * finishes the activity. The activity's content must already contain both views.
 */
package com.bravivio.bbd.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.bbd.R;

/***
 * 统一头部封装
 */

public class HeardUtils {
    public static void initHeardView(final BravivioBaseActivity activity,String title){
        TextView text_head=activity.getView(R.id.text_head);
        LinearLayout ll_back=activity.getView(R.id.ll_back);
        text_head.setText(title);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
