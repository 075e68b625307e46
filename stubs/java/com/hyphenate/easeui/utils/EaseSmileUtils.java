// Stand-in for EaseUI's EaseSmileUtils: no emoji images here, so the text is returned as a plain Spannable.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Emoji codes stay as plain text here, unlike EaseUI's EaseSmileUtils, which replaces them
        // with image spans.
        return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
    }
}
