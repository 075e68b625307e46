// Stand-in for the maker's base library ImageUtils (a Glide front): shows local image files; network images are not loaded, the placeholder is shown instead.
package com.bravivio.android.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public class ImageUtils {

    public static void displayImage(ImageView imageView, String urlOrPath) {
        displayImage(imageView, urlOrPath, 0);
    }

    /** 本地文件解码显示；网络地址或失败时显示占位图（0 表示不改动当前图片） */
    public static void displayImage(ImageView imageView, String urlOrPath, int placeholderRes) {
        if (imageView == null) return;
        Bitmap bitmap = decodeLocal(urlOrPath, 1024);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
    }

    /** 解码本地图片（路径或 file:// uri），长边不超过 maxSide；不是本地文件时返回 null */
    public static Bitmap decodeLocal(String urlOrPath, int maxSide) {
        if (urlOrPath == null || urlOrPath.isEmpty()) return null;
        String path = urlOrPath.startsWith("file://") ? Uri.parse(urlOrPath).getPath() : urlOrPath;
        if (path == null || !path.startsWith("/") || !new File(path).isFile()) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= maxSide || o.outHeight / (sample * 2) >= maxSide) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }
}
