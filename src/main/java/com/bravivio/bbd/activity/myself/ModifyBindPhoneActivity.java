/*
 * Lets the user move their account to a new phone number: a verification code is sent to the phone
 * number already stored for the user, and a 60-second countdown on the send button blocks repeat
 * requests. The count field doubles as the timer state, where 60 means idle and lower values mean
 * a countdown is running. The Handler decrements it once per second until it resets. Submitting
 * checks the new number, its repeat and the code, and asks the server to bind the new number. On
 * success it writes the number into the cached user info and closes.
 */
package com.bravivio.bbd.activity.myself;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改绑定手机号页面
 */
public class ModifyBindPhoneActivity extends BravivioBaseSlidingActivity {

    private LinearLayout ll_right;
    private TextView text_right;
    private TextView tv_old_phone;
    private TextView tv_bingphone_code;
    private EditText edit_new_phone;
    private EditText edit_re_new_phone;
    private EditText edit_modify_code;
    /**
     * Countdown state shared by onClick, sendCode's callback and the handler; 60 is the idle
     * value, and any other value means a countdown is in progress.
     */
    private int count = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_my_tx_modifybindmobile);
        initView();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "修改绑定手机");
        ll_right = findViewById(R.id.ll_right);
        text_right = findViewById(R.id.text_right);
        text_right.setText("确定");
        tv_old_phone = getView(R.id.tv_old_phone);
        // Shows the number currently stored in the cached user info, which is also the number
        // sendCode sends the code to.
        tv_old_phone.setText(AppContext.getInstance().getUserInfo().getBrokerPhone());
        tv_bingphone_code = getView(R.id.tv_bingphone_code);
        edit_new_phone = getView(R.id.edit_new_phone);
        edit_re_new_phone = getView(R.id.edit_re_new_phone);
        edit_modify_code = getView(R.id.edit_modify_code);
    }

    public void initClick() {
        tv_bingphone_code.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bingphone_code:
                // Guards against resending while the countdown runs. After a successful send,
                // count only returns to 60 when the handler finishes the cycle.
                if (count == 60) {
                    sendCode();
                }
                break;
            case R.id.ll_right:
                modifyPhone();
                break;
        }
    }


    /**
     * 发送验证码
     */
    public void sendCode() {
        showProgress("");
        // The code goes to the phone number already on record, not to the number typed in the
        // new-phone field.
        RequestServer.sendCode(AppContext.getInstance().getUserInfo().getBrokerPhone(), AppContext.getInstance().getUserInfo().getBrokerType(), 2, new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object jsonObject) {
                super.onCallBack(isSuccess, msg, jsonObject);
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    // Shows the starting value (60) at once. The first delayed message then drops
                    // it to 59 one second later.
                    tv_bingphone_code.setText("重新发送("+count+")");
                    // Starts the countdown. The handler ignores the message's what value, so 1
                    // here and 0 in the handler behave the same.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
    }

    /**
     * 修改绑定电话号码
     */
    public void modifyPhone() {
        String new_phome = edit_new_phone.getText().toString();
        String re_newphome = edit_re_new_phone.getText().toString();

        String code = edit_modify_code.getText().toString();
        if (StringUtils.isEmpty(new_phome)) {
            toast("请输入新手机号码");
            return;
        }
        if (StringUtils.isEmpty(re_newphome)) {
            toast("请再次输入手机号码");
            return;
        }
        // Runs only after both fields are known to be non-empty. An exact string comparison, so
        // "138 0000" and "1380000" count as different.
        if (!new_phome.equals(re_newphome)) {
            toast("两次输入的手机号码不一致");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        RequestServer.bindPhone(new_phome, code, new SimpleHttpCallBack<ClientEntity>() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object jsonObject) {
                super.onCallBack(isSuccess, msg, jsonObject);
                toast(msg);
                if(isSuccess){
                    // Updates the cached profile in place and persists it, so other screens that
                    // read getUserInfo see the new number after this activity finishes.
                    BrokerInfo brokerInfo = AppContext.getInstance().getUserInfo();
                    brokerInfo.setBrokerPhone(new_phome);
                    AppContext.getInstance().saveUserInfo(brokerInfo);
                    finish();
                }

            }
        });

    }

    /**
     * Created when the activity is constructed, so it posts to the thread that built the activity.
     * Each message reschedules the next one until count reaches 0. Starting from 60 the button
     * shows 60, 59, … 0 over 60 seconds, and the following tick resets the label and count to 60.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (count == 0) {
                count = 60;
                tv_bingphone_code.setText("获取验证码");
            } else {
                count--;
                tv_bingphone_code.setText("重新发送(" + count + ")");
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the countdown stops updating tv_bingphone_code after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
