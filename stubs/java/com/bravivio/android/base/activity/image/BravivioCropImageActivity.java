// Stand-in for the maker's base library crop screen: shows the square centre crop of the given image; 确定 writes it to a JPEG in the cache dir and returns its path.
package com.bravivio.android.base.activity.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 入参：EXTRA_IMAGE_PATH（原图路径）。结果：RESULT_OK，RESULT_IMAGE_PATH = 裁剪后文件路径，
 * "EXTRA_DO_ACTION" = 入参的动作，缺省为 "BravivioCropImageActivity"。
 */
public class BravivioCropImageActivity extends BravivioBaseActivity {

    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    private static final int MAX_SIDE = 800;

    private String source;
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("裁剪图片");
        source = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (source == null || !new File(source).isFile()) {
            toast("图片不存在");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropped = centreSquare(ImageUtils.decodeLocal(source, MAX_SIDE * 2));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF000000);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (cropped != null) preview.setImageBitmap(cropped);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    private static Bitmap centreSquare(Bitmap src) {
        if (src == null || src.getWidth() <= 0 || src.getHeight() <= 0) return null;
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        return side > MAX_SIDE ? Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true) : square;
    }

    private void done() {
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            if (cropped != null) {
                OutputStream os = new FileOutputStream(out);
                try {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
                } finally {
                    os.close();
                }
            } else {
                copy(new File(source), out); // 解码不了时原样复制
            }
        } catch (IOException e) {
            toast("保存图片失败");
            return;
        }
        finishWithResult(AConstant.BravivioCropImageActivity.RESULT_IMAGE_PATH.name(), out.getAbsolutePath());
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream os = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }
}
