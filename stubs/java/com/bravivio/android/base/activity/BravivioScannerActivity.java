// Stand-in for the maker's base library QR scanner screen (no camera here): the scanned text is typed in and confirmed.
package com.bravivio.android.base.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.utils.DensityUtils;

/**
 * 结果：RESULT_OK，RETURN_SCANNER = 扫描（输入）的文本，"EXTRA_DO_ACTION" = 入参的动作，缺省为 "BravivioScannerActivity"。
 */
public class BravivioScannerActivity extends BravivioBaseActivity {

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        int p = DensityUtils.dip2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(p, p, p, p);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        input = new EditText(this);
        input.setHint("请输入扫描到的内容");
        input.setSingleLine(true);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void done() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            toast("请输入扫描到的内容");
            return;
        }
        finishWithResult(AConstant.BravivioScannerActivity.RETURN_SCANNER.name(), text);
    }
}
