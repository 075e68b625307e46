package com.bravivio.bbd.activity.chat;

import static com.bravivio.bbd.Ui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.utils.NotificationUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** H1 the conversation list with its notifications, H2 chatting with a user. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Chat state is reset before and after each test so conversations and unread counts never
     * carry over.
     */
    @Before
    public void setUp() throws Exception {
        Ui.backend();
        EMClient.getInstance().reset();
        // 大城小家的经纪人王小明，登录聊天（bbd1），如登录页所做
        Ui.loginAs("13800000001");
        EMClient.getInstance().login("bbd1", "<easemob-password>", null);
    }

    @After
    public void forgetChat() {
        EMClient.getInstance().reset();
    }

    @Test
    public void aReceivedMessageShowsItsConversationWithUnreadCountAndANotification() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NotificationManager manager = new NotificationUtils(main).getManager();
        // Cleared so the first notification read below belongs to this test.
        manager.cancelAll();

        // Two messages from one user give one conversation with 2 unread and the second as its
        // last message.
        EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage("周六去看海景华庭吗", "bbd3"));
        EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage("客户已到售楼处", "bbd3"));
        // 会话行：对方昵称（getEasemobUser）、最后一条消息、未读 2；主界面的未读角标
        Ui.waitFor("the conversation row", () -> Ui.texts(main).contains("赵顾问\n客户已到售楼处"));
        assertEquals("2", Ui.text(main, R.id.unread_msg_number));
        assertEquals("未读消息 2", Ui.text(main, R.id.tv_unread));

        // The notification shows the latest message and opens the chat with its sender.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("客户已到售楼处", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("bbd3", tap.getStringExtra("userId"));

        // 点会话行进入与该用户的聊天
        View row = main.findViewById(R.id.unread_msg_number);
        while (row.getId() != R.id.fl_item) row = (View) row.getParent();
        row.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("bbd3", started.getStringExtra("userId"));
        // Torn down so this activity does not keep listening to chat events in later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void aSentMessageIsListedInItsConversation() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NotificationManager manager = new NotificationUtils(main).getManager();
        EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage("在吗", "bbd3"));
        // One received message gives exactly one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // 点通知进入聊天：标题为对方昵称，收到的消息已读，通知被清掉
        Activity chat = Ui.open(ChatActivity.class, shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent());
        Ui.waitFor("the nickname as title", () -> "赵顾问".equals(Ui.text(chat, R.id.text_head)));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
        assertTrue(Ui.texts(chat).contains("在吗"));

        find(chat.getWindow().getDecorView(), EditText.class).setText("在的，马上到");
        find(chat.getWindow().getDecorView(), Button.class).performClick();
        EMMessage last = EMClient.getInstance().chatManager().getConversation("bbd3", false).getLastMessage();
        assertEquals("在的，马上到", ((EMTextMessageBody) last.getBody()).getMessage());
        assertEquals("bbd1", last.getFrom());
        assertTrue(Ui.texts(chat).contains("在的，马上到"));

        // 回到消息页，会话的最后一条是发出的消息
        controller.pause().resume();
        Ui.waitFor("the conversation's last message", () -> Ui.texts(main).contains("赵顾问\n在的，马上到"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aChatWithAnUnknownUserIsTitledWithItsId() throws Exception {
        // A user with no known nickname is titled with the id itself.
        Activity chat = Ui.open(ChatActivity.class, new Intent().putExtra("userId", "guest8812"));
        Ui.waitFor("the id as title", () -> "guest8812".equals(Ui.text(chat, R.id.text_head)));
    }
}
