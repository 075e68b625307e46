/*
 * A dialog for changing an employee's position, built in code with no layout file. The constructor
 * stacks a centered title above a RecyclerView whose rows come from ListUtilsAdapter3, given both
 * the role list and the staff list. The content is built once, in the constructor. Each later
 * show() widens the window again after the superclass has shown it. Closing the dialog after a
 * choice is left to the caller.
 */
package com.bravivio.bbd.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.bbd.R;
import com.bravivio.bbd.adapter.ListUtilsAdapter3;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.entity.RoleEntity;

import java.util.List;

/**
 * 修改员工职位的弹窗：列出职位，点选后由 ListUtilsAdapter3 提交（成功时发 "doBrokerOver"，调用方据此关闭）
 */
public class ListUtils3 extends Dialog {

    public ListUtils3(Context context, List<RoleEntity> roles, List<BrokerInfo> stafflist) {
        super(context, R.style.MyDialog);
        // Converts 15 dp into pixels for the title's padding. For example, a density of 3.0 gives
        // 45 px on each side.
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("修改员工职位");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ListUtilsAdapter3(context, roles, stafflist));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // A tap outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // The window attributes are read only after super.show(). They are then written back with
        // setAttributes so the window that is now showing takes the new size.
        super.show();
        // 宽度占屏幕的 80%
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080 px wide screen gives a dialog 864 px wide.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
