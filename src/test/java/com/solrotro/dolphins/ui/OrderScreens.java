package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.R;

import org.junit.After;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** What the order area's tests share: orders placed and paid the way the app and the payment service do it. */
abstract class OrderScreens extends AppTest {

    @After
    public void alipayAnswersUnpaidAgain() {
        PayTask.answerPaidForTest(false);
    }

    /** Checkout of num x productId to the address (the body SubmitOrderActivity sends); the orderNum. */
    String placeOrder(int userId, int productId, int num, int addressId) {
        JsonObject answer = post("ORDER-SERVICE/api/order/addOrder", "application/json",
                "{\"productId\":" + productId + ",\"num\":" + num + ",\"userId\":" + userId + ",\"userAddressId\":"
                        + addressId + "}");
        return answer.get("data").getAsString();
    }

    /** Alipay's report to the server that the order's amount was paid. */
    JsonObject alipayReportsPaid(String orderNum) {
        JsonObject pay = server.store().find("payments", "orderNum", orderNum);
        return post("ORDER-SERVICE/api/pay/aliPayNotify", "application/x-www-form-urlencoded",
                "out_trade_no=" + orderNum + "&trade_no=T" + orderNum + "&trade_status=TRADE_SUCCESS&total_amount="
                        + pay.get("amount").getAsString());
    }

    JsonObject order(String orderNum) {
        return server.store().find("orders", "orderNum", orderNum);
    }

    /** The order's first line. */
    static JsonObject line(JsonObject order) {
        return order.getAsJsonArray("orderDetailsList").get(0).getAsJsonObject();
    }

    JsonObject post(String path, String type, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(all.next()).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity starts, waiting for the server's answer that starts it. */
    Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("a screen started by " + activity.getClass().getSimpleName(), () -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** Pays the order on the pay screen with Alipay (the stand-in answers as a test told it to). */
    void payWithAlipay(PayActivity pay) {
        pay.findViewById(R.id.ll_pay_zfb).performClick();
        pay.findViewById(R.id.tv_pay_gopay).performClick();
    }

    /** The list page of OrderActivity's tab (0 all, 1 to pay, 2 to use, 3 done), once loaded. */
    View tab(OrderActivity orders, int position) {
        ViewPager pager = orders.findViewById(R.id.vp_order_vp);
        pager.setCurrentItem(position);
        settle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder;
    }

    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Drags the refresh layout's content up past its end, as a finger does to load more. */
    static void pullUp(View refresh) {
        layout(refresh);
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
