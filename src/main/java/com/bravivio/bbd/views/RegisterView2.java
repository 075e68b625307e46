/*
 * Registration form for a second branch type that asks for a department code instead of a store
 * code. It inflates the same register layout as RegisterView1, reveals the department-code row in
 * initData, and sends clicks through onClick to sendCode or register. A successful code request
 * starts a once-per-second Handler countdown on the code button, and a successful registration
 * sends a "registerFinish" broadcast. The code request shows progress through the host activity,
 * which must be a BravivioBaseActivity, while registration uses AppContext.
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
import android.widget.Toast;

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

public class RegisterView2 extends FrameLayout implements View.OnClickListener {

    /**
     * 环境
     */
    private Context context;

    private EditText edit_reg_name;
    private EditText edit_reg_phone;
    private EditText edit_reg_code;
    private EditText edit_reg_password;
    private EditText edit_reg_premiseCode;
    private EditText edit_reg_department_code;
    private TextView text_reg_getCode;
    private LinearLayout ll_reg_department_code;
    private Button btnpasswordRetrieval;
    private TextView tvXieyi;
    private TextView tvPrivacy;
    private CheckBox cb_xieyi;


    public RegisterView2(Context context) {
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
        edit_reg_department_code = view.findViewById(R.id.edit_reg_department_code);
        text_reg_getCode = view.findViewById(R.id.text_reg_getCode);
        ll_reg_department_code = view.findViewById(R.id.ll_reg_department_code);
        btnpasswordRetrieval = view.findViewById(R.id.btnpasswordRetrieval);
        tvXieyi = view.findViewById(R.id.tv_xieyi);
        tvPrivacy = view.findViewById(R.id.tv_privacy);
        cb_xieyi = view.findViewById(R.id.cb_xieyi);
        addView(view);
        //初始化事件
        text_reg_getCode.setOnClickListener(this);
        btnpasswordRetrieval.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        // AppContext's init runs again each time the box becomes checked, and unchecking does
        // nothing. onClick reads isChecked itself when the user submits.
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppContext.getInstance().init();
                }
            }
        });
        //初始化数据
        initData();
    }

    /**
     * Only makes the department-code row visible. The store-code row keeps whatever visibility the
     * layout gives it, and register below requires the department code to be non-empty.
     */
    public void initData() {
        ll_reg_department_code.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnpasswordRetrieval:
                // While the agreement box is unticked, submitting only shows a short toast and
                // never reaches register.
                if (!cb_xieyi.isChecked()) {
                    ToastUtils.showToastShort(context, "同意和已阅读大城楼盘管理《用户协议》与《隐私政策》");
                    return;
                }
                register();
                break;
            case R.id.text_reg_getCode:
                // The server receives this enum constant's ordinal, so reordering BranchTypeEnum
                // changes the value sent for this form.
                sendCode(CommEnums.BranchTypeEnum.房产公司.ordinal());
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
     * Seconds left on the resend countdown; 60 means no countdown is running, and the sendCode
     * callback starts one only when it sees that value.
     */
    private int count = 60;

    /**
     * Each message decrements count and reschedules itself one second later. After a successful
     * send the label goes 60, 59, and so on down to 0 over sixty ticks. The tick after that resets
     * count to 60 and restores the original label. The no-argument Handler runs these updates on
     * the looper of the thread that created this view.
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
     * Makes the same request as RegisterView1's sendCode, but both the empty-phone prompt and the
     * server message use a short platform Toast. The phone field keeps the last number a code was
     * requested for.
     */
    public void sendCode(int branchType) {
        String PhoneText = edit_reg_phone.getText().toString();
        if (StringUtils.isEmpty(PhoneText)) {
            Toast.makeText(getContext(), "请先输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        phone = edit_reg_phone.getText().toString();
        ((BravivioBaseActivity) context).showProgress("发送中...");
        RequestServer.sendCode(phone, branchType, 0, new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBack(boolean isSuc, String callBackMsg, Object data) {
                super.onCallBack(isSuc, callBackMsg, data);
                ((BravivioBaseActivity) context).hideProgress();
                Toast.makeText(getContext(), callBackMsg, Toast.LENGTH_SHORT).show();
                // The count == 60 guard stops a repeat request made during a countdown from
                // starting a second chain of ticks. The request itself is still sent and its
                // message shown.
                if (isSuc && count == 60) {
                    text_reg_getCode.setText("重新发送(" + count + ")");
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
    }

    //注册
    public void register() {
        // All fields are read first and then checked in this order. The first empty one stops
        // submission with its own long toast.
        String userName = edit_reg_name.getText().toString();
        String phone = edit_reg_phone.getText().toString();
        String code = edit_reg_code.getText().toString();
        String password = edit_reg_password.getText().toString();
        String premiseCode = edit_reg_premiseCode.getText().toString();
        String departmentCode = edit_reg_department_code.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToastLong(context, "请输入真实姓名");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "请输入手机号码");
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
        if (StringUtils.isEmpty(departmentCode)) {
            ToastUtils.showToastLong(context, "请输入您所在的部门编号");
            return;
        }
        AppContext.getInstance().showProgress(context, "注册中...");
        // This form passes null for the store code and sends the department code instead. Only a
        // successful result sends the "registerFinish" broadcast; otherwise the server message is
        // just shown in a toast.
        RequestServer.register(userName, phone, code, password, null, premiseCode, departmentCode, new SimpleHttpCallBack<BrokerInfo>() {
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
