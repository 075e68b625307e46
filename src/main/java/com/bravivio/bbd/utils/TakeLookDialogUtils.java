/*
 * Shows a dialog with a visitor's name, the premises to visit and a QR code generated from ewmUrl.
 * The cancel image gets the caller's listener, so closing the dialog is up to that listener. The
 * id argument is not read.
 */
package com.bravivio.bbd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.bbd.R;
import com.google.zxing.WriterException;
import com.zxing.ZXingHelper;

/**
 * 带看二维码弹窗
 */

public class TakeLookDialogUtils extends Dialog {

    private TextView textName;
    private TextView text_premiseName;

    private ImageView image_take_look;
    private ImageView img_cancel;

    public TakeLookDialogUtils(final Context context, String name, String premisesName, Integer id, String ewmUrl, View.OnClickListener listener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.view_takelook);

        textName = this.findViewById(R.id.text_take_look_name);
        textName.setText(name);

        text_premiseName = this.findViewById(R.id.text_premiseName);//楼盘名称
        text_premiseName.setText("到访："+"“"+premisesName+"”");

        image_take_look = this.findViewById(R.id.image_take_look);//二维码
        img_cancel = this.findViewById(R.id.img_cancel);//取消
        img_cancel.setOnClickListener(listener);

        try {
            // The QR code is drawn at 150 dp converted to pixels. The image is set through
            // runOnUiThread, which needs the context to be an Activity. A null bitmap shows a
            // toast instead, and a WriterException is only printed, which leaves the image empty.
            final Bitmap bitmap = ZXingHelper.createQRCode(ewmUrl, DensityUtils.dip2px(150));
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(bitmap != null){
                        image_take_look.setImageBitmap(bitmap);
                    }else{
                        Toast.makeText(context, "生成英文二维码失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
