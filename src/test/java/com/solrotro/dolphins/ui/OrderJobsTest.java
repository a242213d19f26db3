/*
 * Exercises ordering end to end: checkout with coupons and points, the cart, the orders list with
 * its tabs, search, order detail with voucher and countdown, bookings and the points history.
 * Checkout tests drive SubmitOrderActivity, submit, then read the created order back from the
 * server store by the orderId passed to PayActivity, checking money, coupon and point fields and
 * the side effects on stock, coupons, points and the cart. Screens load from the test server off
 * the main thread, so each step polls with waitFor until the expected text or row count appears
 * before it clicks on.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrotro.dolphins.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

/** Checkout (coupon, points), my orders, search, detail, booking, points. */
public class OrderJobsTest extends OrderScreens {

    /** The checkout screen once it shows the total and user 1's address. */
    private SubmitOrderActivity checkout(Intent intent, String total) {
        SubmitOrderActivity s = open(SubmitOrderActivity.class, intent);
        waitFor("the total and the address", () -> total.equals(text(s, R.id.tv_submit_money))
                && "王小明".equals(text(s, R.id.tv_submit_name)));
        return s;
    }

    private static void pickFirst(int list) {
        // Coupons and points are both chosen from a dialog list; this clicks the first row of the
        // list with the given id in the latest dialog.
        row(ShadowDialog.getLatestDialog().findViewById(list), 0).itemView.performClick();
    }

    private int points(int userId) {
        // Adds up pointNum over every point log for the user, so spent points logged as entries
        // reduce the sum.
        int sum = 0;
        for (JsonObject log : server.store().findAll("pointLogs", "userId", userId)) {
            sum += log.get("pointNum").getAsInt();
        }
        return sum;
    }

    @Test
    public void buyNowWithACouponAndPointsOrdersAtTheTotalShown() {
        loginAs("13800000001");
        ClassDetailsActivity detail = open(ClassDetailsActivity.class, new Intent().putExtra("productId", 1));
        waitFor("the course", () -> "三年级英语口语小班课".equals(text(detail, R.id.tv_classDetails_className)));
        detail.findViewById(R.id.ll_bug_bg).performClick();
        // Course 1 costs 1999; the coupon takes off 100 and 1000 points take off 10, giving 1999 -
        // 100 - 10 = 1889 to pay.
        SubmitOrderActivity submit = checkout(started(detail), "¥ 1999");

        submit.findViewById(R.id.ll_submit_yhq).performClick();
        pickFirst(R.id.rv_yhq_item);
        waitFor("the coupon taken off", () -> "-¥ 100".equals(text(submit, R.id.tv_submitOrder_YHMoney)));
        submit.findViewById(R.id.ll_submit_xuedou).performClick();
        pickFirst(R.id.rv_submit_dou);
        waitFor("the points taken off", () -> "1889".equals(text(submit, R.id.tv_submit_submitMoney)));
        assertEquals("-¥ 10", text(submit, R.id.tv_submitOrder_XD));

        submit.findViewById(R.id.tv_submit_pay).performClick();
        Intent pay = started(submit);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Amounts are compared with compareTo so that 1889 and 1889.00 count as equal.
        assertEquals(0, new BigDecimal("1889").compareTo(new BigDecimal(pay.getStringExtra("total"))));
        JsonObject o = order(pay.getStringExtra("orderId"));
        assertEquals(1, o.get("orderStatus").getAsInt());
        assertEquals(0, new BigDecimal("1889").compareTo(o.get("orderMoney").getAsBigDecimal()));
        assertEquals(100, o.get("couponMoney").getAsInt());
        assertEquals(1000, o.get("point").getAsInt());
        // After the order the user's point logs sum to 550, the 1000 used points being taken from
        // the balance.
        assertEquals(550, points(1));
        // The used coupon's log row moves to state 2, and the course's productNum drops by the one
        // place bought, to 29.
        assertEquals(2, server.store().find("couponLogs", "couponId", 1).get("state").getAsInt());
        assertEquals(29, server.store().byId("courses", 1).get("productNum").getAsInt());
    }

    @Test
    public void theCountSetBeforePointsArePickedIsTheCountOrdered() {
        loginAs("13800000001");
        SubmitOrderActivity submit = checkout(new Intent().putExtra("productId", 2).putExtra("userId", 1), "¥ 299");
        RecyclerView lines = row(submit.findViewById(R.id.rv_submit_store), 0).itemView.findViewById(R.id.rv_submitOne_class);
        ViewGroup stepper = row(lines, 0).itemView.findViewById(R.id.mab_submitTwo_cartNum);
        // The stepper's third child raises the count from one to two, so the total becomes 2 x 299
        // = 598.
        stepper.getChildAt(2).performClick();
        waitFor("two places", () -> "¥ 598".equals(text(submit, R.id.tv_submit_money)));
        submit.findViewById(R.id.ll_submit_xuedou).performClick();
        pickFirst(R.id.rv_submit_dou);
        // The count must already be two when points are chosen: 598 minus the 10 that 1000 points
        // are worth is 588, and the order records two places at that amount.
        waitFor("points off two places", () -> "588".equals(text(submit, R.id.tv_submit_submitMoney)));

        submit.findViewById(R.id.tv_submit_pay).performClick();
        JsonObject o = order(started(submit).getStringExtra("orderId"));
        assertEquals(2, line(o).get("productNum").getAsInt());
        assertEquals(588, o.get("orderMoney").getAsInt());
    }

    @Test
    public void checkoutNeedsAnAddressPlacesLeftAndAThousandPoints() throws InterruptedException {
        loginAs("13800000002");
        SubmitOrderActivity noAddress = checkoutWithoutAddress();
        // User 2 has no points, so the points row reads a total of 0 with the 1000-point threshold
        // and cannot be clicked.
        assertEquals("共0，满1000可用", text(noAddress, R.id.tv_submitOrder_XD));
        assertFalse(noAddress.findViewById(R.id.ll_submit_xuedou).isClickable());
        noAddress.findViewById(R.id.tv_submit_pay).performClick();
        // Paying without an address is refused with a toast and no order is made.
        assertEquals("请填写收货地址", lastToast());

        forgetClicks();
        loginAs("13800000001");
        SubmitOrderActivity full = checkout(new Intent().putExtra("productId", 4).putExtra("userId", 1), "¥ 1580");
        full.findViewById(R.id.tv_submit_pay).performClick();
        // Course 4 has no places left, so the server refuses the order and its refusal names the
        // course.
        waitFor("no places left", () -> "《初二英语阅读写作课》已下架或名额已满".equals(lastToast()));
        // User 1's three orders are unchanged, so the refused checkout created none.
        assertEquals(3, server.store().findAll("orders", "userId", 1).size());
    }

    private SubmitOrderActivity checkoutWithoutAddress() {
        SubmitOrderActivity s = open(SubmitOrderActivity.class, new Intent().putExtra("productId", 2).putExtra("userId", 2));
        waitFor("the totals", () -> "¥ 299".equals(text(s, R.id.tv_submit_money)));
        waitForAnswers(); // the addresses' answer too: an empty one leaves the no-address row shown
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_submit_noAddress).getVisibility());
        return s;
    }

    @Test
    public void theCartsCheckedLinesBecomeOneOrderAndLeaveTheCart() {
        loginAs("13800000001");
        for (int productId : new int[]{5, 6}) {
            JsonObject line = new JsonObject();
            line.addProperty("userId", 1);
            line.addProperty("productId", productId);
            line.addProperty("num", 1);
            line.addProperty("createTime", "2025-05-01 10:00:00");
            // Both added lines belong to one shop, so the cart shows a single shop group.
            server.store().insert("shoppingCarts", line);
        }
        CartActivity cart = open(CartActivity.class);
        RecyclerView shops = cart.findViewById(R.id.rv_shopCart_list);
        waitFor("the cart", () -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 1);
        cart.findViewById(R.id.cb_cart_all).performClick();
        // Selecting all checks both lines; together they cost 1379.
        waitFor("the cart's total", () -> "1379".equals(text(cart, R.id.tv_cart_moeny)));
        cart.findViewById(R.id.tv_cart_js).performClick();
        SubmitOrderActivity submit = checkout(nextStarted(cart), "¥ 1379");
        submit.findViewById(R.id.tv_submit_pay).performClick();
        JsonObject o = order(started(submit).getStringExtra("orderId"));
        assertEquals(3, o.get("shopId").getAsInt());
        assertEquals(2, o.getAsJsonArray("orderDetailsList").size());
        // One order for shop 3 carries both lines as details, and the ordered lines are removed
        // from the cart.
        assertTrue(server.store().findAll("shoppingCarts", "userId", 1).isEmpty());
    }

    @Test
    public void ordersByStatusLeadToPayBuyAgainVoucherRefundAndReview() {
        loginAs("13800000001");
        // Adds an unpaid order, so together with the three already stored the All tab lists four,
        // newest first.
        String unpaid = placeOrder(1, 2, 1, 1);
        OrderActivity orders = open(OrderActivity.class);
        RecyclerView all = tab(orders, 0).findViewById(R.id.rv_order_item);
        waitFor("all four orders", () -> all.getAdapter().getItemCount() == 4);
        String[] statuses = {"待付款", "已取消", "待使用", "已完成"};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(statuses[i], text(row(all, i).itemView, R.id.tv_orderOne_storeStatus));
        }
        row(all, 0).itemView.findViewById(R.id.tv_orderone_pay).performClick();
        assertEquals(unpaid, nextStarted(orders).getStringExtra("orderId"));
        // Buying a cancelled order again opens the cart with its course added at a count of one.
        row(all, 1).itemView.findViewById(R.id.tv_orderOne_zcgm).performClick();
        assertEquals(CartActivity.class.getName(), started(orders).getComponent().getClassName());
        assertEquals(1, server.store().find("shoppingCarts", "productId", 2).get("num").getAsInt());

        // Tab 2 lists orders ready to use; its one order offers both a refund and the voucher,
        // which opens the order detail.
        RecyclerView toUse = tab(orders, 2).findViewById(R.id.rv_order_item);
        waitFor("the order to use", () -> toUse.getAdapter().getItemCount() == 1);
        row(toUse, 0).itemView.findViewById(R.id.tv_refund_go).performClick();
        Intent refund = nextStarted(orders);
        assertEquals(MoneyRefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("202504101800000002", refund.getStringExtra("orderId"));
        row(toUse, 0).itemView.findViewById(R.id.tv_orderOne_dzpz).performClick();
        assertEquals(OrderDetailsActivity.class.getName(), nextStarted(orders).getComponent().getClassName());

        RecyclerView done = tab(orders, 3).findViewById(R.id.rv_order_item);
        waitFor("the order done", () -> done.getAdapter().getItemCount() == 1);
        // The finished order's review button opens the review screen for that order's course,
        // product 6.
        row(done, 0).itemView.findViewById(R.id.tv_orderone_pj).performClick();
        Intent review = nextStarted(orders);
        assertEquals(EvaluationActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(6, review.getIntExtra("productId", 0));
    }

    @Test
    public void cancelAnOrderToPayWithAReasonAndItsCourseBackInTheCart() {
        loginAs("13800000001");
        String orderNum = placeOrder(1, 2, 1, 1);
        OrderActivity orders = open(OrderActivity.class);
        View page = tab(orders, 1);
        RecyclerView list = page.findViewById(R.id.rv_order_item);
        waitFor("the order to pay", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).itemView.findViewById(R.id.tv_orderone_cancel).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Confirming the cancel sheet before a reason is chosen is refused.
        sheet.findViewById(R.id.tv_newaddress_save).performClick();
        assertEquals("请选择退款原因", lastToast());
        sheet.findViewById(R.id.ll_alert_buYao).performClick();
        // Ticking this box asks for the course to go back into the cart along with the cancel.
        sheet.findViewById(R.id.alert_isCart).performClick();
        sheet.findViewById(R.id.tv_newaddress_save).performClick();
        // Once cancelled the order leaves the To pay tab, whose empty-state view then shows.
        waitFor("gone from to pay", () -> page.findViewById(R.id.no_date).getVisibility() == View.VISIBLE);
        JsonObject o = order(orderNum);
        // The cancel sets status 9, keeps the chosen reason, adds the course to the cart at a
        // count of one, and leaves course 2 with 100 places.
        assertEquals(9, o.get("orderStatus").getAsInt());
        assertEquals("不想要了", o.get("refundMsg").getAsString());
        assertEquals(1, server.store().find("shoppingCarts", "productId", 2).get("num").getAsInt());
        assertEquals(100, server.store().byId("courses", 2).get("productNum").getAsInt());
    }

    @Test
    public void theListLoadsTenOrdersAPageAndTheRestOnScrolling() {
        loginAs("13800000003");
        for (int i = 0; i < 12; i++) {
            placeOrder(3, 2, 1, 2);
        }
        OrderActivity orders = open(OrderActivity.class);
        RecyclerView all = tab(orders, 0).findViewById(R.id.rv_order_item);
        // Twelve orders load ten at a time, so the first page holds 10.
        waitFor("the first page", () -> all.getAdapter().getItemCount() == 10);
        // The list has to be laid out before it can scroll; scrolling far past the end triggers
        // the next page and brings the count to 12.
        layout(all);
        all.scrollBy(0, 100000);
        waitFor("the second page", () -> all.getAdapter().getItemCount() == 12);
    }

    @Test
    public void searchMyOrdersByCourseOrShop() {
        loginAs("13800000001");
        OrderActivity orders = open(OrderActivity.class);
        orders.findViewById(R.id.et_order_name).performClick();
        OrderSearchActivity search = open(OrderSearchActivity.class, nextStarted(orders));
        EditText box = search.findViewById(R.id.et_orderSearch_name);
        RecyclerView list = search.findViewById(R.id.rv_order_item);
        // Searching with an empty box is refused with a toast and no request.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入商品哟！", lastToast());
        box.setText("美术");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A term matching the art school's name finds both its orders, while a course-name term
        // finds only that course's cancelled order; a term matching nothing shows the empty-state
        // view.
        waitFor("the art school's orders", () -> list.getAdapter().getItemCount() == 2);
        box.setText("口语");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the speaking course's order", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("已取消", text(row(list, 0).itemView, R.id.tv_orderOne_storeStatus));
        box.setText("钢琴");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("nothing found", () -> search.findViewById(R.id.no_date).getVisibility() == View.VISIBLE);
    }

    /** The text of the QR code the view shows, or null. */
    private static String qrText(ImageView view) {
        // Returns null when the image is not yet a bitmap, so callers can poll until the code has
        // been drawn.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // ZXing's luminance source takes packed ARGB pixels, one int per pixel, read row by row
        // from the bitmap.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Test
    public void detailShowsTheVoucherCopiesTheNumberAndCallsTheShop() throws InterruptedException {
        loginAs("13800000001");
        OrderActivity orders = open(OrderActivity.class);
        RecyclerView toUse = tab(orders, 2).findViewById(R.id.rv_order_item);
        waitFor("the order to use", () -> toUse.getAdapter().getItemCount() == 1);
        row(toUse, 0).itemView.findViewById(R.id.tv_orderOne_dzpz).performClick();
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, nextStarted(orders));
        waitFor("the detail", () -> "待使用".equals(text(detail, R.id.tv_orderDetails_status)));
        assertTrue(detail.findViewById(R.id.tv_orderDetails_status).isShown());
        assertEquals("202504101800000002", text(detail, R.id.tv_orderDetails_orderNum));
        assertEquals("¥198", text(detail, R.id.tv_orderDetails_totalMoney));

        forgetClicks();
        // Each course line in the detail has its own voucher button; the dialog shows the line's
        // code as text and as a QR image.
        row(detail.findViewById(R.id.rv_submit_class), 0).itemView.findViewById(R.id.ll_erweima).performClick();
        Dialog voucher = ShadowDialog.getLatestDialog();
        assertEquals("502917364088", text(voucher.getWindow().getDecorView(), R.id.tv_userCode));
        // The QR image is produced after the dialog opens, so the test polls until it decodes to
        // the same code.
        waitFor("the line's QR code", () -> "502917364088".equals(qrText(voucher.findViewById(R.id.iv_alert_erweima))));
        voucher.findViewById(R.id.alert_finish).performClick();
        assertFalse(voucher.isShowing());

        detail.findViewById(R.id.tv_cv).performClick();
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order number on the clipboard and toasts its confirmation.
        assertEquals("202504101800000002", clip.getText().toString());
        assertEquals("复制成功", lastToast());
        detail.findViewById(R.id.kf).performClick();
        // The contact dialog lists the shop's number as a tappable text, which opens the dialer
        // with a tel: URI rather than calling.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "010-55550103").performClick();
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55550103", dial.getDataString());
    }

    @Test
    public void anUnpaidOrderCountsDownFifteenMinutesThenIsCancelled() {
        loginAs("13800000001");
        String orderNum = placeOrder(1, 2, 1, 1);
        OrderDetailsActivity detail = open(OrderDetailsActivity.class,
                new Intent().putExtra("orderNum", orderNum).putExtra("shopId", 1));
        // A new unpaid order counts down from fifteen minutes, so the remaining time shown soon
        // reads 14 minutes and some seconds.
        waitFor("the countdown", () -> text(detail, R.id.tv_payOrder_time).startsWith("剩余：14分"));
        assertEquals("待付款", text(detail, R.id.tv_orderDetails_status));
        detail.findViewById(R.id.tv_orderDetails_gopay).performClick();
        assertEquals(orderNum, nextStarted(detail).getStringExtra("orderId"));

        // Advancing the main looper by fifteen minutes runs out the countdown, which cancels the
        // order with a payment-timeout reason and status 9 on the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        waitFor("the cancel", () -> "已取消".equals(text(detail, R.id.tv_orderDetails_status)));
        assertEquals("取消原因：支付超时", text(detail, R.id.tv_orderDetails_statusInfo));
        assertEquals(9, order(orderNum).get("orderStatus").getAsInt());
    }

    @Test
    public void aBookingIsListedAsBookedAndOpensItsGiftsAndCourse() throws InterruptedException {
        loginAs("13800000001");
        String booking = "{\"mobileNum\":\"13800000001\",\"productId\":5,\"userId\":1}";
        // The same booking posted twice is accepted the first time and refused the second.
        assertEquals(200, post("ORDER-SERVICE/api/order/addOrder", "application/json", booking).get("code").getAsInt());
        assertEquals("您已预约过该课程",
                post("ORDER-SERVICE/api/order/addOrder", "application/json", booking).get("message").getAsString());
        OrderActivity orders = open(OrderActivity.class);
        RecyclerView all = tab(orders, 0).findViewById(R.id.rv_order_item);
        // The booking is the newest of user 1's four orders, so it is the first row and shows as
        // booked.
        waitFor("the booking", () -> all.getAdapter().getItemCount() == 4);
        View booked = row(all, 0).itemView;
        assertEquals("已预约", text(booked, R.id.tv_orderOne_storeStatus));
        row(booked.findViewById(R.id.rv_order_class), 0).itemView.findViewById(R.id.ll_two_item).performClick();
        YYDetailsActivity confirm = open(YYDetailsActivity.class, nextStarted(orders));
        // The confirmation page shows the booked course's shop gift and booking gift, and its
        // button opens the course, product 5.
        assertEquals("到店赠送画册", text(confirm, R.id.tv_yy_storeGift));
        assertEquals("预约即送蜡笔一盒", text(confirm, R.id.tv_yy_subscribeGift));
        assertEquals("查看课程详情", text(confirm, R.id.tv_yy_selectOrder));
        confirm.findViewById(R.id.tv_yy_selectOrder).performClick();
        assertEquals(5, nextStarted(confirm).getIntExtra("productId", 0));
        forgetClicks();

        // Opened with type "details", the same button instead goes to the orders list and closes
        // this page.
        YYDetailsActivity justBooked = open(YYDetailsActivity.class, new Intent().putExtra("type", "details"));
        justBooked.findViewById(R.id.tv_yy_selectOrder).performClick();
        assertEquals(OrderActivity.class.getName(), nextStarted(justBooked).getComponent().getClassName());
        assertTrue(justBooked.isFinishing());
    }

    @Test
    public void pointsHistoryListsTheGainsNewestFirstTenAPage() {
        loginAs("13800000001");
        post("ORDER-SERVICE/api/order/addOrder", "application/json",
                "{\"productId\":1,\"num\":1,\"userId\":1,\"userAddressId\":1,\"point\":1000}");
        assertEquals(550, points(1));
        PointInfoActivity history = open(PointInfoActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_point_item);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        View newest = row(list, 0).itemView;
        assertEquals("签到送学豆", text(newest, R.id.tv_title));
        assertEquals("+10", text(newest, R.id.tv_point));
        assertEquals("2025-03-10 08:00:00", text(newest, R.id.tv_time));
        pullUp(history.findViewById(R.id.srl_refresh));
        // Pulling up loads the rest, 13 rows in all; the last and oldest is the profile-completion
        // gain of 200.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 13);
        assertEquals("完善个人资料送学豆", text(row(list, 12).itemView, R.id.tv_title));
        assertEquals("+200", text(row(list, 12).itemView, R.id.tv_point));
    }
}
