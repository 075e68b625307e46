// Part of the backend stand-in: notices (system, premises news, activities) and chat users.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Table notices: NoticeEntity fields (noticeId, noticeType 0 系统消息 / 4 楼盘动态 / 5 活动提醒, noticeTitle,
 * noticeContent, noticeDateTime "yyyy-MM-dd HH:mm:ss", noticeJumpType 0 premises targetId / 1 noticeUrl, targetId,
 * noticeUrl) + receiverId: the broker it is sent to (absent: every broker).
 */
public class NoticeApi {
    static void register(BackendServer server) {
        Store store = server.store;
        // 聊天对方的资料：按环信id查经纪人
        server.on("mobile/common/getEasemobUser", r -> {
            JSONObject broker = store.find("brokers", "easemobUserId", r.need("userId", "缺少用户id"));
            if (broker == null) throw new BackendServer.Refusal("该用户不存在");
            JSONObject user = new JSONObject();
            user.put("userId", broker.getString("easemobUserId"));
            user.put("nickname", broker.getString("brokerName"));
            user.put("icon", broker.getString("brokerImage"));
            return user;
        });
        // 我的消息：发给该经纪人（targetType 4）或发给所有经纪人的某类消息，新的在前，分页
        server.on("mobile/common/notice/showMyNotice", r -> {
            store.caller(r);
            if (r.getInt("targetType", 4) != 4) throw new BackendServer.Refusal("接收对象类型错误");
            String target = r.need("targetId", "缺少接收人");
            int type = r.getInt("noticeType", -1);
            List<JSONObject> rows = store.where("notices", n -> n.getIntValue("noticeType") == type
                    && (n.get("receiverId") == null || target.equals(n.getString("receiverId"))));
            rows.sort(Comparator.comparing((JSONObject n) -> String.valueOf(n.get("noticeDateTime")))
                    .thenComparing(n -> n.getIntValue("noticeId")).reversed());
            return Store.page(rows, r);
        });
    }
}
