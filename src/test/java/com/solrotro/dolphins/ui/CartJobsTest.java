/*
 * Exercises the cart against the in-process server's store. Tests seed cart lines for user 1 with
 * inCart or add them from course details, open CartActivity and wait for its shop groups to load.
 * They then tap checkboxes, quantity buttons, delete and coupon controls, and assert both the
 * totals shown and the rows stored. setUpApp and restoreApp save and restore MyApp's static
 * productIds and city around each test, because the buy-again test sets productIds to preselect a
 * course. Groups form a nested list in which each shop's row holds its own RecyclerView of lines,
 * and group and line lay these out before taking view holders.
 */
package com.solrotro.dolphins.ui;

import static com.solrotro.dolphins.ui.CourseJobsTest.clickRow;
import static com.solrotro.dolphins.ui.CourseJobsTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.utils.ExpandViewTop;
import com.solrotro.dolphins.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cart (CartActivity and the main screen's cart tab), its totals, coupons and checkout. */
public class CartJobsTest extends AppTest {

    /**
     * These hold MyApp's static values from before each test, so restoreApp can put them back for
     * other tests.
     */
    private String productIds;
    private String city;

    /** No course preselected; the city the home page would have set. */
    @Before
    public void setUpApp() {
        productIds = MyApp.productIds;
        city = MyApp.city;
        // An empty productIds means no course is preselected when the cart opens.
        MyApp.productIds = "";
        MyApp.city = "北京";
    }

    @After
    public void restoreApp() {
        MyApp.productIds = productIds;
        MyApp.city = city;
    }

    @Test
    public void addTwoCoursesChangeAQuantityAndCheckOutAtTheServersTotal() {
        loginAs("13800000001");
        // Two courses are added through the details screen's cart button, and the second screen is
        // kept to open the cart from.
        addFromDetail(1);
        ClassDetailsActivity detail = addFromDetail(5);
        detail.findViewById(R.id.ll_cart).performClick();
        CartActivity cart = open(CartActivity.class, nextStarted(detail));
        // Two groups means two shops, one for each added course.
        waitFor("two shops' lines", () -> groups(cart) == 2);

        cart.findViewById(R.id.cb_cart_all).performClick();
        // Select all gives 2098 for both courses at quantity 1.
        waitFor("the total", () -> "2098".equals(text(cart, R.id.tv_cart_moeny)));
        assertEquals("结算(2)", text(cart, R.id.tv_cart_js));
        ((ViewGroup) line(cart, 1, 0).findViewById(R.id.mab_cartTwo_cartNum)).getChildAt(2).performClick();
        // The quantity control's third child raises course 5's line to 2. The total rises by 99 to
        // 2197 and the checkout count becomes 3, so the count sums quantities rather than lines.
        waitFor("the new total", () -> "2197".equals(text(cart, R.id.tv_cart_moeny)));
        assertEquals("结算(3)", text(cart, R.id.tv_cart_js));
        JsonObject art = server.store().find("shoppingCarts", "productId", 5);
        assertEquals(2, art.get("num").getAsInt());

        cart.findViewById(R.id.tv_cart_js).performClick();
        Intent submit = nextStarted(cart);
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        int course = server.store().find("shoppingCarts", "productId", 1).get("id").getAsInt();
        // cartIds joins the selected line ids with commas in cart order: course 1's line first,
        // then course 5's.
        assertEquals(course + "," + art.get("id").getAsInt(), submit.getStringExtra("cartIds"));
        assertEquals(1, submit.getIntExtra("userId", 0));
    }

    @Test
    public void signingInWhileTheCartIsOpenTotalsAndChecksOutForThatUser() {
        // The lines exist before anyone logs in, and the cart is built while logged out.
        inCart(1, 1);
        inCart(5, 1);
        ActivityController<CartActivity> opened = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity cart = opened.get();
        settle();
        loginAs("13800000001"); // on another screen
        // Pause followed by resume runs the cart's resume path again, which must pick up the new
        // login and load user 1's lines.
        opened.pause().resume();
        waitFor("two shops' lines", () -> groups(cart) == 2);
        cart.findViewById(R.id.cb_cart_all).performClick();
        waitFor("the total", () -> "2098".equals(text(cart, R.id.tv_cart_moeny)));
        cart.findViewById(R.id.tv_cart_js).performClick();
        assertEquals(1, nextStarted(cart).getIntExtra("userId", 0));
    }

    @Test
    public void buyingAgainOpensTheCartWithThoseCoursesSelected() {
        loginAs("13800000001");
        inCart(1, 1);
        inCart(5, 1);
        MyApp.productIds = "5"; // as "buy again" leaves it
        CartActivity cart = open(CartActivity.class);
        // Only course 5 is selected, so the total is 99, the count is 1 and iv_orderCart_finish is
        // shown.
        waitFor("the bought course's total", () -> "99".equals(text(cart, R.id.tv_cart_moeny)));
        assertEquals("结算(1)", text(cart, R.id.tv_cart_js));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.iv_orderCart_finish).getVisibility());
    }

    @Test
    public void deleteALineEditAndDeleteTheSelectedAndClearTheInvalid() {
        loginAs("13800000001");
        int one = inCart(1, 1);
        inCart(5, 1);
        int sketch = inCart(6, 1);
        int full = inCart(4, 1); // no places left: invalid
        CartActivity cart = open(CartActivity.class);
        waitFor("the lines", () -> groups(cart) == 2);
        // The full course 4 is counted among the invalid lines, shown apart from the two shop
        // groups.
        assertEquals("失效课程1件", text(cart, R.id.tv_cart_clearNum));

        // Deleting group 0's only line, course 1's, empties that shop, so the group count drops to
        // one.
        line(cart, 0, 0).findViewById(R.id.tv_cartTwo_delete).performClick();
        waitFor("one line deleted", () -> groups(cart) == 1);
        assertNull(server.store().byId("shoppingCarts", one));

        // Edit mode shows the delete-selected button.
        cart.findViewById(R.id.tv_cart_edit).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_cart_del).getVisibility());
        line(cart, 0, 1).findViewById(R.id.cb_cartTwo_check).performClick();
        cart.findViewById(R.id.tv_cart_del).performClick();
        waitFor("the selected line deleted", () -> server.store().byId("shoppingCarts", sketch) == null);
        assertEquals(1, server.store().findAll("shoppingCarts", "productId", 5).size());

        // Clearing the invalid lines asks for confirmation first; after tv_yes, course 4's line is
        // removed and the invalid section is hidden.
        cart.findViewById(R.id.tv_cart_clearClass).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor("the invalid line cleared", () -> server.store().byId("shoppingCarts", full) == null);
        assertEquals(View.GONE, cart.findViewById(R.id.ll_cart_sxTitle).getVisibility());
    }

    @Test
    public void claimAShopCouponInTheCartAndSeeItOffTheTotal() {
        loginAs("13800000001");
        inCart(1, 1);
        CartActivity cart = open(CartActivity.class);
        waitFor("the line", () -> groups(cart) == 1);
        // The shop's coupon button opens a dialog listing that shop's coupons.
        group(cart, 0).findViewById(R.id.tv_cartOne_yhq).performClick();
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.rv_yhq_item);
        waitFor("the shop's coupon", () -> coupons.getAdapter().getItemCount() == 1);
        clickRow(coupons, 0);
        waitFor("the claim", () -> "领取成功".equals(lastToast()));
        assertEquals(1, server.store().find("couponLogs", "couponId", 1).get("userId").getAsInt());

        cart.findViewById(R.id.cb_cart_all).performClick();
        // Course 1 alone totals 1999, and the claimed coupon takes 100 off, giving 1899.
        waitFor("the total less the coupon", () -> "1899".equals(text(cart, R.id.tv_cart_moeny)));
        assertEquals("优惠减¥100 优惠明细", text(cart, R.id.tv_cart_zk));
        // Tapping the discount text expands the detail panel, which lists the -¥100 line.
        cart.findViewById(R.id.tv_cart_zk).performClick();
        ExpandViewTop detail = cart.findViewById(R.id.expandView);
        assertTrue(detail.isExpand());
        assertNotNull(withText(detail, "-¥100"));
    }

    @Test
    public void recommendationsAddToTheCart() {
        loginAs("13800000001");
        CartActivity cart = open(CartActivity.class);
        RecyclerView forYou = cart.findViewById(R.id.rcv_for_you);
        waitFor("the recommendations", () -> forYou.getAdapter().getItemCount() > 0);
        // layout is needed before the row's view holder can be found.
        layout(forYou);
        forYou.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_shopping_car).performClick();
        waitFor("the added line", () -> groups(cart) == 1);
        assertEquals("加入购物车成功", lastToast());
        assertEquals(1, server.store().findAll("shoppingCarts", "userId", 1).size());
    }

    @Test
    public void aStoredPhoneAloneFindsTheUsersCartAndTheEmptyTabGoesShopping() {
        inCart(1, 1);
        SPUtils.putParam(context(), "phone", "13800000001"); // logged in, the id not stored yet
        CartActivity cart = open(CartActivity.class);
        waitFor("the user's line", () -> groups(cart) == 1);

        // Clearing the stored prefs makes the main screen open logged out.
        SPUtils.clear(context());
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tv_main_cart).performClick();
        // With no user, the cart tab shows the empty view. Its shopping button switches back to
        // tab0 and hides tab2, the cart tab.
        waitFor("the empty cart", () -> main.findViewById(R.id.no_date).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.no_guang).performClick();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab2").isHidden());
    }

    @Test
    public void placesLeftBoundQuantitiesAndCheckout() {
        loginAs("13800000001");
        // Course 6 is limited to 2 places, and the line already holds 2.
        server.store().byId("courses", 6).addProperty("productNum", 2);
        int sketch = inCart(6, 2);
        CartActivity cart = open(CartActivity.class);
        waitFor("the line", () -> groups(cart) == 1);
        int[] places = new int[2];
        int[] price = new int[2];
        // The y coordinate at index 1 checks that the places text sits above the price.
        line(cart, 0, 0).findViewById(R.id.tv_cartTwo_num).getLocationInWindow(places);
        line(cart, 0, 0).findViewById(R.id.tv_cartTwo_money).getLocationInWindow(price);
        assertTrue("the places left stand above the price, not beside it", places[1] < price[1]);
        ((ViewGroup) line(cart, 0, 0).findViewById(R.id.mab_cartTwo_cartNum)).getChildAt(2).performClick();
        // Raising the quantity past the places left is refused with a toast, and the stored num
        // stays at 2.
        waitFor("the refusal", () -> "《一年级素描基础班》仅剩2个名额".equals(lastToast()));
        assertEquals(2, server.store().byId("shoppingCarts", sketch).get("num").getAsInt());

        server.store().byId("courses", 6).addProperty("productNum", 1); // someone else bought one
        cart.findViewById(R.id.cb_cart_all).performClick();
        // The total for two of course 6 is 2560, so 1280 each.
        waitFor("the total", () -> "2560".equals(text(cart, R.id.tv_cart_moeny)));
        // Checkout checks the places again against the store's new value of 1 and stops with a
        // toast, so no screen is started.
        cart.findViewById(R.id.tv_cart_js).performClick();
        assertEquals("《一年级素描基础班》仅剩1个名额", lastToast());
        assertNull(nextStarted(cart));
    }

    // ---- helpers ----

    private ClassDetailsActivity addFromDetail(int productId) {
        ClassDetailsActivity a = open(ClassDetailsActivity.class, new Intent().putExtra("productId", productId));
        TextView name = a.findViewById(R.id.tv_classDetails_className);
        // Waiting for the course name to appear ensures the details have loaded before the cart
        // button is tapped.
        waitFor("the details", () -> !name.getText().toString().isEmpty());
        a.findViewById(R.id.tv_classdetails_cart).performClick();
        // This waits for any cart row of that product, so adding a product already in the cart
        // would return at once.
        waitFor("the line", () -> server.store().find("shoppingCarts", "productId", productId) != null);
        return a;
    }

    /** A cart line of user 1 put there beforehand; its id. */
    private int inCart(int productId, int num) {
        JsonObject line = new JsonObject();
        line.addProperty("userId", 1);
        line.addProperty("productId", productId);
        line.addProperty("num", num);
        line.addProperty("createTime", "2025-04-01 10:00:00");
        // The id the store assigned on insert is returned, so tests can look up or check the line
        // later.
        return server.store().insert("shoppingCarts", line).get("id").getAsInt();
    }

    private static int groups(Activity cart) {
        RecyclerView list = cart.findViewById(R.id.rv_shopCart_list);
        // It returns -1 while the list or its adapter is missing, so waits keep polling instead of
        // failing on null.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View group(Activity cart, int index) {
        RecyclerView list = cart.findViewById(R.id.rv_shopCart_list);
        // Without a layout, findViewHolderForAdapterPosition returns null, and reading itemView
        // would then throw.
        layout(list);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static View line(Activity cart, int group, int index) {
        // The index counts lines inside the chosen group's own list, so line(cart, 1, 0) is the
        // first line of the second shop.
        RecyclerView lines = group(cart, group).findViewById(R.id.rv_cartOne_item);
        layout(lines);
        return lines.findViewHolderForAdapterPosition(index).itemView;
    }
}
