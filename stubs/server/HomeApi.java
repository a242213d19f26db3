// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
// The home tab: banners, brands, categories (two levels), hot categories and headlines; the
// course lists behind it (recommended, keyword search, flash sale / new / special) and the store
// (institution) list, filtered, sorted and paged by the request; a shop's page, its content and
// its questions; the city list with each city's districts (streets below them) and business areas.
//
// The screens send one filter under several key sets, all read here: position "lat"/"lon" or
// "latitude"/"longitude"; keyword "goodsName", "search" or "shopName"; distance in metres
// "distance" or "nearbyMeters"; brands "brandId" or "brandIds" (one id or a list); course types
// (type1: 1 face to face, 2 online) "type" or "type1s"; offers "discounts" or "offers" (1: has a
// coupon, 2: a time-limited price (type2 1 or 2) still running, other values: no offer filter);
// prices "nowPriceStart"/"nowPriceEnd" or "priceFrom"/"priceTo"; sort "sort" or
// "intelligentSorting" (2 price high-low, 3 low-high, 4 shop rating, 5 places sold (stores: fans),
// else nearest first when a position is sent, otherwise the store's order); page "pageNum" or
// "pageNo" with "pageSize". City names match with or without a trailing "市". A distance limit
// needs a position (0,0 means none sent) and is ignored without one. Streets of courses and shops
// come from seed-home.json (courseStreets, shopStreets).
package server;

import static server.Fields.dbl;
import static server.Fields.num;
import static server.Fields.str;
import static server.Fields.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

final class HomeApi {

    /** Course fields the list rows (HomeClassListBean, SaleClassBean, ProductListBean) copy as they are. */
    private static final String[] COURSE_FIELDS = {"goodsName", "showPic", "nowPrice", "originalPrice", "lowPrice",
            "classNum", "startDate", "endDate", "endTime", "validEndDate", "type1", "type2", "latitude", "longitude"};

    private HomeApi() {
    }

    static void register(Router r, Store s) {
        s.seed("/server/seed-home.json");

        // Enabled, not deleted banners whose time window holds now.
        r.get("PRODUCT-SERVICE/api/home/getBannerList", req -> {
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonObject b : s.all("banners")) {
                if (num(b, "isEnable") == 1 && num(b, "delFlag") == 0
                        && time(str(b, "startTime")) <= now && now <= time(str(b, "endTime"))) {
                    list.add(b);
                }
            }
            return Response.ok(list);
        });
        r.get("PRODUCT-SERVICE/api/home/getBrandList", req -> Response.ok(s.all("brands")));
        // Without id (or id 0) the top level, with id that category's children.
        r.get("PRODUCT-SERVICE/api/home/getCategories", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.findAll("categories", "parentId", req.intParam("id", 0))) {
                list.add(pick(c, "id", "name", "iconLink", "existLevel3"));
            }
            return Response.ok(list);
        });
        r.get("PRODUCT-SERVICE/api/home/getHotCategories", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.findAll("categories", "hot", 1)) {
                list.add(pick(c, "id", "name", "parentId", "is_directory", "iconLink", "level"));
            }
            return Response.ok(list);
        });
        r.get("PRODUCT-SERVICE/api/home/getYitoutiaoList", req -> {
            List<JsonObject> list = s.all("headlines");
            list.sort(Comparator.comparing((JsonObject h) -> String.valueOf(str(h, "createTime"))).reversed());
            return Response.ok(list);
        });

        r.get("PRODUCT-SERVICE/api/home/getRecommendedProductList",
                req -> Response.ok(courses(s, new Filter(req), c -> num(c, "recommended") == 1, false)));
        r.post("PRODUCT-SERVICE/api/home/SearchProductByStreet",
                req -> Response.ok(courses(s, new Filter(req), c -> true, false)));
        r.post("PRODUCT-SERVICE/api/product/getFlashSale",
                req -> Response.ok(courses(s, new Filter(req), c -> true, true)));
        r.post("PRODUCT-SERVICE/api/home/getStoreList", req -> {
            Filter f = new Filter(req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject shop : s.all("shops")) {
                if (storeMatches(s, shop, f)) {
                    list.add(shop);
                }
            }
            list.sort(storeOrder(s, f));
            JsonArray rows = new JsonArray();
            for (JsonObject shop : page(list, f)) {
                rows.add(storeRow(s, shop, f));
            }
            return Response.ok(rows);
        });

        // A city's districts, each with its streets (subdistrict 2 or more), as FJDistrictBean.
        r.get("PRODUCT-SERVICE/api/home/getLocation", req -> {
            JsonObject city = city(s, req.text("keywords"));
            JsonArray districts = new JsonArray();
            for (JsonElement e : city == null ? new JsonArray() : city.getAsJsonArray("districts")) {
                JsonObject d = new JsonObject();
                d.add("name", e.getAsJsonObject().get("name"));
                JsonArray streets = new JsonArray();
                if (req.intParam("subdistrict", 1) >= 2) {
                    for (JsonElement street : e.getAsJsonObject().getAsJsonArray("streets")) {
                        JsonObject one = new JsonObject();
                        one.add("name", street);
                        streets.add(one);
                    }
                }
                d.add("districts", streets);
                districts.add(d);
            }
            JsonObject data = new JsonObject();
            data.add("districts", districts);
            return Response.ok(data);
        });
        r.get("PRODUCT-SERVICE/api/home/getBusinessAreaList", req -> {
            JsonObject city = city(s, req.text("city"));
            JsonArray list = new JsonArray();
            for (JsonElement d : city == null ? new JsonArray() : city.getAsJsonArray("districts")) {
                list.addAll(d.getAsJsonObject().getAsJsonArray("businessAreas"));
            }
            return Response.ok(list);
        });
        // All cities grouped by initial (A-Z), each group by pinyin, as CityListBean.
        r.get("USER-SERVICE/api/user/cityList", req -> {
            TreeMap<String, TreeMap<String, String>> groups = new TreeMap<>();
            for (JsonObject c : s.all("cities")) {
                groups.computeIfAbsent(str(c, "initial"), k -> new TreeMap<>()).put(str(c, "pinyin"), str(c, "name"));
            }
            JsonArray list = new JsonArray();
            groups.forEach((title, cities) -> {
                JsonObject group = new JsonObject();
                group.addProperty("title", title);
                JsonArray names = new JsonArray();
                for (String name : cities.values()) {
                    JsonObject one = new JsonObject();
                    one.addProperty("name", name);
                    names.add(one);
                }
                group.add("cities", names);
                list.add(group);
            });
            JsonObject data = new JsonObject();
            data.add("cities", list);
            return Response.ok(data);
        });

        // A shop as ShopInfoBean: its details, whether userId follows it (its seller), and one
        // page of its courses.
        r.post("PRODUCT-SERVICE/api/shop/getShopInfo", req -> {
            JsonObject shop = s.byId("shops", req.intParam("shopId", 0));
            if (shop == null) {
                return Response.fail("店铺不存在");
            }
            Filter f = new Filter(req);
            JsonObject info = pick(shop, "phoneNumber", "longitude", "latitude", "iconLink", "introduction", "shopName",
                    "huanXinId", "promotionalImagesVideo", "shopAddr", "ratings", "sellerUserId");
            info.addProperty("fansNum", String.valueOf(num(shop, "fansNum")));
            info.addProperty("isFans", FeedApi.follows(s, req.intParam("userId", 0), num(shop, "sellerUserId")) ? 1 : 0);
            JsonArray products = new JsonArray();
            for (JsonObject c : page(s.findAll("courses", "shopId", num(shop, "id")), f)) {
                products.add(courseRow(s, c, f, true));
            }
            info.add("productList", products);
            return Response.ok(info);
        });
        // The shop's posts, newest first, as the feeds show them to userId.
        r.get("SOCIAL-SERVICE/api/common/getShopSocialCircle", req -> {
            List<JsonObject> posts = newest(s.findAll("posts", "shopId", req.intParam("shopId", 0)));
            JsonArray rows = new JsonArray();
            for (JsonObject post : page(posts, new Filter(req))) {
                rows.add(FeedApi.feedRow(s, post, req.intParam("userId", 0)));
            }
            return Response.ok(rows);
        });
        // The questions asked at the shop, newest first, as ShopQuestionBean {list}.
        r.get("SOCIAL-SERVICE/api/que/questions", req -> {
            List<JsonObject> questions = newest(s.findAll("questions", "shopId", req.intParam("shopId", 0)));
            JsonArray rows = new JsonArray();
            for (JsonObject q : page(questions, new Filter(req))) {
                JsonObject author = s.byId("users", num(q, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("questionId", String.valueOf(num(q, "id")));
                row.addProperty("userId", num(q, "userId"));
                row.add("username", author == null ? null : author.get("name"));
                row.add("image", author == null ? null : author.get("avatar"));
                row.add("content", q.get("title"));
                row.add("createTime", q.get("createTime"));
                row.add("urlList", new JsonArray());
                row.addProperty("isFans", 0);
                row.addProperty("num", s.findAll("answers", "questionId", num(q, "id")).size());
                row.addProperty("view", num(q, "view"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", rows);
            return Response.ok(data);
        });
    }

    // ---- the filter ----

    /** A list request's filters, read under every key set the app's screens send (see the top). */
    private static final class Filter {
        final String city;
        final String keyword;
        final String businessArea;
        final String street;
        final int categoryId;
        final int offers;
        final int sort;
        final int pageNum;
        final int pageSize;
        final Set<Integer> brands;
        final Set<Integer> types;
        final Double priceFrom;
        final Double priceTo;
        final Double distance;
        final double lat;
        final double lon;

        Filter(Request req) {
            city = req.text("city");
            keyword = text(req, "goodsName", "search", "shopName");
            businessArea = req.text("popularBusinessArea");
            street = req.text("street");
            categoryId = req.intParam("categoryId", 0);
            offers = req.intParam(req.text("discounts") != null ? "discounts" : "offers", 0);
            sort = req.intParam(req.text("sort") != null ? "sort" : "intelligentSorting", 0);
            pageNum = Math.max(1, req.intParam(req.text("pageNum") != null ? "pageNum" : "pageNo", 1));
            pageSize = Math.max(1, req.intParam("pageSize", 10));
            brands = ids(text(req, "brandId", "brandIds"));
            types = ids(text(req, "type", "type1s"));
            priceFrom = number(text(req, "nowPriceStart", "priceFrom"));
            priceTo = number(text(req, "nowPriceEnd", "priceTo"));
            distance = number(text(req, "distance", "nearbyMeters"));
            Double la = number(text(req, "latitude", "lat"));
            Double lo = number(text(req, "longitude", "lon"));
            lat = la == null ? 0 : la;
            lon = lo == null ? 0 : lo;
        }

        boolean located() {
            return lat != 0 || lon != 0;
        }

        /** Metres from the request's position to the record's; 0 without a position. */
        int metres(JsonObject record) {
            if (!located()) {
                return 0;
            }
            double p1 = Math.toRadians(lat);
            double p2 = Math.toRadians(dbl(record, "latitude"));
            double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2)
                    * Math.pow(Math.sin(Math.toRadians(dbl(record, "longitude") - lon) / 2), 2);
            return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
        }

        private static String text(Request req, String... keys) {
            for (String key : keys) {
                if (req.text(key) != null) {
                    return req.text(key);
                }
            }
            return null;
        }

        private static Double number(String text) {
            try {
                return text == null ? null : Double.valueOf(text);
            } catch (NumberFormatException e) {
                throw new Request.BadRequest("参数应为数字: " + text);
            }
        }

        /** One id or a JSON list of ids ("3", "[1,2]"); 0 is no id. */
        private static Set<Integer> ids(String text) {
            Set<Integer> set = new LinkedHashSet<>();
            for (String part : text == null ? new String[0] : text.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                Double id = part.isEmpty() ? null : number(part);
                if (id != null && id.intValue() != 0) {
                    set.add(id.intValue());
                }
            }
            return set;
        }
    }

    // ---- courses ----

    private static JsonArray courses(Store s, Filter f, Predicate<JsonObject> list, boolean couponFlag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : s.all("courses")) {
            JsonObject shop = s.byId("shops", num(c, "shopId"));
            if (list.test(c) && placed(s, c, f, "courseStreets", "courseId")
                    && (f.keyword == null || has(c, "goodsName", f.keyword) || has(shop, "shopName", f.keyword))
                    && (f.brands.isEmpty() || f.brands.contains(num(shop, "brandId")))
                    && offered(s, c, f)) {
                found.add(c);
            }
        }
        switch (f.sort) {
            case 2:
                found.sort(by(c -> -dbl(c, "nowPrice")));
                break;
            case 3:
                found.sort(by(c -> dbl(c, "nowPrice")));
                break;
            case 4:
                found.sort(by(c -> -dbl(s.byId("shops", num(c, "shopId")), "ratings")));
                break;
            case 5:
                found.sort(by(c -> num(c, "productNum") - num(c, "originalNum")));
                break;
            default:
                found.sort(by(f::metres));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(found, f)) {
            rows.add(courseRow(s, c, f, couponFlag));
        }
        return rows;
    }

    /** Category (or one below it), type, offer and price: what a course is and costs. */
    private static boolean offered(Store s, JsonObject c, Filter f) {
        double price = dbl(c, "nowPrice");
        return (f.categoryId == 0 || within(s, num(c, "categoryId"), f.categoryId))
                && (f.types.isEmpty() || f.types.contains(num(c, "type1")))
                && (f.offers != 1 || hasCoupon(s, c))
                && (f.offers != 2 || ((num(c, "type2") == 1 || num(c, "type2") == 2)
                && time(str(c, "endTime")) > System.currentTimeMillis()))
                && (f.priceFrom == null || price >= f.priceFrom) && (f.priceTo == null || price <= f.priceTo);
    }

    /** City, business area, street and distance of a course or shop. */
    private static boolean placed(Store s, JsonObject record, Filter f, String streets, String key) {
        JsonObject street = s.find(streets, key, num(record, "id"));
        return (f.city == null || bare(f.city).equals(bare(str(record, "city"))))
                && (f.businessArea == null || f.businessArea.equals(areaName(s, num(record, "businessAreaId"))))
                && (f.street == null || street != null && f.street.equals(str(street, "street")))
                && (f.distance == null || !f.located() || f.metres(record) <= f.distance);
    }

    private static boolean within(Store s, int categoryId, int wanted) {
        for (JsonObject c = s.byId("categories", categoryId); c != null; c = s.byId("categories", num(c, "parentId"))) {
            if (num(c, "id") == wanted) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasCoupon(Store s, JsonObject course) {
        long now = System.currentTimeMillis();
        for (JsonObject coupon : s.findAll("coupons", "productId", num(course, "id"))) {
            if (time(str(coupon, "startTime")) <= now && now <= time(str(coupon, "endTime"))) {
                return true;
            }
        }
        return false;
    }

    /** A list row of a course; hasCoupon a boolean (HomeClassListBean) or, with couponFlag, 0/1. */
    private static JsonObject courseRow(Store s, JsonObject c, Filter f, boolean couponFlag) {
        JsonObject row = pick(c, COURSE_FIELDS);
        row.addProperty("productId", num(c, "id"));
        JsonObject shop = s.byId("shops", num(c, "shopId"));
        row.add("shopAddr", shop == null ? null : shop.get("shopAddr"));
        row.addProperty("distance", f.metres(c));
        row.addProperty("timeRemaining", Math.max(0, time(str(c, "endTime")) - System.currentTimeMillis()));
        if (couponFlag) {
            row.addProperty("hasCoupon", hasCoupon(s, c) ? 1 : 0);
        } else {
            row.addProperty("hasCoupon", hasCoupon(s, c));
        }
        return row;
    }

    // ---- stores ----

    /** Place, name, brand, and, when a course filter is set, one of its courses offered so. */
    private static boolean storeMatches(Store s, JsonObject shop, Filter f) {
        if (!placed(s, shop, f, "shopStreets", "shopId") || f.keyword != null && !has(shop, "shopName", f.keyword)
                || !f.brands.isEmpty() && !f.brands.contains(num(shop, "brandId"))) {
            return false;
        }
        if (f.categoryId == 0 && f.types.isEmpty() && f.offers != 1 && f.offers != 2
                && f.priceFrom == null && f.priceTo == null) {
            return true;
        }
        for (JsonObject c : s.findAll("courses", "shopId", num(shop, "id"))) {
            if (offered(s, c, f)) {
                return true;
            }
        }
        return false;
    }

    private static Comparator<JsonObject> storeOrder(Store s, Filter f) {
        switch (f.sort) {
            case 2:
                return by(shop -> -lowestPrice(s, shop));
            case 3:
                return by(shop -> lowestPrice(s, shop));
            case 4:
                return by(shop -> -dbl(shop, "ratings"));
            case 5:
                return by(shop -> -num(shop, "fansNum"));
            default:
                return by(f::metres);
        }
    }

    private static double lowestPrice(Store s, JsonObject shop) {
        double low = 0;
        for (JsonObject c : s.findAll("courses", "shopId", num(shop, "id"))) {
            low = low == 0 ? dbl(c, "nowPrice") : Math.min(low, dbl(c, "nowPrice"));
        }
        return low;
    }

    /** A StoreListBean: the shop, its distance, its courses, and their types (type1). */
    private static JsonObject storeRow(Store s, JsonObject shop, Filter f) {
        JsonObject row = pick(shop, "shopAddr", "phoneNumber", "longitude", "latitude", "iconLink", "introduction",
                "isBrand", "shopName", "promotionalImagesVideo", "ratings");
        row.addProperty("id", String.valueOf(num(shop, "id")));
        row.addProperty("fansNum", String.valueOf(num(shop, "fansNum")));
        row.addProperty("distance", f.metres(shop));
        JsonArray products = new JsonArray();
        Set<Integer> types = new TreeSet<>();
        for (JsonObject c : s.findAll("courses", "shopId", num(shop, "id"))) {
            products.add(courseRow(s, c, f, true));
            types.add(num(c, "type1"));
        }
        row.add("productList", products);
        JsonArray type = new JsonArray();
        types.forEach(type::add);
        row.add("type", type);
        return row;
    }

    // ---- places ----

    /** The city of that name (with or without "市"), or null. */
    private static JsonObject city(Store s, String name) {
        for (JsonObject c : s.all("cities")) {
            if (name != null && bare(name).equals(bare(str(c, "name")))) {
                return c;
            }
        }
        return null;
    }

    private static String areaName(Store s, int id) {
        for (JsonObject c : s.all("cities")) {
            for (JsonElement d : c.getAsJsonArray("districts")) {
                for (JsonElement a : d.getAsJsonObject().getAsJsonArray("businessAreas")) {
                    if (num(a.getAsJsonObject(), "id") == id) {
                        return str(a.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return null;
    }

    private static String bare(String city) {
        String name = city == null ? "" : city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    // ---- small helpers ----

    private static Comparator<JsonObject> by(ToDoubleFunction<JsonObject> key) {
        return Comparator.comparingDouble(key);
    }

    private static <T> List<T> page(List<T> list, Filter f) {
        int from = (f.pageNum - 1) * f.pageSize;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + f.pageSize)));
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject r) -> String.valueOf(str(r, "createTime")))
                .thenComparing(r -> num(r, "id")).reversed());
        return list;
    }

    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, record.get(field));
        }
        return out;
    }

    private static boolean has(JsonObject record, String field, String keyword) {
        String text = record == null ? null : str(record, field);
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

}
