// Stand-in for the maker's base library BravivioTabBarLayout: a top bar (FrameLayout) whose background colour fades in by alpha while its children stay opaque.
package com.bravivio.android.base.views.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BravivioTabBarLayout extends FrameLayout {

    private static final int DEFAULT_BAR_COLOR = 0xFFEE732F;
    private int barColor = DEFAULT_BAR_COLOR;

    public BravivioTabBarLayout(Context context) {
        this(context, null);
    }

    public BravivioTabBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BravivioTabBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // XML 里给了纯色背景就用它作为渐变色
        Drawable bg = getBackground();
        if (bg instanceof ColorDrawable) barColor = ((ColorDrawable) bg).getColor() | 0xFF000000;
    }

    /** alpha 0..255：0 透明，255 完全显示背景色 */
    public void setBackgroundColorAlpha(int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        setBackgroundColor(Color.argb(a, Color.red(barColor), Color.green(barColor), Color.blue(barColor)));
    }
}
