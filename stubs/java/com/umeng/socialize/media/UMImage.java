// Stand-in for the UMeng share SDK's UMImage: a share thumbnail given by URL (or a resource id as text).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * The context and source are ignored here, unlike UMeng's UMImage, which keeps the image for
     * the share.
     */
    public UMImage(Context context, String source) {
    }
}
