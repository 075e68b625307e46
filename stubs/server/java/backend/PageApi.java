// Part of the backend stand-in: the web pages the app opens in the browser (agreements, custom adverts, premises news).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Table sysSets: {set (1 用户协议, 12 隐私政策), title, content}; adverts and dynamics as PremisesApi keeps them. */
public class PageApi {
    /** An HTML page as a reply, with its HTTP status. */
    public static class Html {
        final int status;
        final String body;

        Html(int status, String title, String content) {
            this.status = status;
            this.body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
                    + escape(title) + "</h3>" + content + "</body></html>";
        }
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("mobile/sysset/jumpXieYi", r -> {
            JSONObject set = store.find("sysSets", "set", r.get("set"));
            return set == null ? notFound() : new Html(200, set.getString("title"), paragraph(set.getString("content")));
        });
        // an advert of jump type 1 (自定义广告) names its page by the advertUrl it carries
        server.on("mobile/common/advert/customInfo", r -> {
            List<JSONObject> adverts = store.where("adverts", a -> a.getIntValue("jumpType") == 1 && Store.same(a.get("advertUrl"), r.get("infoId")));
            if (adverts.isEmpty()) return notFound();
            JSONObject advert = adverts.get(0);
            return new Html(200, advert.getString("advertDetails"), paragraph(advert.getString("advertStartTime") + " 至 " + advert.getString("advertEndTime")));
        });
        server.on("mobile/common/premises/showPremisesDynamicDetails", r -> {
            JSONObject dynamic = store.find("dynamics", "preDynamicId", r.get("preDynamicId"));
            JSONObject premises = dynamic == null ? null : store.find("premises", "premisesId", dynamic.get("premisesId"));
            return premises == null ? notFound() : new Html(200, premises.getString("premisesName") + "楼盘动态", dynamic(dynamic));
        });
        server.on("jsp/mobile/premises/dynamic/list.jsp", r -> {
            JSONObject premises = store.find("premises", "premisesCode", r.get("premisesCode"));
            if (premises == null) return notFound();
            StringBuilder content = new StringBuilder();
            for (JSONObject d : Store.newest(store.all("dynamics", "premisesId", premises.get("premisesId")), "preDynamicId")) content.append(dynamic(d));
            return new Html(200, premises.getString("premisesName") + "楼盘动态", content.length() == 0 ? paragraph("暂无动态") : content.toString());
        });
    }

    static Html notFound() {
        return new Html(404, "页面不存在", paragraph("您访问的内容不存在或已删除"));
    }

    static String dynamic(JSONObject d) {
        return "<p><small>" + escape(d.getString("preDynamicDateTime")) + "</small><br>" + escape(d.getString("preDynamicContent")) + "</p>";
    }

    static String paragraph(String text) {
        return "<p>" + escape(text).replace("\n", "<br>") + "</p>";
    }

    static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
