/*
 * "My" tab showing the logged-in broker's name, role and avatar, with entries to profile,
 * feedback, about and help screens and a logout flow. Cached user info from AppContext is read at
 * construction and fills name and role; showBrokerInfo then fetches fresh info from the server
 * when the activity is created and on every resume, overwriting name and avatar. Logout asks for
 * confirmation, clears stored user info, logs out of the chat client, opens the login screen and
 * calls ExitApplication.exitApp.
 */
package com.bravivio.bbd.fragment.dcxj;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ExitApplication;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.login.LoginActivity;
import com.bravivio.bbd.activity.myself.AboutOursActivity;
import com.bravivio.bbd.activity.myself.FeedbackActivity;
import com.bravivio.bbd.activity.myself.PersonalActivity;
import com.bravivio.bbd.activity.myself.QuestionActivity;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.server.RequestServer;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 底部我的fragment
 */
public class TabFragment3 extends BravivioBaseFragment implements View.OnClickListener {
    private BrokerInfo brokerInfo;
    private TextView text_name;
    private ImageView img_my_head;
    private TextView text_work;

    public TabFragment3() {
        // Read once when the fragment is constructed; the role label shown later always comes from
        // this snapshot.
        brokerInfo = AppContext.getInstance().getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_item_my, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, since initData, initClick and showBrokerInfo all use the views
        // it looks up.
        initView();
        initData();
        initClick();
        showBrokerInfo();
    }

    private void initView() {
        text_name=getView(R.id.text_name);
        text_work=getView(R.id.text_work);
        img_my_head=getView(R.id.img_my_head);
     }

    public void initData() {
        // With no cached user info the labels keep their layout defaults until the server reply
        // arrives.
        if (brokerInfo != null) {
            text_name.setText(brokerInfo.getBrokerName());

            // A broker without a role leaves the work label unchanged instead of failing.
            if (brokerInfo.getRole()!=null){
                text_work.setText(brokerInfo.getRole().getRoleName());
            }

        }


    }

    public void initClick() {
        img_my_head.setOnClickListener(this);
        findViewById(R.id.ll_about).setOnClickListener(this);
        findViewById(R.id.llMyLogOut).setOnClickListener(this);
        findViewById(R.id.ll_question).setOnClickListener(this);
        findViewById(R.id.llMyYiJianFanKui).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // On first display both onActivityCreated and onResume call this, so two requests are
        // sent.
        showBrokerInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_my_head:
                getActivity(PersonalActivity.class).startActivity();
                break;
            case R.id.llMyYiJianFanKui:
                getActivity(FeedbackActivity.class).startActivity();
                break;
            case R.id.ll_about:
                getActivity(AboutOursActivity.class).startActivity();
                break;
            case R.id.ll_question:
                getActivity(QuestionActivity.class).startActivity();
                break;
            case R.id.llMyLogOut:
                // The listener runs only when the user confirms the dialog.
                DialogUtils.confirm(context, "温馨提示", "是否确定退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Local user info is cleared first, so it is gone whatever the chat logout
                        // returns.
                        AppContext.getInstance().cleanUserInfo();
                        // The true argument asks the chat client to unbind the device token while
                        // logging out asynchronously.
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.e("TAG", "onSuccess: 退出成功");
                            }

                            @Override
                            public void onError(int i, String s) {
                                // On failure the blocking variant is called once more with the
                                // same argument.
                                EMClient.getInstance().logout(true);
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                        // The login screen opens right away, without waiting for the asynchronous
                        // logout to report back.
                        getActivity(LoginActivity.class).startActivity();
                        ExitApplication.exitApp();
                    }
                });
                break;
        }
    }

    public void showBrokerInfo(){
        RequestServer.showBrokerInfo(new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                if(isSuccess){
                    // This local copy shadows the field, so the field and its role data are not
                    // updated by the reply.
                    BrokerInfo brokerInfo = JSON.parseObject(data.toString(),BrokerInfo.class);
                    text_name.setText(brokerInfo.getBrokerName());
                    // The avatar address is the server's base address followed by the broker's
                    // image path, with the default head image passed for a failed load.
                    ImageUtils.displayImage(img_my_head, "https://oss.example/"+brokerInfo.getBrokerImage(), R.mipmap.icon_headdefault_me);
                }
            }
        });
    }
}
