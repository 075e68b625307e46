// Stand-in for the maker's base library album picker: lists the images in the app's pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)); a tap returns the image's real file path.
package com.bravivio.android.base.activity.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 入参：EXTRA_MAX_SELECT（只支持单张）、可选 "EXTRA_DO_ACTION"。
 * 结果：RESULT_OK，RESULT_SINGLE_IMAGES_PATH = 图片绝对路径，"EXTRA_DO_ACTION" = 入参的动作，缺省为 "BravivioAlbumActivity"。
 */
public class BravivioAlbumActivity extends BravivioBaseActivity {

    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        int p = DensityUtils.dip2px(12);
        title.setPadding(p, p, p, p);
        root.addView(title);

        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("相册中没有图片");
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(p, p * 3, p, p);
            root.addView(empty);
        } else {
            ListView list = new ListView(this);
            list.setAdapter(new ArrayAdapter<File>(this, 0, images) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return row(getItem(position));
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choose(images.get(position));
                }
            });
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
    }

    private void loadImages() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String n = f.getName().toLowerCase();
            if (f.isFile() && (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
                    || n.endsWith(".webp") || n.endsWith(".bmp"))) images.add(f);
        }
        // 最新的在前
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = Long.compare(b.lastModified(), a.lastModified());
                return c != 0 ? c : a.getName().compareTo(b.getName());
            }
        });
    }

    private View row(File file) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int p = DensityUtils.dip2px(8);
        row.setPadding(p, p, p, p);
        ImageView thumb = new ImageView(this);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bm = ImageUtils.decodeLocal(file.getAbsolutePath(), 160);
        if (bm != null) thumb.setImageBitmap(bm);
        int s = DensityUtils.dip2px(64);
        row.addView(thumb, new LinearLayout.LayoutParams(s, s));
        TextView name = new TextView(this);
        name.setText(file.getName());
        name.setPadding(p * 2, 0, 0, 0);
        row.addView(name);
        return row;
    }

    private void choose(File file) {
        finishWithResult(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name(), file.getAbsolutePath());
    }
}
