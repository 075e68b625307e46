/*
 * Collects a viewing code, the client's name, phone and sex, and the broker's name and phone, then
 * submits them through RequestServer.senceReportTwo. The two sex labels act as a toggle: each tap
 * highlights one label, clears the other and sets userSex. Tapping the report label runs
 * senceReportTwo, which checks the fields one by one and stops at the first empty one. The
 * activity closes only when the server reports success, after its message has been toasted.
 */
package com.bravivio.bbd.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.EditUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import org.apache.commons.lang3.StringUtils;

//录入信息
public class InputMsgActivity extends BravivioBaseSlidingActivity {
    private EditText editLookedCode, edit_sense_clientName, edit_sense_clientPhone,
            edit_sense_name, edit_sense_phone;
    private TextView text_sense_report;
    private TextView text_miss;//女士
    private TextView text_sir;//先生

    /**
     * Set to 1 by the 女士 label and to 0 by the 先生 label; if neither is tapped, 0 is sent.
     */
    private int userSex = 0;//客户性别
    /**
     * These four fields are written only inside senceReportTwo, after their inputs pass
     * validation, and are read straight away for the request.
     */
    private String brokerName;//经纪人姓名
    private String brokerPhone;//经纪人手机号
    private String clientName;//客户姓名
    private String clientPhone;//客户手机号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_inputmsg);
        initView();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "输入信息报备");
        text_sense_report = getView(R.id.text_sense_report);
        text_miss = getView(R.id.text_miss);
        text_sir = getView(R.id.text_sir);
        edit_sense_clientName = getView(R.id.edit_sense_clientName);
        edit_sense_clientPhone = getView(R.id.edit_sense_clientPhone);
        edit_sense_name = getView(R.id.edit_sense_name);
        edit_sense_phone = getView(R.id.edit_sense_phone);
        editLookedCode = getView(R.id.editLookedCode);
    }

    public void initClick() {
        text_miss.setOnClickListener(this);
        text_sir.setOnClickListener(this);
        text_sense_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_miss:
                // Each label sets both its own style and the other label's style, so exactly one
                // looks selected after any tap.
                text_miss.setBackgroundResource(R.drawable.bg_orange_5);
                text_miss.setTextColor(getResources().getColor(R.color.white));
                text_sir.setBackgroundResource(R.color.transparent);
                text_sir.setTextColor(getResources().getColor(R.color.black));
                userSex = 1;
                break;
            case R.id.text_sir:
                text_sir.setBackgroundResource(R.drawable.bg_orange_5);
                text_sir.setTextColor(getResources().getColor(R.color.white));
                text_miss.setBackgroundResource(R.color.transparent);
                text_miss.setTextColor(getResources().getColor(R.color.black));
                userSex = 0;
                break;
            case R.id.text_sense_report:
                senceReportTwo();
                break;
        }
    }


    //感应报备
    public void senceReportTwo() {
        // The viewing code is checked first; a null return from EditUtils.checkNull ends the
        // submission before any other field is read.
        if (EditUtils.checkNull(editLookedCode, "请输入带看码", context) == null) {
            return;
        }
        // Fields are checked in screen order and the first empty one shows its own toast and
        // returns. StringUtils.isEmpty only rejects an empty string, so input made only of spaces
        // passes.
        if (StringUtils.isEmpty(edit_sense_clientName.getText().toString())) {
            toast("请输入客户姓名");
            return;
        } else {
            clientName = edit_sense_clientName.getText().toString();
        }
        if (StringUtils.isEmpty(edit_sense_clientPhone.getText().toString())) {
            toast("请输入客户手机号码");
            return;
        } else {
            clientPhone = edit_sense_clientPhone.getText().toString();
        }
        if (StringUtils.isEmpty(edit_sense_name.getText().toString())) {
            toast("请输入经纪人姓名");
            return;
        } else {
            brokerName = edit_sense_name.getText().toString();
        }
        if (StringUtils.isEmpty(edit_sense_phone.getText().toString())) {
            toast("请输入经纪人手机号码");
            return;
        } else {
            brokerPhone = edit_sense_phone.getText().toString();
        }
        // The code is read again from the EditText rather than taken from checkNull's return
        // value.
        String code = editLookedCode.getText().toString();
        // The progress indicator is hidden in the callback whatever the outcome, so every request
        // clears it.
        showProgress("报备中...");
        RequestServer.senceReportTwo(clientName, clientPhone, userSex, brokerName, brokerPhone, code, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                hideProgress();
                toast(msg);
                // On failure the page stays open with the inputs unchanged, so the user can
                // correct them and send again.
                if (success) {
                    finish();
                }
            }
        });
    }
}
