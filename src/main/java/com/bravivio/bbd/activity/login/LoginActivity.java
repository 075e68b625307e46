/*
 * Logs a broker in by phone and password, prefilling the saved phone and password and resolving
 * the current city in the background. Login is refused until the agreement checkbox is ticked, and
 * ticking it is also what requests permissions and initialises app state. A successful login
 * stores the user info, passes the city to the app context, saves the phone and opens
 * MainActivity. It then registers the push alias and, for branch type 0, signs into the chat
 * client.
 */
package com.bravivio.bbd.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.Preference;
import com.bravivio.bbd.utils.SoftkeyboardUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.SPUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 登陆
 */
public class LoginActivity extends BravivioBaseActivity {

    private EditText edit_user_password, edit_user_phone;

    /**
     * Set only by a successful location fix. If login completes first, it is still null when
     * passed to initFinalParam.
     */
    private String city;
    private CheckBox cb_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_dl_login);
        fullScreen(true);
        initView();
        initData();
        initClick();
    }

    //初始化控件
    public void initView() {
        edit_user_phone = getView(R.id.edit_user_phone);
        edit_user_password = getView(R.id.edit_user_password);
        cb_xieyi = this.getView(R.id.cb_xieyi);
    }


    //填入保存的账号并开始定位
    private void initData() {
        String phone = Preference.getStringPreferences(context, "userPhone", "");
        String password = Preference.getStringPreferences(context, "password", "");
        edit_user_phone.setText(phone);
        edit_user_password.setText(password);

        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // Error code 0 marks a good fix; a failed fix leaves city unchanged.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                }
            }
        });
    }

    //事件点击
    public void initClick() {
        // 登录
        findViewById(R.id.btn_login).setOnClickListener(this);
        // 忘记密码
        findViewById(R.id.ll_login_find_password).setOnClickListener(this);
        // 注册点击
        findViewById(R.id.ll_login_register).setOnClickListener(this);
        //用户协议
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking does nothing. The permission request and initialisation run each time
                // the box becomes checked.
                if (isChecked) {
                    checkPermission();
                    AppContext.getInstance().init();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // This check comes before input validation, so nothing else runs until the
                // agreement is accepted.
                if (!cb_xieyi.isChecked()) {
                    toast("请选择是否同意大城楼盘管理《用户协议》与《隐私政策》");
                    return;
                }
                SoftkeyboardUtils.closeKeyboard(this);
                Login();
                break;
            case R.id.ll_login_find_password:
                getActivity(ForgetPasswordActivity.class).startActivity();
                break;
            case R.id.ll_login_register:
                getActivity(RegisterActivity.class).startActivity();
                break;
            case R.id.tv_xieyi:
                // Both links open the same page, and the set query value picks which document it
                // shows.
                AIntent.startBrowser(context, RequestServer.registerXieYi + "?set=1");
                break;
            case R.id.tv_privacy:
                AIntent.startBrowser(context, RequestServer.registerXieYi + "?set=12");
                break;
        }
    }


    //申请登录
    public void Login() {
        String phone = edit_user_phone.getText().toString();
        String password = edit_user_password.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("手机号码不可为空");
            return;
        }
        // Only the length is checked: any 11 characters pass on to the server.
        if (phone.length() != 11) {
            toast("手机号码错误");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            toast("密码不可为空");
            return;
        }

        showProgress("登录中...");
        RequestServer.login(phone, password, new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBackEntity(boolean status, String msg, BrokerInfo info) {
                super.onCallBackEntity(status, msg, info);
                hideProgress();
                toast(msg);
                if (status) {
                    AppContext.getInstance().saveUserInfo(info);
                    AppContext.getInstance().initFinalParam(city);
                    Preference.saveStringPreferences(context, "userPhone", phone);
                    // The saved password entry is blanked, so the next visit prefills only the
                    // phone.
                    Preference.saveStringPreferences(context, "password", "");
                    getActivity(MainActivity.class).startActivity();
                    // The steps below still run after finish(), using the returned info.
                    finish();

                    //设置极光alias
                    JPushInterface.setAlias(getApplicationContext(), 345, info.getAlias());
                    // Only branch type 0 signs into the chat client. On success all conversations
                    // are loaded, and the broker's name and avatar URL are saved for the chat UI's
                    // preferences.
                    if (info.getBranchType() == 0) {
                        //环信登录
                        EMClient.getInstance().login(info.getEasemobUserId(), "<easemob-password>", new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                EMClient.getInstance().chatManager().loadAllConversations();
                                SPUtils.saveStringPreferences(context, "nickname", info.getBrokerName());
                                SPUtils.saveStringPreferences(context, "headurl", info.getBrokerImageUrl());

                            }

                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }
                }
            }
        });

    }
}
