/*
 * Tests changing a broker's bound phone, bound shop and password, each after a run of refusals.
 * Every test makes a fresh broker with PersonalTest.newBroker, logs in, and opens the screen with
 * Ui.open. It then types into fields and clicks submit, waiting either for a toast or for the
 * screen to finish. Success is checked on both the Store row and the cached user in AppContext.
 * For the password, success is also checked by logging in again.
 */
package com.bravivio.bbd.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** G5–G7: change the bound phone, the bound store and the password. */
@RunWith(RobolectricTestRunner.class)
public class PersonalBindingTest {
    /**
     * Counter for the new phone numbers. It is static and only grows, so numbers stay distinct
     * across the tests of a run.
     */
    private static int codes;
    private Store store;

    @Before
    public void backend() throws Exception {
        store = Ui.backend().store;
    }

    @Test
    public void boundPhoneChangesWithTheCodeSentToTheCurrentPhone() throws Exception {
        JSONObject me = PersonalTest.newBroker(store, 0, "R_BROKER");
        String old = me.getString("brokerPhone");
        Ui.loginAs(old);
        Activity screen = Ui.open(ModifyBindPhoneActivity.class, new Intent());
        assertEquals(old, Ui.text(screen, R.id.tv_old_phone));
        Ui.click(screen, R.id.tv_bingphone_code);
        // The button text changes to a resend label once the code request returns; only then is
        // the code known to be in the store.
        Ui.waitFor("the SMS code's reply", () -> Ui.text(screen, R.id.tv_bingphone_code).startsWith("重新发送"));
        // store.codes maps a phone to the code sent to it, here the current, old phone.
        String code = store.codes.get(old);

        // The counter fills the last four digits; for example, the first call raises codes to 1
        // and ends the number in 0001.
        String phone = String.format("1375550%04d", ++codes);
        Ui.type(screen, R.id.edit_new_phone, phone);
        Ui.type(screen, R.id.edit_re_new_phone, phone);
        // Types a code sure to differ from the real one: "111111" if the sent code is "000000",
        // otherwise "000000".
        Ui.type(screen, R.id.edit_modify_code, code.equals("000000") ? "111111" : "000000");
        Ui.click(screen, R.id.ll_right);
        Ui.waitForToast("验证码错误");
        // With the right code restored, the next refusals come from the mismatch check and then
        // from the server.
        Ui.type(screen, R.id.edit_modify_code, code);
        Ui.type(screen, R.id.edit_re_new_phone, "13755599999");// a slip in the confirmation
        Ui.click(screen, R.id.ll_right);
        // The mismatch is caught without a request, so the toast is read at once instead of being
        // awaited.
        assertEquals("两次输入的手机号码不一致", ShadowToast.getTextOfLatestToast());
        // An existing account's phone, which the server is expected to refuse while the screen
        // stays open.
        Ui.type(screen, R.id.edit_new_phone, "13800000002");
        Ui.type(screen, R.id.edit_re_new_phone, "13800000002");
        Ui.click(screen, R.id.ll_right);
        Ui.waitForToast("该手机号已注册");
        assertFalse(screen.isFinishing());

        Ui.type(screen, R.id.edit_new_phone, phone);
        Ui.type(screen, R.id.edit_re_new_phone, phone);
        Ui.click(screen, R.id.ll_right);
        Ui.waitFor("the screen closed", screen::isFinishing);
        // Expects the backend to update the inserted object itself, so the returned row shows the
        // new phone.
        assertEquals(phone, me.getString("brokerPhone"));
        assertEquals(phone, AppContext.getInstance().getUserInfo().getBrokerPhone());// the next code goes to the new phone
    }

    @Test
    public void boundStoreChangesByAKnownStoreCodeWithTheBusinessCard() throws Exception {
        JSONObject me = PersonalTest.newBroker(store, 0, "R_BROKER");
        JSONObject shop = new JSONObject();
        // Name and code include the brokerId, so each run inserts a distinct shop.
        shop.put("shopName", "大城小家罗湖店" + me.get("brokerId"));
        shop.put("shopCode", "S9" + me.get("brokerId"));
        shop.put("branchType", 0);
        shop.put("city", "深圳市");
        synchronized (store) {
            store.insert("shops", "shopId", shop);
        }
        Ui.loginAs(me.getString("brokerPhone"));
        Activity screen = Ui.open(ModifyBindStoreActivity.class, new Intent());
        Ui.click(screen, R.id.btnrelease);
        // An empty code is refused locally, before any request.
        assertEquals("请输入门店编号", ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.edit_modify_store_code, "S9X404");
        Ui.click(screen, R.id.btnrelease);
        Ui.waitForToast("门店编码不存在");
        // The broker stays on shop 1, the shop that newBroker assigns for branchType 0.
        assertEquals(1, me.getIntValue("shopId"));

        Ui.click(screen, R.id.img_modify_store);
        // A business card photo is picked before the valid submit; its upload is later found by
        // the path saved in businessCard.
        Ui.pickImage(screen);
        Ui.type(screen, R.id.edit_modify_store_code, shop.getString("shopCode"));
        Ui.click(screen, R.id.btnrelease);
        Ui.waitForToast("已提交，等待门店审核");
        assertEquals(shop.get("shopId"), me.get("shopId"));
        assertEquals(shop.get("shopName"), me.get("shopName"));
        // actionState falls from newBroker's 2 to 0 once the change is submitted.
        assertEquals(0, me.getIntValue("actionState"));
        assertNotNull(store.find("uploads", "path", me.getString("businessCard")));
    }

    @Test
    public void passwordNeedsTheOldOneAndTheNewOneLogsIn() throws Exception {
        JSONObject me = PersonalTest.newBroker(store, 2, "R_BROKER");
        Ui.loginAs(me.getString("brokerPhone"));
        Activity screen = Ui.open(ModifyPasswordActivity.class, new Intent());
        // A wrong old password with the repeat field empty: the empty repeat is refused first.
        Ui.type(screen, R.id.et_old_password, "654321");
        Ui.type(screen, R.id.et_new_password, "abc789");
        Ui.click(screen, R.id.btn_confirm_password);
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.et_rl_new_password, "abc789");
        Ui.click(screen, R.id.btn_confirm_password);
        // With both new fields equal, the wrong old password gets through to the server and is
        // refused there.
        Ui.waitForToast("旧密码错误");
        // The right old password with a mismatched repeat is refused with its own toast, and the
        // screen stays open.
        Ui.type(screen, R.id.et_rl_new_password, "abc788");
        Ui.type(screen, R.id.et_old_password, "123456");
        Ui.click(screen, R.id.btn_confirm_password);
        Ui.waitForToast("两次输入的新密码不一致");
        assertFalse(screen.isFinishing());

        Ui.type(screen, R.id.et_rl_new_password, "abc789");
        Ui.click(screen, R.id.btn_confirm_password);
        Ui.waitFor("the screen closed", screen::isFinishing);
        // The cached user holds the new password once the screen has closed.
        assertEquals("abc789", AppContext.getInstance().getUserInfo().getBrokerPassword());

        // The old password must now fail and leave the login screen open, while the new one must
        // reach MainActivity.
        Activity refused = Ui.loginScreen(me.getString("brokerPhone"), "123456");
        Ui.waitForToast("手机号或密码错误");
        assertFalse(refused.isFinishing());
        assertTrue(Ui.next(Ui.loginScreen(me.getString("brokerPhone"), "abc789")) instanceof MainActivity);
    }
}
