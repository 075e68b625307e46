/*
 * Chat screen built on the EaseUI chat fragment. Each time it resumes, after the superclass has
 * resumed, it posts an Intent carrying Constant.CLOSE_NOTIFICATION on the default EventBus for
 * whichever subscriber handles that action.
 */
package com.bravivio.bbd.fragment.dcxj;

import android.content.Intent;

import com.bravivio.bbd.utils.Constant;
import com.hyphenate.easeui.ui.EaseChatFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 单聊页面，参数 chatType / userId 由 ChatActivity 传入
 */
public class ChatFragment extends EaseChatFragment {

    @Override
    public void onResume() {
        super.onResume();
        // 打开聊天即已读，清掉消息页(TabFragment2)弹出的新消息通知
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", Constant.CLOSE_NOTIFICATION);
        EventBus.getDefault().post(intent);
    }
}
