/*
 * Changes the user's password. It collects the old password, the new one and its confirmation, and
 * sends all three to the server. On success it saves the new password into the cached user info
 * and closes. The user info object is captured once, when the activity is constructed, and
 * modified in place.
 */
package com.bravivio.bbd.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改密码页面
 */
public class ModifyPasswordActivity extends BravivioBaseSlidingActivity {
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_rl_new_password;
    private Button btn_confirm_password;
    /**
     * Fetched from AppContext as a field initializer, so it reflects the user info at construction
     * time. It is the object saved back on success.
     */
    private BrokerInfo brokerInfo = AppContext.getInstance().getUserInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_my_tx_modifypassword);
        initView();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "修改密码");
        et_old_password = getView(R.id.et_old_password);
        et_new_password = getView(R.id.et_new_password);
        et_rl_new_password = getView(R.id.et_rl_new_password);
        btn_confirm_password = getView(R.id.btn_confirm_password);
    }

    public void initClick() {
        btn_confirm_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click routed here triggers the submit. btn_confirm_password is the only view this
        // class registers.
        modifyPassword();
    }

    /**
     * 修改密码
     */
    public void modifyPassword() {
        String oldPassword = et_old_password.getText().toString();
        String newPassword = et_new_password.getText().toString();
        String rlnewPassword = et_rl_new_password.getText().toString();

        if (StringUtils.isEmpty(oldPassword)) {
            toast("请先输入旧密码");
            return;
        }

        if (StringUtils.isEmpty(newPassword)) {
            toast("请输入新密码");
            return;
        }

        // The three fields are checked only for being non-empty. The confirmation is passed to the
        // server alongside the new password rather than compared here.
        if (StringUtils.isEmpty(rlnewPassword)) {
            toast("请再次输入新密码");
            return;
        }
        showProgress("");

        RequestServer.modifyPassword(oldPassword, newPassword, rlnewPassword, new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object jsonObject) {
                super.onCallBack(isSuccess, msg, jsonObject);
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    // Keeps the locally cached password in step with the server after a successful
                    // change. A failure leaves the cache and the page untouched.
                    brokerInfo.setBrokerPassword(newPassword);
                    AppContext.getInstance().saveUserInfo(brokerInfo);
                    finish();
                }
            }
        });
    }
}
