/*
 * Registration form for one branch type that also asks for a store code. The constructor inflates
 * the shared register layout, shows the store-code row and sends clicks to onClick. The code
 * button calls sendCode, which starts a one-second Handler countdown on that button once a request
 * succeeds. The submit button requires the agreement box to be ticked; register then checks each
 * field and sends the request. A successful registration is announced with a "registerFinish"
 * broadcast.
 */
package com.bravivio.bbd.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class RegisterView1 extends FrameLayout implements View.OnClickListener {

    /**
     * 环境
     */
    private Context context;

    private EditText edit_reg_name;
    private EditText edit_reg_phone;
    private EditText edit_reg_code;
    private EditText edit_reg_password;
    private EditText edit_reg_premiseCode;
    private TextView text_reg_getCode;
    private Button btnpasswordRetrieval;
    private TextView tvXieyi;
    private TextView tvPrivacy;
    private CheckBox cb_xieyi;
    private LinearLayout ll_store_code;
    private EditText et_store_code;

    public RegisterView1(Context context) {
        super(context);
        this.context = context;
        //视图
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_item_dl_ljzc_register, null);
        edit_reg_name = view.findViewById(R.id.edit_reg_name);
        edit_reg_phone = view.findViewById(R.id.edit_reg_phone);
        edit_reg_code = view.findViewById(R.id.edit_reg_code);
        edit_reg_password = view.findViewById(R.id.edit_reg_password);
        edit_reg_premiseCode = view.findViewById(R.id.edit_reg_premiseCode);
        text_reg_getCode = view.findViewById(R.id.text_reg_getCode);
        btnpasswordRetrieval = view.findViewById(R.id.btnpasswordRetrieval);
        tvXieyi = view.findViewById(R.id.tv_xieyi);
        tvPrivacy = view.findViewById(R.id.tv_privacy);
        cb_xieyi = view.findViewById(R.id.cb_xieyi);

        ll_store_code = view.findViewById(R.id.ll_store_code);
        et_store_code = view.findViewById(R.id.et_store_code);
        // The store-code row must be visible, because register below refuses to submit while
        // et_store_code is empty.
        ll_store_code.setVisibility(VISIBLE);
        addView(view);
        //初始化事件
        text_reg_getCode.setOnClickListener(this);
        btnpasswordRetrieval.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        // AppContext's init runs again each time the box becomes checked, and unchecking does
        // nothing. The submit check in onClick reads isChecked directly instead of relying on
        // anything set here.
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppContext.getInstance().init();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnpasswordRetrieval:
                // Submission depends on the agreement box: while it is unticked, only a short
                // toast appears and register is never called.
                if (!cb_xieyi.isChecked()) {
                    ToastUtils.showToastShort(context, "同意和已阅读大城楼盘管理《用户协议》与《隐私政策》");
                    return;
                }
                register();
                break;
            case R.id.text_reg_getCode:
                // The server receives the enum constant's ordinal, so reordering BranchTypeEnum
                // changes the value this form sends.
                sendCode(CommEnums.BranchTypeEnum.直营专卖.ordinal());
                break;
            case R.id.tv_xieyi:
                // Both links open the same registerXieYi address in a browser; they differ only in
                // the set query parameter.
                AIntent.startBrowser(context, RequestServer.registerXieYi + "?set=1");
                break;
            case R.id.tv_privacy:
                AIntent.startBrowser(context, RequestServer.registerXieYi + "?set=12");
                break;
            default:
                break;
        }
    }

    //发送验证码
    private String phone;
    /**
     * Seconds left on the resend countdown; 60 means no countdown is running, and sendCode starts
     * one only when it sees that value.
     */
    private int count = 60;

    /**
     * Each message decrements count and reschedules itself one second later. Trace after a
     * successful send: the label shows 60, then 59 a second later, and so on down to 0 after sixty
     * ticks. The next tick resets count to 60 and restores the original label, about 61 seconds in
     * all. The no-argument Handler is bound to the looper of the thread that creates this view, so
     * the label updates run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (count != 0) {
                count--;
                text_reg_getCode.setText("重新发送(" + count + ")");
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                count = 60;
                text_reg_getCode.setText("获取验证码");
            }

        }
    };
    /**
     * Reads the phone field and rejects only an empty value, with no format check. It then shows a
     * progress dialog through the host activity and requests a code. The context must be a
     * BravivioBaseActivity, or the cast throws ClassCastException.
     */
    public void sendCode(int branchType) {
        phone = edit_reg_phone.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "请输入正确的手机号码");
            return;
        }
        ((BravivioBaseActivity) context).showProgress("发送中...");
        RequestServer.sendCode(phone, branchType, 0, new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBack(boolean isSuc, String callBackMsg, Object data) {
                super.onCallBack(isSuc, callBackMsg, data);
                ((BravivioBaseActivity) context).hideProgress();
                ToastUtils.showToastLong(context, callBackMsg);
                // The count == 60 test stops a repeat request made during a running countdown from
                // starting a second tick chain. Such a request is still sent, and its message is
                // still shown in a toast.
                if (isSuc && count == 60) {
                    text_reg_getCode.setText("重新发送(" + count + ")");
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
    }
    //注册
    public void register() {
        // All field values are read once up front and then checked in this order. The first empty
        // one stops submission with its own toast, so the user sees one prompt at a time.
        String userName = edit_reg_name.getText().toString();
        String phone = edit_reg_phone.getText().toString();
        String code = edit_reg_code.getText().toString();
        String password = edit_reg_password.getText().toString();
        String premiseCode = edit_reg_premiseCode.getText().toString();
        String storeCode = et_store_code.getText().toString();

        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToastLong(context, "请输入真实姓名");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "请先输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToastLong(context, "请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToastLong(context, "请输入密码");
            return;
        }
        if (StringUtils.isEmpty(premiseCode)) {
            ToastUtils.showToastLong(context, "请输入您所在的楼盘编号");
            return;
        }
        if (StringUtils.isEmpty(storeCode)) {
            ToastUtils.showToastLong(context, "请输入你所在的门店编号");
            return;
        }
        AppContext.getInstance().showProgress(context, "注册中...");
        // This form passes the store code and leaves the department-code argument null. On success
        // a "registerFinish" broadcast is sent; on failure the server message is only shown in a
        // toast.
        RequestServer.register(userName, phone, code, password, storeCode, premiseCode, null, new SimpleHttpCallBack<BrokerInfo>() {

            @Override
            public void onCallBack(boolean isSuc, String callBackMsg, Object data) {
                super.onCallBack(isSuc, callBackMsg, data);
                AppContext.getInstance().hideProgress(context);
                ToastUtils.showToastLong(context, callBackMsg);
                if (isSuc) {
                    getContext().sendBroadcast(new Intent("registerFinish"));
                }
            }
        });
    }

}
