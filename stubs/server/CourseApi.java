// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
// The course area: a course's detail page, "guess you like", reviews, favourites, the free trial
// lesson's gifts, the shopping cart and its totals (order/verifyOrder, also checkout's), and the
// coupons to claim.
//
// Tables: courses, shops, coupons, users (seed.json) and, from seed-course.json and the writes here:
//   courseExtras    {productId, detailPic, videos [url], sections [{name, learningTime (its date)}],
//                   subscribeGift, storeGift, listeningTestUrl}
//   productComments {productId, shopId, userId, userName, userAvatar, content, pic (urls, comma-joined),
//                   videoUrl, evaluate, serviceAttitude, classroomDiscipline, teachers, learningEffect,
//                   createTime}: the app's productComment/addComment body
//   collectProducts {userId, productId, createTime}: the favourite courses
//   shoppingCarts   {id (the app's shoppingCartId), userId, productId, num, createTime}
//   couponLogs      {userId, couponId, state (1 unused; OrderApi sets 2 used and orderNum), createTime}:
//                   the coupons claimed
// A course can be bought while it has places left (productNum) and its endTime has not passed;
// otherwise it is invalid (isValid 1). A coupon applies to its productId's course, or, with
// productId 0, to every course of its shop; one coupon a shop lowers an order, the claimed one
// with the largest discount whose threshold (standard) the shop's lines reach. Points and the open
// groups of a course are OrderApi's (pointBalance, openGroups).
package server;

import static server.Fields.dec;
import static server.Fields.num;
import static server.Fields.str;
import static server.Fields.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseApi {

    private static final String LOGIN = "请先登录";
    private static final String NO_COURSE = "课程不存在";
    /** Points of the point options at checkout: 100 points are worth 1 yuan; 1000 at least. */
    private static final int POINT_STEP = 1000;
    private static final int POINTS_PER_YUAN = 100;

    private CourseApi() {
    }

    static void register(Router r, Store s) {
        s.seed("/server/seed-course.json");

        // ---- detail page ----
        // body {id, userId}: the course as ClassDetailsBean (isCollect and the coupons' isGet of
        // userId; 0 = logged out).
        r.post("PRODUCT-SERVICE/api/product/getProductMsg", req -> {
            JsonObject course = s.byId("courses", req.intParam("id", 0));
            return course == null ? Response.fail(NO_COURSE) : Response.ok(detail(s, course, req.intParam("userId", 0)));
        });
        // "Guess you like", body {categoryId, pageNum, pageSize}: the valid courses of that category,
        // then those of its sibling categories.
        r.post("PRODUCT-SERVICE/api/product/getProductList", req -> {
            int categoryId = req.intParam("categoryId", 0);
            JsonObject category = s.byId("categories", categoryId);
            int parent = num(category, "parentId");
            List<JsonObject> same = new ArrayList<>();
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject c : s.all("courses")) {
                if (!valid(c)) {
                    continue;
                }
                if (num(c, "categoryId") == categoryId) {
                    same.add(c);
                } else if (parent != 0 && num(s.byId("categories", num(c, "categoryId")), "parentId") == parent) {
                    near.add(c);
                }
            }
            same.addAll(near);
            JsonArray list = new JsonArray();
            for (JsonObject c : page(same, req)) {
                list.add(likeItem(s, c));
            }
            return Response.ok(list);
        });
        // All reviews, body {id (shopId), productId (only with "this course only"), sort, pageNum,
        // pageSize}: sort 0 newest first; 1-4 best first by service attitude, classroom discipline,
        // teachers, learning effect.
        r.post("PRODUCT-SERVICE/api/product/getComment", req -> {
            int shopId = req.intParam("id", 0);
            int productId = req.intParam("productId", 0);
            String[] scores = {null, "serviceAttitude", "classroomDiscipline", "teachers", "learningEffect"};
            int sort = req.intParam("sort", 0);
            if (sort < 0 || sort >= scores.length) {
                return Response.fail("排序方式不正确");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : comments(s)) {
                if (num(c, "shopId") == shopId && (productId == 0 || num(c, "productId") == productId)) {
                    list.add(c);
                }
            }
            if (sort > 0) {
                String score = scores[sort];
                list.sort(Comparator.comparingInt((JsonObject c) -> num(c, score)).reversed());
            }
            JsonArray rows = new JsonArray();
            for (JsonObject c : page(list, req)) {
                rows.add(commentRow(s, c));
            }
            return Response.ok(rows);
        });

        // ---- favourites ----
        // body {productId, userId}: toggles; data "0" = now a favourite, "1" = no longer.
        r.post("PRODUCT-SERVICE/api/product/addCollectProduct", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            int productId = req.intParam("productId", 0);
            if (user == null) {
                return Response.fail(LOGIN);
            }
            if (s.byId("courses", productId) == null) {
                return Response.fail(NO_COURSE);
            }
            JsonObject mark = favourite(s, num(user, "id"), productId);
            if (mark != null) {
                s.remove("collectProducts", mark);
                return Response.ok("1");
            }
            mark = new JsonObject();
            mark.addProperty("userId", num(user, "id"));
            mark.addProperty("productId", productId);
            mark.addProperty("createTime", Store.now());
            s.insert("collectProducts", mark);
            return Response.ok("0");
        });
        // The collections screen, body {productIds [3, 5], userId}.
        r.post("PRODUCT-SERVICE/api/product/deleteCollectProduct", req -> {
            int userId = req.intParam("userId", 0);
            if (s.byId("users", userId) == null) {
                return Response.fail(LOGIN);
            }
            int removed = 0;
            for (int productId : ids(req.text("productIds"))) {
                JsonObject mark = favourite(s, userId, productId);
                if (mark != null && s.remove("collectProducts", mark)) {
                    removed++;
                }
            }
            return removed == 0 ? Response.fail("没有要取消的收藏") : Response.ok();
        });

        // ---- buying ----
        // ?productId: whether the course can still be bought.
        r.get("PRODUCT-SERVICE/api/product/getProductNum", req -> {
            JsonObject course = s.byId("courses", req.intParam("productId", 0));
            if (course == null) {
                return Response.fail(NO_COURSE);
            }
            return valid(course) ? Response.ok(num(course, "productNum")) : Response.fail("课程已下架或名额已满");
        });
        // Free trial lesson, body {productId, userId}: its gifts (YYBean), with the user's id and
        // phone when the user is known.
        r.post("PRODUCT-SERVICE/api/product/getProductListening", req -> {
            JsonObject course = s.byId("courses", req.intParam("productId", 0));
            if (course == null) {
                return Response.fail(NO_COURSE);
            }
            if (num(course, "listeningTest") != 1) {
                return Response.fail("该课程暂不支持免费试听");
            }
            JsonObject extra = s.find("courseExtras", "productId", num(course, "id"));
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            JsonObject d = new JsonObject();
            d.addProperty("listeningTestUrl", str(extra, "listeningTestUrl"));
            d.addProperty("subscribeGift", str(extra, "subscribeGift"));
            d.addProperty("storeGift", str(extra, "storeGift"));
            d.addProperty("userId", user == null ? null : num(user, "id"));
            d.addProperty("mobilePhone", str(user, "mobilePhone"));
            return Response.ok(d);
        });

        // ---- cart ----
        // body {userId}: the user's cart lines by shop (ShoppingCartBean), invalid lines included
        // (isValid 1).
        r.post("PRODUCT-SERVICE/api/shoppingCart/getShoppingCart", req -> {
            int userId = req.intParam("userId", 0);
            Map<Integer, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject line : s.findAll("shoppingCarts", "userId", userId)) {
                JsonObject course = s.byId("courses", num(line, "productId"));
                JsonObject group = shops.computeIfAbsent(num(course, "shopId"), id -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("shopId", String.valueOf(id));
                    g.addProperty("shopName", str(s.byId("shops", id), "shopName"));
                    g.add("shoppingCartVOList", new JsonArray());
                    return g;
                });
                group.getAsJsonArray("shoppingCartVOList").add(cartItem(s, line, course));
            }
            return Response.ok(new ArrayList<>(shops.values()));
        });
        // Add to the cart (sic: getShopInfo), body {num, productIds (one id or "3,5"), userId}: adds
        // num of each to the line of that course, within its places left.
        r.post("PRODUCT-SERVICE/api/shoppingCart/getShopInfo", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            int num = req.intParam("num", 1);
            List<Integer> productIds = ids(req.text("productIds"));
            if (user == null) {
                return Response.fail(LOGIN);
            }
            if (num < 1 || productIds.isEmpty()) {
                return Response.fail("请选择要加入购物车的课程");
            }
            List<JsonObject> courses = new ArrayList<>();
            for (int productId : productIds) {
                JsonObject course = s.byId("courses", productId);
                if (course == null) {
                    return Response.fail(NO_COURSE);
                }
                JsonObject line = cartLine(s, num(user, "id"), productId);
                String problem = stockProblem(course, num + (line == null ? 0 : num(line, "num")));
                if (problem != null) {
                    return Response.fail(problem);
                }
                courses.add(course);
            }
            for (JsonObject course : courses) {
                JsonObject line = cartLine(s, num(user, "id"), num(course, "id"));
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("userId", num(user, "id"));
                    line.addProperty("productId", num(course, "id"));
                    line.addProperty("num", 0);
                    line.addProperty("createTime", Store.now());
                    s.insert("shoppingCarts", line);
                }
                line.addProperty("num", num(line, "num") + num);
            }
            return Response.ok();
        });
        // body {cartId, num}: the new count, within the course's places left.
        r.post("PRODUCT-SERVICE/api/shoppingCart/updateNum", req -> {
            JsonObject line = s.byId("shoppingCarts", req.intParam("cartId", 0));
            int num = req.intParam("num", 0);
            if (line == null) {
                return Response.fail("购物车中没有这门课程");
            }
            if (num < 1) {
                return Response.fail("数量不能少于1");
            }
            String problem = stockProblem(s.byId("courses", num(line, "productId")), num);
            if (problem != null) {
                return Response.fail(problem);
            }
            line.addProperty("num", num);
            return Response.ok();
        });
        // body {cartIds (one id or "4,8")}.
        r.post("PRODUCT-SERVICE/api/shoppingCart/delShoppingCart", req -> {
            List<JsonObject> lines = new ArrayList<>();
            for (int id : ids(req.text("cartIds"))) {
                JsonObject line = s.byId("shoppingCarts", id);
                if (line == null) {
                    return Response.fail("购物车中没有这门课程");
                }
                lines.add(line);
            }
            if (lines.isEmpty()) {
                return Response.fail("请选择要删除的课程");
            }
            lines.forEach(line -> s.remove("shoppingCarts", line));
            return Response.ok();
        });
        // Totals of the cart lines cartIds, or of num x productId (checkout's "buy now"), body
        // {cartIds | productId + num, userId, point}: VerifyOrderBean; the message is "success" when
        // the lines can be bought, else what stops them (the cart shows it instead of checking out).
        r.post("ORDER-SERVICE/api/order/verifyOrder", req -> {
            Checked checked = verify(s, req);
            if (checked.refusal != null) {
                return Response.fail(checked.refusal);
            }
            return Response.ok(checked.problem == null ? "success" : checked.problem, checked.data);
        });

        // ---- coupons ----
        // The cart's shop coupons, body {productIds "3,5", userId}: those of these courses the user
        // has not claimed yet.
        r.post("PRODUCT-SERVICE/api/coupon/getCouponList", req -> {
            int userId = req.intParam("userId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject coupon : s.all("coupons")) {
                if (!live(coupon) || claimed(s, userId, num(coupon, "id")) != null) {
                    continue;
                }
                for (int productId : ids(req.text("productIds"))) {
                    if (applies(coupon, s.byId("courses", productId))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("couponId", num(coupon, "id"));
                        list.add(item);
                        break;
                    }
                }
            }
            return Response.ok(list);
        });
        // Claims a coupon, body {couponId, userId (, productIds)}: once a user; data is the text
        // the cart shows.
        r.post("PRODUCT-SERVICE/api/coupon/addCouponLog", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            JsonObject coupon = s.byId("coupons", req.intParam("couponId", 0));
            if (user == null) {
                return Response.fail(LOGIN);
            }
            if (coupon == null) {
                return Response.fail("优惠券不存在");
            }
            if (!live(coupon)) {
                return Response.fail("优惠券不在有效期内");
            }
            if (claimed(s, num(user, "id"), num(coupon, "id")) != null) {
                return Response.fail("您已领取过该优惠券");
            }
            JsonObject log = new JsonObject();
            log.addProperty("userId", num(user, "id"));
            log.addProperty("couponId", num(coupon, "id"));
            log.addProperty("state", 1);
            log.addProperty("createTime", Store.now());
            s.insert("couponLogs", log);
            return Response.ok("领取成功");
        });
    }

    /** What verify found: data (VerifyOrderBean), or a refusal; problem = why the lines cannot be bought. */
    static final class Checked {
        String refusal;
        String problem;
        JsonObject data;
        /** The lines: {course, num, cartId (0 for "buy now")}. */
        final List<JsonObject> lines = new ArrayList<>();
        /** The couponLogs records that lower the total. */
        final List<JsonObject> usedCoupons = new ArrayList<>();
    }

    /** The totals of an order as order/verifyOrder reads the request (checkout may use it too). */
    static Checked verify(Store s, Request req) {
        Checked c = new Checked();
        JsonObject user = s.byId("users", req.intParam("userId", 0));
        if (user == null) {
            c.refusal = LOGIN;
            return c;
        }
        int userId = num(user, "id");
        String cartIds = req.text("cartIds");
        if (cartIds != null) {
            for (int id : ids(cartIds)) {
                JsonObject line = s.byId("shoppingCarts", id);
                if (line == null || num(line, "userId") != userId) {
                    c.refusal = "购物车中没有这门课程";
                    return c;
                }
                c.lines.add(orderLine(s.byId("courses", num(line, "productId")), num(line, "num"), id));
            }
        } else {
            JsonObject course = s.byId("courses", req.intParam("productId", 0));
            if (course == null) {
                c.refusal = NO_COURSE;
                return c;
            }
            c.lines.add(orderLine(course, Math.max(1, req.intParam("num", 1)), 0));
        }
        if (c.lines.isEmpty()) {
            c.refusal = "您还没有选择课程";
            return c;
        }
        // By shop: the lines, their sum, and the best claimed coupon they reach.
        Map<Integer, List<JsonObject>> byShop = new LinkedHashMap<>();
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (JsonObject line : c.lines) {
            JsonObject course = line.getAsJsonObject("course");
            byShop.computeIfAbsent(num(course, "shopId"), k -> new ArrayList<>()).add(line);
            totalMoney = totalMoney.add(price(line));
            if (c.problem == null) {
                c.problem = stockProblem(course, num(line, "num"));
            }
        }
        BigDecimal couponMoney = BigDecimal.ZERO;
        JsonArray verifyVOS = new JsonArray();
        JsonArray couponVOS = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> shop : byShop.entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonObject line : shop.getValue()) {
                items.add(verifyItem(line));
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("shopName", str(s.byId("shops", shop.getKey()), "shopName"));
            vo.add("verifyCartVOS", items);
            verifyVOS.add(vo);
            JsonObject best = null;
            for (JsonObject coupon : s.all("coupons")) {
                BigDecimal reach = BigDecimal.ZERO;
                for (JsonObject line : shop.getValue()) {
                    if (applies(coupon, line.getAsJsonObject("course"))) {
                        reach = reach.add(price(line));
                    }
                }
                JsonObject log = claimed(s, userId, num(coupon, "id"));
                if (!live(coupon) || reach.signum() == 0 || reach.compareTo(dec(coupon, "standard")) < 0
                        || (log != null && num(log, "state") != 1)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("couponId", num(coupon, "id"));
                couponVOS.add(item);
                if (log != null && (best == null || dec(coupon, "discounts").compareTo(
                        dec(s.byId("coupons", num(best, "couponId")), "discounts")) > 0)) {
                    best = log;
                }
            }
            if (best != null) {
                c.usedCoupons.add(best);
                couponMoney = couponMoney.add(dec(s.byId("coupons", num(best, "couponId")), "discounts"));
            }
        }
        // Points: options of 1000, 2000... that the user has and the total still covers.
        BigDecimal left = totalMoney.subtract(couponMoney).max(BigDecimal.ZERO);
        int sumPoint = OrderApi.pointBalance(s, userId);
        int pointNum = 0;
        JsonArray options = new JsonArray();
        for (int p = POINT_STEP; p <= sumPoint; p += POINT_STEP) {
            BigDecimal money = BigDecimal.valueOf(p / POINTS_PER_YUAN);
            if (money.compareTo(left) >= 0) {
                break;
            }
            JsonObject option = new JsonObject();
            option.addProperty("point", p);
            option.addProperty("money", money);
            options.add(option);
            if (p == req.intParam("point", 0)) {
                pointNum = p;
            }
        }
        JsonObject d = new JsonObject();
        d.add("verifyVOS", verifyVOS);
        d.add("couponVOS", couponVOS);
        d.addProperty("couponMoney", couponMoney);
        d.addProperty("totalMoney", totalMoney);
        d.addProperty("total", left.subtract(BigDecimal.valueOf(pointNum / POINTS_PER_YUAN)));
        d.addProperty("sumPoint", sumPoint);
        d.addProperty("pointNum", pointNum);
        d.add("point", options);
        c.data = d;
        return c;
    }

    // ---- answers ----

    private static JsonObject detail(Store s, JsonObject course, int userId) {
        int id = num(course, "id");
        JsonObject shop = s.byId("shops", num(course, "shopId"));
        JsonObject extra = s.find("courseExtras", "productId", id);
        JsonObject d = new JsonObject();
        d.addProperty("goodsName", str(course, "goodsName"));
        d.addProperty("goodsPic", extra != null ? str(extra, "detailPic") : str(course, "showPic"));
        List<String> pics = new ArrayList<>();
        course.getAsJsonArray("goodsPic").forEach(p -> pics.add(p.getAsString()));
        d.addProperty("bannerLink", String.join(",", pics));
        JsonArray videos = new JsonArray();
        JsonArray sections = new JsonArray();
        if (extra != null) {
            for (JsonElement url : extra.getAsJsonArray("videos")) {
                JsonObject v = new JsonObject();
                v.add("videoUrl", url);
                videos.add(v);
            }
            sections = extra.getAsJsonArray("sections").deepCopy();
        }
        d.add("goodsVideos", videos);
        d.add("productDetailsVOS", sections);
        d.addProperty("categoryId", num(course, "categoryId"));
        d.addProperty("shopId", String.valueOf(num(course, "shopId")));
        d.addProperty("shopName", str(shop, "shopName"));
        d.addProperty("iconLink", str(shop, "iconLink"));
        d.addProperty("username", str(shop, "huanXinId"));
        d.add("huanxinpass", null);
        d.addProperty("phoneNumber", str(shop, "phoneNumber"));
        d.addProperty("introduction", str(course, "introduction"));
        d.addProperty("courseInstitutionAddr", str(shop, "shopAddr"));
        d.add("latitude", course.get("latitude"));
        d.add("longitude", course.get("longitude"));
        d.addProperty("classOutline", str(course, "classOutline"));
        for (String f : new String[]{"startDate", "endDate"}) {
            d.addProperty(f, str(course, f));
        }
        for (String f : new String[]{"classNum", "peopleNum", "originalNum", "productNum", "type1", "type2",
                "listeningTest"}) {
            d.addProperty(f, num(course, f));
        }
        d.addProperty("fansNum", num(shop, "fansNum"));
        for (String f : new String[]{"nowPrice", "lowPrice", "originalPrice"}) {
            d.add(f, course.get(f));
        }
        d.add("ratings", shop == null ? null : shop.get("ratings"));
        d.addProperty("isValid", valid(course) ? 0 : 1);
        d.addProperty("isCollect", favourite(s, userId, id) != null ? 1 : 0);
        d.addProperty("timeRemaining", remaining(course));
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : s.all("coupons")) {
            if (live(coupon) && applies(coupon, course)) {
                JsonObject c = new JsonObject();
                c.addProperty("couponId", num(coupon, "id"));
                c.add("standard", coupon.get("standard"));
                c.add("discounts", coupon.get("discounts"));
                c.addProperty("isGet", claimed(s, userId, num(coupon, "id")) != null ? 1 : 0);
                coupons.add(c);
            }
        }
        d.add("couponVOS", coupons);
        JsonArray comments = new JsonArray();
        for (JsonObject c : comments(s)) {
            if (num(c, "productId") == id) {
                comments.add(commentRow(s, c));
            }
        }
        d.add("commentVOS", comments);
        d.add("bookingOrderList", OrderApi.openGroups(s, id));
        return d;
    }

    private static JsonObject likeItem(Store s, JsonObject course) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"nowPrice", "originalPrice", "showPic", "goodsName", "startDate", "endDate"}) {
            d.add(f, course.get(f));
        }
        d.addProperty("shopAddr", str(s.byId("shops", num(course, "shopId")), "shopAddr"));
        for (String f : new String[]{"type1", "type2", "classNum"}) {
            d.addProperty(f, num(course, f));
        }
        d.addProperty("productId", num(course, "id"));
        d.addProperty("distance", 0);
        d.addProperty("timeRemaining", remaining(course));
        return d;
    }

    /** All reviews, newest first. */
    private static List<JsonObject> comments(Store s) {
        List<JsonObject> list = s.all("productComments");
        list.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "createTime"))).reversed());
        return list;
    }

    /** One review as the app's lists read it: {commentVOS: [the review]}. */
    private static JsonObject commentRow(Store s, JsonObject c) {
        JsonObject user = s.byId("users", num(c, "userId"));
        JsonObject vo = new JsonObject();
        vo.addProperty("userName", str(c, "userName") != null ? str(c, "userName") : str(user, "name"));
        vo.addProperty("userAvatar", str(c, "userAvatar") != null ? str(c, "userAvatar") : str(user, "avatar"));
        vo.addProperty("goodsName", str(s.byId("courses", num(c, "productId")), "goodsName"));
        vo.addProperty("content", str(c, "content"));
        vo.addProperty("pic", str(c, "pic"));
        vo.addProperty("videoUrl", str(c, "videoUrl"));
        vo.addProperty("evaluate", num(c, "evaluate"));
        vo.addProperty("createTime", str(c, "createTime"));
        JsonArray one = new JsonArray();
        one.add(vo);
        JsonObject row = new JsonObject();
        row.add("commentVOS", one);
        return row;
    }

    private static JsonObject cartItem(Store s, JsonObject line, JsonObject course) {
        JsonObject d = new JsonObject();
        d.addProperty("shoppingCartId", num(line, "id"));
        d.addProperty("productId", num(course, "id"));
        d.addProperty("num", num(line, "num"));
        for (String f : new String[]{"classNum", "type1", "type2"}) {
            d.addProperty(f, num(course, f));
        }
        for (String f : new String[]{"goodsName", "showPic", "startDate", "endDate", "nowPrice"}) {
            d.add(f, course.get(f));
        }
        d.addProperty("goodsNum", num(course, "productNum"));
        d.addProperty("validEndDate", str(course, "endTime"));
        d.addProperty("timeRemaining", remaining(course));
        d.addProperty("isValid", valid(course) ? 0 : 1);
        JsonObject coupon = null;
        for (JsonObject c : s.all("coupons")) {
            if (coupon == null && live(c) && applies(c, course)) {
                coupon = c;
            }
        }
        d.addProperty("couponId", coupon == null ? null : num(coupon, "id"));
        d.add("discounts", coupon == null ? null : coupon.get("discounts"));
        return d;
    }

    private static JsonObject orderLine(JsonObject course, int num, int cartId) {
        JsonObject line = new JsonObject();
        line.add("course", course);
        line.addProperty("num", num);
        line.addProperty("cartId", cartId);
        return line;
    }

    private static JsonObject verifyItem(JsonObject line) {
        JsonObject course = line.getAsJsonObject("course");
        JsonObject d = new JsonObject();
        d.addProperty("productId", num(course, "id"));
        for (String f : new String[]{"goodsName", "showPic", "startDate", "endDate", "nowPrice"}) {
            d.add(f, course.get(f));
        }
        d.addProperty("type1", num(course, "type1"));
        d.addProperty("classNum", num(course, "classNum"));
        d.addProperty("num", num(line, "num"));
        return d;
    }

    // ---- rules ----

    /** Why num places of the course cannot be bought, or null. */
    static String stockProblem(JsonObject course, int num) {
        if (!valid(course)) {
            return "《" + str(course, "goodsName") + "》已下架或名额已满";
        }
        if (num > num(course, "productNum")) {
            return "《" + str(course, "goodsName") + "》仅剩" + num(course, "productNum") + "个名额";
        }
        return null;
    }

    private static boolean valid(JsonObject course) {
        return num(course, "productNum") > 0 && remaining(course) > 0;
    }

    /** Milliseconds until the course's endTime (0 when passed). */
    private static long remaining(JsonObject course) {
        return Math.max(0, time(str(course, "endTime")) - System.currentTimeMillis());
    }

    private static boolean live(JsonObject coupon) {
        long now = System.currentTimeMillis();
        return time(str(coupon, "startTime")) <= now && now < time(str(coupon, "endTime"));
    }

    private static boolean applies(JsonObject coupon, JsonObject course) {
        if (course == null) {
            return false;
        }
        int productId = num(coupon, "productId");
        return productId != 0 ? productId == num(course, "id") : num(coupon, "shopId") == num(course, "shopId");
    }

    /** The user's couponLogs record of that coupon, or null. */
    private static JsonObject claimed(Store s, int userId, int couponId) {
        for (JsonObject log : s.findAll("couponLogs", "userId", userId)) {
            if (num(log, "couponId") == couponId) {
                return log;
            }
        }
        return null;
    }

    private static JsonObject favourite(Store s, int userId, int productId) {
        for (JsonObject mark : s.findAll("collectProducts", "userId", userId)) {
            if (num(mark, "productId") == productId) {
                return mark;
            }
        }
        return null;
    }

    private static JsonObject cartLine(Store s, int userId, int productId) {
        for (JsonObject line : s.findAll("shoppingCarts", "userId", userId)) {
            if (num(line, "productId") == productId) {
                return line;
            }
        }
        return null;
    }

    private static BigDecimal price(JsonObject line) {
        return dec(line.getAsJsonObject("course"), "nowPrice").multiply(BigDecimal.valueOf(num(line, "num")));
    }

    // ---- helpers ----

    /** Success with a message of its own (Response.ok always says "操作成功"). */
    private static List<JsonObject> page(List<JsonObject> list, Request req) {
        int page = Math.max(1, req.intParam("pageNum", 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = (page - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Ids sent as one number, comma-joined ("3,5") or a JSON list ([3,5]); blanks skipped. */
    private static List<Integer> ids(String text) {
        List<Integer> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String piece : text.replaceAll("[\\[\\]]", "").split(",")) {
            if (!piece.trim().isEmpty()) {
                try {
                    list.add((int) Double.parseDouble(piece.trim()));
                } catch (NumberFormatException e) {
                    throw new Request.BadRequest("编号不正确: " + piece);
                }
            }
        }
        return list;
    }

}
