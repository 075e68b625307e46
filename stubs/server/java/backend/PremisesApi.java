// Part of the backend stand-in: premises, cities and areas, adverts, activities, follows and collections (steps: home and premises).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class PremisesApi {
    static void register(BackendServer server) {
        Store store = server.store;

        // ---- address: provinces, cities, areas (I1, B3) ----
        server.on("address/showProvince", r -> store.where("provinces", p -> true));
        server.on("address/showCity", r -> {
            String provinceId = r.need("provinceId", "请选择省份");
            List<JSONObject> cities = store.where("cities", c -> provinceId.equals(c.getString("provinceId")));
            cities.sort(Comparator.comparing((JSONObject c) -> String.valueOf(c.getString("cityAllLetter"))));
            return cities;
        });
        server.on("address/showAreaByCity", r -> {
            String city = r.get("cityName");
            return store.where("areas", a -> Objects.equals(city, a.getString("city")));
        });

        // ---- dictionaries (B3, C5) ----
        server.on("mobile/common/showCityPrice", r -> {
            String city = r.need("city", "请先选择城市");
            int type = r.getInt("priceBuildType", 1);
            List<JSONObject> prices = store.where("cityPrices", p -> city.equals(p.getString("city")) && p.getIntValue("priceBuildType") == type);
            prices.sort(Comparator.comparingInt(p -> p.getIntValue("orderIndex")));
            return prices;
        });
        server.on("mobile/common/showEnums", r -> {
            JSONObject e = store.find("enums", "enumName", r.need("enumName", "请指定枚举"));
            if (e == null) throw new BackendServer.Refusal("枚举不存在");
            JSONArray values = e.getJSONArray("values"), list = new JSONArray();
            for (int i = 0; i < values.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("id", i);
                item.put("text", values.getString(i));
                list.add(item);
            }
            return list;
        });

        // ---- home: adverts, recommended premises, search, activities (B1, B2, B3, X3) ----
        server.on("mobile/common/advert/showAdvert", r -> {
            String city = r.get("city");
            int type = r.getInt("advertType", 0);
            List<JSONObject> adverts = store.where("adverts", a -> a.getIntValue("advertType") == type
                    && (a.getString("city") == null || city == null || a.getString("city").equals(city)));
            adverts.sort(Comparator.comparing((JSONObject a) -> String.valueOf(a.getString("advertIndex"))));
            return adverts;
        });
        // showFirstInfo (page) and showTopPremisesByBroker (page, key, filters) share this path: the premises of the
        // working city, recommended first; with a key, those whose name, address, area or code hold it,
        // and with filters, those that pass each of them.
        server.on("mobile/globle/premises/showIndex", r -> {
            String city = r.need("city", "请先选择城市");
            String key = r.get("key") == null ? "" : r.get("key").trim();
            JSONObject broker = store.find("brokers", "brokerId", r.get("brokerId"));
            List<JSONObject> found = store.where("premises", p -> city.equals(p.getString("city")) && matches(p, key) && passes(store, p, r));
            found.sort(Comparator.comparingInt((JSONObject p) -> -p.getIntValue("recommend")).thenComparingInt(p -> p.getIntValue("premisesId")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : Store.page(found, r)) rows.add(listView(store, p, broker));
            return rows;
        });
        server.on("mobile/common/activity/showActivity", r -> {
            String city = r.need("city", "请先选择城市");
            List<JSONObject> found = store.where("activities", a -> city.equals(a.getString("city")));
            found.sort(Comparator.comparing((JSONObject a) -> String.valueOf(a.getString("activityTime"))).reversed());
            return Store.page(found, r);
        });

        // ---- my premises: the premises the broker's shop reports to (B7) ----
        server.on("mobile/baobei/broker/showMyPremises", r -> {
            JSONObject broker = store.caller(r);
            String key = r.get("keyword") == null ? "" : r.get("keyword").trim();
            List<JSONObject> found = store.where("premises", p -> p.getJSONArray("shopIds") != null
                    && p.getJSONArray("shopIds").contains(broker.getInteger("shopId")) && matches(p, key));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : Store.page(found, r)) rows.add(listView(store, p, broker));
            return rows;
        });

        // ---- details (B4, B6) ----
        server.on("mobile/common/premises/showPremisesDetails", r -> {
            JSONObject p = premises(store, r);
            JSONObject view = listView(store, p, store.find("brokers", "brokerId", r.get("brokerId")));
            view.put("houseTypes", store.where("houseTypes", h -> h.getIntValue("premisesId") == p.getIntValue("premisesId")));
            JSONObject latest = null;
            for (JSONObject d : store.where("dynamics", d -> d.getIntValue("premisesId") == p.getIntValue("premisesId")))
                if (latest == null || d.getString("preDynamicDateTime").compareTo(latest.getString("preDynamicDateTime")) > 0) latest = d;
            view.put("premisesLastNewDynamic", latest);
            return view;
        });
        server.on("mobile/common/houseType/showHouseTypeDetails", r -> {
            JSONObject h = store.find("houseTypes", "houseTypeId", r.need("houseTypeId", "请选择户型"));
            if (h == null) throw new BackendServer.Refusal("户型不存在");
            JSONObject view = (JSONObject) h.clone();
            view.put("anotherHouseType", store.where("houseTypes", o -> o.getIntValue("premisesId") == h.getIntValue("premisesId")
                    && !o.getString("houseTypeId").equals(h.getString("houseTypeId"))));
            return view;
        });
        server.on("mobile/common/commission/showPrimisesCommission", r -> {
            JSONObject p = premises(store, r);
            int objectType = r.getInt("objectType", 0);
            return store.where("commissions", c -> c.getIntValue("premisesId") == p.getIntValue("premisesId") && c.getIntValue("objectType") == objectType);
        });

        // ---- follow / collection, per broker (B5, X4) ----
        server.on("mobile/broker/premises/brokerLikePremises", r -> {
            JSONObject broker = store.caller(r);
            JSONObject p = premises(store, r);
            JSONObject follow = follow(store, broker, p);
            if (follow != null) {
                store.table("follows").remove(follow);
                return "已取消关注";
            }
            follow = new JSONObject();
            follow.put("brokerId", broker.get("brokerId"));
            follow.put("premisesId", p.get("premisesId"));
            follow.put("followTime", Store.now());
            store.insert("follows", "followId", follow);
            return "关注成功";
        });
        server.on("mobile/broker/premises/showbrokerPremisesList", r -> {
            JSONObject broker = store.caller(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Store.newest(store.where("follows", f -> f.getIntValue("brokerId") == broker.getIntValue("brokerId")), "followId")) {
                JSONObject p = store.find("premises", "premisesId", f.get("premisesId"));
                if (p == null) continue;
                JSONObject row = new JSONObject();
                for (String k : new String[]{"premisesId", "premisesImage", "premisesName", "premisesAddress", "premisesPrice", "premisesCommission", "area"})
                    row.put(k, p.get(k));
                row.put("reportClinetNumber", store.where("reports", x -> x.getIntValue("brokerId") == broker.getIntValue("brokerId")
                        && x.getIntValue("premisesId") == p.getIntValue("premisesId")).size());
                rows.add(row);
            }
            return rows;
        });

        // ---- the caller's reports to one premises, by stage (B8) ----
        server.on("mobile/broker/client/showBorkerPremisesClient", r -> {
            JSONObject broker = store.caller(r);
            int premisesId = r.getInt("premisesId", 0), step = r.getInt("clientStep", 0);
            String key = r.get("key") == null ? "" : r.get("key").trim();
            List<JSONObject> found = Store.newest(store.where("reports", x -> x.getIntValue("brokerId") == broker.getIntValue("brokerId")
                    && x.getIntValue("premisesId") == premisesId && x.getInteger("clientStep") != null && x.getIntValue("clientStep") == step
                    && (key.isEmpty() || String.valueOf(x.get("userName")).contains(key) || String.valueOf(x.get("userPhone")).contains(key))), "reportPreId");
            JSONObject p = store.find("premises", "premisesId", premisesId);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : Store.page(found, r)) {
                JSONObject row = (JSONObject) x.clone();
                if (row.get("premisesName") == null && p != null) row.put("premisesName", p.get("premisesName"));
                row.put("client", store.find("clients", "clientId", x.get("clientId")));
                rows.add(row);
            }
            return rows;
        });
    }

    private static JSONObject premises(Store store, BackendServer.Request r) throws BackendServer.Refusal {
        JSONObject p = store.find("premises", "premisesId", r.need("premisesId", "请选择楼盘"));
        if (p == null) throw new BackendServer.Refusal("楼盘不存在");
        return p;
    }

    private static JSONObject follow(Store store, JSONObject broker, JSONObject p) {
        List<JSONObject> found = store.where("follows", f -> broker != null && f.getIntValue("brokerId") == broker.getIntValue("brokerId")
                && f.getIntValue("premisesId") == p.getIntValue("premisesId"));
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean matches(JSONObject p, String key) {
        if (key.isEmpty()) return true;
        for (String k : new String[]{"premisesName", "premisesAddress", "area", "premisesCode"})
            if (String.valueOf(p.get(k)).contains(key)) return true;
        return false;
    }

    /** The search's filters: area, build type, premises type, a house type's rooms (index i is i+1 rooms, the
     * last, 五室以上, five or more) and the lowest total price in 万 within a "from-to" range (no upper end, no limit). */
    private static boolean passes(Store store, JSONObject p, BackendServer.Request r) {
        double price = p.getDoubleValue("premisesPrice") * p.getDoubleValue("premisesAreaMin") / 10000;
        return anyOf(r.get("areaIds"), v -> v.equals(p.getString("areaId")))
                && anyOf(r.get("premisesBuildTypes"), v -> v.equals(p.getString("premisesBuildType")))
                && anyOf(r.get("premisesTypes"), v -> v.equals(p.getString("premisesType")))
                && anyOf(r.get("houseTypes"), v -> !store.where("houseTypes", h -> h.getIntValue("premisesId") == p.getIntValue("premisesId")
                        && Math.min(h.getIntValue("roomCount"), 5) == Integer.parseInt(v) + 1).isEmpty())
                && anyOf(r.get("premisesStartPrice"), v -> {
                    String[] ends = v.split("-", -1);
                    return price >= Double.parseDouble(ends[0]) && (ends[1].isEmpty() || price < Double.parseDouble(ends[1]));
                });
    }

    /** True when nothing was sent, or when one of the sent comma-separated values matches. */
    private static boolean anyOf(String sent, Predicate<String> match) {
        if (sent == null || sent.trim().isEmpty()) return true;
        for (String v : sent.split(",")) if (match.test(v.trim())) return true;
        return false;
    }

    /** A premises row as lists show it: the row (internal keys dropped), its house type count, the
     * caller's follow, and the distance in km from the centre of its city. */
    private static JSONObject listView(Store store, JSONObject p, JSONObject broker) {
        JSONObject view = (JSONObject) p.clone();
        view.remove("shopIds");
        view.put("houseTypeCount", store.where("houseTypes", h -> h.getIntValue("premisesId") == p.getIntValue("premisesId")).size());
        view.put("isCollect", follow(store, broker, p) == null ? 0 : 1);
        JSONObject centre = store.find("cityCentres", "city", p.get("city"));
        if (centre != null) {
            double lat1 = Math.toRadians(centre.getDoubleValue("lat")), lat2 = Math.toRadians(p.getDoubleValue("premisesLatitude"));
            double dLng = Math.toRadians(p.getDoubleValue("premisesLongitude") - centre.getDoubleValue("lng"));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            view.put("distance", Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 100) / 100.0);
        }
        return view;
    }
}
