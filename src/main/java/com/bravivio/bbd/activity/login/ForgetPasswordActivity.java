/*
 * Resets a forgotten password using a phone number, an SMS code and a new password. Requesting a
 * code starts a 60-second countdown on the code button, driven by a Handler. The handler's pending
 * messages also block another request while the countdown runs. The reset request is sent only
 * after all three fields pass local checks, and the screen closes on success. onDestroy clears the
 * handler's queue so no tick touches the views after the activity is gone.
 */
package com.bravivio.bbd.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 忘记密码
 *
 */
public class ForgetPasswordActivity extends BravivioBaseSlidingActivity {

    private Button btn_fgt_confirm_password;//确认修改
    private EditText edit_fgt_phone, edit_fgt_newword, edit_fgt_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_dl_zhmm_passwordretrieval);
        initView();
        initClick();
    }

    private TextView tv_get_code;

    //初始化控件
    public void initView() {
        HeardUtils.initHeardView(this, "找回密码");
        tv_get_code = getView(R.id.tv_get_code);
        edit_fgt_phone = getView(R.id.edit_fgt_phone);
        edit_fgt_code = getView(R.id.edit_fgt_code);
        edit_fgt_newword = getView(R.id.edit_fgt_newword);
        btn_fgt_confirm_password = getView(R.id.btn_fgt_confirm_password);

    }


    //事件点击
    public void initClick() {
        tv_get_code.setOnClickListener(this);
        btn_fgt_confirm_password.setOnClickListener(this);
    }

    /**
     * Countdown value shared with the handler. It is reset to 59 when a countdown ends, so the
     * next run starts the same way.
     */
    int count = 59;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick reschedules itself before updating the text. Trace: sendCode shows 60 and
            // posts message 1. One second later this shows 59 and posts message 0. Ticks then show
            // 58 down to 1. The tick after that finds count 0, restores 获取验证码 and posts nothing,
            // which ends the chain.
            if (count != 0) {
                handler.sendEmptyMessageDelayed(0, 1000);
                tv_get_code.setText("重新发送(" + count + ")");
                count--;
            } else {
                count = 59;
                tv_get_code.setText("获取验证码");
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.btn_fgt_confirm_password:
                forgetPassword();
                break;
        }
    }


    //忘记密码
    public void forgetPassword() {
        String mobile = edit_fgt_phone.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = edit_fgt_code.getText().toString();
        if (StringUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String userPassword = edit_fgt_newword.getText().toString();
        if (StringUtils.isEmpty(userPassword)) {
            Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Allows six to twelve ASCII letters or digits only: "abc123" passes, while "abc12" (five
        // characters) and "abc_123" (underscore) fail.
        if (!userPassword.matches("[a-zA-Z0-9]{6,12}")) {
            Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestServer.forgetPwdUpdate(mobile, code, userPassword, new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBackEntity(boolean status, String msg, BrokerInfo brokerInfo) {
                super.onCallBackEntity(status, msg, brokerInfo);
                toast(msg);
                if (status) {
                    finish();
                }
            }
        });


    }

    public void sendCode() {
        String mobile = edit_fgt_phone.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // A pending message of either kind means a countdown is running. Message 1 is the first
        // tick and message 0 every later one.
        if (handler.hasMessages(0) || handler.hasMessages(1)) {
            return;//倒计时中
        }
        RequestServer.findCode(mobile, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String msg, Object data) {
                super.onCallBack(status, msg, data);
                toast(msg);
                if (status) {
                    // A successful response carrying exactly this message shows the toast but
                    // starts no countdown.
                    if (!msg.equals("您还没有注册请先注册")) {
                        tv_get_code.setText("重新发送(" + 60 + ")");
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending tick, which ends the self-rescheduling loop.
        handler.removeCallbacksAndMessages(null);
    }
}
