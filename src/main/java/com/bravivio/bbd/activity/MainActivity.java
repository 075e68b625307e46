/*
 * Main screen that picks one of two three-tab sets from the logged-in broker's branch type and
 * handles events passed on by the base activity. An unread-count broadcast updates a header label.
 * An info event carries a push notification's extras, and their pushType selects the screen to
 * open. A remote-login push ends the session: the stored broker and the brokerId parameter are
 * cleared, the chat client logs out, the login screen opens and this activity finishes.
 */
package com.bravivio.bbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.chat.ChatActivity;
import com.bravivio.bbd.activity.chat.HuodongDialogActivity;
import com.bravivio.bbd.activity.chat.PremisesDyncActivity;
import com.bravivio.bbd.activity.chat.SystemMsgActivity;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;
import com.bravivio.bbd.activity.home.fcgs.HotEventActivity;
import com.bravivio.bbd.activity.login.LoginActivity;
import com.bravivio.bbd.fragment.dcxj.TabFragment1;
import com.bravivio.bbd.fragment.dcxj.TabFragment2;
import com.bravivio.bbd.fragment.dcxj.TabFragment3;
import com.bravivio.bbd.fragment.fcgs.HouseTabFragment1;
import com.bravivio.bbd.fragment.fcgs.HouseTabFragment2;
import com.bravivio.bbd.fragment.fcgs.HouseTabFragment3;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.Constant;
import com.hyphenate.chat.EMClient;

/**
 * 主界面：大城小家(branchType 0)与房产公司各自的三个页签
 */
public class MainActivity extends BravivioBaseActivity {
    private TextView tv_unread;//未读消息数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isEvent = true;
        tv_unread = getView(R.id.tv_unread);
        BravivioHeadTabFragment tabs = new BravivioHeadTabFragment();
        tabs.setTabSpaceEqual(true);
        // branchType is compared with the constant's ordinal, so ClientTypeEnum's declaration
        // order must match the numbers the server sends; reordering the enum would swap the tab
        // sets. Every other value gets the property-company tabs.
        if (AppContext.getInstance().getUserInfo().getBranchType() == CommEnums.ClientTypeEnum.房产报备端_大城小家.ordinal()) {
            tabs.addItem("首页", new TabFragment1());
            tabs.addItem("消息", new TabFragment2());
            tabs.addItem("我的", new TabFragment3());
        } else {
            tabs.addItem("房产", new HouseTabFragment1());
            tabs.addItem("客户", new HouseTabFragment2());
            tabs.addItem("我的", new HouseTabFragment3());
        }
        tabs.attach(getSupportFragmentManager(), R.id.ll_main_contain);
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (Constant.UNREADACTION.equals(action)) {
            // A missing extra reads as 0, which hides the label; a count of 3 shows the label with
            // the number 3 after the text.
            int count = intent.getIntExtra(Constant.UNREADCOUNT, 0);
            tv_unread.setText("未读消息 " + count);
            tv_unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        } else if ("info".equals(action)) {
            // 点开的极光推送：附加字段 cn.jpush.android.EXTRA = {"pushType": pushTypeEnum 序号, "targetId": 目标id}
            Bundle data = intent.getBundleExtra("data");
            // A missing data bundle leaves extra null, and the method then returns at the check
            // below.
            JSONObject extra = data == null ? null : JSON.parseObject(data.getString("cn.jpush.android.EXTRA"));
            Integer type = extra == null ? null : extra.getInteger("pushType");
            // pushType is used as an index into pushTypeEnum.values(), so a missing, negative or
            // too-large value returns here before the array access can throw; the enum's order
            // must match the server's numbering.
            if (type == null || type < 0 || type >= CommEnums.pushTypeEnum.values().length) return;
            switch (CommEnums.pushTypeEnum.values()[type]) {
                case 异地登录:// 账号在别处登录：退出到登录页
                    // Clearing first removes the stored broker and the brokerId parameter, so the
                    // login screen starts without a session.
                    AppContext.getInstance().cleanUserInfo();
                    EMClient.getInstance().logout(true);
                    getActivity(LoginActivity.class).startActivity();
                    // Finishing this activity stops the back key from returning to the main screen
                    // after the forced logout.
                    finish();
                    break;
                case 活动提醒:
                    getActivity(HuodongDialogActivity.class).startActivity();
                    break;
                case 楼盘动态:
                    getActivity(PremisesDyncActivity.class).startActivity();
                    break;
                case 系统消息:
                    getActivity(SystemMsgActivity.class).startActivity();
                    break;
                case 楼盘详情:
                    // getIntValue turns a missing targetId into 0; the chat case below reads the
                    // same field as a string user id.
                    getActivity(NewPremiseDetailActivity.class).putExtra("premises_id", extra.getIntValue("targetId")).startActivity();
                    break;
                case 环信聊天:
                    getActivity(ChatActivity.class).putExtra("userId", extra.getString("targetId")).startActivity();
                    break;
                case 热门活动:
                    getActivity(HotEventActivity.class).startActivity();
                    break;
                default:// 二手房、租房、房源发布等在本应用中没有页面
                    break;
            }
        }
    }
}
