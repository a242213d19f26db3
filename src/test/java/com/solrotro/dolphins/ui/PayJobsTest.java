/*
 * Tests the order payment flow from start to finish. Each test logs in, places an order over HTTP
 * with the inherited placeOrder, opens PayActivity with the order number and total as extras, and
 * pays with WeChat or Alipay. A WeChat answer is delivered by calling onResp on WXPayEntryActivity
 * and then pausing and resuming the pay screen. The Alipay outcome is set with
 * PayTask.answerPaidForTest, and the inherited @After sets it back to unpaid. Results are checked
 * on screen (started activities, toasts) and in the store's orders and payments records.
 * alipayReportsPaid sends the server the notification it would get after an Alipay payment.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Paying an order (WeChat, Alipay), the payment result and the points it earns. */
public class PayJobsTest extends OrderScreens {

    /**
     * Builds the intent the order list would send: the order number under "orderId" and the stored
     * orderMoney under "total". The total is BigDecimal.toString of the stored value, so its text
     * follows the stored scale.
     */
    private PayActivity payScreen(String orderNum) {
        String total = order(orderNum).get("orderMoney").getAsBigDecimal().toString();
        return open(PayActivity.class, new Intent().putExtra("orderId", orderNum).putExtra("total", total));
    }

    @Test
    public void wechatWithoutItsAppAndACancelledAlipayLeaveTheOrderToPay() {
        loginAs("13800000001");
        String orderNum = placeOrder(1, 2, 1, 1);
        OrderActivity orders = open(OrderActivity.class);
        RecyclerView list = tab(orders, 1).findViewById(R.id.rv_order_item);
        // Tab 1 is the to-pay list, so the order just placed must be its only row before its pay
        // button is tapped.
        waitFor("the order to pay", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).itemView.findViewById(R.id.tv_orderone_pay).performClick();
        Intent intent = nextStarted(orders);
        assertEquals(orderNum, intent.getStringExtra("orderId"));
        // One unit of product 2 makes the total "299", which the row passes on unchanged.
        assertEquals("299", intent.getStringExtra("total"));
        PayActivity pay = open(PayActivity.class, intent);

        // With no payment method chosen yet, the pay button only shows a toast.
        pay.findViewById(R.id.tv_pay_gopay).performClick();
        assertEquals("请选择支付方式！", lastToast());
        pay.findViewById(R.id.ll_pay_wx).performClick();
        pay.findViewById(R.id.tv_pay_gopay).performClick();
        // No WeChat client is installed in the test environment, so choosing WeChat ends in the
        // not-installed toast. The payment record is still created first, with channel "wx".
        waitFor("no WeChat app", () -> "您还未安装微信客户端".equals(lastToast()));
        assertEquals("wx", server.store().find("payments", "orderNum", orderNum).get("channel").getAsString());

        // This test never sets the Alipay answer to paid, and the inherited @After restores unpaid
        // after each test. So Alipay reports a cancellation: the screen closes without starting a
        // result screen.
        payWithAlipay(pay);
        waitFor("the cancelled payment", () -> "订单支付已取消".equals(lastToast()));
        assertTrue(pay.isFinishing());
        assertNull(nextStarted(pay));
        // Status 1 is the unpaid state that placeOrder leaves; only a server notification moves it
        // to 2.
        assertEquals(1, order(orderNum).get("orderStatus").getAsInt());
    }

    @Test
    public void wechatPaidShowsTheResultOnReturnACancelledOneStaysToPay() {
        loginAs("13800000001");
        String orderNum = placeOrder(1, 1, 1, 1);
        // Built through a controller rather than open, so the test can pause and resume it. The
        // pay screen looks at WeChat's answer when it resumes.
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, new Intent(context(),
                PayActivity.class).putExtra("orderId", orderNum).putExtra("total", "1999")).setup();
        // errCode -2 (cancelled): after the resume no screen starts and the pay screen stays open
        // for another try.
        wechatAnswers(-2);
        pay.pause().resume();
        assertNull(nextStarted(pay.get()));
        assertFalse(pay.get().isFinishing());
        // errCode 0 (paid): the next resume starts PaySuccessActivity for this order and finishes
        // the pay screen.
        wechatAnswers(0);
        pay.pause().resume();
        Intent result = nextStarted(pay.get());
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(orderNum, result.getStringExtra("orderId"));
        assertTrue(pay.get().isFinishing());
    }

    /** WeChat's answer to the payment (errCode 0 paid, -2 cancelled), as it reaches the app's callback screen. */
    private void wechatAnswers(int errCode) {
        // Opening the callback screen and calling onResp on it hands the answer in as the WeChat
        // SDK would. The screen must finish itself after handling it.
        WXPayEntryActivity callback = open(WXPayEntryActivity.class);
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        callback.onResp(answer);
        assertTrue(callback.isFinishing());
    }

    @Test
    public void alipayPaidShowsTheResultAndThePointsTheOrderWillEarn() {
        loginAs("13800000001");
        String orderNum = placeOrder(1, 1, 1, 1);
        PayTask.answerPaidForTest(true);
        PayActivity pay = payScreen(orderNum);
        payWithAlipay(pay);
        // started polls until the asynchronous Alipay result has started the next screen.
        Intent result = started(pay);
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("订单支付成功", lastToast());
        // The app's success alone does not change the order. This notification moves it to status
        // 2 with payType 2 and gives its first line a 12-digit use code.
        assertEquals("success", alipayReportsPaid(orderNum).get("data").getAsString());
        JsonObject paid = order(orderNum);
        assertEquals(2, paid.get("orderStatus").getAsInt());
        assertEquals(2, paid.get("payType").getAsInt());
        assertTrue(line(paid).get("useCode").getAsString().matches("\\d{12}"));

        PaySuccessActivity done = open(PaySuccessActivity.class, result);
        waitFor("the amount paid", () -> "1999".equals(text(done, R.id.tv_money)));
        assertEquals("订单完成后预计返1999学豆", text(done, R.id.tv_paysuccess_dou));
        done.findViewById(R.id.tv_paysuccess_dou).performClick();
        // Tapping the points line opens a dialog, which ShadowDialog.getLatestDialog returns.
        Dialog points = ShadowDialog.getLatestDialog();
        assertEquals("学豆+1999个", text(points.getWindow().getDecorView(), R.id.tv_dou));
        assertEquals("小明妈妈", text(points.getWindow().getDecorView(), R.id.tv_name));
        done.findViewById(R.id.tv_selectOrder).performClick();
        assertEquals(OrderActivity.class.getName(), nextStarted(done).getComponent().getClassName());

        // The detail names the way it was paid (payType 2 is Alipay).
        OrderDetailsActivity detail = open(OrderDetailsActivity.class,
                new Intent().putExtra("orderNum", orderNum).putExtra("shopId", 1));
        waitFor("the detail", () -> "待使用".equals(text(detail, R.id.tv_orderDetails_status)));
        assertEquals("支付宝支付", text(detail, R.id.tv_orderDetails_payType));
    }

    @Test
    public void onlyAnUnpaidOrderWithinFifteenMinutesAndItsWholeAmountCanBePaid() {
        loginAs("13800000001");
        PayTask.answerPaidForTest(true);
        String late = placeOrder(1, 2, 1, 1);
        // Moves the order's createTime 16 minutes into the past in the store, one minute past the
        // 15-minute payment window, so the pay attempt below is refused and no screen starts.
        order(late).addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 16 * 60 * 1000L)));
        PayActivity pay = payScreen(late);
        payWithAlipay(pay);
        waitFor("the refusal", () -> "订单已超时，请重新下单".equals(lastToast()));
        assertNull(nextStarted(pay));

        String orderNum = placeOrder(1, 2, 2, 1);
        PayActivity again = payScreen(orderNum);
        payWithAlipay(again);
        started(again);
        // Two units of product 2 cost 598 (2 × 299). A notification that claims 299 and has no
        // trade_no is answered with code 500 and leaves the order at status 1.
        String wrong = "out_trade_no=" + orderNum + "&trade_status=TRADE_SUCCESS&total_amount=299";
        assertEquals(500, post("ORDER-SERVICE/api/pay/aliPayNotify", "application/x-www-form-urlencoded", wrong)
                .get("code").getAsInt());
        assertEquals(1, order(orderNum).get("orderStatus").getAsInt());
        // The proper notification carries the stored payment amount, which moves the order to
        // status 2.
        alipayReportsPaid(orderNum);
        assertEquals(2, order(orderNum).get("orderStatus").getAsInt());

        // Paying an order that is already paid is refused with a toast.
        PayActivity twice = payScreen(orderNum);
        payWithAlipay(twice);
        waitFor("the second payment refused", () -> "订单已支付".equals(lastToast()));
    }
}
