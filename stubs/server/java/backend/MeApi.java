// Part of the backend stand-in: the broker's own profile and settings, feedback and FAQ.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.List;

public class MeApi {
    static void register(BackendServer server) {
        Store store = server.store;
        // 个人资料（姓名、性别、头像、服务宣言、实名认证），回复更新后的经纪人
        server.on("mobile/baobei/broker/modifyInfo", r -> {
            JSONObject broker = store.caller(r);
            boolean changed = false;
            for (String field : new String[]{"brokerName", "userSex", "brokerManifesto", "userName", "userIDCard"}) {
                String value = r.get(field);
                if (value == null || r.files.containsKey(field)) continue;
                if (value.trim().isEmpty()) throw new BackendServer.Refusal("请填写完整信息");
                if (field.equals("userSex") && !value.matches("[01]")) throw new BackendServer.Refusal("性别不正确");
                if (field.equals("userIDCard") && !value.matches("\\d{17}[0-9Xx]")) throw new BackendServer.Refusal("身份证号码格式不正确");
                broker.put(field, value.trim());
                changed = true;
            }
            for (String field : new String[]{"brokerImage", "userIDCardA"}) {
                if (r.files.containsKey(field)) {
                    broker.put(field, upload(store, broker, r.files.get(field)));
                    changed = true;
                }
            }
            if (!changed) throw new BackendServer.Refusal("没有要修改的信息");
            return new BackendServer.Reply("修改成功", BrokerApi.view(store, broker));
        });
        server.on("mobile/baobei/broker/modifyPassword", r -> {
            JSONObject broker = store.caller(r);
            if (!broker.getString("brokerPassword").equals(r.need("oldPassword", "请输入旧密码")))
                throw new BackendServer.Refusal("旧密码错误");
            String password = r.need("newPassword", "请输入新密码");
            if (!password.equals(r.get("reNewPassword"))) throw new BackendServer.Refusal("两次输入的新密码不一致");
            if (password.length() < 6) throw new BackendServer.Refusal("新密码至少6位");
            broker.put("brokerPassword", password);
            return new BackendServer.Reply("密码修改成功", BrokerApi.view(store, broker));
        });
        // 换绑手机：验证码发到原手机（brokerPhone），新手机不能已注册
        server.on("mobile/baobei/broker/bindPhone", r -> {
            JSONObject broker = store.caller(r);
            String old = BrokerApi.checkCode(store, r, "brokerPhone");
            if (!old.equals(broker.getString("brokerPhone"))) throw new BackendServer.Refusal("手机号与当前账号不符");
            String phone = r.need("phone", "请输入新手机号码");
            if (!phone.matches("1\\d{10}")) throw new BackendServer.Refusal("请输入正确的手机号码");
            if (store.find("brokers", "brokerPhone", phone) != null) throw new BackendServer.Refusal("该手机号已注册");
            broker.put("brokerPhone", phone);
            store.codes.remove(old);
            return "绑定成功";
        });
        server.on("mobile/common/broker/showBrokerInfo", r -> BrokerApi.view(store, store.caller(r)));
        server.on("mobile/broker/brokerInfo", r -> BrokerApi.view(store, store.caller(r)));
        // 换绑门店：同一机构类型的门店，名片可选；换店后待新门店审核
        server.on("mobile/broker/modifyBrokerShop", r -> {
            JSONObject broker = store.caller(r);
            JSONObject shop = store.find("shops", "shopCode", r.need("shopCode", "请输入门店编号"));
            if (shop == null) throw new BackendServer.Refusal("门店编码不存在");
            if (shop.getIntValue("shopId") == broker.getIntValue("shopId")) throw new BackendServer.Refusal("您已绑定该门店");
            if (shop.getIntValue("branchType") != broker.getIntValue("branchType")) throw new BackendServer.Refusal("该门店不属于您的机构");
            broker.put("shopId", shop.get("shopId"));
            broker.put("shopName", shop.get("shopName"));
            broker.remove("departmentId");
            broker.remove("departmentName");
            broker.put("actionState", 0);// 待审核
            if (r.files.containsKey("brokerImage")) broker.put("businessCard", upload(store, broker, r.files.get("brokerImage")));
            return "已提交，等待门店审核";
        });
        // 注销账户：删除经纪人，之后不能再登录
        server.on("mobile/broker/soldOut", r -> {
            JSONObject broker = store.caller(r);
            if (!broker.getString("brokerPhone").equals(r.need("phone", "请输入手机号"))) throw new BackendServer.Refusal("手机号与当前账号不符");
            store.table("brokers").remove(broker);
            store.codes.remove(broker.getString("brokerPhone"));
            return "注销成功";
        });
        server.on("mobile/baobei/client/saveFeedback", r -> {
            JSONObject broker = store.caller(r);
            JSONObject feedback = new JSONObject();
            feedback.put("brokerId", broker.get("brokerId"));
            feedback.put("adviceContent", r.need("adviceContent", "请填写要反馈的内容"));
            int type = r.getInt("targetType", -1);
            if (type < 0 || type > 2) throw new BackendServer.Refusal("请选择问题类型");
            feedback.put("targetType", type);
            feedback.put("contact", r.need("contact", "请填写联系方式"));
            feedback.put("createTime", Store.now());
            store.insert("feedbacks", "feedbackId", feedback);
            return "提交成功，感谢您的反馈";
        });
        // 百问百答：按关键字查问题或解答，分页
        server.on("mobile/showsale/center/questionDataList", r -> {
            String key = r.get("key") == null ? "" : r.get("key").trim();
            List<JSONObject> found = store.where("questions", q -> q.getString("title").contains(key) || q.getString("answer").contains(key));
            return Store.page(found, r);
        });
    }

    /** Keeps an uploaded file; returns its relative path (the app joins it to its media host). */
    private static String upload(Store store, JSONObject broker, File file) {
        JSONObject row = new JSONObject();
        row.put("brokerId", broker.get("brokerId"));
        row.put("file", file.getAbsolutePath());
        store.insert("uploads", "uploadId", row);
        String path = "upload/broker/" + broker.get("brokerId") + "/" + row.get("uploadId") + "_" + file.getName();
        row.put("path", path);
        return path;
    }
}
