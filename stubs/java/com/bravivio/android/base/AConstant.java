// Stand-in for the maker's base library AConstant: extra / result keys of the library screens (only .name() and the simple class names are used).
package com.bravivio.android.base;

public class AConstant {

    /** 相册：选择数量（入参），单张图片真实路径（结果） */
    public enum BravivioAlbumActivity {
        EXTRA_MAX_SELECT, RESULT_SINGLE_IMAGES_PATH
    }

    /** 裁剪：裁剪后图片路径（结果） */
    public enum BravivioCropImageActivity {
        RESULT_IMAGE_PATH
    }

    /** 扫码：扫描到的文本（结果） */
    public enum BravivioScannerActivity {
        RETURN_SCANNER
    }
}
