/*
 * Sends user feedback: the user picks a problem category from a popup on the type label, types the
 * problem and a contact, and the header's right button submits them. The category menu writes a
 * code into type and shows the chosen label. Submit reads type as it stands, so skipping the menu
 * sends 0. The server message is toasted on either outcome, and the screen closes only on success.
 */
package com.bravivio.bbd.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.bbd.R;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BravivioBaseSlidingActivity {

    private LinearLayout llRight;
    private TextView text_right;
    private TextView tvProblemType;
    private EditText etPhone;
    private EditText etProblem;
    /**
     * Changed only by the menu callbacks, so it keeps the int default 0 (功能体验) until another item
     * is chosen.
     */
    private int type;//0代表功能体验；1代表用户体验；2：其他问题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initData();
        initClick();
    }


    /**
     * 初始化view
     */
    private void initView() {
        HeardUtils.initHeardView(this, "意见反馈");
        llRight = getView(R.id.ll_right);
        text_right = getView(R.id.text_right);
        tvProblemType = getView(R.id.tvProblemType);
        etPhone = getView(R.id.etPhone);
        etProblem = getView(R.id.etProblem);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        text_right.setText("提交");
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        llRight.setOnClickListener(this);
        tvProblemType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                String phone = etPhone.getText().toString();
                String problem = etProblem.getText().toString();
                // The problem text is checked before the contact, so with both empty only the
                // first toast shows; isEmpty rejects null and "" but lets a value of only spaces
                // through.
                if (StringUtils.isEmpty(problem)) {
                    toast("请填写要反馈的内容");
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    toast("请填写联系方式");
                    return;
                }
                // The untyped SimpleHttpCallBack delivers through onCallBack with a plain Object
                // entity, which is ignored here; only the flag and message are used.
                RequestServer.submitFeedback(problem, type, phone, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccesful, String message, Object anyEntity) {
                        super.onCallBack(isSuccesful, message, anyEntity);
                        toast(message);
                        if (isSuccesful) {
                            finish();
                        }
                    }
                });
                break;

            case R.id.tvProblemType:
                // Each item sets type and the label together, giving 功能体验 = 0, 用户体验 = 1 and 其他问题 =
                // 2; showAnchorTop anchors the menu on the tapped label.
                BravivioPopupMenu.newInstance(context).addItem("功能体验", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem menuItem, View v) {
                        type = 0;
                        tvProblemType.setText("功能体验");
                    }
                }).addItem("用户体验", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem menuItem, View v) {
                        type = 1;
                        tvProblemType.setText("用户体验");
                    }
                }).addItem("其他问题", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem menuItem, View v) {
                        type = 2;
                        tvProblemType.setText("其他问题");
                    }
                }).showAnchorTop(v);
                break;
        }
    }
}
