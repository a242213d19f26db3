// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
// The order area: checkout (order/addOrder, also the free trial booking), group buying
// (verifyGroupOrder, addGroupOrder), the order lists, search and detail, payment (pay/wxPay,
// pay/aliPay, and pay/aliPayNotify, where the payment service reports a paid order), the payment
// result, and the points history (USER-SERVICE user/getPointList).
//
// Tables (seed-order.json and the writes here):
//   orders    one record per order of one shop: id, orderNum (shared by the shops of one checkout;
//             what the app pays, cancels and looks up), userId, shopId, shopName, shopPhone,
//             orderType (1 course, 2 group, 3 free trial booking), orderStatus (1 to pay, 2 to use,
//             3 done, 4 group waiting, 7 refunding, 8 refunded, 9 cancelled), totalMoney (lines'
//             sum), couponId, couponMoney, point (points spent), pointMoney, orderMoney (to pay),
//             payType (1 WeChat, 2 Alipay), payTime, payOrderNum, createTime, refundMsg, groupNum
//             (the leader's orderNum), groupEndDate, userAddressId, studentName, mobile,
//             provinceName, cityName, countyName, address, and orderDetailsList: the lines as the
//             app's OrderDetailsBean reads them (productId, productName, productNum, productMoney,
//             payMoney, orderStatus 9 unpaid / 2 usable / 5 used / 3 refunded / 4 cancelled,
//             useCode, qrPic (ApiServer serves there the QR code of useCode), commentStatus, ...).
//   payments  {orderNum, channel (wx, ali), tradeNo, amount, state (pending, paid), createTime}
//   pointLogs {userId, type, pointNum, orderNum, createTime}: gains have the app's types 1-6
//             (PointInfoAdapter) and pointNum > 0; points spent at checkout are type 7 with a
//             negative pointNum. A user's points are the sum.
// Totals of a checkout are CourseApi.verify's (the same as order/verifyOrder showed). An unpaid
// order can be paid for 15 minutes; a group fills when groupSize (2 when the course has none) have
// paid, within 24 hours of the leader's payment.
package server;

import static server.Fields.dec;
import static server.Fields.num;
import static server.Fields.str;
import static server.Fields.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {

    static final int TO_PAY = 1;
    static final int TO_USE = 2;
    static final int GROUPING = 4;
    static final int CANCELLED = 9;
    static final int COURSE = 1;
    static final int GROUP = 2;
    static final int BOOKING = 3;
    private static final long PAY_WINDOW_MS = 15 * 60 * 1000L;
    private static final long GROUP_WINDOW_MS = 24 * 60 * 60 * 1000L;
    private static final int POINT_STEP = 1000;
    private static final int POINTS_PER_YUAN = 100;
    private static final String LOGIN = "请先登录";
    private static final String NO_ORDER = "订单不存在";
    private static final SecureRandom RANDOM = new SecureRandom();

    private OrderApi() {
    }

    static void register(Router r, Store s) {
        s.seed("/server/seed-order.json");

        // ---- checkout ----
        // Checkout, body {cartIds | productId + num, userId, userAddressId, point}: the orders (one
        // a shop) of those lines at the totals verifyOrder showed; data = the orderNum to pay.
        // The free trial booking, body {mobileNum, productId, userId}: a booking of the course.
        r.post("ORDER-SERVICE/api/order/addOrder", req -> {
            if (req.text("mobileNum") != null && req.text("userAddressId") == null) {
                return book(s, req);
            }
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            if (user == null) {
                return Response.fail(LOGIN);
            }
            JsonObject address = address(s, user, req);
            if (address == null) {
                return Response.fail("请填写收货地址");
            }
            CourseApi.Checked c = CourseApi.verify(s, req);
            String problem = c.refusal != null ? c.refusal : c.problem;
            if (problem == null && req.intParam("point", 0) != c.data.get("pointNum").getAsInt()) {
                problem = "学豆数量不可用";
            }
            if (problem != null) {
                return Response.fail(problem);
            }
            String orderNum = newOrderNum(s);
            Map<Integer, List<JsonObject>> byShop = new LinkedHashMap<>();
            for (JsonObject line : c.lines) {
                byShop.computeIfAbsent(num(line.getAsJsonObject("course"), "shopId"), k -> new ArrayList<>()).add(line);
            }
            int pointsLeft = c.data.get("pointNum").getAsInt();
            for (Map.Entry<Integer, List<JsonObject>> shop : byShop.entrySet()) {
                JsonObject coupon = null;
                for (JsonObject log : c.usedCoupons) {
                    JsonObject cp = s.byId("coupons", num(log, "couponId"));
                    if (num(cp, "shopId") == shop.getKey()) {
                        coupon = cp;
                        log.addProperty("state", 2);
                        log.addProperty("orderNum", orderNum);
                    }
                }
                JsonObject order = newOrder(s, user, address, orderNum, shop.getKey(), COURSE);
                BigDecimal couponLeft = coupon == null ? BigDecimal.ZERO : dec(coupon, "discounts");
                order.addProperty("couponId", coupon == null ? null : num(coupon, "id"));
                order.addProperty("couponMoney", couponLeft);
                for (JsonObject line : shop.getValue()) {
                    JsonObject course = line.getAsJsonObject("course");
                    JsonObject d = addLine(s, order, course, num(line, "num"), dec(course, "nowPrice"));
                    BigDecimal off = couponLeft.min(dec(d, "productMoney"));
                    couponLeft = couponLeft.subtract(off);
                    BigDecimal rest = dec(d, "productMoney").subtract(off);
                    int points = Math.min(pointsLeft, rest.intValue() * POINTS_PER_YUAN);
                    pointsLeft -= points;
                    d.addProperty("couponMoney", off.intValue());
                    d.addProperty("point", points);
                    d.addProperty("payMoney", rest.subtract(BigDecimal.valueOf(points / POINTS_PER_YUAN)));
                    course.addProperty("productNum", num(course, "productNum") - num(line, "num"));
                    if (num(line, "cartId") != 0) {
                        s.remove("shoppingCarts", s.byId("shoppingCarts", num(line, "cartId")));
                    }
                }
                total(order);
                spendPoints(s, order);
            }
            return Response.ok(orderNum);
        });

        // ---- group buying ----
        // Start a group (orderNum "" and productId) or join one (orderNum of its leader), body
        // {productId, orderNum, userId, point}: VerifyGroupOrderBean at the group price.
        r.post("ORDER-SERVICE/api/order/verifyGroupOrder", req -> {
            Group g = group(s, req);
            if (g.refusal != null) {
                return Response.fail(g.refusal);
            }
            JsonObject course = g.course;
            JsonObject d = new JsonObject();
            for (String f : new String[]{"goodsName", "showPic", "startDate", "endDate"}) {
                d.add(f, course.get(f));
            }
            d.addProperty("type1", num(course, "type1"));
            d.addProperty("classNum", num(course, "classNum"));
            d.addProperty("avatar", str(g.user, "avatar"));
            d.addProperty("groupAvatar", g.leader == null ? null : str(s.byId("users", num(g.leader, "userId")), "avatar"));
            d.addProperty("total", g.price.subtract(BigDecimal.valueOf(g.point / POINTS_PER_YUAN)));
            d.addProperty("sumPoint", pointBalance(s, num(g.user, "id")));
            d.addProperty("pointNum", g.point);
            d.add("point", pointOptions(s, num(g.user, "id"), g.price));
            return Response.ok(d);
        });
        // The group order, body as verifyGroupOrder + userAddressId; data = the orderNum to pay.
        r.post("ORDER-SERVICE/api/order/addGroupOrder", req -> {
            Group g = group(s, req);
            if (g.refusal != null) {
                return Response.fail(g.refusal);
            }
            JsonObject address = address(s, g.user, req);
            if (address == null) {
                return Response.fail("请填写收货地址");
            }
            String orderNum = newOrderNum(s);
            JsonObject order = newOrder(s, g.user, address, orderNum, num(g.course, "shopId"), GROUP);
            order.addProperty("groupNum", g.leader == null ? orderNum : str(g.leader, "orderNum"));
            JsonObject d = addLine(s, order, g.course, 1, g.price);
            d.addProperty("point", g.point);
            d.addProperty("payMoney", g.price.subtract(BigDecimal.valueOf(g.point / POINTS_PER_YUAN)));
            g.course.addProperty("productNum", num(g.course, "productNum") - 1);
            total(order);
            spendPoints(s, order);
            return Response.ok(orderNum);
        });

        // ---- lists ----
        // ?pageNo&pageSize&type&userId: the user's orders, newest first; type 0 all, 1 to pay,
        // 2 to use (group waiting too), 3 done, 8 refunds (refunding and refunded).
        r.get("ORDER-SERVICE/api/order/queryOrder", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            if (user == null) {
                return Response.fail(LOGIN);
            }
            int type = req.intParam("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : mine(s, num(user, "id"))) {
                int st = num(o, "orderStatus");
                if (type == 0 || st == type || (type == TO_USE && st == GROUPING) || (type == 8 && (st == 7 || st == 8))) {
                    list.add(o);
                }
            }
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = (Math.max(1, req.intParam("pageNo", 1)) - 1) * size;
            JsonArray data = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + size); i++) {
                data.add(listItem(s, list.get(i)));
            }
            return Response.ok(data);
        });
        // ?param&userId: the user's orders whose number, shop or a course name holds param.
        r.get("ORDER-SERVICE/api/order/searchOrder", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            String param = req.text("param");
            if (user == null) {
                return Response.fail(LOGIN);
            }
            if (param == null) {
                return Response.fail("请输入搜索内容");
            }
            JsonArray data = new JsonArray();
            for (JsonObject o : mine(s, num(user, "id"))) {
                boolean hit = str(o, "orderNum").contains(param) || str(o, "shopName").contains(param);
                for (JsonObject d : lines(o)) {
                    hit |= str(d, "productName").contains(param);
                }
                if (hit) {
                    data.add(listItem(s, o));
                }
            }
            return Response.ok(data);
        });
        // ?orderNum&shopId&userId: OrderDetailsBean of the user's order of that shop (the first
        // of the orderNum when shopId matches none).
        r.get("ORDER-SERVICE/api/order/queryOrderDetails", req -> {
            List<JsonObject> orders = byNum(s, req.text("orderNum"), req.intParam("userId", 0));
            if (orders.isEmpty()) {
                return Response.fail(NO_ORDER);
            }
            JsonObject o = orders.get(0);
            for (JsonObject each : orders) {
                if (num(each, "shopId") == req.intParam("shopId", 0)) {
                    o = each;
                }
            }
            return Response.ok(details(s, o, orders));
        });
        // ?orderNum&userId: PaySuccessInfoBean of the order (its first line), with the points the
        // order earns when done (1 a yuan paid).
        r.get("ORDER-SERVICE/api/order/getPaySuccess", req -> {
            List<JsonObject> orders = byNum(s, req.text("orderNum"), req.intParam("userId", 0));
            if (orders.isEmpty()) {
                return Response.fail(NO_ORDER);
            }
            JsonObject o = orders.get(0);
            JsonObject line = lines(o).get(0);
            JsonObject d = new JsonObject();
            d.addProperty("shopName", str(o, "shopName"));
            for (String f : new String[]{"productName", "productPic", "startTime", "endTime"}) {
                d.add(f, line.get(f));
            }
            d.addProperty("productType", num(line, "productType"));
            d.addProperty("productNum", num(line, "productNum"));
            d.addProperty("courseOutline", String.valueOf(num(line, "courseOutline")));
            JsonObject leader = num(o, "orderType") == GROUP ? s.find("orders", "orderNum", str(o, "groupNum")) : o;
            d.addProperty("userAvatar", str(s.byId("users", num(leader, "userId")), "avatar"));
            d.add("groupEndDate", o.get("groupEndDate"));
            BigDecimal money = payable(orders);
            d.addProperty("orderMoney", money);
            d.addProperty("point", money.intValue());
            return Response.ok(d);
        });

        // ---- payment ----
        // body {orderId (the orderNum)}: the WeChat prepay order (WxPayBean) for the amount due.
        r.post("ORDER-SERVICE/api/pay/wxPay", req -> {
            List<JsonObject> orders = new ArrayList<>();
            String problem = payable(s, req.text("orderId"), orders);
            if (problem != null) {
                return Response.fail(problem);
            }
            JsonObject pay = payment(s, orders, "wx");
            JsonObject d = new JsonObject();
            d.addProperty("appid", "YOUR_WECHAT_APP_ID");
            d.addProperty("mch_id", "1900000109");
            d.addProperty("prepayid", str(pay, "tradeNo"));
            d.addProperty("packages", "Sign=WXPay");
            d.addProperty("noncestr", Long.toHexString(RANDOM.nextLong()));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // paySign is random hex here, whereas WeChat Pay expects a signature computed over the
            // other prepay fields with the merchant key, and WeChat checks that signature before
            // it takes the payment.
            d.addProperty("paySign", Long.toHexString(RANDOM.nextLong()).toUpperCase());
            return Response.ok(d);
        });
        // body {orderId (the orderNum)}: the Alipay order string (data String) for the amount due;
        // the payment service reports the payment to pay/aliPayNotify.
        r.post("ORDER-SERVICE/api/pay/aliPay", req -> {
            List<JsonObject> orders = new ArrayList<>();
            String problem = payable(s, req.text("orderId"), orders);
            if (problem != null) {
                return Response.fail(problem);
            }
            JsonObject pay = payment(s, orders, "ali");
            // The string carries no sign or sign_type, unlike the order strings that Alipay's app
            // SDK accepts, which must be signed with the merchant's private key.
            return Response.ok("app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + str(pay, "orderNum") + "\",\"total_amount\":\"" + str(pay, "amount")
                    + "\",\"subject\":\"" + str(orders.get(0), "shopName") + "\"}&notify_url=" + s.baseUrl()
                    + "ORDER-SERVICE/api/pay/aliPayNotify&timestamp=" + Store.now());
        });
        // The payment service's report {out_trade_no, trade_no, total_amount, trade_status}: a
        // pending Alipay payment of that amount makes its orders paid.
        r.post("ORDER-SERVICE/api/pay/aliPayNotify", req -> {
            JsonObject pay = null;
            for (JsonObject p : s.findAll("payments", "orderNum", req.text("out_trade_no"))) {
                if ("ali".equals(str(p, "channel")) && "pending".equals(str(p, "state"))) {
                    pay = p;
                }
            }
            String status = req.text("trade_status");
            String amount = req.text("total_amount");
            // Nothing here checks the sign that Alipay puts on its notifications, which a merchant
            // server verifies with Alipay's public key; here any report with a pending
            // out_trade_no, a success status and the matching amount marks the orders paid.
            if (pay == null || !("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))
                    || amount == null || !amount.matches("\\d+(\\.\\d+)?")
                    || new BigDecimal(amount).compareTo(dec(pay, "amount")) != 0) {
                return Response.fail("failure");
            }
            pay.addProperty("state", "paid");
            for (JsonObject o : s.findAll("orders", "orderNum", str(pay, "orderNum"))) {
                if (num(o, "orderStatus") == TO_PAY) {
                    paid(s, o, 2, req.text("trade_no"));
                }
            }
            return Response.ok("success");
        });

        // ---- points ----
        // body {pageNum, pageSize, userId}: the points the user gained, newest first.
        r.post("USER-SERVICE/api/user/getPointList", req -> {
            if (s.byId("users", req.intParam("userId", 0)) == null) {
                return Response.fail(LOGIN);
            }
            List<JsonObject> gains = new ArrayList<>();
            for (JsonObject log : s.findAll("pointLogs", "userId", req.intParam("userId", 0))) {
                if (num(log, "pointNum") > 0) {
                    gains.add(log);
                }
            }
            gains.sort(Comparator.comparing((JsonObject l) -> str(l, "createTime")).thenComparing(l -> num(l, "id"))
                    .reversed());
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = (Math.max(1, req.intParam("pageNum", 1)) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(gains.size(), from + size); i++) {
                JsonObject item = new JsonObject();
                for (String f : new String[]{"createTime", "orderNum", "pointNum", "type"}) {
                    item.add(f, gains.get(i).get(f));
                }
                list.add(item);
            }
            JsonObject infos = new JsonObject();
            infos.add("list", list);
            JsonObject d = new JsonObject();
            d.add("pointInfos", infos);
            return Response.ok(d);
        });
    }

    // ---- rules ----

    /** A user's points: the sum of their pointLogs. */
    static int pointBalance(Store s, int userId) {
        int sum = 0;
        for (JsonObject log : s.findAll("pointLogs", "userId", userId)) {
            sum += num(log, "pointNum");
        }
        return sum;
    }

    /** The point options for an amount: 1000, 2000... that the user has and that leave some to pay. */
    private static JsonArray pointOptions(Store s, int userId, BigDecimal amount) {
        JsonArray options = new JsonArray();
        for (int p = POINT_STEP; p <= pointBalance(s, userId); p += POINT_STEP) {
            BigDecimal money = BigDecimal.valueOf(p / POINTS_PER_YUAN);
            if (money.compareTo(amount) >= 0) {
                break;
            }
            JsonObject option = new JsonObject();
            option.addProperty("point", p);
            option.addProperty("money", money);
            options.add(option);
        }
        return options;
    }

    /** The open groups of a course (ClassDetailsBean.bookingOrderList: orderNum, userAvatar, endTime). */
    static JsonArray openGroups(Store s, int productId) {
        JsonArray list = new JsonArray();
        for (JsonObject o : s.all("orders")) {
            if (num(o, "orderType") == GROUP && num(o, "orderStatus") == GROUPING && open(o)
                    && str(o, "orderNum").equals(str(o, "groupNum")) && num(lines(o).get(0), "productId") == productId) {
                JsonObject g = new JsonObject();
                g.add("orderNum", o.get("orderNum"));
                g.addProperty("userAvatar", str(s.byId("users", num(o, "userId")), "avatar"));
                g.add("endTime", o.get("groupEndDate"));
                list.add(g);
            }
        }
        return list;
    }

    /** The group being started or joined, as verifyGroupOrder and addGroupOrder read the request. */
    private static final class Group {
        String refusal;
        JsonObject user;
        JsonObject course;
        JsonObject leader;
        BigDecimal price;
        int point;
    }

    private static Group group(Store s, Request req) {
        Group g = new Group();
        g.user = s.byId("users", req.intParam("userId", 0));
        String leaderNum = req.text("orderNum");
        if (g.user == null) {
            g.refusal = LOGIN;
            return g;
        }
        if (leaderNum != null) {
            g.leader = s.find("orders", "orderNum", leaderNum);
            if (g.leader == null || num(g.leader, "orderType") != GROUP || num(g.leader, "orderStatus") != GROUPING
                    || !open(g.leader)) {
                g.refusal = "该团已结束，请选择其他团";
                return g;
            }
            for (JsonObject o : s.findAll("orders", "groupNum", leaderNum)) {
                if (num(o, "userId") == num(g.user, "id") && num(o, "orderStatus") != CANCELLED) {
                    g.refusal = "您已参加过该团";
                    return g;
                }
            }
            g.course = s.byId("courses", num(lines(g.leader).get(0), "productId"));
        } else {
            g.course = s.byId("courses", req.intParam("productId", 0));
            if (g.course == null || num(g.course, "type2") != 3) {
                g.refusal = g.course == null ? "课程不存在" : "该课程不支持拼团";
                return g;
            }
        }
        g.refusal = CourseApi.stockProblem(g.course, 1);
        g.price = g.course.has("groupPrice") ? dec(g.course, "groupPrice") : dec(g.course, "nowPrice");
        g.point = req.intParam("point", 0);
        boolean offered = g.point == 0;
        for (JsonElement option : pointOptions(s, num(g.user, "id"), g.price)) {
            offered |= option.getAsJsonObject().get("point").getAsInt() == g.point;
        }
        if (g.refusal == null && !offered) {
            g.refusal = "学豆数量不可用";
        }
        return g;
    }

    /** Whether a group (its leader's order) is still within its time. */
    private static boolean open(JsonObject leader) {
        return time(str(leader, "groupEndDate")) > System.currentTimeMillis();
    }

    /** The free trial booking of addOrder: a paid-for-nothing booking with the course's gifts. */
    private static Response book(Store s, Request req) {
        JsonObject user = s.byId("users", req.intParam("userId", 0));
        JsonObject course = s.byId("courses", req.intParam("productId", 0));
        if (user == null) {
            return Response.fail(LOGIN);
        }
        if (course == null || num(course, "listeningTest") != 1) {
            return Response.fail(course == null ? "课程不存在" : "该课程暂不支持免费试听");
        }
        for (JsonObject o : mine(s, num(user, "id"))) {
            if (num(o, "orderType") == BOOKING && num(lines(o).get(0), "productId") == num(course, "id")
                    && num(o, "orderStatus") != CANCELLED) {
                return Response.fail("您已预约过该课程");
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("userName", str(user, "name"));
        address.addProperty("phone", req.text("mobileNum"));
        JsonObject order = newOrder(s, user, address, newOrderNum(s), num(course, "shopId"), BOOKING);
        JsonObject line = addLine(s, order, course, 1, BigDecimal.ZERO);
        JsonObject extra = s.find("courseExtras", "productId", num(course, "id"));
        line.addProperty("storeGift", str(extra, "storeGift"));
        line.addProperty("subscribeGift", str(extra, "subscribeGift"));
        total(order);
        paid(s, order, 0, null);
        return Response.ok(str(order, "orderNum"));
    }

    /** Why the orders of orderNum cannot be paid now (null when they can; they are added to orders). */
    private static String payable(Store s, String orderNum, List<JsonObject> orders) {
        orders.addAll(s.findAll("orders", "orderNum", String.valueOf(orderNum)));
        if (orderNum == null || orders.isEmpty()) {
            return NO_ORDER;
        }
        for (JsonObject o : orders) {
            if (num(o, "orderStatus") != TO_PAY) {
                return num(o, "orderStatus") == CANCELLED ? "订单已取消" : "订单已支付";
            }
            if (time(str(o, "createTime")) + PAY_WINDOW_MS < System.currentTimeMillis()) {
                return "订单已超时，请重新下单";
            }
            JsonObject leader = num(o, "orderType") == GROUP ? s.find("orders", "orderNum", str(o, "groupNum")) : null;
            if (leader != null && leader != o && !(num(leader, "orderStatus") == GROUPING && open(leader))) {
                return "该团已结束，请选择其他团";
            }
        }
        return null;
    }

    private static JsonObject payment(Store s, List<JsonObject> orders, String channel) {
        JsonObject pay = new JsonObject();
        pay.add("orderNum", orders.get(0).get("orderNum"));
        pay.addProperty("channel", channel);
        pay.addProperty("tradeNo", channel + System.currentTimeMillis() + RANDOM.nextInt(1000));
        pay.addProperty("amount", payable(orders));
        pay.addProperty("state", "pending");
        pay.addProperty("createTime", Store.now());
        return s.insert("payments", pay);
    }

    /** The order is paid: usable, or waiting for its group (which fills once groupSize have paid). */
    private static void paid(Store s, JsonObject order, int payType, String tradeNo) {
        String now = Store.now();
        order.addProperty("payType", payType);
        order.addProperty("payTime", now);
        order.addProperty("payOrderNum", tradeNo);
        for (JsonObject d : lines(order)) {
            d.addProperty("payTime", now);
        }
        if (num(order, "orderType") != GROUP) {
            usable(order);
            return;
        }
        JsonObject leader = s.find("orders", "orderNum", str(order, "groupNum"));
        order.addProperty("orderStatus", GROUPING);
        order.addProperty("groupEndDate", leader == order ? format(System.currentTimeMillis() + GROUP_WINDOW_MS)
                : str(leader, "groupEndDate"));
        List<JsonObject> members = members(s, leader);
        JsonObject course = s.byId("courses", num(lines(order).get(0), "productId"));
        if (members.size() >= Math.max(2, num(course, "groupSize"))) {
            members.forEach(OrderApi::usable);
        }
    }

    private static void usable(JsonObject order) {
        order.addProperty("orderStatus", TO_USE);
        for (JsonObject d : lines(order)) {
            d.addProperty("orderStatus", 2);
            d.addProperty("useCode", String.format("%012d", Math.floorMod(RANDOM.nextLong(), 1000000000000L)));
        }
    }

    /** The paid orders of the leader's group, the leader first. */
    private static List<JsonObject> members(Store s, JsonObject leader) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.findAll("orders", "groupNum", str(leader, "orderNum"))) {
            if (o.get("payTime") != null && !o.get("payTime").isJsonNull() && num(o, "orderStatus") != CANCELLED) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing(o -> o == leader ? "" : str(o, "payTime")));
        return list;
    }

    private static void spendPoints(Store s, JsonObject order) {
        int points = 0;
        for (JsonObject d : lines(order)) {
            points += num(d, "point");
        }
        order.addProperty("point", points);
        order.addProperty("pointMoney", BigDecimal.valueOf(points / POINTS_PER_YUAN));
        total(order);
        if (points > 0) {
            JsonObject log = new JsonObject();
            log.add("userId", order.get("userId"));
            log.addProperty("type", 7);
            log.addProperty("pointNum", -points);
            log.add("orderNum", order.get("orderNum"));
            log.addProperty("createTime", Store.now());
            s.insert("pointLogs", log);
        }
    }

    // ---- records ----

    private static JsonObject address(Store s, JsonObject user, Request req) {
        JsonObject a = s.byId("addresses", req.intParam("userAddressId", 0));
        return a != null && num(a, "userId") == num(user, "id") ? a : null;
    }

    private static String newOrderNum(Store s) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", s.nextId("orders") % 10000);
    }

    private static JsonObject newOrder(Store s, JsonObject user, JsonObject address, String orderNum, int shopId,
                                       int orderType) {
        JsonObject shop = s.byId("shops", shopId);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.nextId("orders"));
        o.addProperty("orderNum", orderNum);
        o.add("userId", user.get("id"));
        o.addProperty("shopId", shopId);
        o.addProperty("shopName", str(shop, "shopName"));
        o.addProperty("shopPhone", str(shop, "phoneNumber"));
        o.addProperty("orderType", orderType);
        o.addProperty("orderStatus", TO_PAY);
        o.addProperty("couponMoney", BigDecimal.ZERO);
        o.addProperty("point", 0);
        o.addProperty("pointMoney", BigDecimal.ZERO);
        o.addProperty("payType", 0);
        for (String f : new String[]{"payTime", "payOrderNum", "refundMsg", "groupNum", "groupEndDate", "couponId"}) {
            o.add(f, null);
        }
        o.addProperty("createTime", Store.now());
        o.addProperty("state", 1);
        o.add("userAddressId", address.get("id"));
        o.add("studentName", address.get("userName"));
        o.add("mobile", address.get("phone"));
        String[][] names = {{"provinceName", "province"}, {"cityName", "city"}, {"countyName", "county"},
                {"address", "address"}, {"province", "provinceId"}, {"city", "cityId"}, {"county", "countyId"}};
        for (String[] n : names) {
            o.add(n[0], address.get(n[1]));
        }
        o.add("orderDetailsList", new JsonArray());
        return s.insert("orders", o);
    }

    private static JsonObject addLine(Store s, JsonObject order, JsonObject course, int num, BigDecimal price) {
        int id = 0;
        for (JsonObject o : s.all("orders")) {
            for (JsonObject d : lines(o)) {
                id = Math.max(id, num(d, "id"));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", id + 1);
        d.add("orderId", order.get("id"));
        for (String f : new String[]{"orderNum", "userId", "shopId", "shopName", "orderType", "createTime", "state"}) {
            d.add(f, order.get(f));
        }
        d.add("productId", course.get("id"));
        d.add("productName", course.get("goodsName"));
        d.add("productPic", course.get("showPic"));
        d.addProperty("productType", num(course, "type1"));
        d.addProperty("courseOutline", num(course, "classNum"));
        d.addProperty("startTime", str(course, "startDate") + " 00:00:00");
        d.addProperty("endTime", str(course, "endDate") + " 23:59:59");
        d.addProperty("productNum", num);
        d.addProperty("productMoney", price.multiply(BigDecimal.valueOf(num)));
        d.addProperty("payMoney", price.multiply(BigDecimal.valueOf(num)));
        d.addProperty("couponMoney", 0);
        d.addProperty("point", 0);
        d.addProperty("orderStatus", 9);
        d.addProperty("commentStatus", 0);
        d.addProperty("qrPic", s.img("qr-" + str(order, "orderNum") + "-" + (id + 1) + ".png"));
        order.getAsJsonArray("orderDetailsList").add(d);
        return d;
    }

    /** Sets the order's totalMoney (lines' sum) and orderMoney (what is left to pay). */
    private static void total(JsonObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal pay = BigDecimal.ZERO;
        for (JsonObject d : lines(order)) {
            sum = sum.add(dec(d, "productMoney"));
            pay = pay.add(dec(d, "payMoney"));
        }
        order.addProperty("totalMoney", sum);
        order.addProperty("orderMoney", pay);
    }

    private static BigDecimal payable(List<JsonObject> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            sum = sum.add(dec(o, "orderMoney"));
        }
        return sum;
    }

    /** The user's orders, newest first. */
    private static List<JsonObject> mine(Store s, int userId) {
        List<JsonObject> list = s.findAll("orders", "userId", userId);
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).thenComparing(o -> num(o, "id"))
                .reversed());
        return list;
    }

    private static List<JsonObject> byNum(Store s, String orderNum, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.findAll("orders", "orderNum", String.valueOf(orderNum))) {
            if (num(o, "userId") == userId) {
                list.add(o);
            }
        }
        return list;
    }

    /** The use code of the order line whose qrPic is that URL; null when none is, or it has none yet. */
    static String useCode(Store s, String qrPic) {
        for (JsonObject o : s.all("orders")) {
            for (JsonObject d : lines(o)) {
                if (qrPic.equals(str(d, "qrPic"))) {
                    return str(d, "useCode");
                }
            }
        }
        return null;
    }

    static List<JsonObject> lines(JsonObject order) {
        List<JsonObject> list = new ArrayList<>();
        order.getAsJsonArray("orderDetailsList").forEach(d -> list.add(d.getAsJsonObject()));
        return list;
    }

    // ---- answers ----

    /** QueryOrderBean; totalMoney is what the whole orderNum costs (what its pay button pays). */
    private static JsonObject listItem(Store s, JsonObject o) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"id", "orderNum", "shopId", "shopName", "orderStatus", "orderType", "orderMoney",
                "createTime", "groupEndDate"}) {
            d.add(f, o.get(f));
        }
        d.add("orderId", o.get("id"));
        d.addProperty("totalMoney", payable(byNum(s, str(o, "orderNum"), num(o, "userId"))));
        d.add("orderDetailsList", o.get("orderDetailsList").deepCopy());
        return d;
    }

    private static JsonObject details(Store s, JsonObject o, List<JsonObject> all) {
        JsonObject info = new JsonObject();
        for (String f : new String[]{"id", "orderNum", "shopId", "shopName", "shopPhone", "userId", "orderType",
                "orderStatus", "state", "payType", "payTime", "payOrderNum", "createTime", "totalMoney", "couponMoney",
                "orderMoney"}) {
            info.add(f, o.get(f));
        }
        info.add("orderId", o.get("id"));
        info.add("point", o.get("pointMoney"));
        JsonObject tab = new JsonObject();
        for (String f : new String[]{"id", "orderNum", "userId", "orderType", "orderStatus", "state", "payType",
                "payTime", "payOrderNum", "createTime", "studentName", "mobile", "provinceName", "cityName",
                "countyName", "address"}) {
            tab.add(f, o.get(f));
        }
        for (String f : new String[]{"province", "city", "county"}) {
            tab.addProperty(f, num(o, f));
        }
        tab.addProperty("orderMoney", payable(all));
        tab.add("payMoney", o.get("payTime").isJsonNull() ? null : tab.get("orderMoney"));
        JsonArray booking = new JsonArray();
        if (num(o, "orderType") == GROUP) {
            List<JsonObject> members = members(s, s.find("orders", "orderNum", str(o, "groupNum")));
            for (int i = 0; i < members.size(); i++) {
                JsonObject m = members.get(i);
                JsonObject b = new JsonObject();
                for (String f : new String[]{"id", "orderNum", "userId", "createTime", "studentName", "mobile",
                        "provinceName", "cityName", "countyName", "address", "state"}) {
                    b.add(f, m.get(f));
                }
                b.add("orderId", m.get("id"));
                b.add("orderInfoNum", m.get("orderNum"));
                b.add("productId", lines(m).get(0).get("productId"));
                b.addProperty("userAvatar", str(s.byId("users", num(m, "userId")), "avatar"));
                b.addProperty("payState", 1);
                b.addProperty("userRank", i + 1);
                b.add("endTime", m.get("groupEndDate"));
                booking.add(b);
            }
        }
        JsonObject d = new JsonObject();
        d.add("tabOrder", tab);
        d.add("orderInfo", info);
        for (String f : new String[]{"orderNum", "id", "orderStatus", "shopName", "shopId", "refundMsg"}) {
            d.add(f, o.get(f));
        }
        d.add("orderDetailsList", o.get("orderDetailsList").deepCopy());
        d.add("bookingOrders", booking);
        return d;
    }

    // ---- helpers ----

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

}
