/*
 * Tests the profile screen's edits of name, sex and avatar, as well as the service manifesto,
 * real-name authentication and account cancellation. newBroker inserts a fresh broker row into the
 * Store, and the other test classes of this package also call it. Each test logs that broker in
 * and drives a screen. It then compares the cached user from AppContext with the same row in the
 * Store. Edits are awaited by polling because their requests complete asynchronously.
 */
package com.bravivio.bbd.activity.myself;

import static com.bravivio.bbd.Ui.find;
import static com.bravivio.bbd.Ui.loginScreen;
import static com.bravivio.bbd.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.login.LoginActivity;
import com.bravivio.bbd.entity.BrokerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Store;

/** G2–G4, G8: the profile screen — name, sex, avatar, manifesto, real name, cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    /**
     * Shared by every newBroker call; it only grows, so each broker made in a run gets its own
     * phone.
     */
    private static int phones;
    private Store store;

    @Before
    public void backend() throws Exception {
        store = Ui.backend().store;
    }

    /** A broker of its own for each test (password 123456), on shop 1 (branchType 0) or shop 2 (branchType 2). */
    static JSONObject newBroker(Store store, int branchType, String role) {
        JSONObject b = new JSONObject();
        // Uses phones + 1 before the increment on the next line, so the name and phone carry the
        // same number. For example, with phones at 4, the name ends in 5 and the phone ends in
        // 0005.
        b.put("brokerName", "我的测试" + (phones + 1));
        b.put("brokerPhone", String.format("1365550%04d", ++phones));
        b.put("brokerPassword", "123456");
        b.put("brokerType", branchType);
        b.put("branchType", branchType);
        // branchType 0 takes shop 1 and any other value takes shop 2; the shop's name is copied
        // from its row, so that row must already be in the store.
        b.put("shopId", branchType == 0 ? 1 : 2);
        b.put("shopName", store.find("shops", "shopId", b.get("shopId")).getString("shopName"));
        // Only branchType 2 gets department 2, with its name read from the store.
        if (branchType == 2) {
            b.put("departmentId", 2);
            b.put("departmentName", store.find("departments", "departmentId", 2).getString("departmentName"));
        }
        b.put("userSex", "0");
        b.put("roleCode", role);
        b.put("actionState", 2);
        // insert assigns brokerId, which the next line needs, so the easemob id is set only after
        // the insert.
        synchronized (store) {
            store.insert("brokers", "brokerId", b);
        }
        // Set on the same object after the insert; for example, brokerId 12 gives "bbd12".
        b.put("easemobUserId", "bbd" + b.get("brokerId"));
        return b;
    }

    /**
     * Reads the cached user on each call, so polling loops see updates as they land.
     */
    private static BrokerInfo user() {
        return AppContext.getInstance().getUserInfo();
    }

    @Test
    public void newNameSexAndCroppedAvatarComeBackInTheCachedUser() throws Exception {
        JSONObject me = newBroker(store, 0, "R_BROKER");
        Ui.loginAs(me.getString("brokerPhone"));
        Activity personal = Ui.open(PersonalActivity.class, new Intent());
        Ui.waitFor("the profile", () -> me.getString("brokerPhone").equals(text(personal, R.id.text_bindphone)));

        Ui.click(personal, R.id.ll_personal_realname);
        // Name dialog: the first EditText in the latest dialog's view gets the new name, and then
        // the dialog is confirmed.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText("张新名");
        Ui.confirmDialog();
        Ui.waitFor("the new name cached", () -> "张新名".equals(user().getBrokerName()));

        Ui.click(personal, R.id.ll_personal_sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Ui.waitFor("女 cached", () -> "1".equals(user().getUserSex()));

        Ui.click(personal, R.id.ll_personal_head);
        Ui.pickImage(personal);
        // Picking an image starts the crop screen. Its confirm result is delivered to the profile
        // with receiveResult, as if the crop screen had returned it.
        Activity crop = Ui.next(personal);
        find(crop.getWindow().getDecorView(), Button.class, "确定").performClick();
        shadowOf(personal).receiveResult(crop.getIntent(), Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Ui.waitFor("the avatar cached", () -> user().getBrokerImage() != null);

        // The cached avatar path must equal the store row's brokerImage, and the upload it names
        // must be a non-empty file.
        assertEquals(me.getString("brokerImage"), user().getBrokerImage());
        JSONObject upload = store.find("uploads", "path", user().getBrokerImage());
        assertTrue(new File(upload.getString("file")).length() > 0);
        assertEquals("张新名", me.getString("brokerName"));
        assertEquals("1", me.getString("userSex"));
        Ui.waitFor("the profile shown again", () -> "女".equals(text(personal, R.id.tv_sex)) && "张新名".equals(text(personal, R.id.text_real_name)));
    }

    @Test
    public void manifestoIsRequiredAndSavedToTheCachedUser() throws Exception {
        JSONObject me = newBroker(store, 2, "R_BROKER");
        Ui.loginAs(me.getString("brokerPhone"));
        Activity screen = Ui.open(ServiceManifestoActivity.class, new Intent());
        // An empty manifesto is refused locally.
        Ui.click(screen, R.id.ll_right);
        assertEquals("服务宣言不可为空", ShadowToast.getTextOfLatestToast());

        Ui.type(screen, R.id.edit_manifesto, "用心服务每一位客户");
        Ui.click(screen, R.id.ll_right);
        Ui.waitFor("the screen closed", screen::isFinishing);
        assertEquals("用心服务每一位客户", user().getBrokerManifesto());
        assertEquals("用心服务每一位客户", me.getString("brokerManifesto"));
    }

    @Test
    public void authenticationSendsTheIdCardPhotoAndTheServerChecksTheNumber() throws Exception {
        JSONObject me = newBroker(store, 0, "R_BROKER");
        Ui.loginAs(me.getString("brokerPhone"));
        Activity screen = Ui.open(AuthenticationActivity.class, new Intent());
        // A too-short ID number with no photo: the missing photo is reported first. With a photo
        // chosen, the number is refused by the server.
        Ui.type(screen, R.id.edit_realcode, "12345");
        Ui.type(screen, R.id.edit_realname, "陈实名");
        Ui.click(screen, R.id.ll_right);
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        Ui.click(screen, R.id.img_realID);
        Ui.pickImage(screen);
        Ui.click(screen, R.id.ll_right);
        Ui.waitForToast("身份证号码格式不正确");
        assertFalse(screen.isFinishing());

        // An 18-character number ending in X is accepted, and the screen closes.
        Ui.type(screen, R.id.edit_realcode, "44030519900101123X");
        Ui.click(screen, R.id.ll_right);
        Ui.waitFor("the screen closed", screen::isFinishing);
        assertEquals("陈实名", user().getUserName());
        assertEquals("44030519900101123X", user().getUserIDCard());
        // The upload path of the ID photo is saved in userIDCardA.
        assertNotNull(store.find("uploads", "path", user().getUserIDCardA()));
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() throws Exception {
        JSONObject me = newBroker(store, 0, "R_BROKER");
        String phone = me.getString("brokerPhone");
        Ui.loginAs(phone);
        Activity personal = Ui.open(PersonalActivity.class, new Intent());
        // Cancelling starts from the header's right text. After the confirm dialog the app must go
        // to login, the broker row must be gone and the cached user must lose its id.
        Ui.click(personal, R.id.text_right);
        Ui.confirmDialog();
        assertTrue(Ui.next(personal) instanceof LoginActivity);
        assertNull(store.find("brokers", "brokerPhone", phone));
        assertNull(user().getBrokerId());

        // Logging in again with the original password is refused, and the login screen stays open.
        Activity login = loginScreen(phone, "123456");
        Ui.waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }
}
