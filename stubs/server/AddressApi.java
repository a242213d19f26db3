// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
// The ORDER-SERVICE address endpoints (a user's delivery addresses, the region tree of the
// picker) and ADMIN-SERVICE appVersion/checkAppVersion. Tables "regions" and "addresses" come
// from seed-address.json, "versions" from seed.json. Bodies are read with the keys the app's
// AddressActivity, NewAddressActivity and UpdAddressActivity send; province/city/county arrive
// as region ids and are stored with their names. A user has at most one default address, and
// lists show it first.
package server;

import static server.Fields.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class AddressApi {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** The fields of the app's AddressItemBean. */
    private static final String[] ITEM_FIELDS = {"id", "userName", "phone", "province", "provinceId", "city",
            "cityId", "county", "countyId", "address", "isDefault"};

    private AddressApi() {
    }

    static void register(Router r, Store s) {
        s.seed("/server/seed-address.json");
        // The user's addresses (AddressItemBean list): the default first, then the newest first.
        r.post("ORDER-SERVICE/api/address/getUserAddressList", req -> {
            int userId = req.intParam("userId", 0);
            if (s.byId("users", userId) == null) {
                return Response.fail("请先登录");
            }
            List<JsonObject> list = new ArrayList<>(s.findAll("addresses", "userId", userId));
            list.sort((a, b) -> a.get("isDefault").getAsInt() != b.get("isDefault").getAsInt()
                    ? b.get("isDefault").getAsInt() - a.get("isDefault").getAsInt()
                    : b.get("id").getAsInt() - a.get("id").getAsInt());
            JsonArray data = new JsonArray();
            for (JsonObject a : list) {
                data.add(item(a));
            }
            return Response.ok(data);
        });
        // The region tree of the picker (AddressBean list: provinces > cities > counties).
        r.post("ORDER-SERVICE/api/address/getAddress", req -> Response.ok(s.table("regions").deepCopy()));
        // New address of userId; isDefault 1 takes the mark from the user's other addresses.
        r.post("ORDER-SERVICE/api/address/addAddress", req -> {
            int userId = req.intParam("userId", 0);
            if (s.byId("users", userId) == null) {
                return Response.fail("请先登录");
            }
            JsonObject a = new JsonObject();
            a.addProperty("userId", userId);
            String problem = fill(s, a, req);
            if (problem == null && a.get("countyId") == null) {
                problem = "请选择所在地区";
            }
            if (problem != null) {
                return Response.fail(problem);
            }
            a.addProperty("createdTime", Store.now());
            s.insert("addresses", a);
            setDefault(s, a, req.intParam("isDefault", 0) == 1);
            return Response.ok();
        });
        // Changes the address "id" (the whole record as the edit screen or the default mark sends it).
        r.post("ORDER-SERVICE/api/address/updateAddress", req -> {
            JsonObject a = s.byId("addresses", req.intParam("id", 0));
            if (a == null) {
                return Response.fail("地址不存在");
            }
            JsonObject changed = a.deepCopy();
            String problem = fill(s, changed, req);
            if (problem != null) {
                return Response.fail(problem);
            }
            for (String field : ITEM_FIELDS) {
                if (changed.has(field)) {
                    a.add(field, changed.get(field));
                }
            }
            setDefault(s, a, req.intParam("isDefault", a.get("isDefault").getAsInt()) == 1);
            return Response.ok();
        });
        // Deletes the address "id" of userId.
        r.post("ORDER-SERVICE/api/address/delAddress", req -> {
            JsonObject a = s.byId("addresses", req.intParam("id", 0));
            if (a == null || a.get("userId").getAsInt() != req.intParam("userId", 0)) {
                return Response.fail("地址不存在");
            }
            s.remove("addresses", a);
            return Response.ok();
        });
        // Newest release for phoneType: its record (UpdateBean) when newer than the app's version,
        // else updateStatus 0.
        r.get("ADMIN-SERVICE/api/appVersion/checkAppVersion", req -> {
            String phoneType = req.text("phoneType");
            String version = req.text("version");
            if (phoneType == null || version == null) {
                return Response.fail("缺少参数");
            }
            JsonObject newest = null;
            for (JsonObject v : s.all("versions")) {
                if (phoneType.equalsIgnoreCase(str(v, "phoneType"))
                        && (newest == null || compareVersions(str(v, "version"), str(newest, "version")) > 0)) {
                    newest = v;
                }
            }
            JsonObject data = new JsonObject();
            if (newest != null && compareVersions(str(newest, "version"), version) > 0) {
                for (String field : new String[]{"updateStatus", "version", "address", "description", "versionName"}) {
                    data.add(field, newest.get(field));
                }
            } else {
                data.addProperty("updateStatus", 0);
                data.addProperty("version", version);
                data.addProperty("description", "当前已是最新版本");
            }
            return Response.ok(data);
        });
    }

    /**
     * Sets on a the fields the request carries (userName, phone, address, and the region when its
     * three ids are sent), each checked; returns what is wrong, or null.
     */
    private static String fill(Store s, JsonObject a, Request req) {
        String name = req.param("userName");
        String phone = req.param("phone");
        String address = req.param("address");
        if (name == null || name.trim().isEmpty()) {
            return "请输入收货人姓名";
        }
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) {
            return "请输入正确的手机号";
        }
        if (address == null || address.trim().isEmpty()) {
            return "请输入详细地址";
        }
        a.addProperty("userName", name.trim());
        a.addProperty("phone", phone.trim());
        a.addProperty("address", address.trim());
        String provinceId = req.text("province");
        String cityId = req.text("city");
        String countyId = req.text("county");
        if (provinceId == null && cityId == null && countyId == null) {
            return null;
        }
        JsonObject province = child(s.table("regions"), provinceId);
        JsonObject city = province == null ? null : child(province.getAsJsonArray("cityVOS"), cityId);
        JsonObject county = city == null ? null : child(city.getAsJsonArray("countyVOS"), countyId);
        if (county == null) {
            return "请选择所在地区";
        }
        a.addProperty("province", province.get("areaName").getAsString());
        a.addProperty("provinceId", provinceId);
        a.addProperty("city", city.get("areaName").getAsString());
        a.addProperty("cityId", cityId);
        a.addProperty("county", county.get("areaName").getAsString());
        a.addProperty("countyId", countyId);
        return null;
    }

    /** The region with that areaId among the list, or null. */
    private static JsonObject child(JsonArray list, String areaId) {
        if (list == null || areaId == null) {
            return null;
        }
        for (JsonElement e : list) {
            if (areaId.equals(e.getAsJsonObject().get("areaId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Marks a default (clearing the user's other default) or not. */
    private static void setDefault(Store s, JsonObject a, boolean isDefault) {
        if (isDefault) {
            for (JsonObject other : s.findAll("addresses", "userId", a.get("userId").getAsInt())) {
                other.addProperty("isDefault", 0);
            }
        }
        a.addProperty("isDefault", isDefault ? 1 : 0);
    }

    private static JsonObject item(JsonObject a) {
        JsonObject item = new JsonObject();
        for (String field : ITEM_FIELDS) {
            item.add(field, a.get(field));
        }
        return item;
    }

    /** Compares dotted versions number by number ("v2.0.10" > "2.0.9", "1.0" = "1.0.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b == null ? new String[0] : b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
