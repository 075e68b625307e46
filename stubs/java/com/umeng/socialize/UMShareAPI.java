// Stand-in for the UMeng share SDK's UMShareAPI: shares go through the system share sheet (see ShareAction), no platform SDKs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /**
     * The stand-in shares through the system chooser (ACTION_SEND), which needs no platform client, so every
     * known platform counts as available.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return activity != null && platform != null;
    }

    /** Nothing waits for a result here: ShareAction reports as soon as the chooser is started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
