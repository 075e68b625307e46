// Stand-in for the UMeng share SDK's ShareAction: shares a web link as text through the system ACTION_SEND chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * Calls onStart, starts a chooser over an ACTION_SEND text/plain intent (EXTRA_SUBJECT = title, EXTRA_TEXT =
     * title, description and link, one a line), then calls onResult; onError if the chooser can't be started.
     */
    public void share() {
        if (callback != null) callback.onStart(platform);
        try {
            StringBuilder text = new StringBuilder();
            String title = web == null ? null : web.getTitle();
            if (web != null) {
                append(text, title);
                append(text, web.getDescription());
                append(text, web.toUrl());
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (title != null) send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            activity.startActivity(Intent.createChooser(send, "分享到" + label(platform)));
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(platform, e);
            return;
        }
        // This runs as soon as the chooser opens, unlike UMeng, which reports the result only
        // after the platform finishes the share.
        if (callback != null) callback.onResult(platform);
    }

    private static void append(StringBuilder sb, String s) {
        if (s == null || s.isEmpty()) return;
        if (sb.length() > 0) sb.append('\n');
        sb.append(s);
    }

    private static String label(SHARE_MEDIA platform) {
        if (platform == null) return "";
        switch (platform) {
            case QQ:
                return "QQ";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case SINA:
                return "新浪微博";
            default:
                return platform.name();
        }
    }
}
