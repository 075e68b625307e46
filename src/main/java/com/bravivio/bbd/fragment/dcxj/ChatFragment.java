package com.bravivio.bbd.fragment.dcxj;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 单聊页面，参数 chatType / userId 由 ChatActivity 传入
 */
public class ChatFragment extends EaseChatFragment {
}
