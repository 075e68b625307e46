// Stand-in for the maker's base library AIntent: launchers of the library screens (album, crop, scanner, contacts) and of system viewers (browser, image, map) via ACTION_VIEW.
package com.bravivio.android.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bravivio.android.base.activity.BravivioLocalConactActivity;
import com.bravivio.android.base.activity.BravivioScannerActivity;
import com.bravivio.android.base.activity.image.BravivioAlbumActivity;
import com.bravivio.android.base.activity.image.BravivioCropImageActivity;

public class AIntent {

    /** 事件/结果的动作键 */
    public static final String EXTRA_DO_ACTION = "EXTRA_DO_ACTION";
    /** 相册、裁剪、扫码的请求码（16 位以内），结果由 BravivioBaseActivity.onActivityResult 分发到 onDefaultEvent */
    public static final int REQUEST_ALBUM = 0x7A01;
    public static final int REQUEST_CROP = 0x7A02;
    public static final int REQUEST_SCANNER = 0x7A03;

    public static boolean isLibraryRequest(int requestCode) {
        return requestCode == REQUEST_ALBUM || requestCode == REQUEST_CROP || requestCode == REQUEST_SCANNER;
    }

    /** 打开网页（系统浏览器） */
    public static void startBrowser(Context context, String url) {
        if (context == null || url == null || url.trim().isEmpty()) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
    }

    /** 相册选图，extras 可带 EXTRA_MAX_SELECT 和 EXTRA_DO_ACTION */
    public static void startAlbum(Context context, Bundle extras) {
        Intent intent = new Intent(context, BravivioAlbumActivity.class);
        if (extras != null) intent.putExtras(extras);
        startForResult(context, intent, REQUEST_ALBUM);
    }

    /** 裁剪图片（正方形） */
    public static void startCropImage(Context context, String path) {
        Intent intent = new Intent(context, BravivioCropImageActivity.class);
        intent.putExtra(BravivioCropImageActivity.EXTRA_IMAGE_PATH, path);
        startForResult(context, intent, REQUEST_CROP);
    }

    /** 扫码 */
    public static void startScanner(Context context) {
        startForResult(context, new Intent(context, BravivioScannerActivity.class), REQUEST_SCANNER);
    }

    /** 查看图片 */
    public static void startShowImage(Context context, String url) {
        if (context == null || url == null || url.trim().isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url.trim()), "image/*");
        start(context, intent);
    }

    public static void startShowImage(Context context, String[] urls) {
        startShowImage(context, null, urls);
    }

    public static void startShowImage(Context context, String current, String[] urls) {
        String url = current;
        if ((url == null || url.isEmpty()) && urls != null) {
            for (String u : urls) {
                if (u != null && !u.isEmpty()) {
                    url = u;
                    break;
                }
            }
        }
        startShowImage(context, url);
    }

    /** 在地图上显示位置（geo: uri） */
    public static void startLocationInMap(Context context, double lat, double lng, String address) {
        if (context == null) return;
        String q = lat + "," + lng + (address == null || address.isEmpty() ? "" : "(" + Uri.encode(address) + ")");
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + q)));
    }

    /** 选择本地联系人，结果以 ContactEntity 发到 EventBus */
    public static void startLocalContact(Context context) {
        if (context == null) return;
        start(context, new Intent(context, BravivioLocalConactActivity.class));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AIntent", "no activity for " + intent);
        }
    }

    private static void startForResult(Context context, Intent intent, int requestCode) {
        if (context == null) return;
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // 无 Activity 时只能启动，结果无法回传
            start(context, intent);
        }
    }
}
