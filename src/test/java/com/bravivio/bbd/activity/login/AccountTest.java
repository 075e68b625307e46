/*
 * Tests account screens against the backend store. They cover login refusals and success,
 * registration through either branch form, password reset with an SMS code and logout. newPhone
 * gives registrations numbers no earlier registration in the JVM used. fillRegister fills one
 * branch's form and submits it, reading the SMS code the store recorded for the phone in
 * store.codes.
 */
package com.bravivio.bbd.activity.login;

import static com.bravivio.bbd.Ui.find;
import static com.bravivio.bbd.Ui.loginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.activity.myself.ReportClientTest;
import com.bravivio.bbd.views.RegisterView1;
import com.bravivio.bbd.views.RegisterView2;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** A5–A8: log in, register (both branches), reset the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Store store;
    /**
     * Static, so each registration in the JVM gets its own number.
     */
    private static int phones;

    @Before
    public void backend() throws Exception {
        store = Ui.backend().store;
    }

    /** A new phone number for each registration of this JVM. */
    private static String newPhone() {
        // Four zero-padded digits follow the prefix. For example, the first call gives
        // 13912340001.
        return String.format("1391234%04d", ++phones);
    }

    @Test
    public void loginRefusesAWrongPasswordAndOpensTheBranchTabs() throws Exception {
        Activity refused = loginScreen("13800000001", "654321");
        Ui.waitForToast("手机号或密码错误");
        assertFalse(refused.isFinishing());
        // A broker row from ReportClientTest.broker. actionState 5 then marks it deleted, so
        // logging in as it is refused.
        JSONObject deleted = ReportClientTest.broker(0, "R_BROKER");
        deleted.put("actionState", 5);// 门店管理 删除
        Activity gone = loginScreen(deleted.getString("brokerPhone"), "123456");
        Ui.waitForToast("该账号已被删除");
        assertFalse(gone.isFinishing());

        Activity main = Ui.next(loginScreen("13800000002", "123456"));
        assertTrue(main instanceof MainActivity);
        // Logging in as 13800000002 makes broker 2 the current user.
        assertEquals(2, AppContext.getInstance().getUserInfo().getBrokerId().intValue());
        String texts = Ui.texts(main);
        assertTrue(texts, texts.contains("房产") && texts.contains("客户"));
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();// the phone is filled in, the password is not kept
        assertEquals("13800000002", Ui.text(again, R.id.edit_user_phone));
        assertEquals("", Ui.text(again, R.id.edit_user_password));
    }

    /** Fills the register form of one branch; the code is the one the stand-in sent, or the given one. */
    private void fillRegister(Activity register, Class<? extends View> form, String phone, String code, String unitCode) throws Exception {
        // Finds the form of the given branch class among the register screen's views.
        View view = find(register.getWindow().getDecorView(), form);
        ((EditText) view.findViewById(R.id.edit_reg_phone)).setText(phone);
        // With no code given, a code is requested first. The code is read from store.codes only
        // after the button shows its countdown, which means the request has answered.
        if (code == null) {
            view.findViewById(R.id.text_reg_getCode).performClick();
            Ui.waitFor("the SMS code's reply", () -> Ui.text(view, R.id.text_reg_getCode).startsWith("重新发送"));
            code = store.codes.get(phone);
        }
        ((EditText) view.findViewById(R.id.edit_reg_name)).setText("新经纪人");
        ((EditText) view.findViewById(R.id.edit_reg_code)).setText(code);
        ((EditText) view.findViewById(R.id.edit_reg_password)).setText("abc123");
        ((EditText) view.findViewById(R.id.edit_reg_premiseCode)).setText("P1001");
        ((EditText) view.findViewById(form == RegisterView1.class ? R.id.et_store_code : R.id.edit_reg_department_code)).setText(unitCode);
        ((CheckBox) view.findViewById(R.id.cb_xieyi)).setChecked(true);
        view.findViewById(R.id.btnpasswordRetrieval).performClick();
    }

    @Test
    public void registeringWithTheCodeMakesABrokerWhoCanLogIn() throws Exception {
        // Each row gives the form, the unit code and the expected branchType. RegisterView1 with
        // S1001 gives 0, and RegisterView2 with D2002 gives 2.
        Object[][] variants = {{RegisterView1.class, "S1001", 0}, {RegisterView2.class, "D2002", 2}};
        for (Object[] variant : variants) {
            Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            String phone = newPhone();
            fillRegister(register, (Class<? extends View>) variant[0], phone, null, (String) variant[1]);
            // The broker row appears before the register screen closes. The new account then logs
            // in with the password the form set.
            Ui.waitFor("the broker registered", () -> store.find("brokers", "brokerPhone", phone) != null);
            Ui.waitFor("the register screen closed", register::isFinishing);
            assertEquals(variant[2], store.find("brokers", "brokerPhone", phone).getIntValue("branchType"));
            assertTrue(Ui.next(loginScreen(phone, "abc123")) instanceof MainActivity);
        }
    }

    @Test
    public void registerRefusesAnEmptyFieldAndWhatTheServerDoesNotKnow() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View form = find(register.getWindow().getDecorView(), RegisterView1.class);
        ((CheckBox) form.findViewById(R.id.cb_xieyi)).setChecked(true);
        // Only the agreement is ticked, so the first check refuses the empty name at once.
        form.findViewById(R.id.btnpasswordRetrieval).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        // The first refusal uses a wrong code with a known store code. The second requests a real
        // code with an unknown store code.
        String[][] refusals = {{"000000", "S1001", "验证码错误"}, {null, "S9999", "门店编码不存在"}};
        for (String[] refusal : refusals) {
            fillRegister(register, RegisterView1.class, phone, refusal[0], refusal[1]);
            Ui.waitForToast(refusal[2]);
        }
        // The department form gets the code already issued to this phone, so only D9999 can be
        // refused.
        fillRegister(register, RegisterView2.class, phone, store.codes.get(phone), "D9999");
        Ui.waitForToast("部门编码不存在");
        assertNull(store.find("brokers", "brokerPhone", phone));

        View registered = find(register.getWindow().getDecorView(), RegisterView1.class);
        ((EditText) registered.findViewById(R.id.edit_reg_phone)).setText("13800000001");
        // A number already registered is refused when a code is requested.
        registered.findViewById(R.id.text_reg_getCode).performClick();
        Ui.waitForToast("该手机号已注册");
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        // Broker 3's row is read first, so its password can be checked and set back afterward.
        JSONObject broker = store.find("brokers", "brokerId", 3);
        Activity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        Ui.type(forget, R.id.edit_fgt_phone, "13800000003");
        Ui.click(forget, R.id.tv_get_code);
        Ui.waitFor("the SMS code's reply", () -> Ui.text(forget, R.id.tv_get_code).startsWith("重新发送"));
        String code = store.codes.get("13800000003");
        Ui.click(forget, R.id.tv_get_code);// while the countdown runs, no second code is sent
        Ui.type(forget, R.id.edit_fgt_code, code);
        Ui.type(forget, R.id.edit_fgt_newword, "newpass1");
        Ui.click(forget, R.id.btn_fgt_confirm_password);
        Ui.waitFor("the screen closed", forget::isFinishing);
        // The broker 3 row read before the reset shows the new password.
        assertEquals("newpass1", broker.getString("brokerPassword"));
        assertTrue(Ui.next(loginScreen("13800000003", "newpass1")) instanceof MainActivity);
        // Restores the password, so later logins as 13800000003 with 123456 still work.
        broker.put("brokerPassword", "123456");
    }

    @Test
    public void logOutFromBothBranches() throws Exception {
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            // Each branch is logged in, also to chat, and then logged out from the main screen.
            Ui.loginAs(phone);
            EMClient.getInstance().login("bbd1", "<easemob-password>", null);
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Ui.click(main, R.id.llMyLogOut);
            Ui.confirmDialog();
            assertNull(AppContext.getInstance().getUserInfo().getBrokerId());
            // Only the first broker's branch is also expected to leave the chat on logout.
            if (phone.endsWith("1")) assertNull(EMClient.getInstance().getCurrentUser());// 大城小家 also leaves the chat
            // Logging out goes back to the login screen.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
