// Stand-in for the maker's base library BravivioPopupMenu: a menu of text items or custom views shown as a Dialog (bottom sheet, centred, or under an anchor).
package com.bravivio.android.base.views.menu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BravivioPopupMenu {

    private final Context mContext;
    // 条目：BravivioMenuItem（文字）或 View（自定义内容）
    private final List<Object> mEntries = new ArrayList<>();
    private final List<ViewGroup.LayoutParams> mParams = new ArrayList<>();
    private int mTitleGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    private int mLineColor = 0xFFE5E5E5;
    private int mMenuWidth = 0;
    private Dialog mDialog;

    private BravivioPopupMenu(Context context) {
        mContext = context;
    }

    public static BravivioPopupMenu newInstance(Context context) {
        return new BravivioPopupMenu(context);
    }

    /** 文字条目；点击后先回调 click（可为 null），再关闭菜单 */
    public BravivioPopupMenu addItem(String title, OnBravivioMenuClick click) {
        mEntries.add(new BravivioMenuItem(title, mEntries.size(), click));
        mParams.add(null);
        return this;
    }

    /** 自定义内容（由内容自己调用 close 关闭） */
    public BravivioPopupMenu addItem(View content) {
        return addItem(content, null);
    }

    public BravivioPopupMenu addItem(View content, ViewGroup.LayoutParams params) {
        mEntries.add(content);
        mParams.add(params);
        return this;
    }

    public BravivioPopupMenu setItemTitleGravity(int gravity) {
        mTitleGravity = gravity;
        return this;
    }

    public BravivioPopupMenu setLineColor(int color) {
        mLineColor = color;
        return this;
    }

    public BravivioPopupMenu setMenuWidth(int px) {
        mMenuWidth = px;
        return this;
    }

    /** 底部弹出，带遮罩 */
    public void showFromBottomMask() {
        show(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, true, null);
    }

    /** 居中弹出，带遮罩 */
    public void showFromCenterMask() {
        show(Gravity.CENTER, hasTextItems() ? (int) (DensityUtils.getWidthInPx() * 0.8) : ViewGroup.LayoutParams.WRAP_CONTENT, true, null);
    }

    /** 在 anchor 下方弹出，无遮罩 */
    public void showAnchorTop(View anchor) {
        show(Gravity.TOP | Gravity.LEFT, anchor != null && anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT, false, anchor);
    }

    public void close() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private boolean hasTextItems() {
        for (Object o : mEntries) if (o instanceof BravivioMenuItem) return true;
        return false;
    }

    private void show(int gravity, int width, boolean mask, View anchor) {
        close();
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mEntries.size(); i++) {
            Object entry = mEntries.get(i);
            if (entry instanceof BravivioMenuItem) {
                if (i > 0 && mEntries.get(i - 1) instanceof BravivioMenuItem) {
                    View line = new View(mContext);
                    line.setBackgroundColor(mLineColor);
                    root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                root.addView(textView((BravivioMenuItem) entry), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                View v = (View) entry;
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                ViewGroup.LayoutParams lp = mParams.get(i);
                if (lp != null) root.addView(v, lp);
                else root.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window w = mDialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setGravity(gravity);
            WindowManager.LayoutParams a = w.getAttributes();
            a.width = mMenuWidth > 0 ? mMenuWidth : width;
            a.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (anchor != null) {
                int[] loc = new int[2];
                anchor.getLocationOnScreen(loc);
                a.x = loc[0];
                a.y = loc[1] + anchor.getHeight();
            }
            w.setAttributes(a);
            if (mask) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                w.setDimAmount(0.5f);
            } else {
                w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        mDialog.show();
    }

    private TextView textView(final BravivioMenuItem item) {
        TextView tv = new TextView(mContext);
        tv.setText(item.getTitle());
        tv.setTextSize(16);
        tv.setTextColor(0xFF333333);
        tv.setGravity(mTitleGravity);
        tv.setBackgroundColor(Color.WHITE);
        int h = DensityUtils.dip2px(16), v = DensityUtils.dip2px(14);
        tv.setPadding(h, v, h, v);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getClick() != null) item.getClick().onClick(item, view);
                close();
            }
        });
        return tv;
    }
}
