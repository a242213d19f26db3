// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
// After the sale: my coupons (coupon/getUserCouponList), refunds (pay/refund), cancelling an
// unpaid order (order/deleteOrder), uploads (USER-SERVICE upload, upload/video) and reviews
// (productComment/addComment, productComment/queryComment).
//
// Tables read and written here (their owners describe them): orders (OrderApi: orderStatus 1 to
// pay, 2 to use, 3 done, 8 refunded, 9 cancelled; lines 2 usable, 5 used, 3 refunded, 4 cancelled),
// couponLogs {userId, couponId, state 1 unused / 2 used, orderNum} and shoppingCarts {userId,
// productId, num} (CourseApi), pointLogs {userId, type, pointNum, orderNum} (OrderApi: type 2 the
// points an order earns, 3 points given back, 7 points spent), productComments (CourseApi: the
// addComment body), and of this area: uploads {id, name, size, createTime}, the files kept with
// Store.putFile as "upload<id>.<ext>". Extra records: seed-after.json.
// Rules: a coupon the user claimed is used once an order took it (state 2); otherwise it is
// expired when its endTime has passed, else unused. Only a paid order still to use can be
// refunded; only an unpaid one cancelled. Both free the course places and give back the points
// spent; a cancel also gives back the coupon and, when asked, puts the courses back in the cart.
// A review is written once a line of the user's order has been used (line orderStatus 5), once a
// line, with text and five scores of 1-5; it earns the points of what the line cost (1 a yuan, as
// the payment result promised), added to the user's points as type 2.
package server;

import static server.Fields.dec;
import static server.Fields.num;
import static server.Fields.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class AfterSaleApi {

    private static final String LOGIN = "请先登录";
    private static final String NO_ORDER = "订单不存在";
    private static final String[] SCORES = {"evaluate", "serviceAttitude", "classroomDiscipline", "teachers",
            "learningEffect"};

    private AfterSaleApi() {
    }

    static void register(Router r, Store s) {
        s.seed("/server/seed-after.json");

        // body {state 1 unused | 2 used | 3 expired, userId}: the coupons the user claimed in that
        // state (CouponsItemBean), newest claim first.
        r.post("PRODUCT-SERVICE/api/coupon/getUserCouponList", req -> {
            int userId = req.intParam("userId", 0);
            int state = req.intParam("state", 0);
            if (s.byId("users", userId) == null) {
                return Response.fail(LOGIN);
            }
            if (state < 1 || state > 3) {
                return Response.fail("优惠券状态不正确");
            }
            List<JsonObject> logs = s.findAll("couponLogs", "userId", userId);
            logs.sort(Comparator.comparing((JsonObject l) -> String.valueOf(str(l, "createTime")))
                    .thenComparing(l -> num(l, "id")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject log : logs) {
                JsonObject coupon = s.byId("coupons", num(log, "couponId"));
                if (coupon != null && couponState(log, coupon) == state) {
                    JsonObject item = new JsonObject();
                    for (String f : new String[]{"standard", "discounts", "startTime", "endTime", "description",
                            "productId"}) {
                        item.add(f, coupon.get(f));
                    }
                    item.add("couponId", coupon.get("id"));
                    item.addProperty("isGet", 1);
                    list.add(item);
                }
            }
            return Response.ok(list);
        });

        // Refund, body {orderId (the orderNum), reason}: the paid orders of that number still to
        // use are refunded at once; data is the text the app checks for success.
        r.post("ORDER-SERVICE/api/pay/refund", req -> {
            List<JsonObject> orders = s.findAll("orders", "orderNum", String.valueOf(req.text("orderId")));
            String reason = req.text("reason");
            if (orders.isEmpty()) {
                return Response.fail(NO_ORDER);
            }
            if (reason == null) {
                return Response.fail("请选择退款原因");
            }
            List<JsonObject> refunded = new ArrayList<>();
            for (JsonObject o : orders) {
                if (num(o, "orderStatus") == 2) {
                    refunded.add(o);
                }
            }
            if (refunded.isEmpty()) {
                int st = num(orders.get(0), "orderStatus");
                return Response.fail(st == 1 ? "订单未支付，无需退款" : st == 7 || st == 8 ? "该订单已退款"
                        : st == 9 ? "订单已取消" : "该订单不能退款");
            }
            for (JsonObject o : refunded) {
                close(s, o, 8, 3, reason);
            }
            return Response.ok("退款成功");
        });

        // Cancel, body {orderNum, refundMsg (the reason), addShoppingCart (1 put the courses back
        // in the cart, 2 not)}: the unpaid orders of that number are cancelled.
        r.post("ORDER-SERVICE/api/order/deleteOrder", req -> {
            List<JsonObject> orders = s.findAll("orders", "orderNum", String.valueOf(req.text("orderNum")));
            String reason = req.text("refundMsg");
            if (orders.isEmpty()) {
                return Response.fail(NO_ORDER);
            }
            if (reason == null) {
                return Response.fail("请选择取消原因");
            }
            for (JsonObject o : orders) {
                if (num(o, "orderStatus") != 1) {
                    return Response.fail(num(o, "orderStatus") == 9 ? "订单已取消" : "订单已支付，不能取消");
                }
            }
            for (JsonObject o : orders) {
                close(s, o, 9, 4, reason);
                for (JsonObject log : s.findAll("couponLogs", "orderNum", str(o, "orderNum"))) {
                    if (num(log, "couponId") == num(o, "couponId") && num(log, "state") == 2) {
                        log.addProperty("state", 1);
                        log.add("orderNum", null);
                    }
                }
                if (req.intParam("addShoppingCart", 2) == 1) {
                    for (JsonObject line : lines(o)) {
                        toCart(s, num(o, "userId"), num(line, "productId"), num(line, "productNum"));
                    }
                }
            }
            return Response.ok();
        });

        // Uploads (multipart, parts named "file"): each file is kept and served; data
        // UploadImageBean {errno 0, link and src: the URLs, comma-joined when several}.
        r.post("USER-SERVICE/api/upload", req -> upload(s, req, false));
        r.post("USER-SERVICE/api/upload/video", req -> upload(s, req, true));

        // A review (the body EvaluationActivity sends; orderId is the order line's id): data
        // AddCommentBean {num: the points it earned}.
        r.post("PRODUCT-SERVICE/api/productComment/addComment", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            if (user == null) {
                return Response.fail(LOGIN);
            }
            JsonObject order = null;
            JsonObject line = null;
            for (JsonObject o : s.findAll("orders", "userId", num(user, "id"))) {
                for (JsonObject d : lines(o)) {
                    if (num(d, "id") == req.intParam("orderId", 0)) {
                        order = o;
                        line = d;
                    }
                }
            }
            if (line == null) {
                return Response.fail(NO_ORDER);
            }
            if (num(line, "commentStatus") == 1) {
                return Response.fail("您已评价过该课程");
            }
            if (num(line, "orderStatus") != 5) {
                return Response.fail("课程使用后才能评价");
            }
            String content = req.text("content");
            if (content == null) {
                return Response.fail("请输入评价内容");
            }
            JsonObject c = new JsonObject();
            for (String f : SCORES) {
                int score = req.intParam(f, 0);
                if (score < 1 || score > 5) {
                    return Response.fail("请为每一项打分");
                }
                c.addProperty(f, score);
            }
            List<String> pics = new ArrayList<>();
            String video = null;
            for (String url : split(req.text("pic"))) {
                if (url.toLowerCase().endsWith(".mp4") && video == null) {
                    video = url;
                } else {
                    pics.add(url);
                }
            }
            c.add("productId", line.get("productId"));
            c.add("shopId", order.get("shopId"));
            c.add("userId", user.get("id"));
            String name = req.text("userName");
            String avatar = req.text("userAvatar");
            c.addProperty("userName", name != null ? name : str(user, "name"));
            c.addProperty("userAvatar", avatar != null ? avatar : str(user, "avatar"));
            c.addProperty("content", content);
            c.addProperty("pic", String.join(",", pics));
            c.addProperty("videoUrl", video);
            c.addProperty("createTime", Store.now());
            c.add("lineId", line.get("id"));
            s.insert("productComments", c);
            line.addProperty("commentStatus", 1);
            int points = dec(line, "payMoney").intValue();
            if (points > 0) {
                s.insert("pointLogs", pointLog(order, 2, points));
            }
            JsonObject d = new JsonObject();
            d.addProperty("num", points);
            d.add("status", null);
            d.add("isadd", null);
            return Response.ok(d);
        });

        // ?pageNo&pageSize&userId: the user's reviews, newest first (EvaluationCenterBean).
        r.get("PRODUCT-SERVICE/api/productComment/queryComment", req -> {
            int userId = req.intParam("userId", 0);
            if (s.byId("users", userId) == null) {
                return Response.fail(LOGIN);
            }
            List<JsonObject> mine = s.findAll("productComments", "userId", userId);
            mine.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "createTime")))
                    .thenComparing(c -> num(c, "id")).reversed());
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = (Math.max(1, req.intParam("pageNo", 1)) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                JsonObject c = mine.get(i);
                JsonObject course = s.byId("courses", num(c, "productId"));
                JsonObject shop = s.byId("shops", num(c, "shopId"));
                JsonObject line = usedLine(s, c);
                JsonObject d = new JsonObject();
                d.addProperty("commentId", String.valueOf(num(c, "id")));
                d.addProperty("goodsName", str(course, "goodsName"));
                d.add("useTime", line == null ? null : line.get("useTime"));
                d.addProperty("productPic", str(course, "showPic"));
                d.addProperty("evaluate", num(c, "evaluate"));
                d.addProperty("createTime", str(c, "createTime"));
                d.addProperty("content", str(c, "content"));
                d.addProperty("userId", String.valueOf(userId));
                String pic = str(c, "pic");
                d.addProperty("pic", pic == null || pic.isEmpty() ? null : pic);
                d.addProperty("shopId", String.valueOf(num(c, "shopId")));
                d.addProperty("shopName", str(shop, "shopName"));
                d.addProperty("userName", str(c, "userName"));
                d.addProperty("userAvatar", str(c, "userAvatar"));
                d.addProperty("type", num(course, "type1"));
                list.add(d);
            }
            return Response.ok(list);
        });
    }

    // ---- rules ----

    /** 2 used (an order took it), 3 expired (its endTime passed), else 1 unused. */
    private static int couponState(JsonObject log, JsonObject coupon) {
        if (num(log, "state") == 2) {
            return 2;
        }
        String end = str(coupon, "endTime");
        return end != null && end.compareTo(Store.now()) < 0 ? 3 : 1;
    }

    /**
     * Ends an order (refunded: 8 / lines 3; cancelled: 9 / lines 4): its course places are free
     * again and the points it spent are given back.
     */
    private static void close(Store s, JsonObject order, int status, int lineStatus, String reason) {
        order.addProperty("orderStatus", status);
        order.addProperty("refundMsg", reason);
        order.addProperty("refundTime", Store.now());
        for (JsonObject line : lines(order)) {
            line.addProperty("orderStatus", lineStatus);
            JsonObject course = s.byId("courses", num(line, "productId"));
            if (course != null) {
                course.addProperty("productNum", num(course, "productNum") + num(line, "productNum"));
            }
        }
        if (num(order, "point") > 0) {
            s.insert("pointLogs", pointLog(order, 3, num(order, "point")));
        }
    }

    private static JsonObject pointLog(JsonObject order, int type, int points) {
        JsonObject log = new JsonObject();
        log.add("userId", order.get("userId"));
        log.addProperty("type", type);
        log.addProperty("pointNum", points);
        log.add("orderNum", order.get("orderNum"));
        log.addProperty("createTime", Store.now());
        return log;
    }

    /** Adds num of the course to the user's cart line of it (a new line when there is none). */
    private static void toCart(Store s, int userId, int productId, int num) {
        for (JsonObject line : s.findAll("shoppingCarts", "userId", userId)) {
            if (num(line, "productId") == productId) {
                line.addProperty("num", num(line, "num") + num);
                return;
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("userId", userId);
        line.addProperty("productId", productId);
        line.addProperty("num", num);
        line.addProperty("createTime", Store.now());
        s.insert("shoppingCarts", line);
    }

    private static Response upload(Store s, Request req, boolean video) {
        List<String> urls = new ArrayList<>();
        for (Request.Part p : req.parts()) {
            if (p.filename == null) {
                continue;
            }
            String ext = extension(p);
            if (p.data.length == 0) {
                return Response.fail("上传的文件是空的");
            }
            if (video && !"mp4".equals(ext)) {
                return Response.fail("请上传mp4格式的视频");
            }
            JsonObject record = new JsonObject();
            record.addProperty("size", p.data.length);
            record.addProperty("createTime", Store.now());
            s.insert("uploads", record);
            String name = "upload" + num(record, "id") + "." + ext;
            record.addProperty("name", name);
            urls.add(s.putFile(name, p.data));
        }
        if (urls.isEmpty()) {
            return Response.fail("请选择要上传的文件");
        }
        JsonObject d = new JsonObject();
        d.addProperty("errno", 0);
        d.addProperty("link", String.join(",", urls));
        d.addProperty("src", String.join(",", urls));
        return Response.ok(d);
    }

    /** The file's extension from its name, else from its type: png, jpg, gif, mp4 or bin. */
    private static String extension(Request.Part p) {
        String name = p.filename.toLowerCase();
        String type = p.contentType == null ? "" : p.contentType.toLowerCase();
        for (String ext : new String[]{"png", "jpg", "gif", "mp4"}) {
            if (name.endsWith("." + ext) || type.endsWith("/" + ext)) {
                return ext;
            }
        }
        return name.endsWith(".jpeg") || type.endsWith("/jpeg") ? "jpg" : "bin";
    }

    /** The order line a review was written for, or null. */
    private static JsonObject usedLine(Store s, JsonObject comment) {
        for (JsonObject o : s.findAll("orders", "userId", num(comment, "userId"))) {
            for (JsonObject d : lines(o)) {
                if (num(d, "id") == num(comment, "lineId")) {
                    return d;
                }
            }
        }
        return null;
    }

    // ---- helpers ----

    private static List<JsonObject> lines(JsonObject order) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement d = order.get("orderDetailsList");
        if (d != null && d.isJsonArray()) {
            d.getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    /** Comma-joined text (the app leaves a trailing comma) as its non-blank pieces. */
    private static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (String piece : text.split(",")) {
                if (!piece.trim().isEmpty()) {
                    list.add(piece.trim());
                }
            }
        }
        return list;
    }

}
