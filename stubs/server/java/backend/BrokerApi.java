// Part of the backend stand-in: brokers — login, SMS codes, registration, password reset.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class BrokerApi {
    private static final Random RANDOM = new Random();

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("mobile/baobei/broker/login", r -> {
            JSONObject broker = store.find("brokers", "brokerPhone", r.need("name", "请输入手机号"));
            if (broker == null || !broker.getString("brokerPassword").equals(r.get("password")))
                throw new BackendServer.Refusal("手机号或密码错误");
            if (broker.getIntValue("actionState") == 5) throw new BackendServer.Refusal("该账号已被删除");// doBroker 删除
            return new BackendServer.Reply("登录成功", view(store, broker));
        });
        server.on("mobile/baobei/broker/sendCode", r -> {
            String phone = r.need("phone", "请输入手机号");
            if (r.getInt("type", 0) == 2) {// 换绑手机：验证码发到当前账号的手机
                if (!phone.equals(store.caller(r).getString("brokerPhone"))) throw new BackendServer.Refusal("手机号与当前账号不符");
            } else if (store.find("brokers", "brokerPhone", phone) != null) {
                throw new BackendServer.Refusal("该手机号已注册");
            }
            return sendCode(store, phone);
        });
        server.on("mobile/common/findCode", r -> {
            String phone = r.need("phone", "请输入手机号");
            if (store.find("brokers", "brokerPhone", phone) == null) return "您还没有注册请先注册";
            return sendCode(store, phone);
        });
        server.on("mobile/baobei/broker/forgetPwdUpdate", r -> {
            String phone = checkCode(store, r, "brokerPhone");
            JSONObject broker = store.find("brokers", "brokerPhone", phone);
            if (broker == null) throw new BackendServer.Refusal("您还没有注册请先注册");
            broker.put("brokerPassword", r.need("brokerPassword", "请输入新密码"));
            return new BackendServer.Reply("密码已重置", view(store, broker));
        });
        server.on("mobile/baobei/broker/register", r -> {
            String phone = checkCode(store, r, "brokerPhone");
            if (store.find("brokers", "brokerPhone", phone) != null) throw new BackendServer.Refusal("该手机号已注册");
            if (store.find("premises", "premisesCode", r.need("premisesCode", "请输入楼盘编码")) == null)
                throw new BackendServer.Refusal("楼盘编码不存在");
            JSONObject broker = new JSONObject();
            if (r.get("shopCode") != null) {
                JSONObject shop = store.find("shops", "shopCode", r.get("shopCode"));
                if (shop == null) throw new BackendServer.Refusal("门店编码不存在");
                broker.put("branchType", 0);
                broker.put("shopId", shop.get("shopId"));
            } else {
                JSONObject department = store.find("departments", "departmentCode", r.need("departmentCode", "请输入部门编码"));
                if (department == null) throw new BackendServer.Refusal("部门编码不存在");
                broker.put("branchType", 2);
                broker.put("shopId", department.get("shopId"));
                broker.put("departmentId", department.get("departmentId"));
                broker.put("departmentName", department.get("departmentName"));
            }
            broker.put("brokerType", broker.get("branchType"));
            broker.put("shopName", store.find("shops", "shopId", broker.get("shopId")).get("shopName"));
            broker.put("brokerPhone", phone);
            broker.put("brokerName", r.need("brokerName", "请输入姓名"));
            broker.put("brokerPassword", r.need("brokerPassword", "请输入密码"));
            broker.put("userSex", "0");
            broker.put("roleCode", "R_BROKER");
            broker.put("actionState", 0);// 待审核
            store.insert("brokers", "brokerId", broker);
            int id = broker.getIntValue("brokerId");
            broker.put("brokerCode", String.format("B%04d", id));
            broker.put("alias", "bbd" + id);
            broker.put("easemobUserId", "bbd" + id);
            store.codes.remove(phone);
            return new BackendServer.Reply("注册成功", view(store, broker));
        });
    }

    /** The BrokerInfo the app reads: the broker's fields (no password) with its role, roles and action. */
    public static JSONObject view(Store store, JSONObject broker) {
        JSONObject info = (JSONObject) broker.clone();
        info.remove("brokerPassword");
        JSONObject role = store.find("roles", "roleCode", broker.get("roleCode"));
        JSONObject action = new JSONObject();
        action.put("actionId", broker.get("brokerId"));
        action.put("brokerId", broker.get("brokerId"));
        action.put("actionCode", "A" + broker.get("brokerId"));
        action.put("actionState", broker.get("actionState"));
        action.put("roleCode", broker.get("roleCode"));
        action.put("role", role);
        info.put("role", role);
        info.put("roles", store.table("roles"));
        info.put("brokerAction", action);
        return info;
    }

    /** Makes a 6-digit SMS code for the phone; texting is a device, so the code goes to the server's log. */
    static String sendCode(Store store, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return "验证码已发送";
    }

    /** Checks the SMS code sent to the phone in the given field; returns the phone. */
    static String checkCode(Store store, BackendServer.Request r, String phoneField) throws BackendServer.Refusal {
        String phone = r.need(phoneField, "请输入手机号");
        if (!r.need("code", "请输入验证码").equals(store.codes.get(phone))) throw new BackendServer.Refusal("验证码错误");
        return phone;
    }
}
