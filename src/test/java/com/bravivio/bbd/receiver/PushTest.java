package com.bravivio.bbd.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.activity.chat.ChatActivity;
import com.bravivio.bbd.activity.chat.HuodongDialogActivity;
import com.bravivio.bbd.activity.chat.PremisesDyncActivity;
import com.bravivio.bbd.activity.chat.SystemMsgActivity;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;
import com.bravivio.bbd.activity.home.fcgs.HotEventActivity;
import com.bravivio.bbd.activity.login.LoginActivity;
import com.bravivio.bbd.utils.CommEnums;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

/** H6: JPush broadcasts (MyReceiver → event "info" → MainActivity) and Huawei push (HMSPushReceiver). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Ui.backend();
        EMClient.getInstance().reset();
        Ui.loginAs("13800000001");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void forgetChat() {
        EMClient.getInstance().reset();
    }

    private void jpush(String action, CommEnums.pushTypeEnum type, String targetId) {
        Intent intent = new Intent(action).addCategory("com.bravivio.bbd");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, type == null ? "{}" : "{\"pushType\":" + type.ordinal() + ",\"targetId\":\"" + targetId + "\"}");
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private Intent opened(MainActivity main, CommEnums.pushTypeEnum type, String targetId) {
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, type, targetId);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void anOpenedJPushNotificationReachesTheScreenOfItsKind() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(HuodongDialogActivity.class.getName(), opened(main, CommEnums.pushTypeEnum.活动提醒, "").getComponent().getClassName());
        assertEquals(PremisesDyncActivity.class.getName(), opened(main, CommEnums.pushTypeEnum.楼盘动态, "").getComponent().getClassName());
        assertEquals(SystemMsgActivity.class.getName(), opened(main, CommEnums.pushTypeEnum.系统消息, "").getComponent().getClassName());
        assertEquals(HotEventActivity.class.getName(), opened(main, CommEnums.pushTypeEnum.热门活动, "").getComponent().getClassName());
        Intent premises = opened(main, CommEnums.pushTypeEnum.楼盘详情, "2");
        assertEquals(NewPremiseDetailActivity.class.getName(), premises.getComponent().getClassName());
        assertEquals(2, premises.getIntExtra("premises_id", 0));
        Intent chat = opened(main, CommEnums.pushTypeEnum.环信聊天, "bbd3");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bbd3", chat.getStringExtra("userId"));

        // 本应用没有页面的推送、没带类型的推送、只是收到（未点开）的通知：都不开页面
        assertNull(opened(main, CommEnums.pushTypeEnum.二手房详情, "5"));
        assertNull(opened(main, null, null));
        jpush(JPushInterface.ACTION_NOTIFICATION_RECEIVED, CommEnums.pushTypeEnum.系统消息, "");
        assertNull(shadowOf(main).getNextStartedActivity());

        // 异地登录：退出登录，回到登录页
        EMClient.getInstance().login("bbd1", "<easemob-password>", null);
        assertEquals(LoginActivity.class.getName(), opened(main, CommEnums.pushTypeEnum.异地登录, "").getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(AppContext.getInstance().getUserInfo().getBrokerId());
        assertNull(EMClient.getInstance().getCurrentUser());
        controller.pause().stop().destroy();
    }

    @Test
    public void huaweiPushSendsItsTokenToChatAndCancelsTheClickedNotification() {
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hms-token-h6"));
        ShadowLooper.idleMainLooper();
        assertEquals("hms-token-h6", EMClient.getInstance().getHMSPushToken());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        manager.notify(7, new NotificationCompat.Builder(app, "push").setSmallIcon(R.mipmap.logo).build());
        manager.notify(8, new NotificationCompat.Builder(app, "push").setSmallIcon(R.mipmap.logo).build());
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK"));// 没有 pushNotifyId：不取消
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").putExtra("pushNotifyId", 7));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(manager).getNotification(7));
        assertEquals(1, shadowOf(manager).size());
    }
}
