/*
 * Shows the chat conversation list from the Hyphenate chat client, with three notice entries
 * (system, premises dynamic, activity) whose badges follow counts kept in shared preferences.
 * getData turns every conversation that has a last message into a ConversationEntity, sorts the
 * list newest first and hands it to the recycler view as one page. onRenderView draws each row
 * and, when the peer's profile is not known yet, fetches it. The reply caches icon and nickname in
 * preferences and redraws the row found through mapConversation. A message listener, registered
 * once the activity exists and removed in onDestroy, raises notifications and calls refresh on the
 * UI thread; refresh reloads the list and posts the combined unread count on EventBus.
 */
package com.bravivio.bbd.fragment.dcxj;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.chat.ChatActivity;
import com.bravivio.bbd.activity.chat.HuodongDialogActivity;
import com.bravivio.bbd.activity.chat.PremisesDyncActivity;
import com.bravivio.bbd.activity.chat.SystemMsgActivity;
import com.bravivio.bbd.entity.ConversationEntity;
import com.bravivio.bbd.entity.TargetEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.Constant;
import com.bravivio.bbd.utils.NotificationUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.SPUtils;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The recycler view calls back into getData for its pages and into onRenderView and
 * getItemViewLayout for each row.
 */
public class TabFragment2 extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ConversationEntity> {
    private BravivioSwipeRefreshRecyclerView<ConversationEntity> recyclerView;
    private TextView tvSystemMsgCount;
    private TextView tvPremisesDyncCount;
    private TextView tvActivityDialogCount;
    /**
     * Maps conversation id to the row entity built in getData, so an asynchronous profile reply
     * can find and redraw its row; a later load with the same id replaces the entry.
     */
    private LinkedHashMap<String, ConversationEntity> mapConversation = new LinkedHashMap<>();
    /**
     * Compared with each incoming message's user name in onMessageReceived: when it is empty every
     * message notifies, otherwise messages whose user name equals it raise no notification.
     */
    private String conversatonId;
    private NotificationUtils notificationUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab2, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initClick and any refresh through sendUnreadTopCount
        // use the views it looks up.
        initView();
        initData();
        initClick();
    }

    protected void initView() {
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        recyclerView.addItemDecoration(new ChatItemDecoration());
        tvSystemMsgCount = getView().findViewById(R.id.tvSystemMsgCount);
        tvPremisesDyncCount = getView().findViewById(R.id.tvPremisesDyncCount);
        tvActivityDialogCount = getView().findViewById(R.id.tvActivityDialogCount);
    }

    private void initData() {
        // The listener stays registered until onDestroy, so messages arriving while other screens
        // are shown still reach it.
        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
    }

    private void initClick() {
        getView().findViewById(R.id.llSystemMsg).setOnClickListener(this);
        getView().findViewById(R.id.llPremisesDynamic).setOnClickListener(this);
        getView().findViewById(R.id.llActivityDialog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSystemMsg:
                // Clearing the stored count before opening the screen means the next onResume,
                // through refresh and sendUnreadTopCount, reads 0 and hides this badge.
                SPUtils.clearForKeyData(getContext(), Constant.ENOTICE_SYSTEM);
                getActivity().startActivity(new Intent(getActivity(), SystemMsgActivity.class));
                break;
            case R.id.llPremisesDynamic:
                SPUtils.clearForKeyData(getContext(), Constant.ENOTICE_DYNAMIC);
                getActivity().startActivity(new Intent(getActivity(), PremisesDyncActivity.class));
                break;
            case R.id.llActivityDialog:
                SPUtils.clearForKeyData(getContext(), Constant.ENOTICE_ACTIVE);
                getActivity().startActivity(new Intent(getActivity(), HuodongDialogActivity.class));
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<ConversationEntity> pageDataCallBack) {
        // The requested page is ignored: the client holds all conversations locally, so the whole
        // list is built at once and reported as page 1.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        if (conversations.size() == 0) {
            // With no conversations the list is only told loading is done, and no data is passed.
            pageDataCallBack.loadDone();
            return;
        }
        List<ConversationEntity> lstData = new ArrayList<>();
        for (EMConversation conversation : conversations.values()) {
            // A conversation with no messages (its history cleared) has no last message and no row.
            if (conversation.getLastMessage() == null) continue;
            ConversationEntity entity = new ConversationEntity();
            entity.setConversationId(conversation.conversationId());
            entity.setLastMessage(conversation.getLastMessage());
            entity.setLastTime(conversation.getLastMessage().getMsgTime());
            entity.setUnReadCount(conversation.getUnreadMsgCount());
            // The display string is computed once here, from the same message time that lastTime
            // keeps as a number for sorting.
            entity.setTime(DateUtils.getTimestampString(new Date(conversation.getLastMessage().getMsgTime())));
            lstData.add(entity);
            // The row is also registered by conversation id for getUserTargetEntity.
            mapConversation.put(conversation.conversationId(), entity);
        }
        sortConverstion(lstData);
        pageDataCallBack.loadData(1, lstData, true);
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConverstion(List<ConversationEntity> conversationList) {
        // Newest first by last message time; equal times compare as equal.
        Collections.sort(conversationList, new Comparator<ConversationEntity>() {
            @Override
            public int compare(final ConversationEntity con1, final ConversationEntity con2) {
                // Comparing with branches avoids turning a long difference into an int; last times
                // 100, 300 and 200 sort to 300, 200, 100.
                if (con1.getLastTime() > con2.getLastTime()) {
                    return -1;
                } else if (con1.getLastTime() == con2.getLastTime()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void onRenderView(final ConversationEntity entity, int position, int viewType, BravivioViewHolder holder) {
        // Each render of a row without a target entity sends a profile request; the reply sets the
        // entity and redraws the row.
        if (entity.getTargetEntity() == null) {
            getUserTargetEntity(entity.getConversationId());
        }
        holder.setTextView(R.id.tv_time, entity.getTime());
        TextView tvText = holder.getView(R.id.tv_text);
        EMMessage message = entity.getLastMessage();
        // Message types other than text, image and voice show their digest, such as [文件].
        if (message.getType() == EMMessage.Type.TXT) {
            // The text digest goes through smiley conversion and is set as spannable text, so
            // emoji codes show as images.
            tvText.setText(EaseSmileUtils.getSmiledText(getContext(),
                    EaseCommonUtils.getMessageDigest(message, getContext())), TextView.BufferType.SPANNABLE);
        }else if(message.getType()==EMMessage.Type.IMAGE){
            tvText.setText("[图片]");
        }else if (message.getType()==EMMessage.Type.VOICE){
            tvText.setText("[语音]");
        }else {
            tvText.setText(EaseCommonUtils.getMessageDigest(message, getContext()));
        }
        // The badge is hidden explicitly for zero because row holders are reused and could still
        // show a previous row's count.
        if (entity.getUnReadCount() > 0) {
            holder.setVisibility(R.id.unread_msg_number, View.VISIBLE);
            holder.setTextView(R.id.unread_msg_number, entity.getUnReadCount());
        } else {
            holder.setVisibility(R.id.unread_msg_number, View.GONE);
        }
        if (entity.getTargetEntity() != null) {
            // The default head image is passed in for an icon that is empty or fails to load.
            holder.displayImage(R.id.cir_head, entity.getTargetEntity().getIcon(), R.mipmap.icon_headdefault_me);
            Log.e("TAG", "icon: "+entity.getTargetEntity().getIcon() );
            holder.setTextView(R.id.tv_name, entity.getTargetEntity().getNickname());
        }
        holder.onClick(R.id.fl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conversation id is passed as the peer's user id, the same key the profile
                // reply is matched against in mapConversation.
                getActivity(ChatActivity.class).putExtra("userId", entity.getConversationId()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(ConversationEntity entity, int position, int viewType) {
        return R.layout.item_conversation_list;
    }


    private void getUserTargetEntity(String easemobId) {
        // Looks up the peer's profile on the server by chat id; data holds the JSON that becomes a
        // TargetEntity.
        RequestServer.getEasemobUser(easemobId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                if (success) {
                    TargetEntity entity = JSON.parseObject(data.toString(), TargetEntity.class);
                    String icon=entity.getIcon();
                    String nickname=entity.getNickname();
                    String easemobId=entity.getUserId();


                    // Cached under the id followed by "headurl" or "nickname"; the nickname key is
                    // what onMessageReceived reads for notification titles.
                    SPUtils.saveStringPreferences(getContext(),easemobId+"headurl", icon);
                    SPUtils.saveStringPreferences(getContext(),easemobId+"nickname", nickname);

                    // Only conversations loaded by getData are updated; a reply for any other user
                    // only fills the preference cache.
                    if (mapConversation.containsKey(entity.getUserId())) {
                        ConversationEntity chat = mapConversation.get(entity.getUserId());
                        chat.setTargetEntity(entity);
                        recyclerView.notifyItemChanged(chat, BravivioViewTypeEnum.DataView.ordinal());
                    }
                }
            }
        });
    }

    /*
     *刷新接口
     */
    public void refresh() {
        // Reloads from page 1, which runs getData again and rebuilds every row from the chat
        // client.
        recyclerView.loadData(1);
        // Badges and the total unread count are refreshed together with the list.
        sendUnreadTopCount();
    }

    /**
     * 当我们打开主界面的时候需要初始化conversatoinId
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so until it is set again every incoming message raises a
        // notification.
        conversatonId = null;
        refresh();
    }

    /**
     * 设置未读消息条数
     */
    private void sendUnreadTopCount() {
        // Each notice count defaults to 0 when nothing has been stored under its key.
        int systemCount = SPUtils.getIntPreferences(getContext(), Constant.ENOTICE_SYSTEM, 0);
        int premisesCount = SPUtils.getIntPreferences(getContext(), Constant.ENOTICE_DYNAMIC, 0);
        int activeCount = SPUtils.getIntPreferences(getContext(), Constant.ENOTICE_ACTIVE, 0);
        // Only visibility changes here; the badge text itself is not set.
        if (systemCount == 0){
            tvSystemMsgCount.setVisibility(View.GONE);
        }else{
            tvSystemMsgCount.setVisibility(View.VISIBLE);
        }
        if (premisesCount == 0){
            tvPremisesDyncCount.setVisibility(View.GONE);
        }else{
            tvPremisesDyncCount.setVisibility(View.VISIBLE);
        }
        if (activeCount == 0){
            tvActivityDialogCount.setVisibility(View.GONE);
        }else{
            tvActivityDialogCount.setVisibility(View.VISIBLE);
        }
        // Unread count across all chat conversations held by the client.
        int emCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "unReadAction");
        // The total adds the three notice counts to the chat count, for example 2 system + 0
        // dynamic + 1 activity + 5 chat = 8.
        intent.putExtra("unReadCount", systemCount+premisesCount+activeCount+emCount);
        // Sent as an Intent tagged with the action "unReadAction" to whichever EventBus subscriber
        // receives Intent events.
        EventBus.getDefault().post(intent);
    }


    /**
     * Callbacks arrive on the chat client's thread, which is why the list refresh below is posted
     * to the UI thread.
     */
    EMMessageListener emMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messageList) {
            // Messages of other types notify with their digest, such as [文件].
            String content = null;
            for (EMMessage message : messageList) {
                // The user name is both the preference key for the cached nickname and the value
                // handed to the notification.
                String username = message.getUserName();
                EMMessage.Type type = message.getType();
                if (type == EMMessage.Type.TXT) {
                    // A text message's body is an EMTextMessageBody, so the raw text is shown
                    // without smiley conversion.
                    content = ((EMTextMessageBody) message.getBody()).getMessage();

                } else if (type == EMMessage.Type.VOICE) {
                    content = "[语音]";

                } else if (type == EMMessage.Type.IMAGE) {
                    content = "[图片]";
                } else {
                    content = EaseCommonUtils.getMessageDigest(message, getContext());
                }

                // An empty conversatonId notifies every message; otherwise only messages from a
                // different user notify.
                if (StringUtils.isEmpty(conversatonId)){
                    String nickname=SPUtils.getStringPreferences(context,username+"nickname","");
                    // A new helper is made per message, and the field keeps the latest one so
                    // closeNotifications can clear it.
                    notificationUtils=new NotificationUtils(getContext());
                    notificationUtils.showNotification(nickname,content, username);

                }else {
                    if (!conversatonId.equals(username)){
                        String nickname=SPUtils.getStringPreferences(context,username+"nickname","");
                        notificationUtils=new NotificationUtils(getContext());
                        notificationUtils.showNotification(nickname,content, username);
                    }
                }
            }

            // One refresh per received batch rather than per message. The listener is called on
            // the chat client's thread, not the main thread, so the refresh runs on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }
    };


    /**
     * Adds 2 dp, converted to pixels, below every row as spacing.
     */
    public class ChatItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = DensityUtils.dip2px(2);
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // no notification has been shown yet if no message arrived
        if ("closeNotifications".equals(action) && notificationUtils != null) {
            notificationUtils.clearNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops callbacks that would otherwise reach a destroyed fragment
        // with no activity.
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
        EventBus.getDefault().unregister(this);

    }
}
