/*
 * Robolectric tests that drive the group-order screens against the test server inherited from
 * OrderScreens: a user starts a group from the course page, pays through Alipay and sees its
 * countdown; others join the open group until three paid orders fill it; a group past its end
 * refuses joiners; and the rules page opens and closes. Orders are placed and paid either through
 * the screens or directly through paidGroupOrder, and each test then reads the stored order back
 * to check its status, money, points and use code. loginAs switches the acting user before a
 * screen is opened, so that screen acts for that user.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.solrotro.dolphins.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starting a group, joining one, the group's result and countdown, the group rules. */
public class GroupJobsTest extends OrderScreens {

    /**
     * Content type sent with every JSON body posted to the test server by paidGroupOrder.
     */
    private static final String JSON = "application/json";

    /** A group order of course 3 placed and paid as the group form and Alipay do it; its orderNum. */
    private String paidGroupOrder(int userId, int addressId, String leaderNum) {
        // An empty leaderNum places an order that starts a new group, while a leader's orderNum
        // places one that joins that group; the tests use both forms. The body is built by string
        // concatenation, so leaderNum must hold no quote characters.
        String orderNum = post("ORDER-SERVICE/api/order/addGroupOrder", JSON, "{\"productId\":3,\"orderNum\":\""
                + leaderNum + "\",\"userId\":" + userId + ",\"userAddressId\":" + addressId + "}").get("data").getAsString();
        // Requesting the Alipay payment comes before alipayReportsPaid, in the same order the pay
        // screen follows.
        post("ORDER-SERVICE/api/pay/aliPay", JSON, "{\"orderId\":\"" + orderNum + "\"}");
        alipayReportsPaid(orderNum);
        return orderNum;
    }

    /** The group form once it shows the group price and the user's address. */
    private SubmitGroupOrderActivity groupForm(Intent intent, String name) {
        // Waits for both the 2380 group price and the address name because the form fills them in
        // after it opens; callers get a form that is ready for assertions and clicks.
        SubmitGroupOrderActivity form = open(SubmitGroupOrderActivity.class, intent);
        waitFor("the group price and the address", () -> "2380".equals(text(form, R.id.tv_submit_submitMoney))
                && name.equals(text(form, R.id.tv_submit_name)));
        return form;
    }

    @Test
    public void startAGroupPayAndSeeItsCountdown() throws InterruptedException {
        loginAs("13800000003");
        ClassDetailsActivity detail = open(ClassDetailsActivity.class, new Intent().putExtra("productId", 3));
        waitFor("the course", () -> "初一英语同步提高班".equals(text(detail, R.id.tv_classDetails_className)));
        detail.findViewById(R.id.ll_bug_bg).performClick();
        SubmitGroupOrderActivity form = groupForm(started(detail), "李老师");
        assertEquals("您正在开团", text(form, R.id.tv_create_tuan));
        assertEquals("共0，满1000可用", text(form, R.id.tv_submitOrder_XD));

        // Set before the pay click, so the Alipay step inside payWithAlipay ends as paid.
        PayTask.answerPaidForTest(true);
        form.findViewById(R.id.tv_submit_pay).performClick();
        Intent payIntent = started(form);
        // The pay screen receives a marker extra telling it the order is a group order.
        assertEquals("GROUP_ORDER", payIntent.getStringExtra("GROUP_ORDER"));
        String orderNum = payIntent.getStringExtra("orderId");
        PayActivity pay = open(PayActivity.class, payIntent);
        payWithAlipay(pay);
        Intent result = started(pay);
        assertEquals(GroupSuccessActivity.class.getName(), result.getComponent().getClassName());
        // The stored order's status is read only after the Alipay report for orderNum arrives, the
        // same order of steps that paidGroupOrder follows.
        alipayReportsPaid(orderNum);
        JsonObject leader = order(orderNum);
        assertEquals(4, leader.get("orderStatus").getAsInt());
        assertEquals(orderNum, leader.get("groupNum").getAsString());

        GroupSuccessActivity done = open(GroupSuccessActivity.class, result);
        // 24 hours from the payment, counted in whole seconds
        waitFor("the countdown", () -> text(done, R.id.tv_group_hour).matches("2[34]"));
        assertEquals("启航英语陆家嘴校区", text(done, R.id.tv_submitOne_name));
        forgetClicks();
        done.findViewById(R.id.tv_invite_friend_join_group).performClick();
        assertEquals(OrderActivity.class.getName(), nextStarted(done).getComponent().getClassName());
        OrderActivity orders = open(OrderActivity.class);
        // Tab 2 of the order list holds the leader's order while the group still waits for
        // members.
        RecyclerView toUse = tab(orders, 2).findViewById(R.id.rv_order_item);
        waitFor("the group waiting", () -> toUse.getAdapter().getItemCount() == 1);
        assertEquals("待拼团", text(row(toUse, 0).itemView, R.id.tv_orderOne_storeStatus));
    }

    @Test
    public void anOpenGroupsCountdownStopsWhenTheCoursePageCloses() {
        paidGroupOrder(3, 2, "");
        loginAs("13800000001");
        ActivityController<ClassDetailsActivity> detail = Robolectric.buildActivity(ClassDetailsActivity.class,
                new Intent(context(), ClassDetailsActivity.class).putExtra("productId", 3)).setup();
        RecyclerView groups = detail.get().findViewById(R.id.rcv_tuan_list);
        waitFor("the open group", () -> groups.getAdapter().getItemCount() == 1);
        TextView left = row(groups, 0).itemView.findViewById(R.id.tv_time_count);
        waitFor("its countdown", () -> left.getText().toString().matches("\\d+:\\d+:\\d+"));
        // The activity is destroyed before the shown time is captured, so the comparison after
        // idling tests only the time after destruction.
        detail.pause().stop().destroy();
        String shown = left.getText().toString();
        // Three seconds of main-looper time would change an h:m:s text if its countdown kept
        // ticking after the page closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, left.getText().toString());
    }

    @Test
    public void othersJoinUntilTheGroupFillsAndAJoinerMaySpendPoints() {
        String leaderNum = paidGroupOrder(3, 2, "");
        loginAs("13800000001");
        ClassDetailsActivity detail = open(ClassDetailsActivity.class, new Intent().putExtra("productId", 3));
        RecyclerView groups = detail.findViewById(R.id.rcv_tuan_list);
        waitFor("the open group", () -> groups.getAdapter().getItemCount() == 1);
        row(groups, 0).itemView.findViewById(R.id.tv_go_to_add_group).performClick();
        Intent join = nextStarted(detail);
        assertEquals(leaderNum, join.getStringExtra("ORDER_NUM"));
        SubmitGroupOrderActivity form = groupForm(join, "王小明");
        assertEquals("为您加入仅差1人的团", text(form, R.id.tv_create_tuan));
        form.findViewById(R.id.ll_submit_xuedou).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_submit_dou), 0).itemView.performClick();
        // Choosing the first points entry lowers the price from 2380 to 2370, so the 1000 points
        // checked below are worth 10 off.
        waitFor("points off the group price", () -> "2370".equals(text(form, R.id.tv_submit_submitMoney)));
        PayTask.answerPaidForTest(true);
        form.findViewById(R.id.tv_submit_pay).performClick();
        Intent payIntent = started(form);
        String mine = payIntent.getStringExtra("orderId");
        assertEquals(2370, order(mine).get("orderMoney").getAsInt());
        assertEquals(1000, order(mine).get("point").getAsInt());
        PayActivity pay = open(PayActivity.class, payIntent);
        payWithAlipay(pay);
        started(pay);
        alipayReportsPaid(mine);
        // The order stays in status 4 while the group is still short of members.
        assertEquals(4, order(mine).get("orderStatus").getAsInt()); // two of three

        // Reopening the same join intent as the same user must be refused, because that user
        // already holds an order in this group.
        open(SubmitGroupOrderActivity.class, join);
        waitFor("a second join refused", () -> "您已参加过该团".equals(lastToast()));

        // User 2 needs an address of its own, so address 1 is copied, its id removed so the store
        // assigns a new one, and its owner changed before the third order is placed.
        JsonObject address = server.store().byId("addresses", 1).deepCopy();
        address.remove("id");
        address.addProperty("userId", 2);
        int addressId = server.store().insert("addresses", address).get("id").getAsInt();
        String third = paidGroupOrder(2, addressId, leaderNum);
        for (String orderNum : new String[]{leaderNum, mine, third}) {
            // Once the third order is paid, every order in the group moves to status 2 and gets a
            // 12-digit use code.
            assertEquals(2, order(orderNum).get("orderStatus").getAsInt());
            assertTrue(line(order(orderNum)).get("useCode").getAsString().matches("\\d{12}"));
        }
        loginAs("13800000003");
        OrderDetailsActivity done = open(OrderDetailsActivity.class,
                new Intent().putExtra("orderNum", leaderNum).putExtra("shopId", 2));
        waitFor("the group done", () -> "待使用".equals(text(done, R.id.tv_orderDetails_status)));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_group_success).getVisibility());
    }

    @Test
    public void aGroupPastItsEndCannotBeJoined() {
        String leaderNum = paidGroupOrder(3, 2, "");
        // The leader order gets an end time already in the past, so opening the join form for it
        // triggers the refusal toast.
        order(leaderNum).addProperty("groupEndDate", "2025-01-01 00:00:00");
        loginAs("13800000001");
        open(SubmitGroupOrderActivity.class, new Intent().putExtra("TYPE", 4).putExtra("userId", 1)
                .putExtra("ORDER_NUM", leaderNum));
        waitFor("the refusal", () -> "该团已结束，请选择其他团".equals(lastToast()));
    }

    @Test
    public void theGroupRulesOpenFromTheCourseAndClose() {
        ClassDetailsActivity detail = open(ClassDetailsActivity.class, new Intent().putExtra("productId", 3));
        waitFor("the course", () -> "初一英语同步提高班".equals(text(detail, R.id.tv_classDetails_className)));
        detail.findViewById(R.id.ll_how_to_play).performClick();
        GroupHowToPlayActivity rules = open(GroupHowToPlayActivity.class, nextStarted(detail));
        // The close button on the rules page must finish that activity.
        rules.findViewById(R.id.iv_questionDeyails_finish).performClick();
        assertTrue(rules.isFinishing());
    }
}
