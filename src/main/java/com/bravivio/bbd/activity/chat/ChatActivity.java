/*
 * Opens a one-to-one chat with the user id from the intent by hosting a ChatFragment. In parallel
 * it asks the server for that user's nickname for the header title. The fragment is added at once,
 * but the title is set only when the nickname request returns.
 */
package com.bravivio.bbd.activity.chat;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.fragment.dcxj.ChatFragment;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.hyphenate.easeui.EaseConstant;

import org.apache.commons.lang3.StringUtils;

/**
 * 聊天界面
 */
public class ChatActivity extends BravivioBaseSlidingActivity {

    /**
     * Lets the anonymous callback hand this activity to HeardUtils.
     */
    private BravivioBaseSlidingActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activity = this;
        fullScreen(true);

        // getExtras() must return extras here. The same userId feeds both the nickname lookup and
        // the fragment arguments.
        String userId = getIntent().getExtras().getString("userId");
        getUserNickName(userId);
        ChatFragment chatFragment = new ChatFragment();
        //传入参数
        Bundle args = new Bundle();
        args.putInt("chatType", EaseConstant.CHATTYPE_SINGLE);
        args.putString("userId", userId);
        chatFragment.setArguments(args);
        // A new fragment is added into llContainer on every onCreate call.
        getSupportFragmentManager().beginTransaction().add(R.id.llContainer, chatFragment).commit();



    }

    /**
     * 获取IM的昵称
     *
     * @param easeId
     */
    private void getUserNickName(final String easeId) {
        RequestServer.getEasemobUser(easeId, new SimpleHttpCallBack() {

            @Override
            public void onCallBack(boolean isSuccess, String msg, Object resultObject) {
                super.onCallBack(isSuccess, msg, resultObject);

                // The raw easeId becomes the title when the request fails or the returned nickname
                // is null or empty. Example: a nickname of "" shows easeId instead.
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(resultObject.toString());
                    String nickname = (String) jsonObject.get("nickname");
                    if (StringUtils.isEmpty(nickname)) {
                        HeardUtils.initHeardView(activity, easeId);
                    } else {
                        HeardUtils.initHeardView(activity, nickname);
                    }
                } else {
                    HeardUtils.initHeardView(activity, easeId);
                }

            }
        });
    }
}
